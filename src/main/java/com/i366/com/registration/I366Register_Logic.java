package com.i366.com.registration;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.i366.com.I366Main_Agreement;
import com.i366.com.R;
import com.i366.com.system_settings.I366System;
import com.i366.net.I366TcpManager;
import com.i366.ui.dialog.AddDialog;
import com.i366.ui.prompts.I366_ProgressDialog;
import com.i366.unpackdata.Land_Data;
import com.i366.unpackdata.OUT_REQUEST_DATA;
import com.i366.unpackdata.ST_V_C_GuestRegister;
import com.i366.unpackdata.ST_V_C_LOG_IN;
import com.i366.unpackdata.ST_V_C_MobilePhoneRegistered;
import com.pack.LoginService;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.i366.data.I366_Data;
import org.i366.data.NetworkData;
import org.i366.logic.I366Logic_Text;
import org.i366.sql.SqlData;

/**
 * @Description:逻辑
 */
public class I366Register_Logic {

	private I366Register i366Register;
	private I366Logic_Text i366Logic_Text;
	private I366System i366System;
	private AddDialog reDialog;
	private I366_Data i366Data;
	private I366TcpManager i366TcpManager;
	private I366_ProgressDialog mProgressDialog;
	protected final int ERROR_REGISTERED = 0, PHONE_REGISTERED = 1,
			EMAIL_REGISTERED = 2;

	public I366Register_Logic(I366Register i366Register, Handler mHandler) {
		this.i366Register = i366Register;
		i366Logic_Text = new I366Logic_Text();
		i366System = new I366System(i366Register, 0);
		reDialog = new AddDialog(i366Register);
		i366Data = (I366_Data) i366Register.getApplication();
		i366TcpManager = new I366TcpManager(i366Data);
		mProgressDialog = new I366_ProgressDialog(i366Register,
				R.string.loadingdialog, 3);
		protocolStr = getProtocolData();
	}

	/*********************************** 检查输入 *************************************/
	protected void registerSubmit(boolean isExperience, String Account,
			String strkey, String strkeyAgain, String check_code,
			boolean checkBoxIsChecked) {

		if (TextUtils.isEmpty(Account)) {
			i366Register.phoneError(R.string.i366mobile_certification_input_notice1);
			return;
		} else {

			if ((Account.length() == 11 && i366Logic_Text.isNumeric(Account))) {
				i366Register.phoneError(0);
			} else {
				i366Register.phoneError(R.string.error_phone_len);
				return;
			}
		}

		if (TextUtils.isEmpty(check_code)) {
			i366Register
					.verrifyCodeError(R.string.i366checking_mobile_input_notice);
			return;
		} else {

			i366Register.verrifyCodeError(0);
		}

		if (TextUtils.isEmpty(strkey)) {
			i366Register.pwdError(R.string.i366land_input_code);
			return;
		} else {

			if (strkey.length() < 6 || strkey.length() > 14) {
				i366Register.pwdError(R.string.passwordleng);
				return;
			}

			if (!i366Logic_Text.isNumericOrLetter(strkey)) {
				i366Register.pwdError(R.string.passwordleng);
				return;
			}

			i366Register.pwdError(0);
		}
		if (TextUtils.isEmpty(strkeyAgain)) {
			i366Register.pwdError2(R.string.i366land_input_code_again);
			return;
		} else if (!strkeyAgain.equals(strkey)) {
			i366Register.pwdError2(R.string.passwordsdiffer);
			return;

		} else {
			i366Register.pwdError2(0);
		}
		if (!checkBoxIsChecked) {
			i366Data.getI366_Toast().showToast(
					R.string.i366register_agree_protocollinker);
			return;
		}

		/***************************** 网络 *************************************/
		boolean isConnect = i366System.isConnectInternet();
		if (!isConnect) {
			reDialog.showDialog_OneButton_TwoText(0,
					R.string.i366login_net_status_not_available,
					0);
			return;
		}

		PhoneRegistered(isExperience, Account, strkey, 2, check_code);

	}

	protected boolean judgeString(String Account) {
		if (Account.length() > 11) {
			i366Data.getI366_Toast().showToast(R.string.inputLimit);
			return false;
		}
		return true;
	}

	protected boolean judgePassword(String Password) {
		if (Password.length() > 14) {
			i366Data.getI366_Toast().showToast(R.string.inputLimit);
			return false;
		} else if (!i366Logic_Text.isNumericOrLetter(Password)) {
			char ch = Password.charAt(Password.length() - 1);
			i366Data.getI366_Toast()
					.showToast(
							i366Register.getString(
									R.string.i366register_notice_3, "\" " + ch
											+ " \""));
			return false;
		}
		return true;
	}

	/*********************************** 协议数据转换成String *************************************/
	private String protocolStr = null;

	private String getProtocolData() {
		String str = "";
		BufferedReader bufReader = null;
		try {
			InputStreamReader inputReader = new InputStreamReader(
					i366Register.getResources().getAssets()
							.open("txt/protocol.txt"));
			String line = "";
			bufReader = new BufferedReader(inputReader);
			while ((line = bufReader.readLine()) != null) {
				str += (line);
				str += "\n";
			}
		} catch (Exception e) {
			return str;
		} finally {
			if (bufReader != null) {
				try {
					bufReader.close();
				} catch (Exception e) {
				}
			}
		}
		return str;
	}

	/*********************************** 显示协议 *************************************/
	protected void showText() {
		Intent intent = new Intent(i366Register, I366Main_Agreement.class);
		intent.putExtra("log", false);
		intent.putExtra("protocol", protocolStr);
		intent.putExtra("title", i366Register.getString(R.string.protocollinker));
		i366Register.startActivity(intent);
	}

	protected void onDestroy() {
		i366TcpManager.onDestroy();
	}

	/*********************************** 注册验证码 *************************************/
	protected void registerCode(boolean isExperience, String Account) {

		if (Account.length() != 11) {
			i366Register.phoneError(R.string.error_phone_len);
			return;

		} else {

			if (!i366Logic_Text.isNumeric(Account)) {
				i366Register.phoneError(R.string.i366register_phone_error);
				return;
			}

		}
		i366Register.phoneError(0);
		i366Register.startCount();
		PhoneRegistered(isExperience, Account, "", PHONE_REGISTERED, "");

	}

	/***************************** 请求登录 *************************************/
	private void logIn_Info(final String acc, final String pwd) {
		mProgressDialog.startDialog();
		int LandType = 1;
		i366Data.getI366Login_Data().setRowId(-1);

		Land_Data data = i366Data.getI366Login_Data().getLandMapItem(-1);
		data.setLandType(LandType);
		data.setAccount(acc);
		data.setPassword(pwd);
		if (!i366Data.isLogin())
			i366Register.startService(new Intent(i366Register,
					LoginService.class));
		else
			toLogin(acc, pwd);
	}

	private void toLogin(final String auto, final String pwd) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				I366System i366Method = new I366System(i366Register, 0);
				String MAC = i366Method.getLocalMacAddress();
				OUT_REQUEST_DATA outData = i366Data.getPackage().logIn_Info(
						'\u0001', Integer.valueOf(auto), "", "",
						pwd, MAC, "");
				i366Data.getTcpManager().toSocket(true,
						NetworkData.TcpLoginAddress, NetworkData.TcpLoginPort,
						outData);
			}
		}).start();
	}

	/*********************************** 验证接口 *************************************/
	private void PhoneRegistered(boolean isExperience, String Account,
			String strkey, int state, String check_code) {

		int iversion = i366System.getiVersionCode();
		String imei = i366System.getimei();
		String MAC = i366System.getLocalMacAddress();
		String imsi = i366System.getimsi();

		if (isExperience) {
			OUT_REQUEST_DATA outData = i366Data.getPackage()
					.ReqGuestUserRegister(imsi, MAC, strkey, Account,
							check_code, (char) state);
			i366Data.getTcpManager().addDataItem(outData);
		} else {
			OUT_REQUEST_DATA outData = i366Data.getPackage()
					.PhoneRegistered((char) state, iversion, Account, strkey,
							check_code, imei, imsi, MAC, "");
			i366TcpManager.toSocket(false, NetworkData.LoginAddress,
					NetworkData.LoginPort, outData);
		}

	}

	/***************************** 登录结果 *************************************/
	protected void reqLogIn(ST_V_C_LOG_IN obj) {

		mProgressDialog.stopDialog();
		if (obj.getLogInResult() == '\u0001') {
			i366Register.startActivity(new Intent(i366Register,
					I366Register_Basic_Info.class));
			i366Register.finish();

		} else if (obj.getLogInResult() != '\0' || obj.getiCutoff() != '\u0002') {
			i366Data.getTcpManager().onDestroy();
			i366Data.getI366_Toast().showToast("登录失败");
			i366Register.finish();
		}
	}

	/***************************** 提交注册信息 *************************************/
	protected void reqMobilePhoneRegistered(ST_V_C_MobilePhoneRegistered obj,
			String pwd) {

		if (obj.getStatus() == '\0') {
			if (obj.getState() == '\u0002') {
				i366Data.getI366_Toast().showToast(R.string.registration_successful);
				logIn_Info(obj.getUser_id() + "", pwd);
			} else {
				i366Register.startCount();
			}
		} else if (obj.getStatus() == '\u0001') {
			i366Register.phoneError(R.string.i366register_phone_been);
		} else if (obj.getStatus() == '\u0002') {
			i366Register
					.verrifyCodeError(R.string.i366register_invalid_verification);
		} else {
			i366Data.getI366_Toast().showToast(R.string.i366register_commit_fail);
		}
	}

	/***************************** 提交注册信息 *************************************/
	protected void reqMobilePhoneRegistered(ST_V_C_GuestRegister obj,
			String pwd, String phoneNumber) {

		if (obj.getStatus() == '\0') {
			if (obj.getState() == '\u0002') {
				// 保存信息到本地
				saveInfo(i366Data.myData.getiUserID(), phoneNumber, pwd);
				i366Data.getI366_Toast().showToast(R.string.registration_successful);
				i366Register.startActivity(new Intent(i366Register,
						I366Register_Basic_Info.class));
				i366Register.finish();
			} else {
				i366Register.startCount();
			}
		} else if (obj.getStatus() == '\u0002') {
			i366Register.phoneError(R.string.i366register_phone_been);
		} else if (obj.getStatus() == '\u0003') {
			i366Register
					.verrifyCodeError(R.string.i366register_invalid_verification);
		} else {
			i366Data.getI366_Toast().showToast(R.string.i366register_commit_fail);
		}
	}

	private void saveInfo(int userId, String phoneNumber, String pwd) {
		i366Data.myData.setExperience(false);
		i366Data.myData.setStr_Phone(phoneNumber);
		Land_Data data = new Land_Data();
		data.setvNumber(userId);
		data.setLandTime(i366Data.getServerTime());
		data.setAccount(userId + "");
		data.setLandType(1);
		data.setPassword(pwd);
		data.setPhoneString(phoneNumber);
		data.setLandTime(i366Data.getServerTime());

		SqlData mSqlData = new SqlData(i366Data);
		mSqlData.insertClass.insertLandInfo(data);
	}

}
