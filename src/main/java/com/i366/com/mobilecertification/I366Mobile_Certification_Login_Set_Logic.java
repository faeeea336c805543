package com.i366.com.mobilecertification;

import android.content.Intent;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.i366.com.I366Main_Agreement;
import com.i366.com.R;
import com.i366.com.system_settings.I366System;
import com.i366.ui.prompts.I366_ProgressDialog;
import com.i366.unpackdata.OUT_REQUEST_DATA;
import com.i366.unpackdata.ST_V_C_MobilePhoneVertify;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.i366.data.I366_Data;
import org.i366.logic.I366Logic_Text;

/**
 * 登录界面业务逻辑类
 */
public class I366Mobile_Certification_Login_Set_Logic {
	private I366Mobile_Certification_Login_Set i366Mobile_Certification_Login_Set;
	private I366_Data i366Data;
	private I366Logic_Text i366Logic_Text;
	private I366System i366System;
	private I366_ProgressDialog mProgressDialog;
	private String protocolStr;// 协议内容

	public I366Mobile_Certification_Login_Set_Logic(
			I366Mobile_Certification_Login_Set activity) {
		i366Mobile_Certification_Login_Set = activity;
		i366Logic_Text = new I366Logic_Text();
		i366Data = (I366_Data) i366Mobile_Certification_Login_Set
				.getApplication();
		i366System = new I366System(i366Mobile_Certification_Login_Set,
				i366Data.myData.getiUserID());
		mProgressDialog = new I366_ProgressDialog(
				i366Mobile_Certification_Login_Set, R.string.loadingdialog, 1);
		this.protocolStr = getProtocolData();
	}

	/**
	 * 检测手机号码
	 * 
	 * @param Account
	 * @return
	 */
	protected boolean judgeString(String Account) {
		boolean isright = false;
		if (Account.length() > 11) {
			i366Data.getI366_Toast().showToast(R.string.inputLimit);
		} else {
			isright = i366Logic_Text.CheckMailInput(Account);
			if (!isright) {
				char Account_1 = Account.charAt(Account.length() - 1);
				i366Data.getI366_Toast().showToast(i366Mobile_Certification_Login_Set.getString(R.string.i366register_notice_3,"\" " + Account_1 + " \""));
			}
		}
		return isright;
	}

	/**
	 * 密码检查
	 * 
	 * @param Password
	 */
	protected boolean judgePassword(String Password) {
		boolean isright = false;
		if (Password.length() > 14) {
			i366Data.getI366_Toast().showToast(R.string.inputLimit);
		} else {
			isright = i366Logic_Text.isNumericOrLetter(Password);
			if (!isright) {
				char Password_1 = Password.charAt(Password.length() - 1);
				i366Data.getI366_Toast().showToast(i366Mobile_Certification_Login_Set.getString(R.string.i366register_notice_3,"\" " + Password_1 + " \""));
			}
		}
		return isright;
	}

	/**
	 * 显示协议文本
	 */
	protected void showText() {
		Intent intent = new Intent(i366Mobile_Certification_Login_Set,I366Main_Agreement.class);
		intent.putExtra("log", false);
		intent.putExtra("protocol", protocolStr);
		intent.putExtra("title", i366Mobile_Certification_Login_Set.getString(R.string.protocollinker));
		i366Mobile_Certification_Login_Set.startActivity(intent);
	}

	/**
	 * 提交并验证信息
	 * 
	 * @param accoutString
	 * @param pwdString
	 * @param verifyPassword
	 * @param checkBoxIsChecked
	 */
	protected void registerSubmit(String accoutString, String pwdString,
			String verifyPassword, boolean checkBoxIsChecked) {
		if (getRegister(accoutString, pwdString, verifyPassword,
				checkBoxIsChecked)) {
			mProgressDialog.startDialog();
			OUT_REQUEST_DATA out_REQUEST_DATA = i366Data
					.getPackage().ThirdPartyPhoneVertify('\u0001', accoutString,pwdString, "", "");
			i366Data.getTcpManager().addDataItem(out_REQUEST_DATA);
		}
	}

	/**
	 * 处理服务器返回的三方手机验证结果
	 * 
	 * @param obj
	 * @param num
	 * @param registerCode
	 */
	protected void reqThirdPartyPhoneVertify(ST_V_C_MobilePhoneVertify obj,String num, String registerCode) {
		mProgressDialog.stopDialog();
		if (obj.getStatus() == (byte) 0) {
			if (obj.getState() == (byte) 1) {// 跳转到验证手机界面,初始化手机号码为此界面的电话号码
				Intent intent = new Intent(i366Mobile_Certification_Login_Set,I366Mobile_Login_Phone.class);
				intent.putExtra("Phone", num);
				intent.putExtra("Password", registerCode);
				intent.putExtra("recommend_phone", "");
				i366Mobile_Certification_Login_Set.startActivityForResult(intent,I366Mobile_Certification_Login_Set.ResultCode);
			} else {
				i366Data.getI366_Toast().showToast(
						R.string.i366register_commit_fail);// 三方登陆失败
			}
		} else if (obj.getStatus() == (byte) 1) {
			i366Data.getI366_Toast().showToast(R.string.i366register_phone_been);
		} else if (obj.getStatus() == (byte) 2) {
			i366Data.getI366_Toast().showToast(R.string.i366register_invalid_verification);
		} else {
			i366Data.getI366_Toast().showToast(R.string.i366register_commit_fail);// 三方登陆失败
		}
	}

	/**
	 * 验证信息完成，设置主界面跳转信息
	 * 
	 * @param isChecked
	 */
	protected void skipRegister(boolean isChecked) {
		i366System.setSkipRegister(isChecked);
		i366Mobile_Certification_Login_Set.finish();
	}

	/**
	 * 验证手机号码是否合法
	 * 
	 * @param accoutString
	 * @return
	 */
	private boolean isAccount(String accoutString) {
		boolean isAccount = false;
		if (TextUtils.isEmpty(accoutString)) {// 用户手机号码为空，提示用户需要输入手机号码
			i366Data.getI366_Toast().showToast(R.string.i366mobile_certification_input_notice1);
		} else {
			boolean isNumeric = i366Logic_Text.isNumeric(accoutString);
			if (isNumeric && accoutString.length() == 11) {// 返回手机號碼合法
				isAccount = true;
			} else {
				i366Data.getI366_Toast().showToast(R.string.i366register_phone_error);// 手机号码格式错误
			}
		}
		return isAccount;
	}

	/**
	 * 输入信息验证 1.验证手机合法性 2.验证密码合法性
	 * 
	 * @param accoutString
	 * @param pwdString
	 * @param pwdagainString
	 * @return
	 */
	private boolean getRegister(String accoutString, String pwdString,
			String pwdagainString, boolean checkBoxIsChecked) {
		return isAccount(accoutString) && isPassword(pwdString, pwdagainString)
				&& isChecked(checkBoxIsChecked);
	}

	/**
	 * 密码验证
	 * 
	 * @param pwdString
	 * @param confirm
	 * @return
	 */
	private boolean isPassword(String pwdString, String confirm) {
		boolean isPassword = false;
		if (pwdString.length() < 6 || pwdString.length() > 14) {// 密码长度不足六位或大于14位
			i366Data.getI366_Toast().showToast(R.string.passwordleng);
		} else {
			// 只允许数字或字母
			if (i366Logic_Text.isNumericOrLetter(pwdString)) {
				// 两次密码输入需一致
				if (confirm.equals(pwdString)) {
					isPassword = true;// 密码输入正确
				} else {
					i366Data.getI366_Toast().showToast(R.string.passwordsdiffer);// 密码输入不一样
				}
			}
		}
		return isPassword;
	}

	/**
	 * 验证CheckBox是否被选中
	 * 
	 * @param isChecked
	 * @return
	 */
	private boolean isChecked(boolean isChecked) {
		if (isChecked) {
			return isChecked;
		} else {
			i366Data.getI366_Toast().showToast(R.string.i366register_agree_protocollinker);
			return false;
		}
	}

	/**
	 * 获取协议内容
	 */
	private String getProtocolData() {
		String result = "";
		InputStream is = null;
		try {
			// Java中打开读取assets文件的方式不是使用file，而是用AssetManager，这样避免路径导致问题。
			AssetManager am = i366Mobile_Certification_Login_Set.getResources().getAssets();
			is = am.open("txt/protocol.txt");
			InputStreamReader inputReader = new InputStreamReader(is);
			BufferedReader bufReader = new BufferedReader(inputReader);
			String line = "";
			while ((line = bufReader.readLine()) != null) {
				result += line;
				result += "\n";
			}
		} catch (Exception e) {
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
				}
			}
		}
		return result;
	}

}
