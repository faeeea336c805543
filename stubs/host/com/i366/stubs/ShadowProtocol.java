/* Robolectric shadow standing in for the native library behind com.pack.Protocol. */
package com.i366.stubs;

import com.pack.PackageCodec;
import com.pack.Parser;
import com.pack.Protocol;
import com.pack.V_C_Client;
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

import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The protocol library in Java. A request builder writes its input object, with the request's
 * type, as one whole package (PackageCodec) into the OUT_REQUEST_DATA. A received package is
 * decoded into the object Parser.getObject gives for its type and handed to Parser.handleObject.
 * The class each request type carries is in REQUESTS, so the stand-in server reads a request into
 * the same class (requestClass).
 */
@Implements(Protocol.class)
public class ShadowProtocol {

	/**
	 * Request codes that neither V_C_Client table has, chosen here: the numbers after the
	 * 1110-1138 block, used nowhere in the app.
	 */
	public static final int DTYPE_REQ_THIRD_PARTY_LOGIN = 1139;
	public static final int DTYPE_REQ_LOG_OUT = 1140;
	public static final int DTYPE_REQ_HANG_UP = 1141;
	public static final int DTYPE_REQ_AGREE_VIDEO_CHATTING_CHARGE = 1142;

	/** Body of the builders that take no input: SyncSignal, ReqLogOut, HangUp, GetPersonalIDouExchangeInfo. */
	public static class NoArgument {
		public byte none;
	}

	/** Body of ReqDropped, named like its arguments. */
	public static class Dropped {
		public int user_id;
		public int service_id;
	}

	/** Body of V2 ReadEmailList, named like its argument. */
	public static class ReadEmailList {
		public char readEmailType;
	}

	/** Request type to the class its body is written from. */
	private static final Map<Integer, Class<?>> REQUESTS = new HashMap<Integer, Class<?>>();

	static {
		REQUESTS.put(V_C_Client.DTYPE_V5_0_0_REQ_GET_CONSULTANT_RECEIVE_GIFT_LOG, ST_V_C_ConsultantReceiveGiftList.class);
		REQUESTS.put(V_C_Client.DTYPE_ST_V_C_INVITE_DATA, ST_V_C_INVITE_DATA.class);
		REQUESTS.put(V_C_Client.DTYPE_ST_V_C_LOG_IN, ST_V_C_LOG_IN.class);
		REQUESTS.put(DTYPE_REQ_THIRD_PARTY_LOGIN, ST_V_C_ThirdPartyLogin.class);
		REQUESTS.put(org.i366.data.V_C_Client.DTYPE_ST_V_C_SYNC, NoArgument.class);
		REQUESTS.put(DTYPE_REQ_LOG_OUT, NoArgument.class);
		REQUESTS.put(V_C_Client.DTYPE_ST_V_C_V4_7_0_REQ_MOBILE_PHONE_REGISTERED, ST_V_C_MobilePhoneRegistered.class);
		REQUESTS.put(V_C_Client.DTYPE_ST_V_C_V4_7_0_REQ_MOBILE_PHONE_RESET_PWD, ST_V_C_MobilePhoneVertify.class);
		REQUESTS.put(V_C_Client.DTYPE_ST_V_C_V3_0_0_REQ_CHANGE_PWD_BY_EMAIL, ST_V_C_ChangePwdByEmail.class);
		REQUESTS.put(V_C_Client.DTYPE_ST_V_C_V4_6_0_REQ_GET_CONSULTANTS, ST_V_C_ReqGetConsultantList.class);
		REQUESTS.put(V_C_Client.DTYPE_ST_V_C_COMMON_USER_STATUS_LIST, V_C_ReqUserStatusList.class);
		REQUESTS.put(V_C_Client.DTYPE_ST_V_C_REJECT_DATA, ST_V_C_REJECT_DATA.class);
		REQUESTS.put(DTYPE_REQ_HANG_UP, NoArgument.class);
		REQUESTS.put(V_C_Client.DTYPE_ST_V_C_V4_0_0_REQ_INVITE_VOICE_CHATTING, ST_V_C_VioceInvite.class);
		REQUESTS.put(V_C_Client.DTYPE_ST_V_C_V4_0_0_REQ_CANCEL_VOICE_INVITE, ST_V_C_VioceCancel.class);
		REQUESTS.put(V_C_Client.DTYPE_ST_V_C_V5_5_0_REQ_AGREE_CHARGE_HOTLINE_CHATTING, ST_V_C_AgreeChargeHotlineChatting.class);
		REQUESTS.put(V_C_Client.DTYPE_ST_V_C_V4_0_0_REQ_REFUSE_VOICE_CHATTING, ST_V_C_VioceRefuse.class);
		REQUESTS.put(V_C_Client.DTYPE_ST_V_C_V4_0_0_REQ_ACCEPT_VOICE_INVITE, ST_V_C_VioceAccept.class);
		REQUESTS.put(V_C_Client.DTYPE_ST_V_C_REQ_GET_NEW_PICNAME, V_C_ReqGetNewPicName.class);
		REQUESTS.put(org.i366.data.V_C_Client.DTYPE_ST_V_C_V4_7_0_REQ_GET_CHATTING_GIFT_INFO, ST_V_C_ChattingGiftInfoList.class);
		REQUESTS.put(V_C_Client.DTYPE_ST_V_C_V4_7_0_REQ_MOBILE_PHONE_CERTIFY, ST_V_C_MobilePhoneVertify.class);
		REQUESTS.put(V_C_Client.DTYPE_ST_V_REQ_VERIFY_APPLY_CONSULTANT_CONTENT, ST_V_C_VerifyApplyCltContent.class);
		REQUESTS.put(V_C_Client.DTYPE_ST_V_REQ_APPLY_CONSULTANT_V_5_0, ST_V_C_ReqApplyConsultantV5.class);
		REQUESTS.put(V_C_Client.DTYPE_ST_V_C_V4_6_0_REQ_GET_CONSULTANT_INFO, ST_V_C_ReqGetConsultantInfo.class);
		REQUESTS.put(org.i366.data.V_C_Client.DTYPE_ST_V_C_V4_6_0_REQ_DELETE_CONSULTANT_PHOTO, ST_V_C_ReqDeleteConsultantPhoto.class);
		REQUESTS.put(V_C_Client.DTYPE_ST_V_C_V4_6_0_REQ_NEWPRO_REPORT_USER, ST_V_C_NewProReportUser.class);
		REQUESTS.put(V_C_Client.DTYPE_ST_V_C_COMMIT_MY_INFO, ST_V_C_MY_INFO.class);
		REQUESTS.put(V_C_Client.DTYPE_ST_V_C_REQ_GET_USERINFO_BYID, ST_V_C_GetUserInfoById.class);
		REQUESTS.put(V_C_Client.DTYPE_V5_4_0_REQ_INVITE_PLAY_ROCK_PAPER_SCISSORS, ST_V_C_InvitePlayRPSGame.class);
		REQUESTS.put(V_C_Client.DTYPE_V5_4_0_REQ_ACCEPT_PLAY_ROCK_PAPER_SCISSORS, ST_V_C_InvitePlayRPSGame.class);
		REQUESTS.put(V_C_Client.DTYPE_V5_4_0_REQ_PLAY_TRUTH_OR_DARE_GAME, ST_V_C_TruthOrDareGame.class);
		REQUESTS.put(V_C_Client.DTYPE_V5_5_0_REQ_PLAY_TRUTH_OR_DARE_GAME, ST_V_C_TruthOrDareGame.class);
		REQUESTS.put(V_C_Client.DTYPE_V5_5_0_CONFIRM_TRUTH_OR_DARE_SUBJECT, ST_V_C_TruthOrDareGame.class);
		REQUESTS.put(V_C_Client.DTYPE_V5_4_0_REQ_GET_CONSUME_LEDOU_LEVEL_LIST, ST_V_C_ConsumeLedouLevelList.class);
		REQUESTS.put(V_C_Client.DTYPE_ST_V_C_CHANGE_PWD, ST_V_C_ReqChangePwd.class);
		REQUESTS.put(V_C_Client.DTYPE_ST_V_C_REQ_PROBLEM_FEEDBACK, ST_V_C_ProblemBack.class);
		REQUESTS.put(org.i366.data.V_C_Client.DTYPE_ST_V_C_V4_7_0_REQ_SEND_CHATTING_GIFT, ST_V_C_SendChattingGift.class);
		REQUESTS.put(V_C_Client.DTYPE_ST_V_REQ_REVIEW_CONSULTANT_V_5_0, ST_V_C_ReviewConsultantV5.class);
		REQUESTS.put(DTYPE_REQ_AGREE_VIDEO_CHATTING_CHARGE, ST_V_C_AgreeChargeHotlineChatting.class);
		REQUESTS.put(org.i366.data.V_C_Client.DTYPE_ST_V_C_V4_6_0_REQ_BOOKMARK_CONSULTANT, ST_V_C_ReqBookmarkConsultant.class);
		REQUESTS.put(V_C_Client.DTYPE_ST_V_C_V4_6_0_REQ_UPLOAD_CONSULTANT_PHOTO, ST_V_C_ReqUploadConsultantPhoto.class);
		REQUESTS.put(V_C_Client.DTYPE_ST_V_C_V4_6_0_REQ_UPDATE_RECV_CONSULTANT_STATUS, ST_V_C_UpdateReceiveConsultantStatus.class);
		REQUESTS.put(V_C_Client.DTYPE_ST_V_C_V4_7_0_REQ_HANDLE_CLT_CHATTING_SCREEN, ST_V_C_ReqHandleCltScr.class);
		REQUESTS.put(V_C_Client.DTYPE_ST_V_C_V4_7_0_REQ_CLEAR_CLT_SERVICE_RECORD, ST_V_C_ReqClearCltServiceRecord.class);
		REQUESTS.put(V_C_Client.DTYPE_ST_V_C_V4_6_0_REQ_IDOU_EXCHANGE_MONEY, ST_V_C_IDou_Exchange_Money.class);
		REQUESTS.put(V_C_Client.DTYPE_ST_V_C_V4_6_0_REQ_UPDATE_IDOU_EXCHANGE_RESULT, ST_V_C_Update_IDou_Exchange_Money.class);
		REQUESTS.put(org.i366.data.V_C_Client.DTYPE_ST_V_C_V4_6_0_REQ_UPDATE_IDOU_EXCHANGE_CONFORM_FLAG, ST_V_C_Update_Comform_Flag.class);
		REQUESTS.put(V_C_Client.DTYPE_ST_V_C_V4_7_0_REQ_GET_CLT_SERVICE_RECORD, ST_V_C_ReqCltServiceRecord.class);
		REQUESTS.put(V_C_Client.DTYPE_ST_V_C_GET_VERSIONINFO, ST_V_C_ReqVersionInfo.class);
		REQUESTS.put(org.i366.data.V_C_Client.DTYPE_ST_V_C_REQ_GET_RANDOM_USER_LIST, ST_V_C_GetRandomUserlist.class);
		REQUESTS.put(V_C_Client.DTYPE_ST_V_C_V4_6_0_REQ_GET_PERSONAL_IDOU_EXCHANGE_INFO, NoArgument.class);
		REQUESTS.put(V_C_Client.DTYPR_ST_V_C_REQ_GET_MY_RECENTLY_RECVGIFT, ST_V_C_GiftMessage.class);
		REQUESTS.put(V_C_Client.DTYPE_ST_V_C_READ_EMAIL_LIST, ReadEmailList.class);
		REQUESTS.put(V_C_Client.DTYPE_ST_V_C_V4_6_0_REQ_UPDATE_CONSULTANT_INFO, ST_V_C_ReqUpdateConsultantInfo.class);
		REQUESTS.put(V_C_Client.DTYPE_ST_V_C_V5_5_0_GET_USER_INFO_BY_ID_LIST, ST_V_C_ReqUserInfoList.class);
		REQUESTS.put(V_C_Client.DTYPE_ST_V_C_V5_5_0_REQ_BOOKMARK_SOMEBODY, ST_V_C_ReqBookmarkSomebody.class);
		REQUESTS.put(V_C_Client.DTYPE_ST_V_C_V5_5_0_REQ_SET_USER_ACCEPT_INVITE_VIDEO_FLAG, ST_V_C_SetAccpetInviteFlag.class);
		REQUESTS.put(V_C_Client.DTYPE_ST_V_C_V5_5_0_REQ_KEYWORD_SEARCH_USER_INFO, ST_V_C_SearchUserInfo.class);
		REQUESTS.put(V_C_Client.DTYPE_ST_V_C_V5_5_0_REQ_GET_MY_BOOKMARK_USER_LIST, ST_V_C_MyBookmarkUserList.class);
		REQUESTS.put(V_C_Client.DTYPE_ST_V_C_V5_5_0_REQ_GET_LIGHT_USER_RANKING_LIST, ST_V_C_LightUserRankingList.class);
		REQUESTS.put(V_C_Client.DTYPE_ST_V_REQ_GET_ADVERTISEMENT_INFO_LIST, ST_V_C_AdvertisementList.class);
		REQUESTS.put(V_C_Client.DTYPE_ST_V_C_REQ_DROPPED_INVITE, Dropped.class);
		REQUESTS.put(V_C_Client.DTYPE_ST_V_C_V5_6_0_REQ_UPLOAD_VIDEO_INTRO_INFO, ST_V_C_UploadVideoIntro.class);
		REQUESTS.put(V_C_Client.DTYPE_ST_V_C_V5_5_0_REQ_LIGHT_FOR_SOMEBODY, ST_V_C_ReqLightForSomebody.class);
		REQUESTS.put(V_C_Client.DTYPE_ST_V_C_V5_6_0_REQ_GET_LIGHT_LEVEL_LIST, ST_V_C_LightLevelList.class);
		REQUESTS.put(V_C_Client.DTYPE_ST_V_C_V5_6_0_REQ_GET_GAME_SUBJECT_CLASS, ST_V_C_GameSubjectClassList.class);
		REQUESTS.put(V_C_Client.DTYPE_ST_V_C_V5_6_0_REQ_GET_RANDOM_GAME_SUBJECT_INFO, V_C_GameSubjectInfo.class);
		REQUESTS.put(V_C_Client.DTYPE_ST_V_C_V5_6_0_REQ_CONFIRM_TRUTH_OR_DARE_SUBJECT, V_C_ConfirmGameSubject.class);
		REQUESTS.put(V_C_Client.DTYPE_ST_V_C_V5_6_0_REQ_FINISH_ANSWER_SUBJECT, ST_V_C_FinishAnswerSubject.class);
		REQUESTS.put(V_C_Client.DTYPE_ST_V_C_V5_6_0_REQ_SHOW_SUBJECT_ANSWER_BY_IDOU, ST_V_C_ShowSubjectAnswer.class);
		REQUESTS.put(V_C_Client.DTYPE_ST_V_C_V5_6_0_REQ_SEND_HEARTBEAT_TOGETHER, ST_V_C_HeartbeatTogether.class);
	}

	/** The class a request of this type carries, or null for a type no builder writes. */
	public static Class<?> requestClass(int type) {
		return REQUESTS.get(type);
	}

	/** Kept as given; nothing here limits a package by it (PackageCodec has its own 64 KB cap). */
	private int maxPackageSize;

	/** Kept as given; requests carry no app info. */
	private ST_V_C_APP_INFO appInfo;

	/** Writes the whole package of in, typed type, into out. */
	private static int build(int type, Object in, OUT_REQUEST_DATA out) {
		byte[] data = PackageCodec.encode(type, in);
		out.InitByteBuffer(data.length);
		out.PutByteToByteBuffer(data);
		return 0;
	}

	@Implementation
	protected int JniVideoClientProtocolInit(int pMaxPackageSize) {
		maxPackageSize = pMaxPackageSize;
		return 0;
	}

	@Implementation
	protected int JniVideoClientSetProtocolAppInfo(ST_V_C_APP_INFO pInData) {
		appInfo = pInData;
		return 0;
	}

	/** Fills the object Parser makes for the package's type and hands it on; a type without one is reported as having no body. */
	@Implementation
	protected int JniPopoVimOnRecvPackage(Parser mParser, byte[] pInPackageData, int PackageSize) {
		int type = PackageCodec.getType(pInPackageData);
		Object obj = mParser.getObject(type);
		if (obj == null) {
			mParser.getDataNULL(type);
		} else {
			PackageCodec.decode(pInPackageData, PackageSize, obj);
			mParser.handleObject(type, obj, 0, 1);
		}
		return 0;
	}

	@Implementation
	protected int JniVideoClientReqGetConsultantReceiveGiftLog(ST_V_C_ConsultantReceiveGiftList pInfoData, OUT_REQUEST_DATA outData) {
		return build(V_C_Client.DTYPE_V5_0_0_REQ_GET_CONSULTANT_RECEIVE_GIFT_LOG, pInfoData, outData);
	}

	@Implementation
	protected int JniVideoClientInvite(ST_V_C_INVITE_DATA pInfoData, OUT_REQUEST_DATA outData) {
		return build(V_C_Client.DTYPE_ST_V_C_INVITE_DATA, pInfoData, outData);
	}

	@Implementation
	protected int JniVideoClientLogin(ST_V_C_LOG_IN pInData, OUT_REQUEST_DATA outRequestData) {
		return build(V_C_Client.DTYPE_ST_V_C_LOG_IN, pInData, outRequestData);
	}

	/** No table names this request: DTYPE_REQ_THIRD_PARTY_LOGIN (1139) is chosen here. The reply is a 23. */
	@Implementation
	protected int JniVideoClientCreateReqThirdPartyLogin(ST_V_C_ThirdPartyLogin pInData, OUT_REQUEST_DATA outRequestData) {
		return build(DTYPE_REQ_THIRD_PARTY_LOGIN, pInData, outRequestData);
	}

	@Implementation
	protected int JniVideoClientSyncSignal(OUT_REQUEST_DATA outRequestData) {
		return build(org.i366.data.V_C_Client.DTYPE_ST_V_C_SYNC, new NoArgument(), outRequestData);
	}

	/** No table names this request: DTYPE_REQ_LOG_OUT (1140) is chosen here. */
	@Implementation
	protected int JniVideoClientCreateReqLogOut(OUT_REQUEST_DATA outRequestData) {
		return build(DTYPE_REQ_LOG_OUT, new NoArgument(), outRequestData);
	}

	@Implementation
	protected int JniVideoClientCreateReqMobilePhoneRegistered(ST_V_C_MobilePhoneRegistered pInData, OUT_REQUEST_DATA outRequestData) {
		return build(V_C_Client.DTYPE_ST_V_C_V4_7_0_REQ_MOBILE_PHONE_REGISTERED, pInData, outRequestData);
	}

	@Implementation
	protected int JniVideoClientCreateReqMobilePhoneResetPwd(ST_V_C_MobilePhoneVertify pInData, OUT_REQUEST_DATA outRequestData) {
		return build(V_C_Client.DTYPE_ST_V_C_V4_7_0_REQ_MOBILE_PHONE_RESET_PWD, pInData, outRequestData);
	}

	@Implementation
	protected int JniVideoClientCreateReqChangePwdByEmail(ST_V_C_ChangePwdByEmail pInData, OUT_REQUEST_DATA outRequestData) {
		return build(V_C_Client.DTYPE_ST_V_C_V3_0_0_REQ_CHANGE_PWD_BY_EMAIL, pInData, outRequestData);
	}

	@Implementation
	protected int JniVideoClientCreateReqGetConsultantList(ST_V_C_ReqGetConsultantList pInData, OUT_REQUEST_DATA outRequestData) {
		return build(V_C_Client.DTYPE_ST_V_C_V4_6_0_REQ_GET_CONSULTANTS, pInData, outRequestData);
	}

	@Implementation
	protected int JniVideoClientCreateReqUserStatusList(V_C_ReqUserStatusList pInData, OUT_REQUEST_DATA outRequestData) {
		return build(V_C_Client.DTYPE_ST_V_C_COMMON_USER_STATUS_LIST, pInData, outRequestData);
	}

	@Implementation
	protected int JniVideoClientReject(ST_V_C_REJECT_DATA pInData, OUT_REQUEST_DATA outRequestData) {
		return build(V_C_Client.DTYPE_ST_V_C_REJECT_DATA, pInData, outRequestData);
	}

	/**
	 * No table names this request: DTYPE_REQ_HANG_UP (1141) is chosen here. The peer is told by a 17
	 * (the video screens show it as the other side hanging up); an 879 is the hang-up of a caller
	 * whose ledou ran out.
	 */
	@Implementation
	protected int JniVideoClientHangUp(OUT_REQUEST_DATA outRequestData) {
		return build(DTYPE_REQ_HANG_UP, new NoArgument(), outRequestData);
	}

	@Implementation
	protected int JniVideoClientCreateReqInviteVoiceChatting(ST_V_C_VioceInvite pInData, OUT_REQUEST_DATA outRequestData) {
		return build(V_C_Client.DTYPE_ST_V_C_V4_0_0_REQ_INVITE_VOICE_CHATTING, pInData, outRequestData);
	}

	@Implementation
	protected int JniVideoClientCreateReqCancelVoiceChatting(ST_V_C_VioceCancel pInData, OUT_REQUEST_DATA outRequestData) {
		return build(V_C_Client.DTYPE_ST_V_C_V4_0_0_REQ_CANCEL_VOICE_INVITE, pInData, outRequestData);
	}

	@Implementation
	protected int JniVideoClientCreateReqAgreeChattingHotlineCharge(ST_V_C_AgreeChargeHotlineChatting pInData, OUT_REQUEST_DATA outRequestData) {
		return build(V_C_Client.DTYPE_ST_V_C_V5_5_0_REQ_AGREE_CHARGE_HOTLINE_CHATTING, pInData, outRequestData);
	}

	@Implementation
	protected int JniVideoClientCreateReqRefuseVoiceChatting(ST_V_C_VioceRefuse pInData, OUT_REQUEST_DATA outRequestData) {
		return build(V_C_Client.DTYPE_ST_V_C_V4_0_0_REQ_REFUSE_VOICE_CHATTING, pInData, outRequestData);
	}

	@Implementation
	protected int JniVideoClientCreateReqAcceptVoiceChatting(ST_V_C_VioceAccept pInData, OUT_REQUEST_DATA outRequestData) {
		return build(V_C_Client.DTYPE_ST_V_C_V4_0_0_REQ_ACCEPT_VOICE_INVITE, pInData, outRequestData);
	}

	@Implementation
	protected int JniVideoClientCreateReqGetNewPicName(V_C_ReqGetNewPicName pInData, OUT_REQUEST_DATA outRequestData) {
		return build(V_C_Client.DTYPE_ST_V_C_REQ_GET_NEW_PICNAME, pInData, outRequestData);
	}

	@Implementation
	protected int JniVideoClientCreateReqGetChattingGiftInfo(ST_V_C_ChattingGiftInfoList pInData, OUT_REQUEST_DATA outRequestData) {
		return build(org.i366.data.V_C_Client.DTYPE_ST_V_C_V4_7_0_REQ_GET_CHATTING_GIFT_INFO, pInData, outRequestData);
	}

	@Implementation
	protected int JniVideoClientCreateReqMobilePhoneVertify(ST_V_C_MobilePhoneVertify pInData, OUT_REQUEST_DATA outRequestData) {
		return build(V_C_Client.DTYPE_ST_V_C_V4_7_0_REQ_MOBILE_PHONE_CERTIFY, pInData, outRequestData);
	}

	@Implementation
	protected int JniVerifyApplyCltContent(ST_V_C_VerifyApplyCltContent pInData, OUT_REQUEST_DATA outRequestData) {
		return build(V_C_Client.DTYPE_ST_V_REQ_VERIFY_APPLY_CONSULTANT_CONTENT, pInData, outRequestData);
	}

	@Implementation
	protected int JniVideoClientCreateReqApplyConsultantV5(ST_V_C_ReqApplyConsultantV5 pInData, OUT_REQUEST_DATA outRequestData) {
		return build(V_C_Client.DTYPE_ST_V_REQ_APPLY_CONSULTANT_V_5_0, pInData, outRequestData);
	}

	@Implementation
	protected int JniVideoClientCreateReqGetConsultantInfo(ST_V_C_ReqGetConsultantInfo pInData, OUT_REQUEST_DATA outRequestData) {
		return build(V_C_Client.DTYPE_ST_V_C_V4_6_0_REQ_GET_CONSULTANT_INFO, pInData, outRequestData);
	}

	@Implementation
	protected int JniVideoClientCreateReqDeleteConsultantPhoto(ST_V_C_ReqDeleteConsultantPhoto pInData, OUT_REQUEST_DATA outRequestData) {
		return build(org.i366.data.V_C_Client.DTYPE_ST_V_C_V4_6_0_REQ_DELETE_CONSULTANT_PHOTO, pInData, outRequestData);
	}

	@Implementation
	protected int JniVideoClientCreateReqNewProReportUser(ST_V_C_NewProReportUser pInData, OUT_REQUEST_DATA outRequestData) {
		return build(V_C_Client.DTYPE_ST_V_C_V4_6_0_REQ_NEWPRO_REPORT_USER, pInData, outRequestData);
	}

	@Implementation
	protected int JniVideoClientUpdateMyInfo(ST_V_C_MY_INFO pInData, OUT_REQUEST_DATA outRequestData) {
		return build(V_C_Client.DTYPE_ST_V_C_COMMIT_MY_INFO, pInData, outRequestData);
	}

	@Implementation
	protected int JniVideoClientCreateReqGetUserInfoById(ST_V_C_GetUserInfoById pInData, OUT_REQUEST_DATA outRequestData) {
		return build(V_C_Client.DTYPE_ST_V_C_REQ_GET_USERINFO_BYID, pInData, outRequestData);
	}

	@Implementation
	protected int JniInvitePlayRPSGame(ST_V_C_InvitePlayRPSGame pInData, OUT_REQUEST_DATA outRequestData) {
		return build(V_C_Client.DTYPE_V5_4_0_REQ_INVITE_PLAY_ROCK_PAPER_SCISSORS, pInData, outRequestData);
	}

	@Implementation
	protected int JniAcceptPlayRPSGame(ST_V_C_InvitePlayRPSGame pInData, OUT_REQUEST_DATA outRequestData) {
		return build(V_C_Client.DTYPE_V5_4_0_REQ_ACCEPT_PLAY_ROCK_PAPER_SCISSORS, pInData, outRequestData);
	}

	@Implementation
	protected int JniPlayTruthOrDareGame(ST_V_C_TruthOrDareGame pInData, OUT_REQUEST_DATA outRequestData) {
		return build(V_C_Client.DTYPE_V5_4_0_REQ_PLAY_TRUTH_OR_DARE_GAME, pInData, outRequestData);
	}

	@Implementation
	protected int JniPlayTruthOrDareGameV2(ST_V_C_TruthOrDareGame pInData, OUT_REQUEST_DATA outRequestData) {
		return build(V_C_Client.DTYPE_V5_5_0_REQ_PLAY_TRUTH_OR_DARE_GAME, pInData, outRequestData);
	}

	@Implementation
	protected int JniConfirmTruthOrDareSubject(ST_V_C_TruthOrDareGame pInData, OUT_REQUEST_DATA outRequestData) {
		return build(V_C_Client.DTYPE_V5_5_0_CONFIRM_TRUTH_OR_DARE_SUBJECT, pInData, outRequestData);
	}

	@Implementation
	protected int JniGetConsumeLedouLevelList(ST_V_C_ConsumeLedouLevelList pInData, OUT_REQUEST_DATA outRequestData) {
		return build(V_C_Client.DTYPE_V5_4_0_REQ_GET_CONSUME_LEDOU_LEVEL_LIST, pInData, outRequestData);
	}

	@Implementation
	protected int JniVideoClientCreateReqChangePwd(ST_V_C_ReqChangePwd pInData, OUT_REQUEST_DATA outRequestData) {
		return build(V_C_Client.DTYPE_ST_V_C_CHANGE_PWD, pInData, outRequestData);
	}

	@Implementation
	protected int JniVideoClientCreateReqProblemBack(ST_V_C_ProblemBack pInData, OUT_REQUEST_DATA outRequestData) {
		return build(V_C_Client.DTYPE_ST_V_C_REQ_PROBLEM_FEEDBACK, pInData, outRequestData);
	}

	@Implementation
	protected int JniVideoClientCreateReqSendChattingGift(ST_V_C_SendChattingGift pInData, OUT_REQUEST_DATA outRequestData) {
		return build(org.i366.data.V_C_Client.DTYPE_ST_V_C_V4_7_0_REQ_SEND_CHATTING_GIFT, pInData, outRequestData);
	}

	@Implementation
	protected int JniReqReviewConsultantServiceV5(ST_V_C_ReviewConsultantV5 pInData, OUT_REQUEST_DATA outRequestData) {
		return build(V_C_Client.DTYPE_ST_V_REQ_REVIEW_CONSULTANT_V_5_0, pInData, outRequestData);
	}

	/**
	 * No table names this request (1120 belongs to ReqAgreeChattingHotlineCharge):
	 * DTYPE_REQ_AGREE_VIDEO_CHATTING_CHARGE (1142) is chosen here.
	 */
	@Implementation
	protected int JniReqAgreeVideoChattingCharge(ST_V_C_AgreeChargeHotlineChatting pInData, OUT_REQUEST_DATA outRequestData) {
		return build(DTYPE_REQ_AGREE_VIDEO_CHATTING_CHARGE, pInData, outRequestData);
	}

	@Implementation
	protected int JniVideoClientCreateReqBookmarkConsultant(ST_V_C_ReqBookmarkConsultant pInData, OUT_REQUEST_DATA outData) {
		return build(org.i366.data.V_C_Client.DTYPE_ST_V_C_V4_6_0_REQ_BOOKMARK_CONSULTANT, pInData, outData);
	}

	@Implementation
	protected int JniVideoClientCreateReqUploadConsultantPhoto(ST_V_C_ReqUploadConsultantPhoto pInData, OUT_REQUEST_DATA outData) {
		return build(V_C_Client.DTYPE_ST_V_C_V4_6_0_REQ_UPLOAD_CONSULTANT_PHOTO, pInData, outData);
	}

	@Implementation
	protected int JniVideoClientCreateReqUpdateRecvConsultantStatus(ST_V_C_UpdateReceiveConsultantStatus pInData, OUT_REQUEST_DATA outRequestData) {
		return build(V_C_Client.DTYPE_ST_V_C_V4_6_0_REQ_UPDATE_RECV_CONSULTANT_STATUS, pInData, outRequestData);
	}

	@Implementation
	protected int JniVideoClientCreateReqHandleCltChattingScreen(ST_V_C_ReqHandleCltScr pInData, OUT_REQUEST_DATA outRequestData) {
		return build(V_C_Client.DTYPE_ST_V_C_V4_7_0_REQ_HANDLE_CLT_CHATTING_SCREEN, pInData, outRequestData);
	}

	@Implementation
	protected int JniVideoClientCreateReqClearConsultantServiceRecord(ST_V_C_ReqClearCltServiceRecord pInData, OUT_REQUEST_DATA outData) {
		return build(V_C_Client.DTYPE_ST_V_C_V4_7_0_REQ_CLEAR_CLT_SERVICE_RECORD, pInData, outData);
	}

	@Implementation
	protected int JniVideoClientCreateReqIDouExchangeMoney(ST_V_C_IDou_Exchange_Money pInData, OUT_REQUEST_DATA outRequestData) {
		return build(V_C_Client.DTYPE_ST_V_C_V4_6_0_REQ_IDOU_EXCHANGE_MONEY, pInData, outRequestData);
	}

	@Implementation
	protected int JniVideoClientCreateReqUpdateIDouExchangeMoney(ST_V_C_Update_IDou_Exchange_Money pInData, OUT_REQUEST_DATA outRequestData) {
		return build(V_C_Client.DTYPE_ST_V_C_V4_6_0_REQ_UPDATE_IDOU_EXCHANGE_RESULT, pInData, outRequestData);
	}

	@Implementation
	protected int JniVideoClientCreateReqUpdateIDouExchangeConform(ST_V_C_Update_Comform_Flag pInData, OUT_REQUEST_DATA outRequestData) {
		return build(org.i366.data.V_C_Client.DTYPE_ST_V_C_V4_6_0_REQ_UPDATE_IDOU_EXCHANGE_CONFORM_FLAG, pInData, outRequestData);
	}

	@Implementation
	protected int JniVideoClientCreateReqGetConsultantServiceRecord(ST_V_C_ReqCltServiceRecord pInData, OUT_REQUEST_DATA outRequestData) {
		return build(V_C_Client.DTYPE_ST_V_C_V4_7_0_REQ_GET_CLT_SERVICE_RECORD, pInData, outRequestData);
	}

	@Implementation
	protected int JniVideoClientCreateReqVersionInfo(ST_V_C_ReqVersionInfo pInData, OUT_REQUEST_DATA outRequestData) {
		return build(V_C_Client.DTYPE_ST_V_C_GET_VERSIONINFO, pInData, outRequestData);
	}

	@Implementation
	protected int JniVideoClientCreateReqGetRandomUserlist(ST_V_C_GetRandomUserlist pInData, OUT_REQUEST_DATA outRequestData) {
		return build(org.i366.data.V_C_Client.DTYPE_ST_V_C_REQ_GET_RANDOM_USER_LIST, pInData, outRequestData);
	}

	@Implementation
	protected int JniVideoClientCreateReqGetPersonalIDouExchangeInfo(OUT_REQUEST_DATA outRequestData) {
		return build(V_C_Client.DTYPE_ST_V_C_V4_6_0_REQ_GET_PERSONAL_IDOU_EXCHANGE_INFO, new NoArgument(), outRequestData);
	}

	@Implementation
	protected int JniVideoClientCreateGetMyRecentlyRecvGift(ST_V_C_GiftMessage pInData, OUT_REQUEST_DATA outRequestData) {
		return build(V_C_Client.DTYPR_ST_V_C_REQ_GET_MY_RECENTLY_RECVGIFT, pInData, outRequestData);
	}

	@Implementation
	protected int JniVideoClientV2CreateReadEmailList(char readEmailType, OUT_REQUEST_DATA outRequestData) {
		ReadEmailList body = new ReadEmailList();
		body.readEmailType = readEmailType;
		return build(V_C_Client.DTYPE_ST_V_C_READ_EMAIL_LIST, body, outRequestData);
	}

	@Implementation
	protected int JniVideoClientCreateReqUpdateConsultantInfo(ST_V_C_ReqUpdateConsultantInfo pInData, OUT_REQUEST_DATA outRequestData) {
		return build(V_C_Client.DTYPE_ST_V_C_V4_6_0_REQ_UPDATE_CONSULTANT_INFO, pInData, outRequestData);
	}

	@Implementation
	protected int JniReqGetUserInfoByIDList(ST_V_C_ReqUserInfoList pInData, OUT_REQUEST_DATA outRequestData) {
		return build(V_C_Client.DTYPE_ST_V_C_V5_5_0_GET_USER_INFO_BY_ID_LIST, pInData, outRequestData);
	}

	@Implementation
	protected int JniReqBookmarkSomebody(ST_V_C_ReqBookmarkSomebody pInData, OUT_REQUEST_DATA outRequestData) {
		return build(V_C_Client.DTYPE_ST_V_C_V5_5_0_REQ_BOOKMARK_SOMEBODY, pInData, outRequestData);
	}

	@Implementation
	protected int JniReqSetAcceptInviteVideoFlag(ST_V_C_SetAccpetInviteFlag pInData, OUT_REQUEST_DATA outRequestData) {
		return build(V_C_Client.DTYPE_ST_V_C_V5_5_0_REQ_SET_USER_ACCEPT_INVITE_VIDEO_FLAG, pInData, outRequestData);
	}

	@Implementation
	protected int JniKeywordsSearchUserInfo(ST_V_C_SearchUserInfo pInData, OUT_REQUEST_DATA outRequestData) {
		return build(V_C_Client.DTYPE_ST_V_C_V5_5_0_REQ_KEYWORD_SEARCH_USER_INFO, pInData, outRequestData);
	}

	@Implementation
	protected int JniReqGetMyBookmarkUserList(ST_V_C_MyBookmarkUserList pInData, OUT_REQUEST_DATA outRequestData) {
		return build(V_C_Client.DTYPE_ST_V_C_V5_5_0_REQ_GET_MY_BOOKMARK_USER_LIST, pInData, outRequestData);
	}

	@Implementation
	protected int JniReqGetLightUserRankingList(ST_V_C_LightUserRankingList pInData, OUT_REQUEST_DATA outRequestData) {
		return build(V_C_Client.DTYPE_ST_V_C_V5_5_0_REQ_GET_LIGHT_USER_RANKING_LIST, pInData, outRequestData);
	}

	@Implementation
	protected int JniVideoClientCreateReqGetAdvertisementList(ST_V_C_AdvertisementList pInData, OUT_REQUEST_DATA outRequestData) {
		return build(V_C_Client.DTYPE_ST_V_REQ_GET_ADVERTISEMENT_INFO_LIST, pInData, outRequestData);
	}

	@Implementation
	protected int JniVideoClientCreateReqDropped(int user_id, int service_id, OUT_REQUEST_DATA outRequestData) {
		Dropped body = new Dropped();
		body.user_id = user_id;
		body.service_id = service_id;
		return build(V_C_Client.DTYPE_ST_V_C_REQ_DROPPED_INVITE, body, outRequestData);
	}

	@Implementation
	protected int JniReqUploadVideoIntroInfo(ST_V_C_UploadVideoIntro pInData, OUT_REQUEST_DATA outRequestData) {
		return build(V_C_Client.DTYPE_ST_V_C_V5_6_0_REQ_UPLOAD_VIDEO_INTRO_INFO, pInData, outRequestData);
	}

	@Implementation
	protected int JniReqLightForSomebody(ST_V_C_ReqLightForSomebody pInData, OUT_REQUEST_DATA outRequestData) {
		return build(V_C_Client.DTYPE_ST_V_C_V5_5_0_REQ_LIGHT_FOR_SOMEBODY, pInData, outRequestData);
	}

	@Implementation
	protected int JniGetLightLevelList(ST_V_C_LightLevelList pInData, OUT_REQUEST_DATA outRequestData) {
		return build(V_C_Client.DTYPE_ST_V_C_V5_6_0_REQ_GET_LIGHT_LEVEL_LIST, pInData, outRequestData);
	}

	@Implementation
	protected int JniGetGameSubjectClass(ST_V_C_GameSubjectClassList pInData, OUT_REQUEST_DATA outRequestData) {
		return build(V_C_Client.DTYPE_ST_V_C_V5_6_0_REQ_GET_GAME_SUBJECT_CLASS, pInData, outRequestData);
	}

	@Implementation
	protected int JniReqGetRandomGameSubjectInfo(V_C_GameSubjectInfo pInData, OUT_REQUEST_DATA outRequestData) {
		return build(V_C_Client.DTYPE_ST_V_C_V5_6_0_REQ_GET_RANDOM_GAME_SUBJECT_INFO, pInData, outRequestData);
	}

	@Implementation
	protected int JniReqConfirmGameSubject(V_C_ConfirmGameSubject pInData, OUT_REQUEST_DATA outRequestData) {
		return build(V_C_Client.DTYPE_ST_V_C_V5_6_0_REQ_CONFIRM_TRUTH_OR_DARE_SUBJECT, pInData, outRequestData);
	}

	@Implementation
	protected int JniReqFinishAnswerSubject(ST_V_C_FinishAnswerSubject pInData, OUT_REQUEST_DATA outRequestData) {
		return build(V_C_Client.DTYPE_ST_V_C_V5_6_0_REQ_FINISH_ANSWER_SUBJECT, pInData, outRequestData);
	}

	@Implementation
	protected int JniReqShowSubjectAnswerByIdou(ST_V_C_ShowSubjectAnswer pInData, OUT_REQUEST_DATA outRequestData) {
		return build(V_C_Client.DTYPE_ST_V_C_V5_6_0_REQ_SHOW_SUBJECT_ANSWER_BY_IDOU, pInData, outRequestData);
	}

	@Implementation
	protected int JniReqSendHeartbeatTogether(ST_V_C_HeartbeatTogether pInData, OUT_REQUEST_DATA outRequestData) {
		return build(V_C_Client.DTYPE_ST_V_C_V5_6_0_REQ_SEND_HEARTBEAT_TOGETHER, pInData, outRequestData);
	}
}
