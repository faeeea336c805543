package com.i366.com.mobilecertification;

import android.content.Intent;
import android.text.TextUtils;

import com.i366.com.R;
import com.i366.ui.prompts.I366_ProgressDialog;
import com.i366.unpackdata.OUT_REQUEST_DATA;
import com.i366.unpackdata.ST_V_C_MobilePhoneVertify;

import org.i366.data.I366_Data;

public class I366Mobile_Phone_Set_Logic {
	private I366Mobile_Phone_Set i366Mobile_Phone_Set;
	private String phoneString;
	private I366_Data i366Data;
	private I366_ProgressDialog mProgressDialog;// 加载中

	public I366Mobile_Phone_Set_Logic(I366Mobile_Phone_Set i366Mobile_Phone_Set) {
		this.i366Mobile_Phone_Set = i366Mobile_Phone_Set;
		phoneString = i366Mobile_Phone_Set.getIntent().getStringExtra(
				"Phone");
		i366Data = (I366_Data) i366Mobile_Phone_Set.getApplication();
		mProgressDialog = new I366_ProgressDialog(i366Mobile_Phone_Set,
				R.string.loadingdialog, 1);

	}

	/**
	 * 手机获取到新号码进行号码处理
	 */
	protected void setPhone() {
		char[] ch = phoneString.toCharArray();

		for (int i = ch.length - 5; i < ch.length - 1 && i > 0; i++) {
			ch[i] = '*';
		}

		i366Mobile_Phone_Set.showPhone(new String(ch));

	}

	/**
	 * 申请绑定验证码
	 * 
	 * @param state
	 * @param check_code 验证码
	 */
	protected void MobilePhoneVertify(char state, String check_code) {
		if (state == '\u0001') {
			i366Mobile_Phone_Set.startCount();
			OUT_REQUEST_DATA outData = i366Data.getPackage()
					.MobilePhoneVertify(state, phoneString, check_code);
			i366Data.getTcpManager().addDataItem(outData);

		} else {
			if (!TextUtils.isEmpty(check_code)) {
				mProgressDialog.startDialog();
				OUT_REQUEST_DATA outData = i366Data.getPackage()
						.MobilePhoneVertify(state, phoneString, check_code);
				i366Data.getTcpManager().addDataItem(outData);
			} else {
				i366Data.getI366_Toast().showToast(
						R.string.i366checking_mobile_input_notice);
			}

		}

	}

	/**
	 * 处理绑定验证码的回调
	 * 
	 * @param response
	 */
	protected void reqMobilePhoneVertify(ST_V_C_MobilePhoneVertify response) {
		mProgressDialog.stopDialog();
		if (response.getStatus() == '\0') {
			if (response.getState() == '\u0002') {
				i366Data.myData.setStr_Phone(phoneString);
				i366Data.getI366_Toast().showToast(
						R.string.i366mobile_authentication_successful);

				i366Mobile_Phone_Set.setResult(1, new Intent());
				i366Mobile_Phone_Set.finish();
			}
		} else if (response.getStatus() == '\u0001') {
			i366Data.getI366_Toast().showToast(R.string.i366register_phone_been);
		} else if (response.getStatus() == '\u0002') {
			i366Mobile_Phone_Set.clearverCode();
			i366Data.getI366_Toast().showToast(
					R.string.i366register_invalid_verification);
		} else {
			i366Data.getI366_Toast().showToast(
					R.string.i366register_commit_fail);
		}

	}

	/**
	 * 验证码输入限制
	 * 
	 * @param verCode
	 */
	protected boolean judgeCode(String verCode) {
		if (verCode.length() > 4) {
			i366Data.getI366_Toast().showToast(R.string.inputLimit);
			return false;
		}
		return true;
	}

}
