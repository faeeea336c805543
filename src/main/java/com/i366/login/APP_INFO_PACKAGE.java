/*
 * Turns each request into an encoded package. A builder creates a new request object and lists its
 * fields as name and value pairs. pack passes them to fill, which looks up each field by name with
 * field(), including private fields and those of superclasses, and sets it after value() converts
 * a number or char to the field's primitive type. PackageCodec then encodes the object under the
 * package type, and the bytes are copied into a new OUT_REQUEST_DATA. The user id comes from the
 * shared I366_Data at the moment each builder runs, and the builders keep no other state between
 * calls. Call media differs: audio, videoData and the video notices build their byte layout by
 * hand with putShort and return the filled ST_V_C_INTER_USER_DATA without packing it.
 */
package com.i366.login;

import com.i366.com.exchange.I366Square_Exchange_IBeans_Data;
import com.i366.com.hotline.I366HotlineItemData;
import com.i366.unpackdata.AddFriendByID;
import com.i366.unpackdata.I366_Album_DetailInfo;
import com.i366.unpackdata.OUT_REQUEST_DATA;
import com.i366.unpackdata.ST_V_C_ADVANCED_SEARCH;
import com.i366.unpackdata.ST_V_C_AddToBlackList;
import com.i366.unpackdata.ST_V_C_AdvSearchResult;
import com.i366.unpackdata.ST_V_C_AdvertisementList;
import com.i366.unpackdata.ST_V_C_BuyGift;
import com.i366.unpackdata.ST_V_C_BuyScoreMallMerchandise;
import com.i366.unpackdata.ST_V_C_CancelMobilePhoneVertify;
import com.i366.unpackdata.ST_V_C_ChangePwdByEmail;
import com.i366.unpackdata.ST_V_C_ChattingGiftInfoList;
import com.i366.unpackdata.ST_V_C_ClosedLbs;
import com.i366.unpackdata.ST_V_C_CompleteShareToWeibo;
import com.i366.unpackdata.ST_V_C_ConsultantReceiveGiftList;
import com.i366.unpackdata.ST_V_C_DATA;
import com.i366.unpackdata.ST_V_C_DeleteFromBlackList;
import com.i366.unpackdata.ST_V_C_DescriptionPhotoWall;
import com.i366.unpackdata.ST_V_C_GET_P2P_ADDR;
import com.i366.unpackdata.ST_V_C_GetBlackList;
import com.i366.unpackdata.ST_V_C_GetFreedomCardSum;
import com.i366.unpackdata.ST_V_C_GetHandleUserDataTime;
import com.i366.unpackdata.ST_V_C_GetMyLbsInfo;
import com.i366.unpackdata.ST_V_C_GetNearbyUsers;
import com.i366.unpackdata.ST_V_C_GetOpenBoxResult;
import com.i366.unpackdata.ST_V_C_GetPhotoWallInfo;
import com.i366.unpackdata.ST_V_C_GetRandomUserlist;
import com.i366.unpackdata.ST_V_C_GetReadmeFile;
import com.i366.unpackdata.ST_V_C_GetScoreMallClass;
import com.i366.unpackdata.ST_V_C_GetTimeLimitedGiftList;
import com.i366.unpackdata.ST_V_C_GetUeserInfoById;
import com.i366.unpackdata.ST_V_C_Get_Mission_info_list;
import com.i366.unpackdata.ST_V_C_GiftItemsList;
import com.i366.unpackdata.ST_V_C_GiftMessage;
import com.i366.unpackdata.ST_V_C_GoodsInfoList;
import com.i366.unpackdata.ST_V_C_GuestRegister;
import com.i366.unpackdata.ST_V_C_GuestUserLogin;
import com.i366.unpackdata.ST_V_C_HotlineChattingChargeReq;
import com.i366.unpackdata.ST_V_C_IDou_Exchange_Money;
import com.i366.unpackdata.ST_V_C_INTER_USER_DATA;
import com.i366.unpackdata.ST_V_C_InformPhotoWall;
import com.i366.unpackdata.ST_V_C_LOG_IN;
import com.i366.unpackdata.ST_V_C_MobilePhoneRegistered;
import com.i366.unpackdata.ST_V_C_MobilePhoneVertify;
import com.i366.unpackdata.ST_V_C_NewProReportUser;
import com.i366.unpackdata.ST_V_C_OrderSucs;
import com.i366.unpackdata.ST_V_C_P2P_CHECK;
import com.i366.unpackdata.ST_V_C_PerLedouGiftInfoList;
import com.i366.unpackdata.ST_V_C_PersonalAutoInfo;
import com.i366.unpackdata.ST_V_C_Pesonal_IDou_Exchange_Info;
import com.i366.unpackdata.ST_V_C_PreventHarassInfolist;
import com.i366.unpackdata.ST_V_C_ProblemBack;
import com.i366.unpackdata.ST_V_C_ReceiveGift;
import com.i366.unpackdata.ST_V_C_ReceiveMissionReward;
import com.i366.unpackdata.ST_V_C_RecommensFriendsList;
import com.i366.unpackdata.ST_V_C_RemoveConsultant;
import com.i366.unpackdata.ST_V_C_RemovePhoto;
import com.i366.unpackdata.ST_V_C_ReqApplyConsultantV5;
import com.i366.unpackdata.ST_V_C_ReqBookmarkConsultant;
import com.i366.unpackdata.ST_V_C_ReqBuyAuto;
import com.i366.unpackdata.ST_V_C_ReqBuyEmoticonPag;
import com.i366.unpackdata.ST_V_C_ReqCTLeaveMessage;
import com.i366.unpackdata.ST_V_C_ReqChangePwd;
import com.i366.unpackdata.ST_V_C_ReqClearCltServiceRecord;
import com.i366.unpackdata.ST_V_C_ReqCltServiceRecord;
import com.i366.unpackdata.ST_V_C_ReqDailySigned;
import com.i366.unpackdata.ST_V_C_ReqDeleteConsultantPhoto;
import com.i366.unpackdata.ST_V_C_ReqDeleteEmoticonPag;
import com.i366.unpackdata.ST_V_C_ReqFriendListV480;
import com.i366.unpackdata.ST_V_C_ReqGetAutoInfo;
import com.i366.unpackdata.ST_V_C_ReqGetCTLeaveMessages;
import com.i366.unpackdata.ST_V_C_ReqGetConsultantInfo;
import com.i366.unpackdata.ST_V_C_ReqGetConsultantList;
import com.i366.unpackdata.ST_V_C_ReqGetConsultantMiscInfo;
import com.i366.unpackdata.ST_V_C_ReqGetEmoticonMall;
import com.i366.unpackdata.ST_V_C_ReqGetMiscInfo;
import com.i366.unpackdata.ST_V_C_ReqGetRollingStringText;
import com.i366.unpackdata.ST_V_C_ReqGetSevenDayReward;
import com.i366.unpackdata.ST_V_C_ReqGetThemeInfo;
import com.i366.unpackdata.ST_V_C_ReqHandleCltScr;
import com.i366.unpackdata.ST_V_C_ReqPersonalEmoticonInfo;
import com.i366.unpackdata.ST_V_C_ReqRenewBCLoginKey;
import com.i366.unpackdata.ST_V_C_ReqReviewConsultantService;
import com.i366.unpackdata.ST_V_C_ReqScoreExLeDou;
import com.i366.unpackdata.ST_V_C_ReqSendEmoticonPag;
import com.i366.unpackdata.ST_V_C_ReqUpdateConsultantInfo;
import com.i366.unpackdata.ST_V_C_ReqUploadConsultantPhoto;
import com.i366.unpackdata.ST_V_C_ReqUseAuto;
import com.i366.unpackdata.ST_V_C_ReqUseTheme;
import com.i366.unpackdata.ST_V_C_ReqVersionInfo;
import com.i366.unpackdata.ST_V_C_ResResponseEmail;
import com.i366.unpackdata.ST_V_C_ResSelfGiftInfo;
import com.i366.unpackdata.ST_V_C_ResSetAddFriendStatus;
import com.i366.unpackdata.ST_V_C_ResUserInfoList;
import com.i366.unpackdata.ST_V_C_ReviewConsultantV5;
import com.i366.unpackdata.ST_V_C_ReviewPhotoWall;
import com.i366.unpackdata.ST_V_C_SendChattingGift;
import com.i366.unpackdata.ST_V_C_SendInstantMessageInfo;
import com.i366.unpackdata.ST_V_C_SenfGift;
import com.i366.unpackdata.ST_V_C_SetPushFlag;
import com.i366.unpackdata.ST_V_C_ThirdPartyLogin;
import com.i366.unpackdata.ST_V_C_TransGift;
import com.i366.unpackdata.ST_V_C_Update_Comform_Flag;
import com.i366.unpackdata.ST_V_C_Update_IDou_Exchange_Money;
import com.i366.unpackdata.ST_V_C_UploadPhotoResult;
import com.i366.unpackdata.ST_V_C_VerifyApplyCltContent;
import com.i366.unpackdata.ST_V_C_VistorInfoList;
import com.i366.unpackdata.V_C_ReqEmail;
import com.i366.unpackdata.V_C_ReqGetNewPicName;
import com.i366.unpackdata.V_C_ReqUserStatusList;
import com.i366.unpackdata.V_C_ResReadEmailLIst;
import com.pack.PackageCodec;
import com.pack.Protocol;
import com.pack.data.ST_V_C_MY_INFO;

import java.lang.reflect.Field;

import org.i366.data.I366_Data;
import org.i366.data.V_C_Client;

/**
 * The older generation's request builder (I366_Data.getPackage()). Each method fills the request
 * object of its package type from its arguments, and the signed-in user's id where the request
 * carries one, and returns the package ready for the TCP manager: PackageCodec's header and the
 * object's fields by name. The media builders make the data two users pass in a call.
 */
public class APP_INFO_PACKAGE {

	// Requests that neither code table names; these numbers are used by no other package type.
	private static final int THIRD_PARTY_LOGIN = 1150;
	/**
	 * Private, so its only use is in log_out, which packs it with no request object.
	 */
	private static final int LOG_OUT = 1151;
	/**
	 * Private, so its only use is in hangUp, which also packs no request object.
	 */
	private static final int HANG_UP = 1152;

	/**
	 * Read by myId on every call rather than copied, so a builder always uses whatever user id
	 * myData holds when it runs.
	 */
	private I366_Data i366Data;

	public APP_INFO_PACKAGE(I366_Data i366Data) {
		this.i366Data = i366Data;
	}

	public Protocol getProtocol() {
		return Protocol.getIntent();
	}

	// Login, registration and password

	public OUT_REQUEST_DATA logIn_Info(char iLoginType, int UserID, String QQ, String Email, String Password,
			String Macaddr, String arrPhoneNum) {
		// Each argument goes into the field of the same name. A char such as iLoginType is
		// converted by value() to the width the field declares, so the argument type need not
		// match it.
		return pack(V_C_Client.DTYPE_ST_V_C_LOG_IN, new ST_V_C_LOG_IN(), "iLoginType", iLoginType, "UserID", UserID,
				"QQ", QQ, "Email", Email, "Password", Password, "Macaddr", Macaddr, "arrPhoneNum", arrPhoneNum);
	}

	/** party_no 100 signs in with Sina Weibo, 200 with QQ; the other id and key pairs stay empty. */
	public OUT_REQUEST_DATA thirdPartyLogin(String macAddr, int party_no, String qq_number_login_id,
			String qq_number_login_key, String qq_number_consumer_key, String qq_weibo_login_id,
			String qq_weibo_login_key, String sina_weibo_login_id, String sina_weibo_login_key) {
		// The type is the private constant 1150, not a V_C_Client code. Every id and key pair is
		// still set, so the unused ones travel as whatever strings the caller passes.
		return pack(THIRD_PARTY_LOGIN, new ST_V_C_ThirdPartyLogin(), "macAddr", macAddr, "party_no", party_no,
				"qq_number_login_id", qq_number_login_id, "qq_number_login_key", qq_number_login_key,
				"qq_number_consumer_key", qq_number_consumer_key, "qq_weibo_login_id", qq_weibo_login_id,
				"qq_weibo_login_key", qq_weibo_login_key, "sina_weibo_login_id", sina_weibo_login_id,
				"sina_weibo_login_key", sina_weibo_login_key);
	}

	public OUT_REQUEST_DATA ReqGuestUserLogin(String imsi_str, String mac_addr, int version) {
		// version is an int argument; value() narrows it if the field is narrower.
		return pack(V_C_Client.DTYPE_ST_V_REQ_GUEST_USER_LOGIN, new ST_V_C_GuestUserLogin(), "imsi_str", imsi_str,
				"mac_addr", mac_addr, "version", version);
	}

	public OUT_REQUEST_DATA ReqGuestUserRegister(String imsi_str, String mac_addr, String password,
			String phone_number, String check_code, char state) {
		// state is a char and is converted to the field's type like the login type.
		return pack(V_C_Client.DTYPE_ST_V_REQ_GUEST_USER_REGISTER, new ST_V_C_GuestRegister(), "imsi_str", imsi_str,
				"mac_addr", mac_addr, "password", password, "phone_number", phone_number, "check_code", check_code,
				"state", state);
	}

	public OUT_REQUEST_DATA PhoneRegistered(char state, int version_id, String phone_number, String password,
			String check_code, String imei_str, String imsi_str, String mac_addr, String recommend_phone) {
		// Fields left out of the pair list keep the value the new ST_V_C_MobilePhoneRegistered was
		// constructed with.
		return pack(V_C_Client.DTYPE_ST_V_C_V4_7_0_REQ_MOBILE_PHONE_REGISTERED, new ST_V_C_MobilePhoneRegistered(),
				"state", state, "version_id", version_id, "phone_number", phone_number, "password", password,
				"check_code", check_code, "imei_str", imei_str, "imsi_str", imsi_str, "mac_addr", mac_addr,
				"recommend_phone", recommend_phone);
	}

	public OUT_REQUEST_DATA ThirdPartyPhoneVertify(char state, String phone_number, String password,
			String check_code, String recommend_phone) {
		// This builder, MobilePhoneVertify and MobilePhoneResetPwd all fill an
		// ST_V_C_MobilePhoneVertify and differ only in the type code and the fields they name.
		return pack(V_C_Client.DTYPE_ST_V_C_V4_7_0_REQ_THIRD_PARTY_PHONE_CERTIFY, new ST_V_C_MobilePhoneVertify(),
				"state", state, "phone_number", phone_number, "password", password, "check_code", check_code,
				"recommend_phone", recommend_phone);
	}

	public OUT_REQUEST_DATA MobilePhoneVertify(char state, String phone_number, String check_code) {
		// Names no password, so that field of the shared request class stays at its constructed
		// value.
		return pack(V_C_Client.DTYPE_ST_V_C_V4_7_0_REQ_MOBILE_PHONE_CERTIFY, new ST_V_C_MobilePhoneVertify(),
				"state", state, "phone_number", phone_number, "check_code", check_code);
	}

	public OUT_REQUEST_DATA MobilePhoneResetPwd(char state, String phone_number, String password,
			String check_code) {
		// The reset uses the same class as the check and adds the new password.
		return pack(V_C_Client.DTYPE_ST_V_C_V4_7_0_REQ_MOBILE_PHONE_RESET_PWD, new ST_V_C_MobilePhoneVertify(),
				"state", state, "phone_number", phone_number, "password", password, "check_code", check_code);
	}

	public OUT_REQUEST_DATA ReqCancelMobilePhoneVertify(char state, String phone_number, String check_code) {
		// Separate request class from the other phone requests; only state, number and code are
		// set.
		return pack(V_C_Client.DTYPE_ST_V_C_V4_8_0_REQ_CANCEL_MOBILE_PHONE_CERTIFY,
				new ST_V_C_CancelMobilePhoneVertify(), "state", state, "phone_number", phone_number,
				"check_code", check_code);
	}

	/** iBaseStr is the e-mail address, iChangePwd the new password. */
	public OUT_REQUEST_DATA getChangePwdByEmail(int iType, String iBaseStr, String iChangePwd) {
		return pack(V_C_Client.DTYPE_ST_V_C_V3_0_0_REQ_CHANGE_PWD_BY_EMAIL, new ST_V_C_ChangePwdByEmail(),
				"iType", iType, "iBaseStr", iBaseStr, "iChangePwd", iChangePwd);
	}

	public OUT_REQUEST_DATA change_pwd(int iusid, char iType, String arrOldPwd, String arrNewPwd) {
		// The user id comes from the caller (iusid), not from myId.
		return pack(V_C_Client.DTYPE_ST_V_C_CHANGE_PWD, new ST_V_C_ReqChangePwd(), "iusid", iusid, "iType", iType,
				"arrOldPwd", arrOldPwd, "arrNewPwd", arrNewPwd);
	}

	/** No body: the session tells the server who leaves. */
	public OUT_REQUEST_DATA log_out() {
		// With a null request, pack skips fill and gives PackageCodec only the type.
		return pack(LOG_OUT, null);
	}

	// Users: profiles, lists, search, location and settings

	/** The four flags ask for visitors, photos, received gifts and gifts. */
	public OUT_REQUEST_DATA user_info_by_id(int tagid, int visitflg, int photoflag, int recvgiftflg, int giftflg) {
		// ownerid is filled from myId, the signed-in user, and tagid names the profile asked for.
		return pack(V_C_Client.DTYPE_ST_V_C_REQ_GET_USERINFO_BYID, new ST_V_C_GetUeserInfoById(), "ownerid", myId(),
				"tagid", tagid, "visitflg", visitflg, "photoflag", photoflag, "recvgiftflg", recvgiftflg,
				"giftflg", giftflg);
	}

	public OUT_REQUEST_DATA vistor_info(int usid, int istartnum, int igetnum) {
		// The user id here comes from the caller, so other users' visitors can be asked for too.
		return pack(V_C_Client.DTYPE_ST_V_C_REQ_GET_VISTOR_INFO, new ST_V_C_VistorInfoList(),
				"usid", usid, "istartnum", istartnum, "igetnum", igetnum);
	}

	/** The profile goes as the newer ST_V_C_MY_INFO, the only class of this package. */
	public OUT_REQUEST_DATA profileedit(ST_V_C_DATA data) {
		// Each getter of data goes to the field named beside it. Several names differ from the
		// getters, such as arrMood from getStr_Mood and arrHeadName from getStr_PicName, so
		// renaming a field means changing the string here.
		return pack(V_C_Client.DTYPE_ST_V_C_COMMIT_MY_INFO, new ST_V_C_MY_INFO(), "UserID", data.getiUserID(),
				"Sex", data.getiSex(), "Age", data.getiAge(), "NickName", data.getStr_NickName(),
				"City", data.getStr_City(), "arrMood", data.getStr_Mood(), "arrTelephone", data.getStr_Phone(),
				"arrHeadName", data.getStr_PicName(), "arrbigpicname", data.getStr_BigPicName(),
				"arrSchool", data.getStr_School(), "arrHobby", data.getStr_Hobby(), "arrJob", data.getStr_Job(),
				"arrnotes", data.getStr_Notes(), "iYear", data.getiYear(), "iMonth", data.getiMonth(),
				"iDay", data.getiDay(), "iBlood", data.getiBlood());
	}

	public OUT_REQUEST_DATA getPhotoWall(int user_id, int start_num, int get_num) {
		// user_id comes from the caller; start_num and get_num set the slice of the wall.
		return pack(V_C_Client.DTYPE_ST_V_C_V4_0_0_REQ_GET_PHOTO_WALL, new ST_V_C_GetPhotoWallInfo(),
				"user_id", user_id, "start_num", start_num, "get_num", get_num);
	}

	/** The reply carries client_custom_data back, so each screen knows its own. */
	public OUT_REQUEST_DATA ReqUserInfoList(int[] usid, int client_custom_data) {
		// iUsNum is taken from the array, so the count always matches. An empty array sends 0, and
		// a null array throws NullPointerException before anything is packed.
		return pack(V_C_Client.DTYPE_ST_V_C_GET_USERINFOLIST, new ST_V_C_ResUserInfoList(), "usid", usid,
				"iUsNum", usid.length, "client_custom_data", client_custom_data);
	}

	/** client_req_type is one of the V_C_ReqUserStatusList kinds (friends, consultants, ...). */
	public OUT_REQUEST_DATA ReqUserStatusList(int[] arrUsId, int iClientFlg, int iClientFlgIdx,
			int client_req_type) {
		// As in ReqUserInfoList, iUsNum is arrUsId.length, so the list and its count cannot
		// disagree.
		return pack(V_C_Client.DTYPE_ST_V_C_COMMON_USER_STATUS_LIST, new V_C_ReqUserStatusList(), "arrUsId", arrUsId,
				"iUsNum", arrUsId.length, "iClientFlg", iClientFlg, "iClientFlgIdx", iClientFlgIdx,
				"client_req_type", client_req_type);
	}

	public OUT_REQUEST_DATA random_userlist(int sex) {
		// Only the owner and the wanted sex are sent.
		return pack(V_C_Client.DTYPE_ST_V_C_REQ_GET_RANDOM_USER_LIST, new ST_V_C_GetRandomUserlist(),
				"ownerid", myId(), "sex", sex);
	}

	public OUT_REQUEST_DATA Nearby_Users(int getnum, int sex) {
		// usid is the signed-in user, whose stored position the nearby search starts from.
		return pack(V_C_Client.DTYPE_ST_V_C_REQ_GET_NEARBY_USERS, new ST_V_C_GetNearbyUsers(), "usid", myId(),
				"getnum", getnum, "sex", sex);
	}

	/** Each coordinate goes as whole degrees and millionths, the way the nearby lists read them. */
	public OUT_REQUEST_DATA update_Lbs_info(String lat, String lng) {
		// parseDouble throws NumberFormatException on text that is not a number, and
		// NullPointerException on null, before any package is built.
		double latitude = Double.parseDouble(lat);
		double longitude = Double.parseDouble(lng);
		// The cast to int cuts toward zero, so both parts keep the sign. For example, "39.908722"
		// gives 39 and 908722, while "-33.5" gives -33 and -500000. The rounding removes the small
		// floating error of the subtraction.
		return pack(V_C_Client.DTYPE_ST_V_C_REQ_UPDATE_MY_LBS, new ST_V_C_GetMyLbsInfo(), "userid", myId(),
				"lat_int", (int) latitude, "lat_dec", (int) Math.round((latitude - (int) latitude) * 1000000),
				"lng_int", (int) longitude, "lng_dec", (int) Math.round((longitude - (int) longitude) * 1000000));
	}

	public OUT_REQUEST_DATA Closed_LbsInfo() {
		// Only the user id is sent; no coordinates go with the closing request.
		return pack(V_C_Client.DTYPE_ST_V_C_REQ_CLOSED_MY_LBS, new ST_V_C_ClosedLbs(), "usid", myId());
	}

	public OUT_REQUEST_DATA search(int Sex, int AgeMaxID, int AgeMinID, String NickName, String City) {
		// Age limits go as the caller's ids, not as ages.
		return pack(V_C_Client.DTYPE_ST_V_C_REQ_GET_ADVSEARCH_RESULT, new ST_V_C_AdvSearchResult(), "Sex", Sex,
				"AgeMaxID", AgeMaxID, "AgeMinID", AgeMinID, "NickName", NickName, "City", City);
	}

	/** Finds one user by id or by phone number. */
	public OUT_REQUEST_DATA Search_Number(int UserID, int Sex, int Age, String arrPhone) {
		// All four fields are always set, so the caller sends zero or an empty string for the key
		// it is not searching by.
		return pack(V_C_Client.DTYPE_ST_V_C_SEARCH_V_NUMBER, new ST_V_C_ADVANCED_SEARCH(), "UserID", UserID,
				"Sex", Sex, "Age", Age, "arrPhone", arrPhone);
	}

	public OUT_REQUEST_DATA ResSetAddFriendStatus(int iAddType) {
		// iAddType is the only field; the same class is reused, empty, by getAddFriendStatus.
		return pack(V_C_Client.DTYPE_ST_V_C_REQ_SET_ADDFRIEND_STATUS, new ST_V_C_ResSetAddFriendStatus(),
				"iAddType", iAddType);
	}

	public OUT_REQUEST_DATA getAddFriendStatus() {
		// No pairs are given, so the ST_V_C_ResSetAddFriendStatus goes with its constructed
		// values.
		return pack(V_C_Client.DTYPE_ST_V_C_REQ_GET_ADDFRIEND_STATUS, new ST_V_C_ResSetAddFriendStatus());
	}

	public OUT_REQUEST_DATA getHandleUserDataTime() {
		// Carries only the owner id.
		return pack(V_C_Client.DTYPE_ST_V_C_REQ_GET_HANDLE_USER_DATA_TIME, new ST_V_C_GetHandleUserDataTime(),
				"ownerid", myId());
	}

	public OUT_REQUEST_DATA getVersion(int iPingW, int iPingH) {
		// Product and platform come from V_C_Client constants; only the two sizes come from the
		// caller.
		return pack(V_C_Client.DTYPE_ST_V_C_GET_VERSIONINFO, new ST_V_C_ReqVersionInfo(),
				"iProductId", V_C_Client.ProductId, "iPlatId", V_C_Client.ClientPlatformType, "iPingW", iPingW,
				"iPingH", iPingH);
	}

	public OUT_REQUEST_DATA problem_back(String content) {
		// The feedback text goes with the sender id from myId.
		return pack(V_C_Client.DTYPE_ST_V_C_REQ_PROBLEM_FEEDBACK, new ST_V_C_ProblemBack(), "usid", myId(),
				"content", content);
	}

	public OUT_REQUEST_DATA setPushFlag(char pushFlag) {
		// pushFlag is a char converted to the field width by value().
		return pack(V_C_Client.DTYPE_ST_V_C_V3_0_0_REQ_SET_PUSH_FLAG, new ST_V_C_SetPushFlag(), "uid", myId(),
				"pushFlag", pushFlag);
	}

	/** harass_id lists the kinds of stranger whose messages are refused. */
	public OUT_REQUEST_DATA setPrevent(int[] harass_id) {
		// list_size is the array length, so an empty array clears the list and a null array throws
		// before packing.
		return pack(V_C_Client.DTYPE_ST_V_C_V4_0_0_REQ_SET_PREVENT_HARASS_INFO, new ST_V_C_PreventHarassInfolist(),
				"list_size", harass_id.length, "harass_id", harass_id);
	}

	public OUT_REQUEST_DATA getPrevent() {
		// Sent empty: the same class serves both the set and the get.
		return pack(V_C_Client.DTYPE_ST_V_C_V4_0_0_REQ_GET_PREVENT_HARASS_INFO, new ST_V_C_PreventHarassInfolist());
	}

	// Friends and the black list

	public OUT_REQUEST_DATA addfriend(int FriendVNumber, String comment) {
		// FriendVNumber is the other user's number; the comment text goes with the request.
		return pack(V_C_Client.DTYPE_ST_V_C_ADD_FRIEND, new AddFriendByID(), "FriendVNumber", FriendVNumber,
				"comment", comment);
	}

	/** Names the friend the way adding one does. */
	public OUT_REQUEST_DATA removefriend(int FriendVNumber) {
		// comment is not named, so it stays at its constructed value.
		return pack(V_C_Client.DTYPE_ST_V_C_REMOVE_FRIEND, new AddFriendByID(), "FriendVNumber", FriendVNumber);
	}

	/** The friend's note name goes as the comment of the friend entry. */
	public OUT_REQUEST_DATA displayName(int FriendVNumber, String comment) {
		// Same class and fields as addfriend under the display-name type code.
		return pack(V_C_Client.DTYPE_ST_V_C_REQ_UPDATE_FRIEND_DISPLAY_NAME, new AddFriendByID(),
				"FriendVNumber", FriendVNumber, "comment", comment);
	}

	/** Answers a friend request: iResponseType 1 agrees, 2 refuses. */
	public OUT_REQUEST_DATA ponseEmail(int iResponseType, int iRecvId, int iEmailType) {
		// iRecvId and iEmailType identify the mail being answered.
		return pack(V_C_Client.DTYPE_ST_V_C_REQ_RESPONSE_EMAIL, new ST_V_C_ResResponseEmail(),
				"iResponseType", iResponseType, "iRecvId", iRecvId, "iEmailType", iEmailType);
	}

	public OUT_REQUEST_DATA addToBlackList(int bad_friend_id) {
		// userid is the signed-in user; bad_friend_id is the one to block.
		return pack(V_C_Client.DTYPE_ST_V_C_REQ_ADD_TO_BLACKLIST, new ST_V_C_AddToBlackList(), "userid", myId(),
				"bad_friend_id", bad_friend_id);
	}

	public OUT_REQUEST_DATA deleteFromBlackList(int[] blacklist) {
		// blacklistnum is derived from the array, so one request can remove several entries.
		return pack(V_C_Client.DTYPE_ST_V_C_REQ_DELETE_FROM_BLACKLIST, new ST_V_C_DeleteFromBlackList(),
				"userid", myId(), "blacklistnum", blacklist.length, "blacklist", blacklist);
	}

	/** Pages of 200, the size the caller steps by. */
	public OUT_REQUEST_DATA getBlackList(int start_bad_friend_id) {
		// req_num is fixed here and cannot be set by the caller.
		return pack(V_C_Client.DTYPE_ST_V_C_REQ_GET_BLACKLIST, new ST_V_C_GetBlackList(), "userid", myId(),
				"start_bad_friend_id", start_bad_friend_id, "req_num", 200);
	}

	/** The friend list the handlers read is the 4.8 one (type 992, ST_V_C_ReqFriendListV480). */
	public OUT_REQUEST_DATA getFriendListV460(int start_uid) {
		// start_uid is the paging position passed on unchanged.
		return pack(V_C_Client.DTYPE_ST_V_C_V4_8_0_REQ_GET_USER_FRIEND_LIST, new ST_V_C_ReqFriendListV480(),
				"start_uid", start_uid);
	}

	public OUT_REQUEST_DATA ReqFriendRecomend(int get_sex) {
		// get_sex is the only field.
		return pack(V_C_Client.DTYPE_V5_0_0_REQ_GET_RECOMMEND_FRIENDS, new ST_V_C_RecommensFriendsList(),
				"get_sex", get_sex);
	}

	// Mail, instant messages and notices

	public OUT_REQUEST_DATA ReadEmailList() {
		// Sent with a fresh, unfilled V_C_ResReadEmailLIst.
		return pack(V_C_Client.REQ_READ_EMAIL_LIST, new V_C_ResReadEmailLIst());
	}

	/** iClientFlg is the message's local id, which the reply brings back. */
	public OUT_REQUEST_DATA SendEmail(String arrPicName, String arrtxt, int iType, int usid, int iClientFlg,
			String arrVoiceName, String arrFormatContent, int format_msg_type) {
		// All eight fields are set. The picture, voice and formatted content go as names or
		// strings, not as file bytes.
		return pack(V_C_Client.REQ_SEND_EMAIL, new V_C_ReqEmail(), "arrPicName", arrPicName, "arrtxt", arrtxt,
				"iType", iType, "usid", usid, "iClientFlg", iClientFlg, "arrVoiceName", arrVoiceName,
				"arrFormatContent", arrFormatContent, "format_msg_type", format_msg_type);
	}

	public OUT_REQUEST_DATA sendInstantMessage(int target_id, String send_text, int session_id) {
		// session_id comes from the caller with the target and the text.
		return pack(V_C_Client.DTYPE_ST_V_C_V4_6_0_REQ_SEND_INSTANT_MESSAGE, new ST_V_C_SendInstantMessageInfo(),
				"target_id", target_id, "send_text", send_text, "session_id", session_id);
	}

	public OUT_REQUEST_DATA getReadmeFile(int update_time) {
		// update_time is passed through as given.
		return pack(V_C_Client.DTYPE_ST_V_C_V4_0_0_REQ_GET_README_FILE, new ST_V_C_GetReadmeFile(),
				"update_time", update_time);
	}

	public OUT_REQUEST_DATA getRollingStringText(int state) {
		// user_id comes from myId, with the caller's state.
		return pack(V_C_Client.DTYPE_ST_V_C_V4_6_0_REQ_GET_ROLLING_STRING_LIST, new ST_V_C_ReqGetRollingStringText(),
				"user_id", myId(), "state", state);
	}

	public OUT_REQUEST_DATA ReqConsultantLeaveMessage(int state, int target_user_id, String message) {
		// state, target and text are the only fields set.
		return pack(V_C_Client.DTYPE_ST_V_C_V4_8_0_REQ_CONSULTANT_LEAVE_MESSAGE, new ST_V_C_ReqCTLeaveMessage(),
				"state", state, "target_user_id", target_user_id, "message", message);
	}

	public OUT_REQUEST_DATA ReqCTGetLeaveMessages() {
		// No fields are named, so the request object is sent as constructed.
		return pack(V_C_Client.DTYPE_ST_V_C_V4_8_0_REQ_CONSULTANT_READ_LEAVE_MESSAGE, new ST_V_C_ReqGetCTLeaveMessages());
	}

	// Pictures, album and photo wall

	/** New file names for pictures to upload; the screens read a small and a big name per picture. */
	public OUT_REQUEST_DATA getnewPicName(int igetnum) {
		// iProductid is the V_C_Client product constant; igetnum is how many names to ask for.
		return pack(V_C_Client.DTYPE_ST_V_C_REQ_GET_NEW_PICNAME, new V_C_ReqGetNewPicName(),
				"iProductid", V_C_Client.ProductId, "igetnum", igetnum);
	}

	/** The chat's spelling of getnewPicName. */
	public OUT_REQUEST_DATA GetNewPicName(int igetnum) {
		// Delegates, so both spellings build the same package.
		return getnewPicName(igetnum);
	}

	public OUT_REQUEST_DATA upload_photo(String photoName, String previewPhotoName, String comment) {
		// uid comes from myId; the two names are the file names already obtained for the photo and
		// its preview.
		return pack(V_C_Client.DTYPE_ST_V_C_REQ_UPLOAD_PHOTO_RESULT, new ST_V_C_UploadPhotoResult(), "uid", myId(),
				"photoName", photoName, "previewPhotoName", previewPhotoName, "comment", comment);
	}

	public OUT_REQUEST_DATA info_by_picName(int iPhotoId) {
		// Only the photo id is sent.
		return pack(V_C_Client.DTYPE_ST_V_C_REQ_GET_INFO_BY_PICNAME, new I366_Album_DetailInfo(),
				"iPhotoId", iPhotoId);
	}

	/** review 1 likes the photo, 2 dislikes it. */
	public OUT_REQUEST_DATA reviewPhotoWall(int photoId, int review) {
		// uid comes from myId; photoId names the wall photo reviewed.
		return pack(V_C_Client.DTYPE_ST_V_C_REQ_REVIEW_PHOTOWALL, new ST_V_C_ReviewPhotoWall(), "uid", myId(),
				"photoId", photoId, "review", review);
	}

	public OUT_REQUEST_DATA descriptionPhotoWall(int photoId, String comment) {
		// Same sender and photo fields as the review, with text instead of a score.
		return pack(V_C_Client.DTYPE_ST_V_C_REQ_DESCRIPTION_PHOTOWALL, new ST_V_C_DescriptionPhotoWall(),
				"uid", myId(), "photoId", photoId, "comment", comment);
	}

	public OUT_REQUEST_DATA Inform_photoWall(int photoId, int type) {
		// type is the caller's report kind, passed through unconverted apart from width.
		return pack(V_C_Client.DTYPE_ST_V_C_REQ_INFORM_PHOTOWALL, new ST_V_C_InformPhotoWall(), "uid", myId(),
				"photoId", photoId, "type", type);
	}

	public OUT_REQUEST_DATA removePhoto(int photoId) {
		// Unlike the other photo-wall requests, no uid is named.
		return pack(V_C_Client.DTYPE_ST_V_C_REQ_REMOVE_PHOTO, new ST_V_C_RemovePhoto(), "photoId", photoId);
	}

	/** mb_types names the weibo shared to: 1 Sina, 2 Tencent. */
	public OUT_REQUEST_DATA getCompleteShareToWeibo(byte[] mb_types) {
		// mb_types_len is the array length. The byte[] itself is not primitive, so value() passes
		// it through untouched.
		return pack(V_C_Client.DTYPE_ST_V_C_REQ_COMPLETE_SHARE_TO_WEIBO, new ST_V_C_CompleteShareToWeibo(),
				"userid", myId(), "mb_types_len", mb_types.length, "mb_types", mb_types);
	}

	// Gifts, shop, exchange and tasks

	public OUT_REQUEST_DATA buy_gift(int[] iGiftid, int[] iGiftNum, int ikindnum) {
		// ikindnum is given separately, not taken from iGiftid.length, so the caller must keep it
		// equal to the number of entries in both arrays.
		return pack(V_C_Client.DTYPR_ST_V_C_REQ_BUY_GIFT, new ST_V_C_BuyGift(), "iUsid", myId(), "iGiftid", iGiftid,
				"iGiftNum", iGiftNum, "ikindnum", ikindnum);
	}

	public OUT_REQUEST_DATA send_gift(int iGiftid, int iGiftNum, int iRecvid, int state) {
		// iSendid is the signed-in user; iRecvid the receiver.
		return pack(V_C_Client.DTYPE_ST_V_C_REQ_SEND_GIFT, new ST_V_C_SenfGift(), "iSendid", myId(),
				"iGiftid", iGiftid, "iGiftNum", iGiftNum, "iRecvid", iRecvid, "state", state);
	}

	public OUT_REQUEST_DATA trans_gift(int iGiftid, int iGiftNum, int iGiftType) {
		// Converts gifts the user owns, so the owner is myId.
		return pack(V_C_Client.DTYPR_ST_V_C_REQ_GIFT_TRANSTO_COINS, new ST_V_C_TransGift(), "iUsid", myId(),
				"iGiftid", iGiftid, "iGiftNum", iGiftNum, "iGiftType", iGiftType);
	}

	/** igifttype 0 asks for ledou gifts, 1 for score gifts. */
	public OUT_REQUEST_DATA getPersonalGiftInfo(int istartnum, int igifttype) {
		// istartnum pages the list; the owner is always myId.
		return pack(V_C_Client.DTYPE_ST_V_C_REQ_GET_PERSONAL_GIFT_INFO, new ST_V_C_ResSelfGiftInfo(),
				"iUsid", myId(), "istartnum", istartnum, "igifttype", igifttype);
	}

	public OUT_REQUEST_DATA myrecently_recv_gift(int iUsid, int iGetNum) {
		// Here the user whose gifts are listed comes from the caller.
		return pack(V_C_Client.DTYPR_ST_V_C_REQ_GET_MY_RECENTLY_RECVGIFT, new ST_V_C_GiftMessage(), "iUsid", iUsid,
				"iGetNum", iGetNum);
	}

	public OUT_REQUEST_DATA getOpenBoxResult(int boxType) {
		// boxType is passed through with the owner id.
		return pack(V_C_Client.DTYPE_ST_V_C_REQ_GET_OPEN_BOX_RESULT, new ST_V_C_GetOpenBoxResult(), "uid", myId(),
				"boxType", boxType);
	}

	public OUT_REQUEST_DATA getFreedomCardSum() {
		// Only the user id is sent.
		return pack(V_C_Client.DTYPE_ST_V_C_V4_6_0_REQ_GET_FREEDOM_CARD_SUM, new ST_V_C_GetFreedomCardSum(),
				"user_id", myId());
	}

	public OUT_REQUEST_DATA GetGiftItems() {
		// iuserid comes from myId; nothing else is set.
		return pack(V_C_Client.DTYPE_ST_V_C_REQ_GET_GIFT_ITEMS, new ST_V_C_GiftItemsList(), "iuserid", myId());
	}

	public OUT_REQUEST_DATA getGoodsInfo(int itemid, int istartnum, int igetnum) {
		// itemid picks the category, and istartnum and igetnum the slice.
		return pack(V_C_Client.DTYPE_ST_V_C_REQ_GET_GOODS_INFO, new ST_V_C_GoodsInfoList(), "iuserid", myId(),
				"itemid", itemid, "istartnum", istartnum, "igetnum", igetnum);
	}

	public OUT_REQUEST_DATA getScoreMallClass() {
		// uid is the only field.
		return pack(V_C_Client.DTYPE_ST_V_C_REQ_GET_SCORE_MALL_CLASS, new ST_V_C_GetScoreMallClass(), "uid", myId());
	}

	public OUT_REQUEST_DATA buyScoreMallMerchandise(int merchandiseType) {
		// merchandiseType is the item bought.
		return pack(V_C_Client.DTYPE_ST_V_C_REQ_BUY_SCORE_MALL_MERCHANDISE, new ST_V_C_BuyScoreMallMerchandise(),
				"uid", myId(), "merchandiseType", merchandiseType);
	}

	public OUT_REQUEST_DATA ReqScoreExchangeLeDou(int exchange_score_num) {
		// exchange_score_num is the number of points the user gives up.
		return pack(V_C_Client.DTYPE_ST_V_C_V4_8_2_REQ_SCORE_EXCHANGE_LEDOU, new ST_V_C_ReqScoreExLeDou(),
				"user_id", myId(), "exchange_score_num", exchange_score_num);
	}

	public OUT_REQUEST_DATA getPersonalIDouExchangeInfo() {
		// Sent with no fields named.
		return pack(V_C_Client.DTYPE_ST_V_C_V4_6_0_REQ_GET_PERSONAL_IDOU_EXCHANGE_INFO,
				new ST_V_C_Pesonal_IDou_Exchange_Info());
	}

	public OUT_REQUEST_DATA reqIDouExchangeMoney(I366Square_Exchange_IBeans_Data data) {
		// All five fields come from the exchange form object, read through its getters when this
		// runs.
		return pack(V_C_Client.DTYPE_ST_V_C_V4_6_0_REQ_IDOU_EXCHANGE_MONEY, new ST_V_C_IDou_Exchange_Money(),
				"exchange_money", data.getExchange_money(), "user_name", data.getUser_name(),
				"bank_card_name", data.getBank_card_name(), "bank_card_number", data.getBank_card_number(),
				"phone_num", data.getPhone_num());
	}

	public OUT_REQUEST_DATA reqUpdateIDouExchangeMoney(I366Square_Exchange_IBeans_Data data) {
		// Same fields as the first request plus exchange_id, which names the exchange being
		// changed.
		return pack(V_C_Client.DTYPE_ST_V_C_V4_6_0_REQ_UPDATE_IDOU_EXCHANGE_RESULT,
				new ST_V_C_Update_IDou_Exchange_Money(), "exchange_id", data.getExchange_id(),
				"exchange_money", data.getExchange_money(), "user_name", data.getUser_name(),
				"bank_card_name", data.getBank_card_name(), "bank_card_number", data.getBank_card_number(),
				"phone_num", data.getPhone_num());
	}

	public OUT_REQUEST_DATA updateIDouExchangeConform(int exchange_id) {
		// user_id comes from myId; exchange_id from the caller.
		return pack(V_C_Client.DTYPE_ST_V_C_V4_6_0_REQ_UPDATE_IDOU_EXCHANGE_CONFORM_FLAG,
				new ST_V_C_Update_Comform_Flag(), "user_id", myId(), "exchange_id", exchange_id);
	}

	public OUT_REQUEST_DATA GetChattingGiftInfo(int start_idx) {
		// start_idx is the only field; there is no user id.
		return pack(V_C_Client.DTYPE_ST_V_C_V4_7_0_REQ_GET_CHATTING_GIFT_INFO, new ST_V_C_ChattingGiftInfoList(),
				"start_idx", start_idx);
	}

	public OUT_REQUEST_DATA SendChattingGift(int gift_id, int receiver, int send_num, int state,
			char receiver_type) {
		// sender is myId. receiver_type is a char that value() fits to the field.
		return pack(V_C_Client.DTYPE_ST_V_C_V4_7_0_REQ_SEND_CHATTING_GIFT, new ST_V_C_SendChattingGift(),
				"sender", myId(), "gift_id", gift_id, "receiver", receiver, "send_num", send_num, "state", state,
				"receiver_type", receiver_type);
	}

	public OUT_REQUEST_DATA GetPersonalLedouGiftInfo(int start_idx) {
		// start_idx pages the user's ledou gifts.
		return pack(V_C_Client.DTYPE_ST_V_C_V4_7_0_REQ_GET_PERSONAL_LEDOU_GIFT_INFO,
				new ST_V_C_PerLedouGiftInfoList(), "start_idx", start_idx);
	}

	public OUT_REQUEST_DATA reqOrderSuccess() {
		// usid is the signed-in user.
		return pack(V_C_Client.DTYPE_ST_V_C_REQ_ORDER_SUCCESS, new ST_V_C_OrderSucs(), "usid", myId());
	}

	public OUT_REQUEST_DATA getMissionInfoList() {
		// Sent with no fields named.
		return pack(V_C_Client.DTYPE_ST_V_C_V4_6_0_REQ_GET_MISSION_INFO_LIST, new ST_V_C_Get_Mission_info_list());
	}

	public OUT_REQUEST_DATA getMissionReward(int mission_id) {
		// mission_id with the owner from myId.
		return pack(V_C_Client.DTYPE_ST_V_C_REQ_RECEIVE_MISSION_REWARD, new ST_V_C_ReceiveMissionReward(),
				"userid", myId(), "mission_id", mission_id);
	}

	public OUT_REQUEST_DATA getReceiveGift(int job_id) {
		// job_id with the owner from myId.
		return pack(V_C_Client.DTYPE_ST_V_C_REQ_RECEIVE_GIFT, new ST_V_C_ReceiveGift(), "userid", myId(),
				"job_id", job_id);
	}

	public OUT_REQUEST_DATA getTimeLimitedGift() {
		// user_id is the only field.
		return pack(V_C_Client.DTYPE_ST_V_C_V4_2_4_REQ_GET_TIME_LIMITED_GIFT, new ST_V_C_GetTimeLimitedGiftList(),
				"user_id", myId());
	}

	public OUT_REQUEST_DATA ReqDailySigned() {
		// Empty request: the session identifies the user.
		return pack(V_C_Client.DTYPE_ST_V_C_V4_8_0_REQ_DAILY_SIGNED, new ST_V_C_ReqDailySigned());
	}

	public OUT_REQUEST_DATA ReqGetSevenDayReward() {
		// Empty request like the daily sign-in.
		return pack(V_C_Client.DTYPE_ST_V_REQ_GET_SEVEN_DAYS_REWARD, new ST_V_C_ReqGetSevenDayReward());
	}

	// Emoticons, chat themes and cars

	public OUT_REQUEST_DATA GetPersonalEmoticonInfo(int start_num) {
		// user_id from myId; start_num pages the owned emoticons.
		return pack(V_C_Client.DTYPE_ST_V_C_V4_7_0_REQ_GET_PERSONAL_EMOTICON_INFO, new ST_V_C_ReqPersonalEmoticonInfo(),
				"user_id", myId(), "start_num", start_num);
	}

	public OUT_REQUEST_DATA GetEmoticonMallInfoList(int class_id, int start_idx, int get_num) {
		// class_id, start_idx and get_num page the mall list.
		return pack(V_C_Client.DTYPE_ST_V_C_V4_7_0_REQ_GET_EMOTICON_MALL_INFO_LIST, new ST_V_C_ReqGetEmoticonMall(),
				"class_id", class_id, "start_idx", start_idx, "get_num", get_num);
	}

	public OUT_REQUEST_DATA BuyEmoticonPackage(int exp_package_id, int session_id) {
		// session_id goes with the package bought.
		return pack(V_C_Client.DTYPE_ST_V_C_V4_7_0_REQ_BUY_EMOTICON_PACKAGE, new ST_V_C_ReqBuyEmoticonPag(),
				"exp_package_id", exp_package_id, "session_id", session_id);
	}

	public OUT_REQUEST_DATA SendEmoticonPackage(int exp_package_id, int receiver_id) {
		// receiver_id gets the package as a gift.
		return pack(V_C_Client.DTYPE_ST_V_C_V4_7_0_REQ_SEND_EMOTICON_PACKAGE, new ST_V_C_ReqSendEmoticonPag(),
				"exp_package_id", exp_package_id, "receiver_id", receiver_id);
	}

	public OUT_REQUEST_DATA DeleteEmoticonPackage(int exp_package_id) {
		// Only the package id is sent.
		return pack(V_C_Client.DTYPE_ST_V_C_V4_7_0_REQ_DELETE_EMOTICON_PACKAGE, new ST_V_C_ReqDeleteEmoticonPag(),
				"exp_package_id", exp_package_id);
	}

	public OUT_REQUEST_DATA ReqGetThemeInfo(int width, int class_id, int start_idx, int get_num) {
		// width is the caller's value, passed with the list's paging fields.
		return pack(V_C_Client.DTYPE_ST_V_C_V4_8_0_REQ_GET_THEME_INFO, new ST_V_C_ReqGetThemeInfo(), "width", width,
				"class_id", class_id, "start_idx", start_idx, "get_num", get_num);
	}

	public OUT_REQUEST_DATA ReqUseTheme(int theme_id) {
		// theme_id is the only field.
		return pack(V_C_Client.DTYPE_ST_V_C_V4_8_0_REQ_USE_THEME, new ST_V_C_ReqUseTheme(), "theme_id", theme_id);
	}

	public OUT_REQUEST_DATA ReqGetAutoInfo(int class_id, int start_idx, int get_num) {
		// Same paging fields as the theme list.
		return pack(V_C_Client.DTYPE_ST_V_C_V4_8_0_REQ_GET_AUTO_INFO_LIST, new ST_V_C_ReqGetAutoInfo(),
				"class_id", class_id, "start_idx", start_idx, "get_num", get_num);
	}

	public OUT_REQUEST_DATA ReqGetPersonalAutoInfo(int start_num) {
		// user_id from myId; start_num pages the owned list.
		return pack(V_C_Client.DTYPE_ST_V_C_V4_8_0_REQ_GET_PERSONAL_AUTO_INFO, new ST_V_C_PersonalAutoInfo(),
				"user_id", myId(), "start_num", start_num);
	}

	public OUT_REQUEST_DATA ReqBuyAuto(int auto_id, int session_id, int room_id) {
		// session_id and room_id come from the caller with the item id.
		return pack(V_C_Client.DTYPE_ST_V_C_V4_8_0_REQ_BUY_AUTO, new ST_V_C_ReqBuyAuto(), "auto_id", auto_id,
				"session_id", session_id, "room_id", room_id);
	}

	public OUT_REQUEST_DATA ReqUseAuto(int auto_id) {
		// auto_id is the only field.
		return pack(V_C_Client.DTYPE_ST_V_C_V4_8_0_REQ_USE_AUTO, new ST_V_C_ReqUseAuto(), "auto_id", auto_id);
	}

	public OUT_REQUEST_DATA ReqRenewBroadcastLoginKey() {
		// Sent with no fields named.
		return pack(V_C_Client.DTYPE_ST_V_C_V4_8_0_REQ_RENEW_BROADCAST_LOGIN_KEY, new ST_V_C_ReqRenewBCLoginKey());
	}

	// Consultants (hotline)

	/** consultant_category is the list's service theme. */
	public OUT_REQUEST_DATA getConsultantList(int start_idx, int order_type, int service_type,
			int consultant_category) {
		// user_id comes from myId; the other four values page and filter the list.
		return pack(V_C_Client.DTYPE_ST_V_C_V4_6_0_REQ_GET_CONSULTANTS, new ST_V_C_ReqGetConsultantList(),
				"user_id", myId(), "start_idx", start_idx, "order_type", order_type, "service_type", service_type,
				"consultant_category", consultant_category);
	}

	public OUT_REQUEST_DATA getConsultantInfo(int consultant_id) {
		// Only consultant_id is sent.
		return pack(V_C_Client.DTYPE_ST_V_C_V4_6_0_REQ_GET_CONSULTANT_INFO, new ST_V_C_ReqGetConsultantInfo(),
				"consultant_id", consultant_id);
	}

	/** The tag list the handler reads is the 4.7 consultant misc info. */
	public OUT_REQUEST_DATA getConsultantTagList() {
		// user_id from myId is the only field.
		return pack(V_C_Client.DTYPE_ST_V_C_V4_7_0_REQ_GET_CONSULTANT_MISC_INFO, new ST_V_C_ReqGetConsultantMiscInfo(),
				"user_id", myId());
	}

	public OUT_REQUEST_DATA GetMiscInformation() {
		// Sent with no fields named.
		return pack(V_C_Client.DTYPE_ST_V_C_V4_7_0_REQ_GET_MISC_INFORMATION, new ST_V_C_ReqGetMiscInfo());
	}

	/** add_del_flag 1 follows the consultant, 0 stops following. */
	public OUT_REQUEST_DATA bookmarkConsultant(int consultant_id, int add_del_flag) {
		// user_id comes from myId; add_del_flag selects adding or removing.
		return pack(V_C_Client.DTYPE_ST_V_C_V4_6_0_REQ_BOOKMARK_CONSULTANT, new ST_V_C_ReqBookmarkConsultant(),
				"user_id", myId(), "consultant_id", consultant_id, "add_del_flag", add_del_flag);
	}

	/** Reviews a finished service; bookmark 1 also follows the consultant. */
	public OUT_REQUEST_DATA getConsultantService(int consultant_id, int review_type, int service_id, int bookmark) {
		// service_id names the finished service; review_type is the caller's verdict.
		return pack(V_C_Client.DTYPE_ST_V_C_V4_6_0_REQ_REVIEW_CONSULTANT, new ST_V_C_ReqReviewConsultantService(),
				"user_id", myId(), "consultant_id", consultant_id, "review_type", review_type,
				"service_id", service_id, "bookmark", bookmark);
	}

	public OUT_REQUEST_DATA ReqReviewConsultantServiceV5(int user_id, int consultant_id, int bookmark,
			int review_score, int service_id, int[] imperss_id_arr) {
		// user_id comes from the caller. impress_id_num is the array length, and the array goes in
		// the field spelled imperss_id_arr, so both spellings must stay as they are.
		return pack(V_C_Client.DTYPE_ST_V_REQ_REVIEW_CONSULTANT_V_5_0, new ST_V_C_ReviewConsultantV5(),
				"user_id", user_id, "consultant_id", consultant_id, "bookmark", bookmark,
				"review_score", review_score, "service_id", service_id, "impress_id_num", imperss_id_arr.length,
				"imperss_id_arr", imperss_id_arr);
	}

	public OUT_REQUEST_DATA updateConsultantInfoapplyConsultant(I366HotlineItemData data) {
		// Maps the item's getters to differently named fields: getPicName goes to small_head_pic
		// and getMonologue to my_notice. user_id is the item's own id, not myId.
		return pack(V_C_Client.DTYPE_ST_V_C_V4_6_0_REQ_UPDATE_CONSULTANT_INFO, new ST_V_C_ReqUpdateConsultantInfo(),
				"user_id", data.getiUserID(), "service_type", data.getService_type(),
				"small_head_pic", data.getPicName(), "big_head_pic", data.getBig_head_pic(),
				"statement", data.getStatement(), "service_active", data.getService_active(),
				"video_service_price", data.getVideo_service_price(),
				"voice_service_price", data.getVoice_service_price(), "my_notice", data.getMonologue());
	}

	public OUT_REQUEST_DATA uploadConsultantPhoto(String prew_photo, String photo) {
		// user_id from myId; the two names are the preview and full photo files.
		return pack(V_C_Client.DTYPE_ST_V_C_V4_6_0_REQ_UPLOAD_CONSULTANT_PHOTO, new ST_V_C_ReqUploadConsultantPhoto(),
				"user_id", myId(), "prew_photo", prew_photo, "photo", photo);
	}

	public OUT_REQUEST_DATA deleteConsultantPhoto(int photo_id) {
		// user_id from myId; photo_id is the photo to delete.
		return pack(V_C_Client.DTYPE_ST_V_C_V4_6_0_REQ_DELETE_CONSULTANT_PHOTO, new ST_V_C_ReqDeleteConsultantPhoto(),
				"user_id", myId(), "photo_id", photo_id);
	}

	public OUT_REQUEST_DATA removeConsultant(int consultant_id) {
		// Only consultant_id is sent.
		return pack(V_C_Client.DTYPE_ST_V_C_V4_6_0_REQ_REMOVE_CONSULTANT, new ST_V_C_RemoveConsultant(),
				"consultant_id", consultant_id);
	}

	public OUT_REQUEST_DATA GetConsultantServiceRecord(int start_num) {
		// user_id from myId; start_num pages the records.
		return pack(V_C_Client.DTYPE_ST_V_C_V4_7_0_REQ_GET_CLT_SERVICE_RECORD, new ST_V_C_ReqCltServiceRecord(),
				"user_id", myId(), "start_num", start_num);
	}

	public OUT_REQUEST_DATA ClearConsultantServiceRecord(int record_id, int state) {
		// record_id and state come from the caller.
		return pack(V_C_Client.DTYPE_ST_V_C_V4_7_0_REQ_CLEAR_CLT_SERVICE_RECORD, new ST_V_C_ReqClearCltServiceRecord(),
				"record_id", record_id, "state", state);
	}

	public OUT_REQUEST_DATA ReqGetConsultantReceiveGiftLog(int user_id, int start_num) {
		// user_id comes from the caller, not from myId.
		return pack(V_C_Client.DTYPE_V5_0_0_REQ_GET_CONSULTANT_RECEIVE_GIFT_LOG,
				new ST_V_C_ConsultantReceiveGiftList(), "user_id", user_id, "start_num", start_num);
	}

	public OUT_REQUEST_DATA VerifyApplyCltContent(int user_id, String nickname, String phone_number,
			String check_code) {
		// Checks the application text and phone code before ReqApplyConsultantV5 is sent.
		return pack(V_C_Client.DTYPE_ST_V_REQ_VERIFY_APPLY_CONSULTANT_CONTENT, new ST_V_C_VerifyApplyCltContent(),
				"user_id", user_id, "nickname", nickname, "phone_number", phone_number, "check_code", check_code);
	}

	public OUT_REQUEST_DATA ReqApplyConsultantV5(int user_id, String phone_number, String check_code,
			String nickname, String small_head_pic, String big_head_pic, String identity_front_pic,
			String identity_back_pic, String video_link_url) {
		// Every picture and link is passed as a name or string; no file data goes in the request.
		return pack(V_C_Client.DTYPE_ST_V_REQ_APPLY_CONSULTANT_V_5_0, new ST_V_C_ReqApplyConsultantV5(),
				"user_id", user_id, "phone_number", phone_number, "check_code", check_code, "nickname", nickname,
				"small_head_pic", small_head_pic, "big_head_pic", big_head_pic,
				"identity_front_pic", identity_front_pic, "identity_back_pic", identity_back_pic,
				"video_link_url", video_link_url);
	}

	public OUT_REQUEST_DATA ReqGetAdvertisementList(int ad_type) {
		// ad_type is the only field.
		return pack(V_C_Client.DTYPE_ST_V_REQ_GET_ADVERTISEMENT_INFO_LIST, new ST_V_C_AdvertisementList(),
				"ad_type", ad_type);
	}

	/** state 1 shows the consultant's screen to the user, 2 hides it. */
	public OUT_REQUEST_DATA HandleCltChattingScreen(int target_user_id, int target_server_id, int state) {
		// Both the target user and the target server come from the caller.
		return pack(V_C_Client.DTYPE_ST_V_C_V4_7_0_REQ_HANDLE_CLT_CHATTING_SCREEN, new ST_V_C_ReqHandleCltScr(),
				"target_user_id", target_user_id, "target_server_id", target_server_id, "state", state);
	}

	/** Only the newer code table names this request. */
	public OUT_REQUEST_DATA reqAgreeChattingHotlineCharge(int service_id) {
		// Written out in full because the short name V_C_Client refers to the org.i366.data class
		// imported above.
		return pack(com.pack.V_C_Client.DTYPE_ST_V_C_V5_5_0_REQ_AGREE_CHARGE_HOTLINE_CHATTING,
				new ST_V_C_HotlineChattingChargeReq(), "service_id", service_id);
	}

	/** report_type is the reason picked, report_state what is reported (1 consultant, 3 user, ...). */
	public OUT_REQUEST_DATA portConsultant(int report_user_id, int report_type, int report_state,
			String report_reason, String report_image_name) {
		// All five fields come from the caller; report_image_name is a file name, not image data.
		return pack(V_C_Client.DTYPE_ST_V_C_V4_6_0_REQ_NEWPRO_REPORT_USER, new ST_V_C_NewProReportUser(),
				"report_user_id", report_user_id, "report_type", report_type, "report_state", report_state,
				"report_reason", report_reason, "report_image_name", report_image_name);
	}

	// Calls: hang-up, peer-to-peer path and the media data

	/** No body: the server knows the call the session is in. */
	public OUT_REQUEST_DATA hangUp() {
		// Packed with no request object, like log_out.
		return pack(HANG_UP, null);
	}

	public OUT_REQUEST_DATA P2PCheck(int Udpid) {
		// The field is spelled OwerId and is filled from myId.
		return pack(V_C_Client.DTYPE_ST_V_C_REQ_UDP_P2P_CHECK, new ST_V_C_P2P_CHECK(), "OwerId", myId(),
				"Udpid", Udpid);
	}

	public OUT_REQUEST_DATA GetP2PAddr(int[] UserId) {
		// UserNum is the array length, so the count and the ids stay in step.
		return pack(V_C_Client.DTYPE_ST_V_C_REQ_UDP_P2P_ADDR, new ST_V_C_GET_P2P_ADDR(), "UserNum", UserId.length,
				"UserId", UserId);
	}

	/** Audio for the other user: kind 27, 1, the data length plus 2 (two bytes), the data. */
	public ST_V_C_INTER_USER_DATA audio(byte[] data, int data_owner, int target_user_id, int v_data_svr_id) {
		// Four header bytes come before the data. For example, 160 bytes of audio make a 164-byte
		// array whose bytes 2 and 3 hold 162 as 0x00 and 0xA2.
		byte[] user_data = new byte[4 + data.length];
		user_data[0] = 27;
		user_data[1] = 1;
		// Written big-endian by putShort, so data longer than 65533 bytes wraps its length.
		putShort(user_data, 2, data.length + 2);
		System.arraycopy(data, 0, user_data, 4, data.length);
		// data_owner comes from the caller, while the video builders use myId. The object is
		// returned filled but not packed.
		return fill(new ST_V_C_INTER_USER_DATA(), "data_owner", data_owner, "target_user_id", target_user_id,
				"v_data_svr_id", v_data_svr_id, "user_data", user_data);
	}

	/** Asks the other user to encode an I-frame (kind 32). */
	public ST_V_C_INTER_USER_DATA video_sendI(int package_id, int target_user_id, int v_data_svr_id) {
		// Sends kind 32 with the frame number and no data.
		return videoMark(32, package_id, target_user_id, v_data_svr_id);
	}

	/** Tells the other user that the frame package_id is an I-frame (kind 31). */
	public ST_V_C_INTER_USER_DATA video_i(int package_id, int target_user_id, int v_data_svr_id) {
		// Same layout as video_sendI with kind 31.
		return videoMark(31, package_id, target_user_id, v_data_svr_id);
	}

	/** One piece of a video frame; sizeoff says which (1 whole, 4 first, 5 middle, 6 last). */
	public ST_V_C_INTER_USER_DATA videoData(byte[] data, int width, int height, int package_id, int index,
			int sizeoff, int target_user_id, int v_data_svr_id) {
		// sizeoff is passed as the frame kind of videoFrame, and the owner is always the signed-in
		// user.
		return fill(new ST_V_C_INTER_USER_DATA(), "data_owner", myId(), "target_user_id", target_user_id,
				"v_data_svr_id", v_data_svr_id, "user_data", videoFrame(data, sizeoff, width, height, package_id, index));
	}

	/**
	 * The encoder's header (kind 3) or first frame (kind 2) sent through the server, so the other
	 * user can open the decoder before the frames arrive.
	 */
	public OUT_REQUEST_DATA Avc_Enc(byte[] data, int kind, int width, int height, int package_id,
			int target_user_id, int v_data_svr_id) {
		// Reuses videoData with index 0 and the kind in place of sizeoff. pack then gets the
		// already filled object with no pairs, so fill leaves it unchanged and PackageCodec
		// encodes it under the inter-user data type.
		return pack(V_C_Client.DTYPE_ST_V_C_INTER_USER_DATA, videoData(data, width, height, package_id, 0, kind,
				target_user_id, v_data_svr_id));
	}

	/**
	 * Video data as Video_Manager reads it: byte 0 is 26, byte 3 the kind, bytes 7-8 the frame
	 * number, byte 9 the piece's index, then as in audio the data length plus 2 (bytes 12-13) and
	 * the data. Bytes 4-5 and 10-11 hold the width and height.
	 */
	private byte[] videoFrame(byte[] data, int kind, int width, int height, int package_id, int index) {
		// Fourteen header bytes come before the data. Bytes 2 and 6 are never written and stay
		// zero.
		byte[] frame = new byte[14 + data.length];
		frame[0] = 26;
		frame[1] = 1;
		// The cast keeps the low 8 bits of kind.
		frame[3] = (byte) kind;
		putShort(frame, 4, width);
		// For example, width 320, frame 5 and height 240 give bytes 4-5 = 0x01 0x40, 7-8 = 0x00
		// 0x05 and 10-11 = 0x00 0xF0.
		putShort(frame, 7, package_id);
		// The index keeps only its low byte, so index 256 is stored as 0.
		frame[9] = (byte) index;
		putShort(frame, 10, height);
		// For 1000 bytes of data, bytes 12-13 hold 1002 as 0x03 0xEA.
		putShort(frame, 12, data.length + 2);
		System.arraycopy(data, 0, frame, 14, data.length);
		return frame;
	}

	/** A short video notice: the kind, 1, then the frame number in bytes 4-5. */
	private ST_V_C_INTER_USER_DATA videoMark(int kind, int package_id, int target_user_id, int v_data_svr_id) {
		// Six bytes with no data part. Bytes 2 and 3 stay zero; for example, frame 300 makes bytes
		// 4-5 = 0x01 0x2C.
		byte[] user_data = new byte[6];
		user_data[0] = (byte) kind;
		user_data[1] = 1;
		putShort(user_data, 4, package_id);
		// The owner is myId, and the object is returned unpacked like audio.
		return fill(new ST_V_C_INTER_USER_DATA(), "data_owner", myId(), "target_user_id", target_user_id,
				"v_data_svr_id", v_data_svr_id, "user_data", user_data);
	}

	/**
	 * Writes the value big-endian in two bytes and drops everything above 16 bits. For example,
	 * 70000 is written as 0x11 0x70, which reads back as 4464, and -1 becomes 0xFF 0xFF.
	 */
	private static void putShort(byte[] data, int offset, int value) {
		data[offset] = (byte) (value >> 8);
		data[offset + 1] = (byte) value;
	}

	// Filling and packing

	private int myId() {
		// Throws NullPointerException if myData is not yet set.
		return i366Data.myData.getiUserID();
	}

	/** Fills request by field name (name, value, name, value, ...) and packs it as a package of type. */
	private OUT_REQUEST_DATA pack(int type, Object request, Object... fields) {
		// A null request skips fill entirely, so only the type reaches the encoder.
		byte[] data = PackageCodec.encode(type, request == null ? null : fill(request, fields));
		OUT_REQUEST_DATA out = new OUT_REQUEST_DATA();
		// The buffer is sized to exactly the encoded length before the bytes are copied in, and
		// each call returns a new OUT_REQUEST_DATA.
		out.InitByteBuffer(data.length);
		out.PutByteToByteBuffer(data);
		return out;
	}

	/** Sets each named field, declared in the object's class or a superclass, to the value after it. */
	private static <T> T fill(T request, Object... fields) {
		// Steps through the list two at a time. An odd count makes fields[i + 1] throw
		// ArrayIndexOutOfBoundsException, and an empty list returns the object unchanged.
		for (int i = 0; i < fields.length; i += 2) {
			// The name must be a String, or the cast throws ClassCastException.
			Field field = field(request.getClass(), (String) fields[i]);
			try {
				// A value that does not fit the field fails here or in value(). For example, an
				// Integer given for a String field makes set throw IllegalArgumentException.
				field.set(request, value(fields[i + 1], field.getType()));
			} catch (IllegalAccessException e) {
				// Wrapped as an unchecked exception, so no builder has to declare a checked
				// exception.
				throw new IllegalStateException(e);
			}
		}
		return request;
	}

	private static Field field(Class<?> c, String name) {
		// Starts at the object's own class and moves up, so a field declared lower down hides a
		// superclass field of the same name. The loop ends after Object, whose superclass is null.
		for (; c != null; c = c.getSuperclass()) {
			try {
				Field field = c.getDeclaredField(name);
				// Makes private and protected fields settable through reflection.
				field.setAccessible(true);
				return field;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		// Reached only when no class in the chain declares the name. A misspelled field string
		// fails here at run time, not at compile time.
		throw new IllegalArgumentException("no field " + name);
	}

	/** A number or char in the field's width (int or char); other values as they are. */
	private static Object value(Object value, Class<?> type) {
		// Strings, arrays such as int[] and byte[], boxed types and boolean go through
		// unconverted.
		if (!type.isPrimitive() || type == boolean.class) {
			return value;
		}
		// A char is taken as its code, so 'A' becomes 65. Any other value must be a Number, or the
		// cast throws ClassCastException; a Boolean given for an int field fails this way.
		long n = value instanceof Character ? (Character) value : ((Number) value).longValue();
		// For example, 65 stored in a char field becomes 'A'.
		if (type == char.class) return (char) n;
		// Only the low 8 bits are kept: 300 becomes 44.
		if (type == byte.class) return (byte) n;
		// Only the low 16 bits are kept: 70000 becomes 4464.
		if (type == short.class) return (short) n;
		if (type == long.class) return n;
		// An int field, the common case, gets the low 32 bits of n.
		return (int) n;
	}
}
