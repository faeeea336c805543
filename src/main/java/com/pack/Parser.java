/*
 * Maps numeric server package types to reply objects and routes each decoded object to the
 * component that acts on it. isPackageType decides whether a received type carries a body to build
 * or is acted on at once. getObject creates the empty object for a type. handleObject casts the
 * object it is given back to the class getObject chose for the same type, then passes it to
 * RevDataLogic, the message, user, video or invite singletons, or the UDP transport. Because of
 * those casts, the two switches must stay paired type by type, and isPackageType and printInt both
 * reset the Heartbeat size to zero.
 */
package com.pack;

import android.content.Context;

import com.i366.com.invite.InviteManager;
import com.i366.com.msg.MsgItem;
import com.i366.com.msg.MsgPackage;
import com.i366.com.user.UserPackage;
import com.i366.com.video.VideoPackage;
import com.i366.net.Heartbeat;
import com.i366.net.UdpTransport;
import com.i366.unpackdata.ST_V_C_GET_P2P_ADDR;
import com.i366.unpackdata.ST_V_C_INTER_USER_DATA;
import com.i366.unpackdata.ST_V_C_P2P_CHECK;
import com.pack.data.ST_V_C_AdvertisementList;
import com.pack.data.ST_V_C_BeLightNofity;
import com.pack.data.ST_V_C_ChangePwdByEmail;
import com.pack.data.ST_V_C_ChattingGiftInfoList;
import com.pack.data.ST_V_C_ConsultantInfoChanged;
import com.pack.data.ST_V_C_ConsultantReceiveGiftList;
import com.pack.data.ST_V_C_ConsumeLedouLevelList;
import com.pack.data.ST_V_C_FinishAnswerSubject;
import com.pack.data.ST_V_C_GET_UDP_ADD;
import com.pack.data.ST_V_C_GameSubjectClassList;
import com.pack.data.ST_V_C_GetOnlineMsg;
import com.pack.data.ST_V_C_GetRandomUserlist;
import com.pack.data.ST_V_C_GetUserInfoById;
import com.pack.data.ST_V_C_GetUserListInfo;
import com.pack.data.ST_V_C_HeartbeatTogether;
import com.pack.data.ST_V_C_HotlineChattingChargeReq;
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
import com.pack.data.ST_V_C_MyRecentlyGiftList;
import com.pack.data.ST_V_C_NewProReportUser;
import com.pack.data.ST_V_C_NotifyOnlineUserCase;
import com.pack.data.ST_V_C_Pesonal_IDou_Exchange_Info;
import com.pack.data.ST_V_C_ProblemBack;
import com.pack.data.ST_V_C_REJECT_DATA;
import com.pack.data.ST_V_C_ReceiveChattingGiftNotice;
import com.pack.data.ST_V_C_ReceiveHandupNotice;
import com.pack.data.ST_V_C_ReqApplyConsultantV5;
import com.pack.data.ST_V_C_ReqBookmarkSomebody;
import com.pack.data.ST_V_C_ReqChangePwd;
import com.pack.data.ST_V_C_ReqClearCltServiceRecord;
import com.pack.data.ST_V_C_ReqCltServiceRecord;
import com.pack.data.ST_V_C_ReqGetConsultantInfo;
import com.pack.data.ST_V_C_ReqGetConsultantList;
import com.pack.data.ST_V_C_ReqHandleCltScr;
import com.pack.data.ST_V_C_ReqLightForSomebody;
import com.pack.data.ST_V_C_ReqUpdateConsultantInfo;
import com.pack.data.ST_V_C_ReqUploadConsultantPhoto;
import com.pack.data.ST_V_C_ResVersionInfo;
import com.pack.data.ST_V_C_ReviewConsultantV5;
import com.pack.data.ST_V_C_SearchUserInfo;
import com.pack.data.ST_V_C_SendChattingGift;
import com.pack.data.ST_V_C_SetAccpetInviteFlag;
import com.pack.data.ST_V_C_ShowSubjectAnswer;
import com.pack.data.ST_V_C_TruthOrDareGame;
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
import com.pack.data.V_C_ResDropped;
import com.pack.data.V_C_ResReadEmailLIst;
import com.pack.data.V_C_ResUserStatusList;

import org.i366.data.I366Application;
import org.i366.log.I366Log;

public class Parser {
	/**
	 * Used to reach the per-context singletons (RevDataLogic, MsgPackage, UserPackage,
	 * VideoPackage, InviteManager, Heartbeat) and, for type 104, the application object.
	 */
	private Context mContext;

	/**
	 * Fetched once in the constructor and receives most decoded packages. Several
	 * onRevSendBroadcast overloads are called (object, status value, type only), and Java picks
	 * one from the compile-time type of the first argument. Changing a cast or passing a getter
	 * result instead of the object therefore changes which handler runs.
	 */
	private RevDataLogic mRevLogic;
	/** The UDP media transport this parser reads for (60, 132, 134); null on TCP. */
	private UdpTransport mTransport;

	public Parser(Context mContext) {
		this.mContext = mContext;
		mRevLogic = RevDataLogic.getIntent(mContext);
	}

	/**
	 * Types 60, 132 and 134 in handleObject are delivered to the transport stored here; other
	 * types never touch it.
	 */
	public void setTransport(UdpTransport mTransport) {
		this.mTransport = mTransport;
	}

	/**
	 * 解析数据对象，数据处理后发送广播
	 * 
	 * @param package_type
	 *            :包类型
	 * @param mObject
	 *            ：数据对象
	 */
	public synchronized void handleObject(int package_type, Object mObject, int flag, int endFlag) {
		// Because the method is synchronized, dispatches through one Parser run one at a time.
		// Each branch casts mObject to the class getObject creates for the same number; for
		// example 953 is built and cast as ST_V_C_MobilePhoneVertify. Adding a type to one switch
		// but not the other, or with another class, ends in a ClassCastException here. Types
		// without a branch fall through and are ignored.
		switch (package_type) {
			case 23:// 登录
				// Only the login branch forwards flag and endFlag; every other type ignores both
				// values.
				mRevLogic.onRevLogin((ST_V_C_LOG_IN) mObject, flag, endFlag);
				break;
			case 106:// 得到版本信息
				mRevLogic.onRevGetVersionInfo((ST_V_C_ResVersionInfo) mObject);
				break;
			case 8:
				ST_V_C_MY_INFO myInfo = (ST_V_C_MY_INFO) mObject;
				// Only the commit status reaches listeners, not the rest of the info object.
				mRevLogic.onRevSendBroadcast(myInfo.getCommitStatus(), package_type);
				break;

			case 36:// 获取好友状态列表
				mRevLogic.onRevSendBroadcast((V_C_ResUserStatusList) mObject, package_type);
				break;

			case 90:// RES邮件列表
				// The list is stored in MsgPackage first, and the broadcast carries only the type,
				// so listeners must read the list from MsgPackage.
				MsgPackage.getIntent(mContext).onRevReadEmailList((V_C_ResReadEmailLIst) mObject);
				mRevLogic.onRevSendBroadcast(package_type);
				break;

			case 367:
				ST_V_C_GetUserInfoById mUserInfo = (ST_V_C_GetUserInfoById) mObject;
				// UserPackage is updated before the broadcast, so a receiver that queries it on
				// the broadcast already sees the new user info.
				UserPackage.getIntent(mContext).onRevGetUserInfoById(mUserInfo);
				mRevLogic.onRevSendBroadcast(mUserInfo, package_type);
				break;
			case 368://请求个人头像地址
				mRevLogic.onRevSendBroadcast((V_C_ReqGetNewPicName) mObject, package_type);
				break;
			case 370://得到随机用户列表
				mRevLogic.onRevSendBroadcast((ST_V_C_GetRandomUserlist) mObject, package_type);
				break;
			case 377://通过邮箱修改密码
				mRevLogic.onRevSendBroadcast((ST_V_C_ChangePwdByEmail) mObject, package_type);
				break;
			case 107:// 更新用户密码
				ST_V_C_ReqChangePwd pwd = (ST_V_C_ReqChangePwd) mObject;
				// As with 149, 885, 923, 952, 1106, 1107, 1108, 1122, 1123 and 1136, only the
				// status value is broadcast, not the object it came from.
				mRevLogic.onRevSendBroadcast(pwd.getiStatus(), package_type);
				break;
			case 149:// 反馈问题
				ST_V_C_ProblemBack back = (ST_V_C_ProblemBack) mObject;
				mRevLogic.onRevSendBroadcast(back.getiStatus(), package_type);
				break;
			case 128://最近送的礼物
				mRevLogic.onRevSendBroadcast((ST_V_C_MyRecentlyGiftList) mObject, package_type);
				break;
			case 885:// 举报用户
				ST_V_C_NewProReportUser mReportUser = (ST_V_C_NewProReportUser) mObject;
				mRevLogic.onRevSendBroadcast(mReportUser.getStatus(), package_type);
				break;
			case 878:// 交易记录
				mRevLogic.onRevSendBroadcast((ST_V_C_IDou_Exchange_Money) mObject, package_type);
				break;
			case 880:// 请求个人交易记录
				mRevLogic.onRevSendBroadcast((ST_V_C_Pesonal_IDou_Exchange_Info) mObject, package_type);
				break;
			case 881:// 更新个人交易记录
				mRevLogic.onRevSendBroadcast((ST_V_C_Update_IDou_Exchange_Money) mObject, package_type);
				break;
			case 872:
			case 1119:
				// 872 and 1119 share one class; InviteManager gets the uncast object before the
				// same object is broadcast.
				InviteManager.getInstance(mContext).onRevInvite(mObject, package_type);
				mRevLogic.onRevSendBroadcast((ST_V_C_HotlineChattingChargeReq) mObject, package_type);
				break;
			case 879:// 用户挂断
				mRevLogic.onRevSendBroadcast((ST_V_C_ReceiveHandupNotice) mObject, package_type);
				break;
			case 2001:// 接收好友消息
				// MsgPackage turns the raw message into a MsgItem, and that item, not the received
				// package, is what listeners get.
				MsgItem msgItem = MsgPackage.getIntent(mContext).onRevHelpMsg((ST_V_C_GetOnlineMsg) mObject);
				mRevLogic.onRevSendBroadcast(msgItem, package_type);
				break;
			case 24:
			case 25:
			case 30:
			case 101:
			case 384:
			case 385:
			case 386:
			case 387:
				// InviteManager receives the uncast object together with package_type, and no
				// broadcast is sent from here. The class each of these types arrives as is decided
				// in getObject, for example 24 as ST_V_C_INVITE_DATA and 384 as
				// ST_V_C_VioceInvite.
				InviteManager.getInstance(mContext).onRevInvite(mObject, package_type);
				break;
			case 922:
				// Consultant info goes through its own RevDataLogic handler instead of the generic
				// broadcast, still tagged with package_type.
				mRevLogic.onRevGetConsultantInfo((ST_V_C_ReqGetConsultantInfo) mObject, package_type);
				break;
			case 883:
				mRevLogic.onRevSendBroadcast((ST_V_C_ConsultantInfoChanged) mObject, package_type);
				break;
			case 923:
				ST_V_C_ReqUpdateConsultantInfo info = (ST_V_C_ReqUpdateConsultantInfo) mObject;
				mRevLogic.onRevSendBroadcast(info.getStatus(), package_type);
				break;
			case 1104:
				mRevLogic.onRevSendBroadcast((ST_V_C_AdvertisementList) mObject, package_type);
				break;
			case 924:
				mRevLogic.onRevSendBroadcast((ST_V_C_ReqGetConsultantList) mObject, package_type);
				break;
			case 930:
				mRevLogic.onRevSendBroadcast((ST_V_C_ReqUploadConsultantPhoto) mObject, package_type);
				break;
			case 950:// 请求手机注册
				mRevLogic.onRevSendBroadcast((ST_V_C_MobilePhoneRegistered) mObject, package_type);
				break;
			case 952:// 手机验证码
				ST_V_C_MobilePhoneVertify mVertify = (ST_V_C_MobilePhoneVertify) mObject;
				// 952 and 953 share ST_V_C_MobilePhoneVertify, but 952 broadcasts only its status
				// while 953 broadcasts the whole object.
				mRevLogic.onRevSendBroadcast(mVertify.getStatus(), package_type);
				break;
			case 953:
				mRevLogic.onRevSendBroadcast((ST_V_C_MobilePhoneVertify) mObject, package_type);
				break;
			case 974:
				mRevLogic.onRevSendBroadcast((ST_V_C_ChattingGiftInfoList) mObject, package_type);
				break;
			case 975:
				mRevLogic.onRevSendBroadcast((ST_V_C_SendChattingGift) mObject, package_type);
				break;
			case 976:
				mRevLogic.onRevSendBroadcast((ST_V_C_ReceiveChattingGiftNotice) mObject, package_type);
				break;

			case 1001:
				mRevLogic.onRevSendBroadcast((ST_V_C_ConsultantReceiveGiftList) mObject, package_type);
				break;
			case 1106:
				ST_V_C_ReqApplyConsultantV5 mConsultantV5 = (ST_V_C_ReqApplyConsultantV5) mObject;
				mRevLogic.onRevSendBroadcast(mConsultantV5.getStatus(), package_type);
				break;
			case 1107:
				ST_V_C_ReviewConsultantV5 mConsultant = (ST_V_C_ReviewConsultantV5) mObject;
				mRevLogic.onRevSendBroadcast(mConsultant.getStatus(), package_type);
				break;

			case 1114:// 真心话大冒险
			case 1115:
			case 1117:
			case 1118:
				// The four types in each of these two groups share one class, so only the
				// package_type sent with the broadcast tells them apart.
				mRevLogic.onRevSendBroadcast((ST_V_C_TruthOrDareGame) mObject, package_type);
				break;
			case 1110:// 石头剪刀步开始
			case 1111:
			case 1112:
			case 1113:
				mRevLogic.onRevSendBroadcast((ST_V_C_InvitePlayRPSGame) mObject, package_type);
				break;

			case 2004:// 会话列表消息变动
				mRevLogic.onRevSendBroadcast((ST_V_C_NotifyOnlineUserCase) mObject, package_type);
				break;
			case 1116:// 消费列表
				// 1116 here, and 1129 and 1131 below, are only stored in their package singletons;
				// no broadcast is sent for them from this method.
				UserPackage.getIntent(mContext).onRevGetLevelList((ST_V_C_ConsumeLedouLevelList) mObject);
				break;
			case 1108:
				ST_V_C_VerifyApplyCltContent item = (ST_V_C_VerifyApplyCltContent) mObject;
				mRevLogic.onRevSendBroadcast(item.getStatus(), package_type);
				break;
			case 958:
				mRevLogic.onRevSendBroadcast((ST_V_C_ReqCltServiceRecord) mObject, package_type);
				break;
			case 959:
				mRevLogic.onRevSendBroadcast((ST_V_C_ReqClearCltServiceRecord) mObject, package_type);
				break;
			case 969:
				mRevLogic.onRevSendBroadcast((ST_V_C_ReqHandleCltScr) mObject, package_type);
				break;
			case 1121:
				mRevLogic.onRevSendBroadcast((ST_V_C_GetUserListInfo) mObject, package_type);
				break;
			case 1122:
				ST_V_C_ReqBookmarkSomebody mBook = (ST_V_C_ReqBookmarkSomebody) mObject;
				mRevLogic.onRevSendBroadcast(mBook.getStatus(), package_type);
				break;
			case 1124:
				mRevLogic.onRevSendBroadcast((ST_V_C_MyBookmarkUserList) mObject, package_type);
				break;
			case 1123:
				mRevLogic.onRevSendBroadcast(((ST_V_C_ReqLightForSomebody) mObject).getStatus(), package_type);
				break;
			case 1125://点灯排行
				mRevLogic.onRevSendBroadcast((ST_V_C_LightUserRankingList) mObject, package_type);
				break;
			case 1129:
				UserPackage.getIntent(mContext).onRevGetLightLevelList((ST_V_C_LightLevelList) mObject);
				break;
			case 1126:
				ST_V_C_SetAccpetInviteFlag mFlag = (ST_V_C_SetAccpetInviteFlag) mObject;
				// The accept-invite flag reply is only written to the log; nothing else reacts to
				// it here.
				I366Log.showErrorLog("", "getStatus" + (int) mFlag.getStatus());
				break;
			case 1127:
				mRevLogic.onRevSendBroadcast((ST_V_C_SearchUserInfo) mObject, package_type);
				break;
			case 1128:
				mRevLogic.onRevSendBroadcast((ST_V_C_BeLightNofity) mObject, package_type);
				break;
			case 1130:
				mRevLogic.onRevSendBroadcast((ST_V_C_UploadVideoIntro) mObject, package_type);
				break;
			case 1131:
				VideoPackage.getIntent(mContext).onRevGetGameSubjectClass((ST_V_C_GameSubjectClassList) mObject);
				break;
			case 1132:
				mRevLogic.onRevSendBroadcast((V_C_GameSubjectInfo) mObject, package_type);
				break;
			case 1133:
				mRevLogic.onRevSendBroadcast((V_C_ConfirmGameSubject) mObject, package_type);
				break;
			case 1134:
				// 1133 and 1134 both carry V_C_ConfirmGameSubject and are broadcast the same way;
				// only package_type separates them.
				mRevLogic.onRevSendBroadcast((V_C_ConfirmGameSubject) mObject, package_type);
				break;
			case 1135:
				ST_V_C_FinishAnswerSubject mSubject = (ST_V_C_FinishAnswerSubject) mObject;
				// Only the sender id of the finished subject is broadcast, not its other fields.
				mRevLogic.onRevSendBroadcast(mSubject.getSender_id(), package_type);
				break;
			case 1136:
				int status = ((ST_V_C_ShowSubjectAnswer) mObject).getStatus();
				mRevLogic.onRevSendBroadcast(status, package_type);
				break;
			case 1138:// 服务器心跳
				mRevLogic.onRevSendBroadcast((ST_V_C_HeartbeatTogether) mObject, package_type);
				break;
			case 60:// UDP user data
				// These three go to the transport alone; RevDataLogic is not told about them.
				mTransport.onRecvData((ST_V_C_INTER_USER_DATA) mObject);
				break;
			case 132:// UDP P2P address
				mTransport.onRecvReqAddr((ST_V_C_GET_P2P_ADDR) mObject);
				break;
			case 134:// UDP P2P check
				mTransport.onRecvCheck((ST_V_C_P2P_CHECK) mObject);
				break;
		}
	}

	/**
	 * Returns a new, empty object of the class used for the given type, or null when the type has
	 * no branch. Several numbers share a class: 1110 to 1113 all yield ST_V_C_InvitePlayRPSGame,
	 * and 1137 and 1138 both yield ST_V_C_HeartbeatTogether.
	 */
	public Object getObject(int value) {
		// Every requested type is written to the error log, known or not.
		I366Log.showErrorLog("Parser", "----------value:" + value);
		// Stays null for types with no branch below, such as 92, 104 or 17, which isPackageType
		// handles without a body.
		Object mdata = null;
		switch (value) {
			case 23:// 登录
				mdata = new ST_V_C_LOG_IN();
				break;
			case 106:
				mdata = new ST_V_C_ResVersionInfo();
				break;
			// Type 30 is built as ST_V_C_GET_UDP_ADD here, and handleObject later passes it to
			// InviteManager.
			case 30:
				mdata = new ST_V_C_GET_UDP_ADD();
				break;
			case 8:
				mdata = new ST_V_C_MY_INFO();
				break;
			case 36:
				mdata = new V_C_ResUserStatusList();
				break;
			case 24:
				mdata = new ST_V_C_INVITE_DATA();
				break;
			case 25:
				mdata = new ST_V_C_REJECT_DATA();
				break;
			case 90:// RES邮件列表
				mdata = new V_C_ResReadEmailLIst();
				break;

			case 101:
				mdata = new V_C_ResDropped();
				break;

			case 367:
				mdata = new ST_V_C_GetUserInfoById();
				break;
			case 368:
				mdata = new V_C_ReqGetNewPicName();
				break;
			case 370://得到随机用户列表
				mdata = new ST_V_C_GetRandomUserlist();
				break;
			case 377://通过邮箱修改密码
				mdata = new ST_V_C_ChangePwdByEmail();
				break;
			case 107:// 更新用户密码
				mdata = new ST_V_C_ReqChangePwd();
				break;
			case 149:// 反馈问题
				mdata = new ST_V_C_ProblemBack();
				break;

			case 387:
				mdata = new ST_V_C_VioceAccept();
				break;
			case 386:
				mdata = new ST_V_C_VioceCancel();
				break;
			case 384:
				mdata = new ST_V_C_VioceInvite();
				break;
			case 385:
				mdata = new ST_V_C_VioceRefuse();
				break;
			case 885:
				mdata = new ST_V_C_NewProReportUser();
				break;
			case 878:// 交易记录
				mdata = new ST_V_C_IDou_Exchange_Money();
				break;
			case 880:// 请求个人交易记录
				mdata = new ST_V_C_Pesonal_IDou_Exchange_Info();
				break;
			case 881:// 更新个人交易记录
				mdata = new ST_V_C_Update_IDou_Exchange_Money();
				break;
			// 872 and 1119 map to one class, matching their shared branch in handleObject.
			case 872:
			case 1119:
				mdata = new ST_V_C_HotlineChattingChargeReq();
				break;
			case 879:// 用户挂断
				mdata = new ST_V_C_ReceiveHandupNotice();
				break;
			case 2001:// 接收好友消息
				mdata = new ST_V_C_GetOnlineMsg();
				break;
			case 922:
				mdata = new ST_V_C_ReqGetConsultantInfo();
				break;
			case 883:
				mdata = new ST_V_C_ConsultantInfoChanged();
				break;
			case 923:
				mdata = new ST_V_C_ReqUpdateConsultantInfo();
				break;
			case 1104:
				mdata = new ST_V_C_AdvertisementList();
				break;
			case 924:
				mdata = new ST_V_C_ReqGetConsultantList();
				break;

			case 975:
				mdata = new ST_V_C_SendChattingGift();
				break;
			case 974:
				mdata = new ST_V_C_ChattingGiftInfoList();
				break;
			case 976:
				mdata = new ST_V_C_ReceiveChattingGiftNotice();
				break;

			case 1001:
				mdata = new ST_V_C_ConsultantReceiveGiftList();
				break;

			case 1114:// 真心话大冒险
			case 1115:
			case 1117:
			case 1118:
				mdata = new ST_V_C_TruthOrDareGame();
				break;
			case 1110:// 石头剪刀步开始
			case 1111:
			case 1112:
			case 1113:
				mdata = new ST_V_C_InvitePlayRPSGame();
				break;
			case 1116:// 消费列表
				mdata = new ST_V_C_ConsumeLedouLevelList();
				break;
			case 2004:// 会话列表消息变动
				mdata = new ST_V_C_NotifyOnlineUserCase();
				break;
			case 1108:
				mdata = new ST_V_C_VerifyApplyCltContent();
				break;
			case 958:
				mdata = new ST_V_C_ReqCltServiceRecord();
				break;
			case 959:
				mdata = new ST_V_C_ReqClearCltServiceRecord();
				break;
			case 969:
				mdata = new ST_V_C_ReqHandleCltScr();
				break;
			case 1122:
				mdata = new ST_V_C_ReqBookmarkSomebody();
				break;
			case 1123:
				mdata = new ST_V_C_ReqLightForSomebody();
				break;
			case 1124:
				mdata = new ST_V_C_MyBookmarkUserList();
				break;
			case 1125://点灯排行
				mdata = new ST_V_C_LightUserRankingList();
				break;
			case 1126:
				mdata = new ST_V_C_SetAccpetInviteFlag();
				break;
			case 1129:
				mdata = new ST_V_C_LightLevelList();
				break;
			case 1121:
				mdata = new ST_V_C_GetUserListInfo();
				break;
			case 1127:
				mdata = new ST_V_C_SearchUserInfo();
				break;
			case 1128:
				mdata = new ST_V_C_BeLightNofity();
				break;
			case 1130:
				mdata = new ST_V_C_UploadVideoIntro();
				break;
			case 1131:
				mdata = new ST_V_C_GameSubjectClassList();
				break;
			case 1132:
				mdata = new V_C_GameSubjectInfo();
				break;
			case 1133:
				mdata = new V_C_ConfirmGameSubject();
				break;
			case 1134:
				mdata = new V_C_ConfirmGameSubject();
				break;
			case 1135:
				mdata = new ST_V_C_FinishAnswerSubject();
				break;
			case 1136:
				mdata = new ST_V_C_ShowSubjectAnswer();
				break;
			case 930:
				mdata = new ST_V_C_ReqUploadConsultantPhoto();
				break;
			case 950:// 请求手机注册
				mdata = new ST_V_C_MobilePhoneRegistered();
				break;
			case 952: // 手机验证码
				mdata = new ST_V_C_MobilePhoneVertify();
				break;
			case 953:
				mdata = new ST_V_C_MobilePhoneVertify();
				break;
			case 1106:
				mdata = new ST_V_C_ReqApplyConsultantV5();
				break;
			case 1107:
				mdata = new ST_V_C_ReviewConsultantV5();
				break;
			case 128: //最近送的礼物
				mdata = new ST_V_C_MyRecentlyGiftList();
				break;
			case 1137:
			// 1137 and 1138 both come out as ST_V_C_HeartbeatTogether; handleObject broadcasts
			// 1138 under the server heartbeat branch.
			case 1138:
				mdata = new ST_V_C_HeartbeatTogether();
				break;
			// The UDP transport's packages; isPackageType keeps them off the TCP session.
			case 60:
				mdata = new ST_V_C_INTER_USER_DATA();
				break;
			case 132:
				mdata = new ST_V_C_GET_P2P_ADDR();
				break;
			case 134:
				mdata = new ST_V_C_P2P_CHECK();
				break;
		}
		return mdata;
	}

	public void test1() {
	}

	public void test2() {
	}

	public void test3() {
	}

	public void getSyncSignal(int package_type) {

	}

	public void getDataNULL(int package_type) {
		// Only logs the type; nothing is dispatched and the heartbeat size is left alone.
		I366Log.showErrorLog("Parser", "getDataNULL:package_type:" + package_type);
	}

	public void getMSG(int package_type) {
	}

	public void printInt(int package_type) {
		I366Log.showErrorLog("Parser", "printInt:package_type:" + package_type);
		// Like isPackageType, this resets the Heartbeat size to zero whenever it is called.
		Heartbeat.getIntent(mContext).setHeartbeatSize(0);
	}

	/**
	 * Returns true when the type has a body to build. Each type in the first group below has a
	 * matching branch in getObject, for example 1121 maps to ST_V_C_GetUserListInfo. Types 92, 104
	 * and 17 are handled immediately and still return false, as does any unknown type.
	 */
	public boolean isPackageType(int package_type) {
		boolean isOk = false;
		I366Log.showErrorLog("Parser", "package_type:" + package_type);
		// The reset runs before the switch, so any package type, accepted or not, sets the
		// Heartbeat size back to zero.
		Heartbeat.getIntent(mContext).setHeartbeatSize(0);

		switch (package_type) {
			case 8:
			case 23:
			case 24:
			case 25:
			case 30:
			case 36:
			case 90:
			case 101:
			case 106:
			case 107:
			case 128:
			case 149:
			case 367:
			case 368:
			case 370:
			case 377:
			case 384:
			case 385:
			case 386:
			case 387:
			case 872:
			case 878:
			case 879:
			case 880:
			case 881:
			case 883:
			case 885:
			case 922:
			case 923:
			case 924:
			case 930:
			case 950:
			case 952:
			case 953:
			case 958:
			case 959:
			case 969:
			case 974:
			case 975:
			case 976:
			case 1001:
			case 1104:
			case 1106:
			case 1107:
			case 1108:
			case 1110:
			case 1111:
			case 1112:
			case 1113:
			case 1114:
			case 1115:
			case 1116:
			case 1117:
			case 1118:
			case 1119:
			case 1121:
			case 1122:
			case 1123:
			case 1124:
			case 1125:
			case 1126:
			case 1127:
			case 1128:
			case 1129:
			case 1130:
			case 1131:
			case 1132:
			case 1133:
			case 1134:
			case 1135:
			case 1136:
			case 1137:
			case 1138:
			case 2001:
			case 2004:
				// The true result covers exactly the numbers listed in this group; adding a body
				// type means listing it here as well as in getObject and handleObject.
				isOk = true;
				break;
			case 92:
				// A new-email notice carries no body, so RevDataLogic is told directly and no
				// object is built.
				mRevLogic.onRevNewEmail();// 接收到新邮件
				break;
			case 104:
				// The application object is fetched from the context so that its getExitOrAnnul
				// handler can run onOffLine.
				I366Application mApp = (I366Application) mContext.getApplicationContext();
				mApp.getExitOrAnnul().onOffLine();
				break;
			case 17:
				// InviteManager gets a null object for this type, since no body is built for it;
				// its handler must cope with null for 17.
				InviteManager.getInstance(mContext).onRevInvite(null, package_type);
				break;
		}
		// False for the immediate types 92, 104 and 17 and for any type not listed above.
		return isOk;
	}

}
