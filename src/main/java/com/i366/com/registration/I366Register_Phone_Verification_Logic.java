package com.i366.com.registration;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.i366.com.R;
import com.i366.com.logging_in.I366Login_Data;
import com.i366.com.system_settings.I366System;
import com.i366.net.I366TcpManager;
import com.i366.ui.prompts.I366Log;
import com.i366.ui.prompts.I366_ProgressDialog;
import com.i366.unpackdata.Land_Data;
import com.i366.unpackdata.OUT_REQUEST_DATA;
import com.i366.unpackdata.ST_V_C_LOG_IN;
import com.i366.unpackdata.ST_V_C_MobilePhoneRegistered;
import com.pack.LoginService;

import org.i366.data.I366_Data;
import org.i366.data.NetworkData;

/**
 * @Description:逻辑
 */
public class I366Register_Phone_Verification_Logic {
	private static final String Tag = I366Register_Phone_Verification_Logic.class
			.getSimpleName();
	private I366Register_Phone_Verification verification;
	private I366System i366System;
	private I366_Data i366Data;
	private I366TcpManager i366TcpManager;
	private String phoneString, passwordString, recommend_phone;
	private I366_ProgressDialog mProgressDialog;

	public I366Register_Phone_Verification_Logic(
			I366Register_Phone_Verification verification, Handler mHandler) {
		this.verification = verification;
		phoneString = verification.getIntent().getStringExtra(
				I366Register_Phone_Verification.PHONE_STRING);
		passwordString = verification.getIntent().getStringExtra(
				I366Register_Phone_Verification.PASSWORD_STRING);
		recommend_phone = verification.getIntent().getStringExtra(
				I366Register_Phone_Verification.RECOMMEND_PHONE_STRING);
		i366Data = (I366_Data) verification.getApplication();
		i366System = new I366System(verification, 0);
		i366TcpManager = new I366TcpManager(i366Data);
		mProgressDialog = new I366_ProgressDialog(verification,
				R.string.loadingdialog,
				1);
	}

	protected void setPhone() {
		char[] ch = phoneString.toCharArray();
		for (int i = ch.length - 5; i < ch.length - 1; i++) {
			if (i > 0) {
				ch[i] = '*';
			} else {
				break;
			}
		}
		verification.showPhone(new String(ch));
	}

	/*********************************** 请求手机注册 *************************************/
	protected void PhoneRegistered(char state, String check_code) {
		int iversion = i366System.getiVersionCode();
		String imei = i366System.getimei();
		String MAC = i366System.getLocalMacAddress();
		String imsi = i366System.getimsi();
		if (state == '\u0001') {
			verification.startCount();
			OUT_REQUEST_DATA outData = i366Data
					.getPackage()
					.PhoneRegistered(state, iversion, phoneString,
							passwordString, "", imei, imsi, MAC,
							recommend_phone);
			i366TcpManager.toSocket(false, NetworkData.LoginAddress,
					NetworkData.LoginPort, outData);
		} else if (!TextUtils.isEmpty(check_code)) {
			mProgressDialog.startDialog();
			OUT_REQUEST_DATA outData = i366Data.getPackage().PhoneRegistered(
					state, iversion, phoneString, passwordString, check_code,
					imei, imsi, MAC, recommend_phone);
			i366TcpManager.toSocket(false, NetworkData.LoginAddress,
					NetworkData.LoginPort, outData);
		}else {
			i366Data.getI366_Toast().showToast(R.string.i366checking_mobile_input_notice);
		}
	}

	protected void reqMobilePhoneRegistered(ST_V_C_MobilePhoneRegistered obj) {
		I366Log.showErrorLog(Tag, "getStatus is " + (int) obj.getStatus());
		if (obj.getStatus() == '\0') {
			if (obj.getState() == '\u0001') {
				mProgressDialog.stopDialog();
			} else if (obj.getState() == '\u0002') {
				i366Data.getI366_Toast().showToast(R.string.registration_successful);
				verification.setResult(10);
				logIn(obj.getUser_id());
			}
		} else if (obj.getStatus() == '\u0001') {
			mProgressDialog.stopDialog();
			i366Data.getI366_Toast().showToast(R.string.i366register_phone_been);
		} else if (obj.getStatus() == '\u0002') {
			mProgressDialog.stopDialog();
			verification.clearverCode();
			i366Data.getI366_Toast()
					.showToast(R.string.i366register_invalid_verification);
		} else {
			mProgressDialog.stopDialog();
			i366Data.getI366_Toast().showToast(R.string.i366register_commit_fail);
		}
	}

	protected void reqLogIn(ST_V_C_LOG_IN obj) {
		mProgressDialog.stopDialog();
		if (obj.getLogInResult() == '\u0001') {
			verification.finish();
		} else if (obj.getLogInResult() != '\0' || obj.getiCutoff() != '\u0002') {
			i366Data.getTcpManager().onDestroy();
			i366Data.getI366_Toast().showToast("登录失败");
			verification.finish();
		}
	}

	/*********************************** 登录 *************************************/
	private void logIn(int UserId) {
		i366Data.myData.setiUserID(UserId);
		I366Login_Data i366Login_Data = i366Data.getI366Login_Data();
		i366Login_Data.setRowId(-1);
		Land_Data data = i366Login_Data.getLandMapItem(i366Login_Data
				.getRowId());
		data.setAccount(UserId + "");
		data.setPassword(passwordString);
		data.setLandType(1);

		if (!i366Data.isLogin()) {
			verification.startService(new Intent(verification,
					LoginService.class));
		} else {
			String MAC = i366System.getLocalMacAddress();
			OUT_REQUEST_DATA outData = i366Data.getPackage().logIn_Info(
					'\u0001', UserId, "", "", passwordString,
					MAC, "");
			i366Data.getTcpManager().toSocket(true,
					NetworkData.TcpLoginAddress, NetworkData.TcpLoginPort,
					outData);
		}
	}

	protected void onDestroy() {
		i366TcpManager.onDestroy();
	}

	/***************************** judge ****************************/
	protected boolean judgeCode(String verCode) {
		if (verCode.length() > 4) {
			i366Data.getI366_Toast().showToast(R.string.inputLimit);
			return false;
		}
		return true;
	}

}
