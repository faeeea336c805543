package com.i366.com.password;

import android.content.Context;

import com.i366.net.NetworkData;
import com.i366.net.TcpManager;
import com.pack.Protocol;
import com.pack.data.OUT_REQUEST_DATA;
import com.pack.data.ST_V_C_ChangePwdByEmail;
import com.pack.data.ST_V_C_MobilePhoneVertify;
import com.pack.data.ST_V_C_ReqChangePwd;

import org.i366.data.I366Application;
import org.i366.logic.TextLogic;

public class PasswordPackage {

	protected static final int ACCOUNT_ERROR = 0, ACCOUNT_PHONE = 1,
			ACCOUNT_EMAIL = 2;

	private TcpManager mTcpManager;
	private Protocol mProtocol;
	private TextLogic mTextLogic;
	private static PasswordPackage mPasswordPackage;
	private I366Application mApp;

	private PasswordPackage(Context mContext) {
		mApp = (I366Application) mContext.getApplicationContext();
		mProtocol = Protocol.getIntent();
		mTextLogic = TextLogic.getIntent();
		mTcpManager = new TcpManager(mApp);
	}

	public static PasswordPackage getIntent(Context mContext) {
		if (mPasswordPackage == null) {
			mPasswordPackage = new PasswordPackage(mContext);
		}
		return mPasswordPackage;
	}

	protected void onGetPhoneFindCode(String phone, String password) {
		OUT_REQUEST_DATA outData = new OUT_REQUEST_DATA();
		ST_V_C_MobilePhoneVertify pInData = new ST_V_C_MobilePhoneVertify();
		// state 1: request a verification code
		pInData.setState('\u0001');
		pInData.setPhone_number(phone);
		pInData.setPassword(password);
		mProtocol.VideoClient_Create_ReqMobilePhoneResetPwd(pInData, outData);
		mTcpManager.onGetAddrConnect(NetworkData.RegisterAddress,
				NetworkData.RegisterPort, outData.GetByteBufferBytes());
	}

	protected void onGetPhoneFindResetPwd(String phone, String password,
			String check_code) {
		OUT_REQUEST_DATA outData = new OUT_REQUEST_DATA();
		ST_V_C_MobilePhoneVertify pInData = new ST_V_C_MobilePhoneVertify();
		// state 2: submit the verification code
		pInData.setState('\u0002');
		pInData.setPhone_number(phone);
		pInData.setPassword(password);
		pInData.setCheck_code(check_code);
		mProtocol.VideoClient_Create_ReqMobilePhoneResetPwd(pInData, outData);
		mTcpManager.onGetAddrConnect(NetworkData.RegisterAddress,
				NetworkData.RegisterPort, outData.GetByteBufferBytes());
	}

	protected void onGetChangePwdByEmail(String email, String password) {
		OUT_REQUEST_DATA outData = new OUT_REQUEST_DATA();
		ST_V_C_ChangePwdByEmail pInData = new ST_V_C_ChangePwdByEmail();
		pInData.setiType('\u0002');
		pInData.setiBaseStr(email);
		pInData.setiChangePwd(password);
		pInData.setUser_branch(0);
		mProtocol.VideoClient_Create_ReqChangePwdByEmail(pInData, outData);
		mTcpManager.onGetAddrConnect(NetworkData.RegisterAddress,
				NetworkData.RegisterPort, outData.GetByteBufferBytes());
	}

	protected int getFindPassWord(String account) {
		if (mTextLogic.isNumeric(account)) {
			if (account.length() == 11) {
				return ACCOUNT_PHONE;
			}
		} else if (mTextLogic.isEmail(account)) {
			return ACCOUNT_EMAIL;
		}
		return ACCOUNT_ERROR;
	}

	protected void onDestroyTcp() {
		mTcpManager.onDestroy();
	}

	public void onSetPassWord(String oldPwd,String newpwd){
		OUT_REQUEST_DATA outData = new OUT_REQUEST_DATA();
		ST_V_C_ReqChangePwd pInData = new ST_V_C_ReqChangePwd();
		pInData.setiType('\0');
		pInData.setIusid(mApp.getUserInfo().getUser_id());
		pInData.setArrNewPwd(newpwd);
		pInData.setArrOldPwd(oldPwd);
		mProtocol.VideoClient_Create_ReqChangePwd(pInData, outData);
		mApp.getTcpManager().onAddSendData(false, outData.GetByteBufferBytes());
	}
}
