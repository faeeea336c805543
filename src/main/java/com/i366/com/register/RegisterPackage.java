package com.i366.com.register;

import android.content.Context;

import com.i366.net.NetworkData;
import com.i366.net.TcpManager;
import com.pack.Protocol;
import com.pack.data.OUT_REQUEST_DATA;
import com.pack.data.ST_V_C_MobilePhoneRegistered;

import org.i366.data.I366Application;
import org.i366.system.AndroidSystem;

/**
 * 
 * 注册 组包类
 * 
 * */
public class RegisterPackage {

	private static RegisterPackage mRegisterPackage;

	private I366Application mApp;

	private AndroidSystem mSystem;

	private Protocol mProtocol;

	private TcpManager mTcpManager;

	private RegisterPackage(Context mContext) {
		this.mApp = (I366Application) mContext.getApplicationContext();
		this.mSystem = AndroidSystem.getIntent();
		this.mProtocol = Protocol.getIntent();
		this.mTcpManager = new TcpManager(mApp);
	}

	public static RegisterPackage getIntent(Context mContext) {
		if (mRegisterPackage == null) {
			mRegisterPackage = new RegisterPackage(mContext);
		}
		return mRegisterPackage;
	}

	/**
	 * 请求手机号验证码
	 * */
	protected void onGetPhoneVerifyCode(String phone) {
		int version;
		String imei;
		String mac;
		String imsi;

		version = mSystem.getiVersionCode(mApp);
		imei = mSystem.getimei(mApp);
		mac = mSystem.getLocalMacAddress(mApp);
		imsi = mSystem.getimsi(mApp);

		OUT_REQUEST_DATA outData = new OUT_REQUEST_DATA();
		ST_V_C_MobilePhoneRegistered pInData = new ST_V_C_MobilePhoneRegistered();
		pInData.setState('\u0001');
		pInData.setVersion_id(version);
		pInData.setPhone_number(phone);
		pInData.setImei_str(imei);
		pInData.setImsi_str(imsi);
		pInData.setMac_addr(mac);
		pInData.setLele_branch(0);
		mProtocol.VideoClient_Create_ReqMobilePhoneRegistered(pInData, outData);

		mTcpManager.onGetAddrConnect(NetworkData.RegisterAddress,
				NetworkData.RegisterPort, outData.GetByteBufferBytes());
	}

	/**
	 * 发送注册
	 * */
	protected void onGetPhoneRegisterInfo(String phone, String check_code,
			String passwd) {
		int version;
		String imei;
		String mac;
		String imsi;

		version = mSystem.getiVersionCode(mApp);
		imei = mSystem.getimei(mApp);
		mac = mSystem.getLocalMacAddress(mApp);
		imsi = mSystem.getimsi(mApp);

		ST_V_C_MobilePhoneRegistered pInData = new ST_V_C_MobilePhoneRegistered();
		pInData.setState('\u0002');
		pInData.setVersion_id(version);
		pInData.setPhone_number(phone);
		pInData.setPassword(passwd);
		pInData.setCheck_code(check_code);
		pInData.setImei_str(imei);
		pInData.setImsi_str(imsi);
		pInData.setMac_addr(mac);
		pInData.setLele_branch(0);

		OUT_REQUEST_DATA outData = new OUT_REQUEST_DATA();
		mProtocol.VideoClient_Create_ReqMobilePhoneRegistered(pInData, outData);

		mTcpManager.onGetAddrConnect(NetworkData.RegisterAddress,
				NetworkData.RegisterPort, outData.GetByteBufferBytes());
	}

	protected void onDestroyTcp() {
		mTcpManager.onDestroy();
	}
}
