/*
 * Wraps a native library, loaded under the name "protocol", behind one lazily created instance
 * returned by getIntent. Creating that instance runs initLib, which first passes a maximum package
 * size and then fixed app info to the library, so no instance method can be reached before that
 * setup has run. Each public wrapper takes the request fields (a data object, or a few plain
 * values) plus an OUT_REQUEST_DATA to fill, calls its private native counterpart while holding the
 * static _writeLock, and returns the native int unchanged. Received bytes take the other
 * direction, through popo_vim_on_recv_on_package together with a Parser. The two inter-user data
 * wrappers are the exception: they encode in Java through PackageCodec and always return 0.
 */
package com.pack;

import com.i366.unpackdata.ST_V_C_INTER_USER_DATA;
import com.pack.data.OUT_REQUEST_DATA;
import com.pack.data.ST_V_C_APP_INFO;
import com.pack.data.ST_V_C_AdvertisementList;
import com.pack.data.ST_V_C_AgreeChargeHotlineChatting;
import com.pack.data.ST_V_C_ChangePwdByEmail;
import com.pack.data.ST_V_C_ChattingGiftInfoList;
import com.pack.data.ST_V_C_ConsultantReceiveGiftList;
import com.pack.data.ST_V_C_ConsumeLedouLevelList;
import com.pack.data.ST_V_C_FinishAnswerSubject;
import com.pack.data.ST_V_C_GameSubjectClassList;
import com.pack.data.ST_V_C_GetRandomUserlist;
import com.pack.data.ST_V_C_GetUserInfoById;
import com.pack.data.ST_V_C_GiftMessage;
import com.pack.data.ST_V_C_HeartbeatTogether;
import com.pack.data.ST_V_C_IDou_Exchange_Money;
import com.pack.data.ST_V_C_INVITE_DATA;
import com.pack.data.ST_V_C_InvitePlayRPSGame;
import com.pack.data.ST_V_C_LOG_IN;
import com.pack.data.ST_V_C_LightLevelList;
import com.pack.data.ST_V_C_LightUserRankingList;
import com.pack.data.ST_V_C_MY_INFO;
import com.pack.data.ST_V_C_MobilePhoneRegistered;
import com.pack.data.ST_V_C_MobilePhoneVertify;
import com.pack.data.ST_V_C_MyBookmarkUserList;
import com.pack.data.ST_V_C_NewProReportUser;
import com.pack.data.ST_V_C_ProblemBack;
import com.pack.data.ST_V_C_REJECT_DATA;
import com.pack.data.ST_V_C_ReqApplyConsultantV5;
import com.pack.data.ST_V_C_ReqBookmarkConsultant;
import com.pack.data.ST_V_C_ReqBookmarkSomebody;
import com.pack.data.ST_V_C_ReqChangePwd;
import com.pack.data.ST_V_C_ReqClearCltServiceRecord;
import com.pack.data.ST_V_C_ReqCltServiceRecord;
import com.pack.data.ST_V_C_ReqDeleteConsultantPhoto;
import com.pack.data.ST_V_C_ReqGetConsultantInfo;
import com.pack.data.ST_V_C_ReqGetConsultantList;
import com.pack.data.ST_V_C_ReqHandleCltScr;
import com.pack.data.ST_V_C_ReqLightForSomebody;
import com.pack.data.ST_V_C_ReqUpdateConsultantInfo;
import com.pack.data.ST_V_C_ReqUploadConsultantPhoto;
import com.pack.data.ST_V_C_ReqUserInfoList;
import com.pack.data.ST_V_C_ReqVersionInfo;
import com.pack.data.ST_V_C_ReviewConsultantV5;
import com.pack.data.ST_V_C_SearchUserInfo;
import com.pack.data.ST_V_C_SendChattingGift;
import com.pack.data.ST_V_C_SetAccpetInviteFlag;
import com.pack.data.ST_V_C_ShowSubjectAnswer;
import com.pack.data.ST_V_C_ThirdPartyLogin;
import com.pack.data.ST_V_C_TruthOrDareGame;
import com.pack.data.ST_V_C_UpdateReceiveConsultantStatus;
import com.pack.data.ST_V_C_Update_Comform_Flag;
import com.pack.data.ST_V_C_Update_IDou_Exchange_Money;
import com.pack.data.ST_V_C_UploadVideoIntro;
import com.pack.data.ST_V_C_VerifyApplyCltContent;
import com.pack.data.ST_V_C_VioceAccept;
import com.pack.data.ST_V_C_VioceCancel;
import com.pack.data.ST_V_C_VioceInvite;
import com.pack.data.ST_V_C_VioceRefuse;
import com.pack.data.V_C_ConfirmGameSubject;
import com.pack.data.V_C_GameSubjectInfo;
import com.pack.data.V_C_ReqGetNewPicName;
import com.pack.data.V_C_ReqUserStatusList;

public class Protocol
{
	/**
	 * Holds the single instance; it stays null until the first getIntent call, and nothing in this
	 * class resets it, so initLib runs once for the life of the class.
	 */
	private static Protocol mProtocol = null;

	/**
	 * Runs at class initialization, before any native method can be reached; System.loadLibrary
	 * maps the name to the platform's file name (libprotocol.so on Android or Linux) and throws
	 * UnsatisfiedLinkError if it cannot be found, which makes class initialization fail.
	 */
	static
	{
		System.loadLibrary("protocol");
	}

	/**
	 * Zero-length array used only as a monitor; being static, it is one lock for all calls, and
	 * every wrapper in this class holds it around its call, so wrappers never run their native
	 * call or putPackage at the same time as each other.
	 */
	private static final byte[] _writeLock = new byte[0];

	/**
	 * Private, so getIntent is the only way to obtain an instance, and every instance has gone
	 * through initLib before any wrapper can be called on it.
	 */
	private Protocol()
	{
		initLib();
	}

	/**
	 * Creates the instance on the first call and returns that same object on every later call;
	 * there is no teardown, so this method never repeats the native setup.
	 */
	public static Protocol getIntent()
	{
		if (mProtocol == null)
			mProtocol = new Protocol();
		return mProtocol;
	}

	/**
	 * Sets up the native side in a fixed order, size limit first and app info second. 1024 * 160
	 * gives 163840 as the maximum package size. The app info values are cast to char to match the
	 * setters and are fixed in code, so every run reports the same ones.
	 */
	private void initLib()
	{
		VideoClientProtocolInit(1024 * 160);
		ST_V_C_APP_INFO app_info = new ST_V_C_APP_INFO();
		app_info.setClientBuildNumber((char) 5);
		app_info.setClientPlatformType((char) 4);
		app_info.setCustomId((char) 162);
		app_info.setLanguageID((char) 1);
		app_info.setPackageType((char) 0);
		app_info.setProductId((char) 1);
		VideoClientSetProtocolAppInfo(app_info);
	}

	/**
	 * Holds both the instance monitor, through the synchronized modifier, and _writeLock; within
	 * this class only initLib calls it, from the constructor.
	 */
	private synchronized int VideoClientProtocolInit(int pMaxPackageSize)
	{
		synchronized (_writeLock)
		{
			return JniVideoClientProtocolInit(pMaxPackageSize);
		}
	}

	/**
	 * Public, so app info can be sent again after construction; it takes the same lock as the
	 * request wrappers, so it cannot interleave with one.
	 */
	public int VideoClientSetProtocolAppInfo(ST_V_C_APP_INFO pInData)
	{
		synchronized (_writeLock)
		{
			return JniVideoClientSetProtocolAppInfo(pInData);
		}
	}

	/**
	 * Hands received bytes and the Parser to the native side. PackageSize is a separate argument
	 * from the array, so as far as this method goes it need not equal pInPackageData.length;
	 * nothing on the Java side compares the two.
	 */
	public int popo_vim_on_recv_on_package(Parser mParser, byte[] pInPackageData, int PackageSize)
	{
		synchronized (_writeLock)
		{
			return JniPopoVimOnRecvPackage(mParser, pInPackageData, PackageSize);
		}
	}

	/**
	 * Arguments reach the native method exactly as given; neither this nor any other wrapper
	 * checks them for null on the Java side.
	 */
	public int VideoClient_Login(ST_V_C_LOG_IN pInData, OUT_REQUEST_DATA outRequestData)
	{
		synchronized (_writeLock)
		{
			return JniVideoClientLogin(pInData, outRequestData);
		}
	}

	/**
	 * Produces its result in the same OUT_REQUEST_DATA type as the plain login, so callers can
	 * handle both outputs the same way.
	 */
	public int VideoClient_Create_ReqThirdPartyLogin(ST_V_C_ThirdPartyLogin pInData, OUT_REQUEST_DATA outRequestData)
	{
		synchronized (_writeLock)
		{
			return JniVideoClientCreateReqThirdPartyLogin(pInData, outRequestData);
		}
	}

	/**
	 * Takes no input object, so the native side gets nothing from the caller beyond the output
	 * object; the log-out, hang-up and personal IDou exchange info wrappers have the same shape.
	 */
	public int VideoClient_SyncSignal(OUT_REQUEST_DATA outRequestData)
	{
		synchronized (_writeLock)
		{
			return JniVideoClientSyncSignal(outRequestData);
		}
	}

	public int VideoClient_Create_ReqLogOut(OUT_REQUEST_DATA outRequestData)
	{
		synchronized (_writeLock)
		{
			return JniVideoClientCreateReqLogOut(outRequestData);
		}
	}

	public int VideoClient_Create_ReqMobilePhoneRegistered(ST_V_C_MobilePhoneRegistered pInData,
			OUT_REQUEST_DATA outRequestData)
	{
		synchronized (_writeLock)
		{
			return JniVideoClientCreateReqMobilePhoneRegistered(pInData, outRequestData);
		}
	}

	/**
	 * Takes the same ST_V_C_MobilePhoneVertify type as VideoClient_Create_ReqMobilePhoneVertify
	 * but calls a different native method, so the method chosen, not the input type, decides which
	 * request is built; the output parameter is named outData here, with no difference in use.
	 */
	public int VideoClient_Create_ReqMobilePhoneResetPwd(ST_V_C_MobilePhoneVertify pInData, OUT_REQUEST_DATA outData)
	{
		synchronized (_writeLock)
		{
			return JniVideoClientCreateReqMobilePhoneResetPwd(pInData, outData);
		}
	}

	public int VideoClient_Create_ReqChangePwdByEmail(ST_V_C_ChangePwdByEmail pInData, OUT_REQUEST_DATA outRequestData)
	{
		synchronized (_writeLock)
		{
			return JniVideoClientCreateReqChangePwdByEmail(pInData, outRequestData);
		}
	}

	public int VideoClient_Create_ReqGetConsultantList(ST_V_C_ReqGetConsultantList pInData,
			OUT_REQUEST_DATA outRequestData)
	{
		synchronized (_writeLock)
		{
			return JniVideoClientCreateReqGetConsultantList(pInData, outRequestData);
		}
	}

	public int VideoClient_Create_ReqUserStatusList(V_C_ReqUserStatusList pInData, OUT_REQUEST_DATA outRequestData)
	{
		synchronized (_writeLock)
		{
			return JniVideoClientCreateReqUserStatusList(pInData, outRequestData);
		}
	}

	public int VideoClient_Reject(ST_V_C_REJECT_DATA pInData, OUT_REQUEST_DATA outRequestData)
	{
		synchronized (_writeLock)
		{
			return JniVideoClientReject(pInData, outRequestData);
		}
	}

	public int VideoClient_HangUp(OUT_REQUEST_DATA outRequestData)
	{
		synchronized (_writeLock)
		{
			return JniVideoClientHangUp(outRequestData);
		}
	}

	/**
	 * The four voice chatting wrappers (invite, cancel, refuse, accept) each have their own input
	 * type and native method; nothing in Java links them, so any order between them rests with the
	 * caller and the native side.
	 */
	public int VideoClient_Create_ReqInviteVoiceChatting(ST_V_C_VioceInvite pInData, OUT_REQUEST_DATA outRequestData)
	{
		synchronized (_writeLock)
		{
			return JniVideoClientCreateReqInviteVoiceChatting(pInData, outRequestData);
		}
	}

	public int VideoClient_Create_ReqCancelVoiceChatting(ST_V_C_VioceCancel pInData, OUT_REQUEST_DATA outRequestData)
	{
		synchronized (_writeLock)
		{
			return JniVideoClientCreateReqCancelVoiceChatting(pInData, outRequestData);
		}
	}

	public int VideoClient_Create_ReqRefuseVoiceChatting(ST_V_C_VioceRefuse pInData, OUT_REQUEST_DATA outRequestData)
	{
		synchronized (_writeLock)
		{
			return JniVideoClientCreateReqRefuseVoiceChatting(pInData, outRequestData);
		}
	}

	public int VideoClient_Create_ReqAcceptVoiceChatting(ST_V_C_VioceAccept pInData, OUT_REQUEST_DATA outRequestData)
	{
		synchronized (_writeLock)
		{
			return JniVideoClientCreateReqAcceptVoiceChatting(pInData, outRequestData);
		}
	}

	public int VideoClient_Create_ReqGetNewPicName(V_C_ReqGetNewPicName pInData, OUT_REQUEST_DATA outRequestData)
	{
		synchronized (_writeLock)
		{
			return JniVideoClientCreateReqGetNewPicName(pInData, outRequestData);
		}
	}

	public int VideoClient_Create_ReqGetChattingGiftInfo(ST_V_C_ChattingGiftInfoList pInData,
			OUT_REQUEST_DATA outRequestData)
	{
		synchronized (_writeLock)
		{
			return JniVideoClientCreateReqGetChattingGiftInfo(pInData, outRequestData);
		}
	}

	public int VideoClient_Create_ReqMobilePhoneVertify(ST_V_C_MobilePhoneVertify pInData,
			OUT_REQUEST_DATA outRequestData)
	{
		synchronized (_writeLock)
		{
			return JniVideoClientCreateReqMobilePhoneVertify(pInData, outRequestData);
		}
	}

	public int VideoClient_Create_VerifyApplyCltContent(ST_V_C_VerifyApplyCltContent pInfoData, OUT_REQUEST_DATA outRequestData)
	{
		synchronized (_writeLock)
		{
			return JniVerifyApplyCltContent(pInfoData, outRequestData);
		}
	}

	/**
	 * The consultant wrappers (apply, info, photo upload and delete, service record, gift log,
	 * status) share no Java state; each one only forwards its own input object under the lock.
	 */
	public int VideoClient_Create_ReqApplyConsultantV5(ST_V_C_ReqApplyConsultantV5 pInfoData, OUT_REQUEST_DATA outRequestData)
	{
		synchronized (_writeLock)
		{
			return JniVideoClientCreateReqApplyConsultantV5(pInfoData, outRequestData);
		}
	}

	public int VideoClient_Create_ReqGetConsultantInfo(ST_V_C_ReqGetConsultantInfo pInData, OUT_REQUEST_DATA outRequestData)
	{
		synchronized (_writeLock)
		{
			return JniVideoClientCreateReqGetConsultantInfo(pInData, outRequestData);
		}
	}

	public int VideoClient_Create_ReqDeleteConsultantPhoto(ST_V_C_ReqDeleteConsultantPhoto pInData,
			OUT_REQUEST_DATA outRequestData)
	{
		synchronized (_writeLock)
		{
			return JniVideoClientCreateReqDeleteConsultantPhoto(pInData, outRequestData);
		}
	}

	public int VideoClient_Create_ReqGetPersonalIDouExchangeInfo(OUT_REQUEST_DATA outRequestData)
	{
		synchronized (_writeLock)
		{
			return JniVideoClientCreateReqGetPersonalIDouExchangeInfo(outRequestData);
		}
	}
	
	public int VideoClient_Create_ReqIDouExchangeMoney(ST_V_C_IDou_Exchange_Money pInData,
			OUT_REQUEST_DATA outRequestData)
	{
		synchronized (_writeLock)
		{
			return JniVideoClientCreateReqIDouExchangeMoney(pInData, outRequestData);
		}
	}
	
	public int VideoClient_Create_ReqUpdateIDouExchangeMoney(ST_V_C_Update_IDou_Exchange_Money pInData,
			OUT_REQUEST_DATA outRequestData)
	{
		synchronized (_writeLock)
		{
			return JniVideoClientCreateReqUpdateIDouExchangeMoney(pInData, outRequestData);
		}
	}
	
	public int VideoClient_Create_ReqGetConsultantServiceRecord(ST_V_C_ReqCltServiceRecord pInData,
			OUT_REQUEST_DATA outRequestData)
	{
		synchronized (_writeLock)
		{
			return JniVideoClientCreateReqGetConsultantServiceRecord(pInData, outRequestData);
		}
	}
	
	public int VideoClient_Create_ReqGetConsultantReceiveGiftLog(ST_V_C_ConsultantReceiveGiftList pInfoData, OUT_REQUEST_DATA outData)
	{
		synchronized (_writeLock)
		{
			return JniVideoClientReqGetConsultantReceiveGiftLog(pInfoData, outData);
		}
	}
	
	public int VideoClient_Create_ReqUpdateConsultantInfo(ST_V_C_ReqUpdateConsultantInfo pInData,
			OUT_REQUEST_DATA outData)
	{
		synchronized (_writeLock)
		{
			return JniVideoClientCreateReqUpdateConsultantInfo(pInData, outData);
		}
	}
	
	public int VideoClient_Create_ReqNewProReportUser(ST_V_C_NewProReportUser pInData,
			OUT_REQUEST_DATA outRequestData)
	{
		synchronized (_writeLock)
		{
			return JniVideoClientCreateReqNewProReportUser(pInData, outRequestData);
		}
	}

	public int VideoClient_UpdateMyInfo(ST_V_C_MY_INFO pInData, OUT_REQUEST_DATA outRequestData)
	{
		synchronized (_writeLock)
		{
			return JniVideoClientUpdateMyInfo(pInData, outRequestData);
		}
	}

	public int VideoClient_Create_ReqGetUserInfoById(ST_V_C_GetUserInfoById pInData, OUT_REQUEST_DATA outRequestData)
	{
		synchronized (_writeLock)
		{
			return JniVideoClientCreateReqGetUserInfoById(pInData, outRequestData);
		}
	}

	/**
	 * Invite and accept for the RPS game both take ST_V_C_InvitePlayRPSGame; only the native
	 * method called tells the two requests apart, so the compiler accepts the same object in
	 * either.
	 */
	public int VideoClient_Create_InvitePlayRPSGame(ST_V_C_InvitePlayRPSGame pInData, OUT_REQUEST_DATA outRequestData)
	{
		synchronized (_writeLock)
		{
			return JniInvitePlayRPSGame(pInData, outRequestData);
		}
	}

	public int VideoClient_Create_AcceptPlayRPSGame(ST_V_C_InvitePlayRPSGame pInData, OUT_REQUEST_DATA outRequestData)
	{
		synchronized (_writeLock)
		{
			return JniAcceptPlayRPSGame(pInData, outRequestData);
		}
	}

	/**
	 * Three wrappers share ST_V_C_TruthOrDareGame: this one, the V2 variant and the subject
	 * confirmation; switching between the first two changes only the native entry point, not the
	 * Java input.
	 */
	public int VideoClient_Create_PlayTruthOrDareGame(ST_V_C_TruthOrDareGame pInData, OUT_REQUEST_DATA outRequestData)
	{
		synchronized (_writeLock)
		{
			return JniPlayTruthOrDareGame(pInData, outRequestData);
		}
	}

	public int VideoClient_Create_PlayTruthOrDareGameV2(ST_V_C_TruthOrDareGame pInData, OUT_REQUEST_DATA outRequestData)
	{
		synchronized (_writeLock)
		{
			return JniPlayTruthOrDareGameV2(pInData, outRequestData);
		}
	}

	public int VideoClient_Create_ConfirmTruthOrDareSubject(ST_V_C_TruthOrDareGame pInData, OUT_REQUEST_DATA outRequestData)
	{
		synchronized (_writeLock)
		{
			return JniConfirmTruthOrDareSubject(pInData, outRequestData);
		}
	}
	
	public int VideoClient_Create_GetConsumeLedouLevelList(ST_V_C_ConsumeLedouLevelList pInData, OUT_REQUEST_DATA outData)
	{
		synchronized (_writeLock)
		{
			return JniGetConsumeLedouLevelList(pInData, outData);
		}
	}

	public int VideoClient_Create_ReqChangePwd(ST_V_C_ReqChangePwd pInData, OUT_REQUEST_DATA outRequestData)
	{
		synchronized (_writeLock)
		{
			return JniVideoClientCreateReqChangePwd(pInData, outRequestData);
		}
	}

	public int VideoClient_Create_ReqProblemBack(ST_V_C_ProblemBack pInData, OUT_REQUEST_DATA outRequestData)
	{
		synchronized (_writeLock)
		{
			return JniVideoClientCreateReqProblemBack(pInData, outRequestData);
		}
	}

	public int VideoClient_Create_ReqSendChattingGift(ST_V_C_SendChattingGift pInData, OUT_REQUEST_DATA outRequestData)
	{
		synchronized (_writeLock)
		{
			return JniVideoClientCreateReqSendChattingGift(pInData, outRequestData);
		}
	}

	public int VideoClient_Create_ReqReviewConsultantServiceV5(ST_V_C_ReviewConsultantV5 pInfoData,
			OUT_REQUEST_DATA outRequestData)
	{
		synchronized (_writeLock)
		{
			return JniReqReviewConsultantServiceV5(pInfoData, outRequestData);
		}
	}

	/**
	 * Takes ST_V_C_AgreeChargeHotlineChatting, the same type that
	 * VideoClient_Create_ReqAgreeVideoChattingCharge takes; the two differ only in the native
	 * method called.
	 */
	public int VideoClient_Create_ReqAgreeChattingHotlineCharge(ST_V_C_AgreeChargeHotlineChatting pInData,
			OUT_REQUEST_DATA outRequestData)
	{
		synchronized (_writeLock)
		{
			return JniVideoClientCreateReqAgreeChattingHotlineCharge(pInData, outRequestData);
		}
	}

	public int VideoClient_Create_ReqBookmarkConsultant(ST_V_C_ReqBookmarkConsultant pInData, OUT_REQUEST_DATA outData)
	{
		synchronized (_writeLock)
		{
			return JniVideoClientCreateReqBookmarkConsultant(pInData, outData);
		}
	}

	public int VideoClient_Create_ReqUploadConsultantPhoto(ST_V_C_ReqUploadConsultantPhoto pInData, OUT_REQUEST_DATA outData)
	{
		synchronized (_writeLock)
		{
			return JniVideoClientCreateReqUploadConsultantPhoto(pInData, outData);
		}
	}

	public int VideoClient_Create_ReqUpdateRecvConsultantStatus(ST_V_C_UpdateReceiveConsultantStatus pInData,
			OUT_REQUEST_DATA outRequestData)
	{
		synchronized (_writeLock)
		{
			return JniVideoClientCreateReqUpdateRecvConsultantStatus(pInData, outRequestData);
		}
	}
	
	public int VideoClient_Create_ReqHandleCltChattingScreen(ST_V_C_ReqHandleCltScr pInData,
			OUT_REQUEST_DATA outRequestData)
	{
		synchronized (_writeLock)
		{
			return JniVideoClientCreateReqHandleCltChattingScreen(pInData, outRequestData);
		}
	}
	
	public int VideoClient_Create_ReqClearConsultantServiceRecord(ST_V_C_ReqClearCltServiceRecord pInData,
			OUT_REQUEST_DATA outData)
	{
		synchronized (_writeLock)
		{
			return JniVideoClientCreateReqClearConsultantServiceRecord(pInData, outData);
		}
	}
	
	public int VideoClient_Create_ReqUpdateIDouExchangeConform(ST_V_C_Update_Comform_Flag pInData,
			OUT_REQUEST_DATA outRequestData)
	{
		synchronized (_writeLock)
		{
			return JniVideoClientCreateReqUpdateIDouExchangeConform(pInData, outRequestData);
		}
	}

	public int VideoClient_Create_ReqVersionInfo(ST_V_C_ReqVersionInfo pInData, OUT_REQUEST_DATA outRequestData)
	{
		synchronized (_writeLock)
		{
			return JniVideoClientCreateReqVersionInfo(pInData, outRequestData);
		}
	}

	public int VideoClient_Create_ReqGetRandomUserlist(ST_V_C_GetRandomUserlist pInData, OUT_REQUEST_DATA outRequestData)
	{
		synchronized (_writeLock)
		{
			return JniVideoClientCreateReqGetRandomUserlist(pInData, outRequestData);
		}
	}

	/**
	 * This native and several after it (bookmark, invite flag, keyword search, bookmark list,
	 * ranking, light) drop the VideoClientCreate part of the wrapper's name, so match wrapper and
	 * native by the call in the body, not by name.
	 */
	public int VideoClient_Create_ReqGetUserInfoByIDList(ST_V_C_ReqUserInfoList pInData, OUT_REQUEST_DATA outRequestData)
	{
		synchronized (_writeLock)
		{
			return JniReqGetUserInfoByIDList(pInData, outRequestData);
		}
	}
	
	public int VideoClient_Create_ReqBookmarkSomebody(ST_V_C_ReqBookmarkSomebody pInData, OUT_REQUEST_DATA outRequestData)
	{
		synchronized (_writeLock)
		{
			return JniReqBookmarkSomebody(pInData, outRequestData);
		}
	}
	
	public int VideoClient_Create_ReqSetAcceptInviteVideoFlag(ST_V_C_SetAccpetInviteFlag pInData,
			OUT_REQUEST_DATA outRequestData)
	{
		synchronized (_writeLock)
		{
			return JniReqSetAcceptInviteVideoFlag(pInData, outRequestData);
		}
	}
	
	public int VideoClient_Create_KeywordsSearchUserInfo(ST_V_C_SearchUserInfo pInData, OUT_REQUEST_DATA outRequestData)
	{
		synchronized (_writeLock)
		{
			return JniKeywordsSearchUserInfo(pInData, outRequestData);
		}
	}
	
	public int VideoClient_Create_ReqGetMyBookmarkUserList(ST_V_C_MyBookmarkUserList pInData, OUT_REQUEST_DATA outRequestData)
	{
		synchronized (_writeLock)
		{
			return JniReqGetMyBookmarkUserList(pInData, outRequestData);
		}
	}
	
	public int VideoClient_Create_ReqGetLightUserRankingList(ST_V_C_LightUserRankingList pInData, OUT_REQUEST_DATA outRequestData)
	{
		synchronized (_writeLock)
		{
			return JniReqGetLightUserRankingList(pInData, outRequestData);
		}
	}
	
	public int VideoClient_Create_ReqGetAdvertisementList(ST_V_C_AdvertisementList pInfoData, OUT_REQUEST_DATA outRequestData)
	{
		synchronized (_writeLock)
		{
			return JniVideoClientCreateReqGetAdvertisementList(pInfoData, outRequestData);
		}
	}
	
	public int VideoClient_Invite(ST_V_C_INVITE_DATA pInfoData, OUT_REQUEST_DATA outData)
	{
		synchronized (_writeLock)
		{
			return JniVideoClientInvite(pInfoData, outData);
		}
	}
	
	/**
	 * Takes the two ids as plain ints instead of a data object and passes them on in the same
	 * order, user_id then service_id; a swap would still compile because both are int.
	 */
	public int VideoClient_Create_ReqDropped(int user_id , int service_id,OUT_REQUEST_DATA outData)
	{
		synchronized (_writeLock)
		{
			return JniVideoClientCreateReqDropped(user_id , service_id , outData);
		}
	}
	
	public int VideoClient_Create_ReqAgreeVideoChattingCharge(ST_V_C_AgreeChargeHotlineChatting pInData,
			OUT_REQUEST_DATA outRequestData)
	{
		synchronized (_writeLock)
		{
			return JniReqAgreeVideoChattingCharge(pInData, outRequestData);
		}
	}
	
	public int VideoClient_Create_ReqLightForSomebody(ST_V_C_ReqLightForSomebody pInfoData, OUT_REQUEST_DATA outData)
	{
		synchronized (_writeLock)
		{
			return JniReqLightForSomebody(pInfoData, outData);
		}
	}

	
	/**
	 * V2系列消息
	 */
	public int VideoClientV2_Create_ReadEmailList(char readEmailType, OUT_REQUEST_DATA outRequestData)
	{
		// readEmailType is a Java char, an unsigned 16-bit value, and JNI delivers it to the
		// native side as a jchar.
		synchronized (_writeLock)
		{
			return JniVideoClientV2CreateReadEmailList(readEmailType, outRequestData);
		}
	}
	
	public int VideoClient_Create_GetMyRecentlyRecvGift(ST_V_C_GiftMessage pInData,
			OUT_REQUEST_DATA outRequestData)
	{
		synchronized (_writeLock)
		{
			return JniVideoClientCreateGetMyRecentlyRecvGift(pInData, outRequestData);
		}
	}
	
	public int VideoClient_Create_ReqUploadVideoIntroInfo(ST_V_C_UploadVideoIntro pInData, OUT_REQUEST_DATA outData)
	{
		synchronized (_writeLock)
		{
			return JniReqUploadVideoIntroInfo(pInData, outData);
		}
	}
    
	public int VideoClient_Create_GetLightLevelList(ST_V_C_LightLevelList pInData, OUT_REQUEST_DATA outData)
	{
		synchronized (_writeLock)
		{
			return JniGetLightLevelList(pInData, outData);
		}
	}
	//Begin 答题
	public int VideoClient_Create_GetGameSubjectClass(ST_V_C_GameSubjectClassList pInData, OUT_REQUEST_DATA outData)
	{
		// The five answer-question wrappers (subject classes, random subject, confirm, finish,
		// show answer by IDou) each take their own input type; nothing in Java ties one step to
		// the next, so their order is up to the caller.
		synchronized (_writeLock)
		{
			return JniGetGameSubjectClass(pInData, outData);
		}
	}
	public int VideoClient_Create_ReqGetRandomGameSubjectInfo(V_C_GameSubjectInfo pInData, OUT_REQUEST_DATA outData)
	{
		synchronized (_writeLock)
		{
			return JniReqGetRandomGameSubjectInfo(pInData, outData);
		}
	}
	public int VideoClient_Create_ReqConfirmGameSubject(V_C_ConfirmGameSubject pInData, OUT_REQUEST_DATA outData)
	{
		synchronized (_writeLock)
		{
			return JniReqConfirmGameSubject(pInData, outData);
		}
	}
	public int VideoClient_Create_ReqFinishAnswerSubject(ST_V_C_FinishAnswerSubject pInData, OUT_REQUEST_DATA outData)
	{
		synchronized (_writeLock)
		{
			return JniReqFinishAnswerSubject(pInData, outData);
		}
	}
	public int VideoClient_Create_ReqShowSubjectAnswerByIdou(ST_V_C_ShowSubjectAnswer pInData, OUT_REQUEST_DATA outData)
	{
		synchronized (_writeLock)
		{
			return JniReqShowSubjectAnswerByIdou(pInData, outData);
		}
	}
	//END 答题
	
	/**
	 * The UDP media package (type 60) for the media server, which relays it to the other user.
	 * Plain Java: the package is written with PackageCodec, not by the native library.
	 */
	public int VideoClient_InterUserData(ST_V_C_INTER_USER_DATA pInData, OUT_REQUEST_DATA outRequestData)
	{
		// Holds _writeLock even though putPackage never enters the native library, so building
		// this package waits for any wrapper that holds the lock and makes the others wait while
		// it runs.
		synchronized (_writeLock)
		{
			return putPackage(60, pInData, outRequestData);
		}
	}

	/**
	 * The same package sent straight to the other user once the P2P address works; it reads it as
	 * it reads the relayed one.
	 */
	public int VideoClient_CreateP2PInterUserData(ST_V_C_INTER_USER_DATA pInData, OUT_REQUEST_DATA outRequestData)
	{
		// Same body as VideoClient_InterUserData: same type 60, same helper, same arguments; the
		// two wrappers differ only in which one the caller chooses.
		synchronized (_writeLock)
		{
			return putPackage(60, pInData, outRequestData);
		}
	}

	/**
	 * Calls PackageCodec.encode for the given type, passes the encoded length to InitByteBuffer,
	 * then the bytes to PutByteToByteBuffer. It returns 0 on every path, so a problem surfaces
	 * only as an exception; for example, if encode returned null, data.length would throw
	 * NullPointerException before outRequestData is used. It takes no lock itself and relies on
	 * its callers to hold one.
	 */
	private static int putPackage(int type, Object pInData, OUT_REQUEST_DATA outRequestData)
	{
		byte[] data = PackageCodec.encode(type, pInData);
		outRequestData.InitByteBuffer(data.length);
		outRequestData.PutByteToByteBuffer(data);
		return 0;
	}

	/**
	 * Goes back to the native library like the wrappers before the inter-user data ones;
	 * putPackage, and with it type 60, is the only packaging done in Java here.
	 */
	public int VideoClient_Create_ReqSendHeartbeatTogether(ST_V_C_HeartbeatTogether pInData, OUT_REQUEST_DATA outData)
	{
		synchronized (_writeLock)
		{
			return JniReqSendHeartbeatTogether(pInData, outData);
		}
	}
	
	/**
	 * JNI binds each native method to a C function whose name is built from the package, class and
	 * method name, so renaming one of these methods or moving the class breaks the binding, and
	 * the break shows up only as UnsatisfiedLinkError on the first call. They are instance
	 * methods, so the native code also receives this Protocol object.
	 */
	private native int JniVideoClientReqGetConsultantReceiveGiftLog(ST_V_C_ConsultantReceiveGiftList pInfoData, OUT_REQUEST_DATA outData);
	
	private native int JniVideoClientInvite(ST_V_C_INVITE_DATA pInfoData, OUT_REQUEST_DATA outData);

	/**
	 * Unlike the rest, these two are public, so other code can call them without _writeLock; the
	 * wrappers in this class take the lock before calling them.
	 */
	public native int JniVideoClientProtocolInit(int pMaxPackageSize);

	public native int JniVideoClientSetProtocolAppInfo(ST_V_C_APP_INFO pInData);

	private native int JniVideoClientLogin(ST_V_C_LOG_IN pInData, OUT_REQUEST_DATA outRequestData);

	private native int JniVideoClientCreateReqThirdPartyLogin(ST_V_C_ThirdPartyLogin pInData,
			OUT_REQUEST_DATA outRequestData);

	private native int JniVideoClientSyncSignal(OUT_REQUEST_DATA outRequestData);

	private native int JniVideoClientCreateReqLogOut(OUT_REQUEST_DATA outRequestData);

	private native int JniVideoClientCreateReqMobilePhoneRegistered(ST_V_C_MobilePhoneRegistered pInData,
			OUT_REQUEST_DATA outRequestData);

	private native int JniVideoClientCreateReqMobilePhoneResetPwd(ST_V_C_MobilePhoneVertify pInData,
			OUT_REQUEST_DATA outRequestData);

	private native int JniVideoClientCreateReqChangePwdByEmail(ST_V_C_ChangePwdByEmail pInData,
			OUT_REQUEST_DATA outRequestData);

	private native int JniVideoClientCreateReqGetConsultantList(ST_V_C_ReqGetConsultantList pInData,
			OUT_REQUEST_DATA outRequestData);

	private native int JniVideoClientCreateReqUserStatusList(V_C_ReqUserStatusList pInData,
			OUT_REQUEST_DATA outRequestData);

	private native int JniVideoClientReject(ST_V_C_REJECT_DATA pInData, OUT_REQUEST_DATA outRequestData);

	private native int JniVideoClientHangUp(OUT_REQUEST_DATA outRequestData);

	private native int JniVideoClientCreateReqInviteVoiceChatting(ST_V_C_VioceInvite pInData,
			OUT_REQUEST_DATA outRequestData);

	private native int JniVideoClientCreateReqCancelVoiceChatting(ST_V_C_VioceCancel pInData,
			OUT_REQUEST_DATA outRequestData);
	
	private native int JniVideoClientCreateReqAgreeChattingHotlineCharge(ST_V_C_AgreeChargeHotlineChatting pInData,
			OUT_REQUEST_DATA outRequestData);

	private native int JniVideoClientCreateReqRefuseVoiceChatting(ST_V_C_VioceRefuse pInData,
			OUT_REQUEST_DATA outRequestData);

	private native int JniVideoClientCreateReqAcceptVoiceChatting(ST_V_C_VioceAccept pInData,
			OUT_REQUEST_DATA outRequestData);

	private native int JniVideoClientCreateReqGetNewPicName(V_C_ReqGetNewPicName pInData,
			OUT_REQUEST_DATA outRequestData);

	private native int JniVideoClientCreateReqGetChattingGiftInfo(ST_V_C_ChattingGiftInfoList pInData,
			OUT_REQUEST_DATA outRequestData);

	private native int JniVideoClientCreateReqMobilePhoneVertify(ST_V_C_MobilePhoneVertify pInData,
			OUT_REQUEST_DATA outRequestData);

	private native int JniVerifyApplyCltContent(ST_V_C_VerifyApplyCltContent pInData, OUT_REQUEST_DATA outRequestData);

	private native int JniVideoClientCreateReqApplyConsultantV5(ST_V_C_ReqApplyConsultantV5 pInData,
			OUT_REQUEST_DATA outRequestData);

	private native int JniVideoClientCreateReqGetConsultantInfo(ST_V_C_ReqGetConsultantInfo pInData,
			OUT_REQUEST_DATA outRequestData);

	private native int JniVideoClientCreateReqDeleteConsultantPhoto(ST_V_C_ReqDeleteConsultantPhoto pInData,
			OUT_REQUEST_DATA outRequestData);

	private native int JniVideoClientCreateReqNewProReportUser(ST_V_C_NewProReportUser pInData,
			OUT_REQUEST_DATA outRequestData);
	
	private native int JniVideoClientUpdateMyInfo(ST_V_C_MY_INFO pInData, OUT_REQUEST_DATA outRequestData);

	private native int JniVideoClientCreateReqGetUserInfoById(ST_V_C_GetUserInfoById pInData,
			OUT_REQUEST_DATA outRequestData);

	private native int JniInvitePlayRPSGame(ST_V_C_InvitePlayRPSGame pInData, OUT_REQUEST_DATA outRequestData);

	private native int JniAcceptPlayRPSGame(ST_V_C_InvitePlayRPSGame pInData, OUT_REQUEST_DATA outRequestData);

	private native int JniPlayTruthOrDareGame(ST_V_C_TruthOrDareGame pInData, OUT_REQUEST_DATA outRequestData);
	
	private native int JniPlayTruthOrDareGameV2(ST_V_C_TruthOrDareGame pInData, OUT_REQUEST_DATA outRequestData);

	private native int JniConfirmTruthOrDareSubject(ST_V_C_TruthOrDareGame pInData, OUT_REQUEST_DATA outRequestData);
	
	private native int JniGetConsumeLedouLevelList(ST_V_C_ConsumeLedouLevelList pInData, OUT_REQUEST_DATA outRequestData);

	private native int JniVideoClientCreateReqChangePwd(ST_V_C_ReqChangePwd pInData, OUT_REQUEST_DATA outRequestData);

	private native int JniVideoClientCreateReqProblemBack(ST_V_C_ProblemBack pInData, OUT_REQUEST_DATA outRequestData);

	private native int JniVideoClientCreateReqSendChattingGift(ST_V_C_SendChattingGift pInData,
			OUT_REQUEST_DATA outRequestData);

	private native int JniReqReviewConsultantServiceV5(ST_V_C_ReviewConsultantV5 pInData, OUT_REQUEST_DATA outRequestData);
	
	private native int JniReqAgreeVideoChattingCharge(ST_V_C_AgreeChargeHotlineChatting pInData,
			OUT_REQUEST_DATA outRequestData);

	private native int JniVideoClientCreateReqBookmarkConsultant(ST_V_C_ReqBookmarkConsultant pInData,
			OUT_REQUEST_DATA outData);

	private native int JniVideoClientCreateReqUploadConsultantPhoto(ST_V_C_ReqUploadConsultantPhoto pInData,
			OUT_REQUEST_DATA outData);

	private native int JniVideoClientCreateReqUpdateRecvConsultantStatus(ST_V_C_UpdateReceiveConsultantStatus pInData,
			OUT_REQUEST_DATA outRequestData);
	
	private native int JniVideoClientCreateReqHandleCltChattingScreen(ST_V_C_ReqHandleCltScr pInData,
			OUT_REQUEST_DATA outRequestData);
	
	private native int JniVideoClientCreateReqClearConsultantServiceRecord(ST_V_C_ReqClearCltServiceRecord pInData,
			OUT_REQUEST_DATA outData);
	
	private native int JniVideoClientCreateReqIDouExchangeMoney(ST_V_C_IDou_Exchange_Money pInData,
			OUT_REQUEST_DATA outRequestData);
	
	private native int JniVideoClientCreateReqUpdateIDouExchangeMoney(ST_V_C_Update_IDou_Exchange_Money pInData,
			OUT_REQUEST_DATA outRequestData);
	
	private native int JniVideoClientCreateReqUpdateIDouExchangeConform(ST_V_C_Update_Comform_Flag pInData,
			OUT_REQUEST_DATA outRequestData);
	
	private native int JniVideoClientCreateReqGetConsultantServiceRecord(ST_V_C_ReqCltServiceRecord pInData,
			OUT_REQUEST_DATA outRequestData);

	private native int JniVideoClientCreateReqVersionInfo(ST_V_C_ReqVersionInfo pInData, OUT_REQUEST_DATA outRequestData);

	private native int JniVideoClientCreateReqGetRandomUserlist(ST_V_C_GetRandomUserlist pInData,
			OUT_REQUEST_DATA outRequestData);
	
	private native int JniVideoClientCreateReqGetPersonalIDouExchangeInfo(OUT_REQUEST_DATA outRequestData);
	
	private native int JniVideoClientCreateGetMyRecentlyRecvGift(ST_V_C_GiftMessage pInData,
			OUT_REQUEST_DATA outRequestData);
	
	private native int JniVideoClientV2CreateReadEmailList(char readEmailType, OUT_REQUEST_DATA outRequestData);
	
	private native int JniVideoClientCreateReqUpdateConsultantInfo(ST_V_C_ReqUpdateConsultantInfo pInData,
			OUT_REQUEST_DATA outRequestData);
	
	/**
	 * The only native method here that receives raw bytes and a Parser instead of a data object
	 * and an OUT_REQUEST_DATA.
	 */
	private native int JniPopoVimOnRecvPackage(Parser mParser, byte[] pInPackageData, int PackageSize);

	private native int JniReqGetUserInfoByIDList(ST_V_C_ReqUserInfoList pInData, OUT_REQUEST_DATA outRequestData);

	private native int JniReqBookmarkSomebody(ST_V_C_ReqBookmarkSomebody pInData, OUT_REQUEST_DATA outRequestData);
	
	private native int JniReqSetAcceptInviteVideoFlag(ST_V_C_SetAccpetInviteFlag pInData,
			OUT_REQUEST_DATA outRequestData);
	
	private native int JniKeywordsSearchUserInfo(ST_V_C_SearchUserInfo pInData, OUT_REQUEST_DATA outRequestData);

	private native int JniReqGetMyBookmarkUserList(ST_V_C_MyBookmarkUserList pInData, OUT_REQUEST_DATA outRequestData);

	private native int JniReqGetLightUserRankingList(ST_V_C_LightUserRankingList pInData, OUT_REQUEST_DATA outRequestData);
	
	private native int JniVideoClientCreateReqGetAdvertisementList(ST_V_C_AdvertisementList pInData,
			OUT_REQUEST_DATA outRequestData);
	
	/**
	 * The two ids pass by value as JNI jint, in the order given by the wrapper.
	 */
	private native int JniVideoClientCreateReqDropped(int user_id , int service_id,OUT_REQUEST_DATA outRequestData);
	
	private native int JniReqUploadVideoIntroInfo(ST_V_C_UploadVideoIntro pInData,OUT_REQUEST_DATA outRequestData);
	
	private native int JniReqLightForSomebody(ST_V_C_ReqLightForSomebody pInData, OUT_REQUEST_DATA outRequestData);

	private native int JniGetLightLevelList(ST_V_C_LightLevelList pInData, OUT_REQUEST_DATA outRequestData);
	//Begin 答题
	private native int JniGetGameSubjectClass(ST_V_C_GameSubjectClassList pInData, OUT_REQUEST_DATA outRequestData);
	/**
	 * JNI binding ignores parameter names, so these declarations naming the output outRequestData
	 * while their wrappers say outData has no effect on the call.
	 */
	private native int JniReqGetRandomGameSubjectInfo(V_C_GameSubjectInfo pInData,OUT_REQUEST_DATA outRequestData);
	private native int JniReqConfirmGameSubject(V_C_ConfirmGameSubject pInData,OUT_REQUEST_DATA outRequestData);
	private native int JniReqFinishAnswerSubject(ST_V_C_FinishAnswerSubject pInData,OUT_REQUEST_DATA outRequestData);
	private native int JniReqShowSubjectAnswerByIdou(ST_V_C_ShowSubjectAnswer pInData,OUT_REQUEST_DATA outRequestData);
	//END 答题
	
	private native int JniReqSendHeartbeatTogether(ST_V_C_HeartbeatTogether pInData, OUT_REQUEST_DATA outRequestData);
}
