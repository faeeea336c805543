/*
 * Singleton that builds login packets and applies login results. getLandInfo picks, from the
 * stored LoginItem's land type, a plain login packet, a third-party login packet, or a broadcast
 * asking for an address; onSendLogin sends that packet to the login host through the TCP manager.
 * After the server accepts, onLangLogin copies the reply into the user info, queues follow-up
 * requests, saves the login item, starts the heartbeat and broadcasts the result. Protocol
 * serializes every packet into an OUT_REQUEST_DATA whose bytes go to the TCP manager.
 */
package com.i366.com.login;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.i366.com.anchor.AnchorPackage;
import com.i366.com.consultant.ConsultantPackage;
import com.i366.com.msg.MsgPackage;
import com.i366.com.user.UserPackage;
import com.i366.com.video.VideoPackage;
import com.i366.net.Heartbeat;
import com.i366.net.NetworkData;
import com.pack.Protocol;
import com.pack.data.OUT_REQUEST_DATA;
import com.pack.data.ST_V_C_LOG_IN;
import com.pack.data.ST_V_C_ReqVersionInfo;
import com.pack.data.ST_V_C_ThirdPartyLogin;

import org.i366.data.I366Application;
import org.i366.logic.TextLogic;
import org.i366.system.AndroidSystem;

/**
 * 合作登陆快捷登录
 */
public class LandLogic {

	/**
	 * mLandLogic
	 */
	private static LandLogic mLandLogic;
	
	/**
	 * mApp
	 */
	private I366Application mApp;
	
	/**
	 * mSystem
	 */
	private AndroidSystem mSystem;
	
	/**
	 * mProtocol
	 */
	private Protocol mProtocol;
	
	/**
	 * mTextLogic
	 */
	private TextLogic mTextLogic;
	
	/**
	 * User ID 登录Key值
	 */
	public static final int Land_UserID = 1;
	
	/**
	 * QQ 登录Key值
	 */
	public static final int Land_QQ = 2;
	
	/**
	 * Email登录 Key值
	 */
	public static final int Land_Email = 3;
	
	/**
	 * Phone登录 Key值
	 */
	public static final int Land_Phone = 4;
	
	/**
	 * sina 微博第三方登录key
	 */
	public static final int Land_Sina = 100;
	/**
	 * 腾讯qq 第三方登录key
	 */
	public static final int Land_Tencent = 200;
	/**
	 * 360 浏览器登录key
	 */
	public static final int LOGIN_QIHU360 = 400;
	/**
	 * 三方登录地址获取
	 */
	public static final int Land_Tencent_Addr = 201;
	/**
	 * 360 浏览器第三方登录key
	 */
	public static final int QIHU360_RELOGIN = 500;
	/**
	 * 微信登录key
	 */
	public static final int LOGIN_WEIXIN = 600;
	/**
	 * 微信登录获取信息地址key
	 */
	public static final int Land_WX_Addr = 601;
	/**
	 * 构造方法
	 * @param mContext
	 */
	private LandLogic(Context mContext) {
		// Keeps the application context, so the singleton holds no activity.
		mApp = (I366Application) mContext.getApplicationContext();
		mSystem = AndroidSystem.getIntent();
		mProtocol = Protocol.getIntent();
		mTextLogic = TextLogic.getIntent();
	}
	
	/**
	 * 获取实例
	 * @param mContext
	 * @return
	 */
	public static LandLogic getIntent(Context mContext) {
		// Created lazily without locking; despite its name getIntent returns this instance.
		if (mLandLogic == null) {
			mLandLogic = new LandLogic(mContext);
		}
		return mLandLogic;
	}
	
	/**
	 * 获取登录地址
	 */
	public void onGetLoginAddr() {
		// Builds a login packet from fixed values and sends it to the address server via
		// onGetAddrConnect, unlike onSendLogin, which targets the login host.
		OUT_REQUEST_DATA outData = new OUT_REQUEST_DATA();
		ST_V_C_LOG_IN pInData = new ST_V_C_LOG_IN();
		pInData.setIMSI_NUM("466441123456789");
		pInData.setPassword("01230123");
		pInData.setProjectID((char) 11);
		pInData.setSc_NUM("010101");
		pInData.setLele_branch(0);
		mProtocol.VideoClient_Login(pInData, outData);
		mApp.getTcpManager().onGetAddrConnect(NetworkData.TcpAddress, NetworkData.TcpPort, outData.GetByteBufferBytes());
	}
	
	public void onSendLogin() {
		// Null when the land type is an address type or unknown, or when a user-id account is not
		// a valid int; in those cases nothing is sent.
		OUT_REQUEST_DATA outData = getLandInfo();
		if (outData != null) {	
			mApp.getTcpManager().onLoginConnect(NetworkData.TcpLoginAddress, NetworkData.TcpLoginPort, outData.GetByteBufferBytes(), true);
		}
	}
	
	/**
	 * 登录成功后设置个人信息
	 * @param loginInfo
	 */
	public void onLangLogin(ST_V_C_LOG_IN loginInfo) {
		mApp.setLogin(true);
		mApp.getUserInfo().setUser_id(loginInfo.getUserID());
		mApp.getUserInfo().setSex(loginInfo.getiSex());
		// The text fields from the reply are trimmed before storing.
		mApp.getUserInfo().setNick_name(loginInfo.getArrNickname().trim());
		mApp.getUserInfo().setMood(loginInfo.getArrMood().trim());
		mApp.getUserInfo().setPic_url(loginInfo.getArrPicName().trim());
		mApp.getUserInfo().setAge(loginInfo.getiAge());
		String phone = "";
		// The phone number is kept only when the verified flag is 1; otherwise an empty string is
		// stored, clearing any earlier value.
		if (1 == loginInfo.getPhone_verified_flag()) {
			phone = loginInfo.getArrPhoneNum().trim();
		}
		mApp.getUserInfo().setPhone(phone);
		mApp.getUserInfo().setMoney(loginInfo.getUser_ledou());
		// Stores local epoch seconds minus the server's time value as an offset, e.g. local 1000
		// and server 990 give 10.
		mApp.getUserInfo().setSysdate(System.currentTimeMillis() / 1000 - loginInfo.getiSysTime());
		mApp.getUserInfo().setConsume_ledou(loginInfo.getConsume_ledou());
		// Follow-up requests are queued only after the user id above is set, since some of them
		// read it.
		UserPackage.getIntent(mApp).onGetLevelList();
		UserPackage.getIntent(mApp).onGetLightLevelList();
		AnchorPackage.getIntent(mApp).getConsultantInfo(mApp.getUserInfo().getUser_id());
		UserPackage.getIntent(mApp).onGetUserInfoById();
		ConsultantPackage.getIntent(mApp).onUpdateRecvConsultantStatus();
		onGetVersionInfo();
		MsgPackage.getIntent(mApp).onReadEmailList();
		VideoPackage.getIntent(mApp).onGetGameSubjectClass(1);
		VideoPackage.getIntent(mApp).onGetGameSubjectClass(2);
		mApp.getLoginItem().setTime(loginInfo.getiSysTime());
		// For Land_Tencent and LOGIN_WEIXIN the account becomes the user id as text, so the saved
		// record holds a usable account.
		if (mApp.getLoginItem().getLand_type() == Land_Tencent || mApp.getLoginItem().getLand_type() == LOGIN_WEIXIN) {
			mApp.getLoginItem().setAccount(mApp.getUserInfo().getUser_id()+"");
		}
		// Saved only after the account update above, so the stored item includes it.
		mApp.getSQLiteHelper().insertLoginInfo(mApp, mApp.getLoginItem());
		Heartbeat.getIntent(mApp).onStartHeartbeat();
		// Broadcasts type 23 with the full reply; setPackage limits delivery to this app's
		// receivers.
		Intent intent = new Intent("com.i366.com.receiver.Action");
		intent.setPackage(mApp.getPackageName());
		intent.putExtra("com.i366.com.receiver.type", 23);
		intent.putExtra("com.i366.com.receiver.data", loginInfo);
		mApp.sendBroadcast(intent);
	}
	
	/**
	 * 获取登录信息
	 * @return
	 */
	private OUT_REQUEST_DATA getLandInfo() {
		LoginItem item = mApp.getLoginItem();
		OUT_REQUEST_DATA outData = null;
		switch (item.getLand_type()) {
		case Land_QQ:
			// logIn_Info takes login type, user id, then the QQ, email, password and phone fields,
			// and each type fills only its own slot.
			outData = logIn_Info((char) 2, 0, item.getAccount(), "", item.getPassword(), "");
			break;
		case Land_Email:
			outData = logIn_Info((char) 3, 0, "", item.getAccount(), item.getPassword(), "");
			break;
		case Land_UserID:
			try {
				// Integer.valueOf throws on non-digits or on values past int range such as
				// "99999999999"; outData then stays null and nothing is sent.
				int user_id = Integer.valueOf(item.getAccount());
				outData = logIn_Info((char) 1, user_id, "", "", item.getPassword(), "");
			} catch (NumberFormatException e) {}
			break;
		case Land_Phone:
			outData = logIn_Info((char) 4, 0, "", "", item.getPassword(), item.getAccount());
			break;
		case Land_Sina:
			// thirdPartyLogin takes ten strings in fixed positions, and each type fills only its
			// own id and key pair.
			outData = thirdPartyLogin(Land_Sina, "", "", "", "", "", item.getOpenid(), item.getToken(), "", "");
			break;
		case Land_Tencent:
			outData = thirdPartyLogin(Land_Tencent, item.getOpenid(),item.getToken(), NetworkData.tencent_three_party_client_id, "", "", "", "", "", "");
			break;
		case LOGIN_WEIXIN:
			outData = thirdPartyLogin(LOGIN_WEIXIN, "", "", "", "", "", "", "", item.getOpenid(), item.getToken());
			break;	
		case Land_Tencent_Addr:
			// Address types only broadcast their own type and return null, so no login packet is
			// sent.
			Intent intent = new Intent("com.i366.com.receiver.address.Action");
			intent.setPackage(mApp.getPackageName());
			intent.putExtra("com.i366.com.receiver.type", item.getLand_type());
			mApp.sendBroadcast(intent);
			break;
		case Land_WX_Addr:
			Intent wx_intent = new Intent("com.i366.com.receiver.address.Action");
			wx_intent.setPackage(mApp.getPackageName());
			wx_intent.putExtra("com.i366.com.receiver.type", item.getLand_type());
			mApp.sendBroadcast(wx_intent);
			break;
		// Any other type, including 0 from getLand_type, yields null.
		default:
			break;
		}
		return outData;
	}
	
	/**
	 * 普通登录信息 
	 * @param iLoginType
	 * @param usid
	 * @param qq
	 * @param email
	 * @param password
	 * @param arrPhoneNum
	 * @return
	 */
	private OUT_REQUEST_DATA logIn_Info(char iLoginType, int usid, String qq, String email, String password, String arrPhoneNum) {
		OUT_REQUEST_DATA outData = new OUT_REQUEST_DATA();
		ST_V_C_LOG_IN logInInfo = new ST_V_C_LOG_IN();
		logInInfo.setPassword(password);
		logInInfo.setProjectID((char) 11);
		logInInfo.setSc_NUM("010101");
		logInInfo.setUserID(usid);
		logInInfo.setQQ(qq);
		logInInfo.setArrPhoneNum(arrPhoneNum);
		logInInfo.setIversionid(mSystem.getiVersionCode(mApp));
		logInInfo.setEmail(email);
		logInInfo.setiLoginType(iLoginType);
		// Device brand, model, OS release and MAC address go with every login.
		logInInfo.setArrFactory(Build.BRAND);
		logInInfo.setArrFactoryType(Build.MODEL);
		logInInfo.setArrSysVersion(Build.VERSION.RELEASE);
		logInInfo.setMacaddr(mSystem.getLocalMacAddress(mApp));
		logInInfo.setLele_branch(0);
		mProtocol.VideoClient_Login(logInInfo, outData);
		return outData;
	}
	
	/**
	 * 合作登录信息
	 * @param partyNo
	 * @param qqNumberLoginId
	 * @param qqNumberLoginKey
	 * @param qqNumberConsumerKey
	 * @param qqWeiboLoginId
	 * @param qqWeiboLoginKey
	 * @param sinaWeiboLoginId
	 * @param sinaWeiboLoginKey
	 * @param weixin_login_id
	 * @param weixin_login_key
	 * @return
	 */
	private OUT_REQUEST_DATA thirdPartyLogin(int partyNo, String qqNumberLoginId, String qqNumberLoginKey, String qqNumberConsumerKey, String qqWeiboLoginId, String qqWeiboLoginKey,
			String sinaWeiboLoginId, String sinaWeiboLoginKey, String weixin_login_id, String weixin_login_key) {
		OUT_REQUEST_DATA outData = new OUT_REQUEST_DATA();
		ST_V_C_ThirdPartyLogin pInData = new ST_V_C_ThirdPartyLogin();
		pInData.setVersionid(mSystem.getiVersionCode(mApp));
		pInData.setArrFactory(Build.BRAND);
		pInData.setArrFactoryType(Build.MODEL);
		pInData.setArrSysVersion(Build.VERSION.RELEASE);
		pInData.setMacAddr(mSystem.getLocalMacAddress(mApp));
		// The party number is the land type constant itself, e.g. 100 for Land_Sina.
		pInData.setParty_no(partyNo);
		pInData.setQq_number_login_id(qqNumberLoginId);
		pInData.setQq_number_login_key(qqNumberLoginKey);
		pInData.setQq_weibo_login_id(qqWeiboLoginId);
		pInData.setQq_weibo_login_key(qqWeiboLoginKey);
		pInData.setQq_number_consumer_key(qqNumberConsumerKey);
		pInData.setSina_weibo_login_id(sinaWeiboLoginId);
		pInData.setSina_weibo_login_key(sinaWeiboLoginKey);
		pInData.setWeixin_login_id(weixin_login_id);
		pInData.setWeixin_login_key(weixin_login_key);
		pInData.setLele_branch(0);
		mProtocol.VideoClient_Create_ReqThirdPartyLogin(pInData, outData);
		return outData;
	}
	
	/**
	 * 获取登录Type
	 * @param account
	 * @return
	 */
	protected int getLand_type(String account) {
		// All-numeric accounts shorter than 9 characters mean a user id and exactly 11 mean a
		// phone; e.g. a 10-digit account returns 0. An email returns Land_Email, and anything else
		// returns 0.
		if (mTextLogic.isNumeric(account)) {
			if (account.length() < 9) {
				return Land_UserID;
			}else if (account.length() == 11) {
				return Land_Phone;
			}
		}else if (mTextLogic.isEmail(account)) {
			return Land_Email;
		}
		return 0;
	}
	
	/**
	 * 退出登录
	 */
	public void onLogOut() {
		// The logout packet is queued through onAddSendData rather than opening a new connection.
		OUT_REQUEST_DATA outData = new OUT_REQUEST_DATA();
		mProtocol.VideoClient_Create_ReqLogOut(outData);		
		mApp.getTcpManager().onAddSendData(false, outData.GetByteBufferBytes());
	}
	
	/**
	 * 检测系统版本
	 */
	private void onGetVersionInfo() {
		// Requests version info with zero width and height and fixed platform and product values;
		// it is sent from onLangLogin on each successful login.
		ST_V_C_ReqVersionInfo versionInfo = new ST_V_C_ReqVersionInfo();
		versionInfo.setWith(0);
		versionInfo.setHeigh(0);
		versionInfo.setPlat(4);
		versionInfo.setProduct(1);
		OUT_REQUEST_DATA outData = new OUT_REQUEST_DATA();
		mProtocol.VideoClient_Create_ReqVersionInfo(versionInfo, outData);
		mApp.getTcpManager().onAddSendData(false, outData.GetByteBufferBytes());
	}
}
