package com.i366.net;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.i366.com.casual_look.I366Casual_Look_Logic;
import com.i366.com.casual_look.I366Casual_look_Data;
import com.i366.com.chatmessage.I366ReceveMessage_Manager;
import com.i366.com.friends.Friend_Data;
import com.i366.com.friends.I366FriendData;
import com.i366.com.gift.I366Gift_Data;
import com.i366.com.helper.I366Logic_HelperFile;
import com.i366.com.hotline.FreedomCardData;
import com.i366.com.hotline.I366HotlineItemData;
import com.i366.com.hotline.I366Hotline_FreedomCard;
import com.i366.com.hotline.leavemessage.Counselor_Leave_Msg_RecvManager;
import com.i366.com.logging_in.I366Logic_Land;
import com.i366.com.login_sina.I366Login_Sina;
import com.i366.com.shop.I366Shop_Gift_Data;
import com.i366.ui.manager.HandlerManager;
import com.i366.unpackdata.GiftInfoData;
import com.i366.unpackdata.I366_Album_DetailInfo;
import com.i366.unpackdata.ST_V_C_ADVANCED_SEARCH;
import com.i366.unpackdata.ST_V_C_AdvSearchResult;
import com.i366.unpackdata.ST_V_C_AdvertisementList;
import com.i366.unpackdata.ST_V_C_BuyGift;
import com.i366.unpackdata.ST_V_C_BuyScoreMallMerchandise;
import com.i366.unpackdata.ST_V_C_CancelMobilePhoneVertify;
import com.i366.unpackdata.ST_V_C_ChangePwdByEmail;
import com.i366.unpackdata.ST_V_C_ChattingGiftInfoList;
import com.i366.unpackdata.ST_V_C_ConsultantInfoChanged;
import com.i366.unpackdata.ST_V_C_ConsultantReceiveGiftList;
import com.i366.unpackdata.ST_V_C_DailySignInfoList;
import com.i366.unpackdata.ST_V_C_DescriptionPhotoWall;
import com.i366.unpackdata.ST_V_C_FriendLoginNotice;
import com.i366.unpackdata.ST_V_C_GET_UDP_ADD;
import com.i366.unpackdata.ST_V_C_GetBlackList;
import com.i366.unpackdata.ST_V_C_GetFreedomCardSum;
import com.i366.unpackdata.ST_V_C_GetOnlineMsg;
import com.i366.unpackdata.ST_V_C_GetOpenBoxResult;
import com.i366.unpackdata.ST_V_C_GetPhotoWallInfo;
import com.i366.unpackdata.ST_V_C_GetRandomUserlist;
import com.i366.unpackdata.ST_V_C_GetReadmeFile;
import com.i366.unpackdata.ST_V_C_GetScoreMallMerchandise;
import com.i366.unpackdata.ST_V_C_GetTimeLimitedGiftList;
import com.i366.unpackdata.ST_V_C_GetUeserInfoById;
import com.i366.unpackdata.ST_V_C_Get_Mission_info_list;
import com.i366.unpackdata.ST_V_C_GiftItemsList;
import com.i366.unpackdata.ST_V_C_GiftMessageList;
import com.i366.unpackdata.ST_V_C_GoodsInfoList;
import com.i366.unpackdata.ST_V_C_GuestRegister;
import com.i366.unpackdata.ST_V_C_GuestUserLogin;
import com.i366.unpackdata.ST_V_C_HotlineChattingChargeReq;
import com.i366.unpackdata.ST_V_C_IDou_Exchange_Money;
import com.i366.unpackdata.ST_V_C_INVITE_DATA;
import com.i366.unpackdata.ST_V_C_LOG_IN;
import com.i366.unpackdata.ST_V_C_MY_ONLINE_STATUS;
import com.i366.unpackdata.ST_V_C_MobilePhoneRegistered;
import com.i366.unpackdata.ST_V_C_MobilePhoneVertify;
import com.i366.unpackdata.ST_V_C_MyRecentlyGiftList;
import com.i366.unpackdata.ST_V_C_NearbyUserlist;
import com.i366.unpackdata.ST_V_C_NewProReportUser;
import com.i366.unpackdata.ST_V_C_OrderSucs;
import com.i366.unpackdata.ST_V_C_PerLedouGiftInfoList;
import com.i366.unpackdata.ST_V_C_PersonalAutoInfo;
import com.i366.unpackdata.ST_V_C_Pesonal_IDou_Exchange_Info;
import com.i366.unpackdata.ST_V_C_ProblemBack;
import com.i366.unpackdata.ST_V_C_REJECT_DATA;
import com.i366.unpackdata.ST_V_C_ReceiveChattingGiftNotice;
import com.i366.unpackdata.ST_V_C_ReceiveGift;
import com.i366.unpackdata.ST_V_C_ReceiveHandupNotice;
import com.i366.unpackdata.ST_V_C_ReceiveMissionReward;
import com.i366.unpackdata.ST_V_C_RecommensFriendsList;
import com.i366.unpackdata.ST_V_C_RecvInstantMessageInfo;
import com.i366.unpackdata.ST_V_C_RemovePhoto;
import com.i366.unpackdata.ST_V_C_ReqApplyConsultantV5;
import com.i366.unpackdata.ST_V_C_ReqBookmarkConsultant;
import com.i366.unpackdata.ST_V_C_ReqBuyAuto;
import com.i366.unpackdata.ST_V_C_ReqBuyEmoticonPag;
import com.i366.unpackdata.ST_V_C_ReqCTLeaveMessage;
import com.i366.unpackdata.ST_V_C_ReqCltServiceRecord;
import com.i366.unpackdata.ST_V_C_ReqDailySigned;
import com.i366.unpackdata.ST_V_C_ReqDeleteConsultantPhoto;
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
import com.i366.unpackdata.ST_V_C_ReqPuGiftMsg;
import com.i366.unpackdata.ST_V_C_ReqRenewBCLoginKey;
import com.i366.unpackdata.ST_V_C_ReqScoreExLeDou;
import com.i366.unpackdata.ST_V_C_ReqSendEmoticonPag;
import com.i366.unpackdata.ST_V_C_ReqUpdateConsultantInfo;
import com.i366.unpackdata.ST_V_C_ReqUploadConsultantPhoto;
import com.i366.unpackdata.ST_V_C_ReqUseAuto;
import com.i366.unpackdata.ST_V_C_ResScoreGiftInfoList;
import com.i366.unpackdata.ST_V_C_ResUserInfoList;
import com.i366.unpackdata.ST_V_C_ResVersionInfo;
import com.i366.unpackdata.ST_V_C_ReviewConsultantV5;
import com.i366.unpackdata.ST_V_C_ReviewPhotoWall;
import com.i366.unpackdata.ST_V_C_SendChattingGift;
import com.i366.unpackdata.ST_V_C_SendGiftNoticeOnline;
import com.i366.unpackdata.ST_V_C_SendInstantMessageInfo;
import com.i366.unpackdata.ST_V_C_SenfGift;
import com.i366.unpackdata.ST_V_C_SevenDayRewardInfoList;
import com.i366.unpackdata.ST_V_C_TransGift;
import com.i366.unpackdata.ST_V_C_USER_STATUS_LIST_INFO;
import com.i366.unpackdata.ST_V_C_Update_IDou_Exchange_Money;
import com.i366.unpackdata.ST_V_C_UploadPhotoResult;
import com.i366.unpackdata.ST_V_C_VerifyApplyCltContent;
import com.i366.unpackdata.ST_V_C_VioceAccept;
import com.i366.unpackdata.ST_V_C_VioceCancel;
import com.i366.unpackdata.ST_V_C_VioceInvite;
import com.i366.unpackdata.ST_V_C_VioceRefuse;
import com.i366.unpackdata.ST_V_C_VistorInfoList;
import com.i366.unpackdata.V_C_ReqGetNewPicName;
import com.i366.unpackdata.V_C_ResReadEmailLIst;
import com.i366.unpackdata.V_C_ResUserStatusList;
import com.pack.PackageCodec;
import com.pack.V_C_ReSEmail;
import com.pack.data.ST_V_C_MY_INFO;
import com.pack.data.ST_V_C_ReqChangePwd;

import java.io.Serializable;
import java.util.ArrayList;

import org.i366.data.I366_Data;
import org.i366.data.ST_V_C_SMSMessage;
import org.i366.data.ST_V_C_I_Beans_Shop;
import org.i366.logic.I366Logic;
import org.i366.logic.I366Logic_Date;
import org.i366.logic.I366UserManager;
import org.i366.sql.SqlData;

/**
 * The older generation's receive side, used by I366TcpManager for the sessions and requests the
 * older login opened (the newer Parser reads the others). Each package is decoded with
 * PackageCodec into the com.i366.unpackdata class of its type (getObject) and handed on:
 * <ul>
 * <li>to the data and message managers that take it (friends, messages, hotline, faces, login);</li>
 * <li>to the invite manager for the call types, which tells the call screens itself;</li>
 * <li>to the broadcasts the older screens register for;</li>
 * <li>and otherwise to the top Handler of HandlerManager as what = type, obj = the package,
 * arg1 (and arg2) = the status the screens read.</li>
 * </ul>
 * Request and reply of one kind share the type code (org.i366.data.V_C_Client). Types not listed
 * here are dropped, like unknown types on the newer Parser.
 */
public class I366Parser {

	private I366_Data i366Data;
	/** Created on the first message package */
	private I366ReceveMessage_Manager mReceveMessage_Manager;
	/** Created on the first leave message package */
	private Counselor_Leave_Msg_RecvManager mLeaveMsg_RecvManager;
	/** Whether the address step under way asks for the address alone (no login saved). */
	private boolean isAddressOnly;

	public I366Parser(I366_Data i366Data) {
		this.i366Data = i366Data;
	}

	/** Set by I366TcpManager.onLogin before its address step: the reply then only tells the address. */
	public void setAddressOnly(boolean isAddressOnly) {
		this.isAddressOnly = isAddressOnly;
	}

	/**
	 * Whether the type is read here: every type getObject knows, and those whose package carries
	 * nothing the older code reads (the screens only refresh from what they hold).
	 */
	public boolean isPackageType(int package_type) {
		switch (package_type) {
		case 101:// dropped invite
		case 104:// kicked off line
		case 150:// report
		case 168:// location updated
		case 335:// photo reported
		case 804:// harass settings
		case 813:// privilege notice
		case 886:// consultant revoked
			return true;
		default:
			return getObject(package_type) != null;
		}
	}

	/** The package data[0..size) decoded and handed on. */
	public void onRecvPackage(byte[] data, int size) {
		int package_type = PackageCodec.getType(data);
		Object mObject = getObject(package_type);
		if (mObject != null) {
			PackageCodec.decode(data, size, mObject);
		}
		handleObject(package_type, mObject);
	}

	/**
	 * An empty body object for the type, or null for a type without one. Where the older data
	 * class lacks the status field the screens read (8, 107), the newer class of the same name is
	 * used.
	 */
	public Object getObject(int package_type) {
		switch (package_type) {
		case 8:// my info saved
			return new ST_V_C_MY_INFO();
		case 11:// search by number
			return new ST_V_C_ADVANCED_SEARCH();
		case 17:// my online status
			return new ST_V_C_MY_ONLINE_STATUS();
		case 23:// login
			return new ST_V_C_LOG_IN();
		case 24:// invite
			return new ST_V_C_INVITE_DATA();
		case 25:// refused
			return new ST_V_C_REJECT_DATA();
		case 30:// UDP address
			return new ST_V_C_GET_UDP_ADD();
		case 31:// user list status
			return new ST_V_C_USER_STATUS_LIST_INFO();
		case 36:// contact statuses
			return new V_C_ResUserStatusList();
		case 89:// message sent
			return new V_C_ReSEmail();
		case 90:// messages
			return new V_C_ResReadEmailLIst();
		case 99:// user info list
			return new ST_V_C_ResUserInfoList();
		case 106:// version
			return new ST_V_C_ResVersionInfo();
		case 107:// password changed
			return new ST_V_C_ReqChangePwd();
		case 122:// gift sent
			return new ST_V_C_SenfGift();
		case 125:// gift bought
			return new ST_V_C_BuyGift();
		case 126:// my gift messages
			return new ST_V_C_GiftMessageList();
		case 128:// recent gifts
			return new ST_V_C_MyRecentlyGiftList();
		case 130:// gift exchanged
			return new ST_V_C_TransGift();
		case 139:// gift public message
			return new ST_V_C_ReqPuGiftMsg();
		case 149:// feedback
			return new ST_V_C_ProblemBack();
		case 153:// order done: the balance
			return new ST_V_C_OrderSucs();
		case 156:// shop categories
			return new ST_V_C_GiftItemsList();
		case 157:// goods info
			return new ST_V_C_GoodsInfoList();
		case 310:// black list
			return new ST_V_C_GetBlackList();
		case 330:// photo uploaded
			return new ST_V_C_UploadPhotoResult();
		case 332:// photo info
			return new I366_Album_DetailInfo();
		case 333:// photo review
			return new ST_V_C_ReviewPhotoWall();
		case 334:// photo description
			return new ST_V_C_DescriptionPhotoWall();
		case 336:// photo removed
			return new ST_V_C_RemovePhoto();
		case 364:// visitors
			return new ST_V_C_VistorInfoList();
		case 365:// nearby users
			return new ST_V_C_NearbyUserlist();
		case 366:// search result
			return new ST_V_C_AdvSearchResult();
		case 367:// user info
			return new ST_V_C_GetUeserInfoById();
		case 368:// picture names
			return new V_C_ReqGetNewPicName();
		case 370:// random users
			return new ST_V_C_GetRandomUserlist();
		case 374:// my gifts
			return new ST_V_C_ResScoreGiftInfoList();
		case 377:// password by mail
			return new ST_V_C_ChangePwdByEmail();
		case 384:// voice invite
			return new ST_V_C_VioceInvite();
		case 385:// voice refused
			return new ST_V_C_VioceRefuse();
		case 386:// voice cancelled
			return new ST_V_C_VioceCancel();
		case 387:// voice accepted
			return new ST_V_C_VioceAccept();
		case 399:// box opened
			return new ST_V_C_GetOpenBoxResult();
		case 422:// score goods
			return new ST_V_C_GetScoreMallMerchandise();
		case 423:// score goods bought
			return new ST_V_C_BuyScoreMallMerchandise();
		case 440:// gift received
			return new ST_V_C_ReceiveGift();
		case 450:// mission reward
			return new ST_V_C_ReceiveMissionReward();
		case 452:// limited gifts
			return new ST_V_C_GetTimeLimitedGiftList();
		case 800:// photo wall
			return new ST_V_C_GetPhotoWallInfo();
		case 809:// help file
			return new ST_V_C_GetReadmeFile();
		case 870:// missions
			return new ST_V_C_Get_Mission_info_list();
		case 872:// charge request
			return new ST_V_C_HotlineChattingChargeReq();
		case 874:// instant message sent
			return new ST_V_C_SendInstantMessageInfo();
		case 875:// instant message
			return new ST_V_C_RecvInstantMessageInfo();
		case 878:// exchange
			return new ST_V_C_IDou_Exchange_Money();
		case 879:// hung up
			return new ST_V_C_ReceiveHandupNotice();
		case 880:// my exchanges
			return new ST_V_C_Pesonal_IDou_Exchange_Info();
		case 881:// exchange updated
			return new ST_V_C_Update_IDou_Exchange_Money();
		case 883:// consultant changed
			return new ST_V_C_ConsultantInfoChanged();
		case 884:// free call cards
			return new ST_V_C_GetFreedomCardSum();
		case 885:// report
			return new ST_V_C_NewProReportUser();
		case 900:// friend list
		case 992:
			return new ST_V_C_ReqFriendListV480();
		case 901:// rolling text
			return new ST_V_C_ReqGetRollingStringText();
		case 922:// consultant info
			return new ST_V_C_ReqGetConsultantInfo();
		case 923:// consultant info saved
			return new ST_V_C_ReqUpdateConsultantInfo();
		case 924:// consultants
			return new ST_V_C_ReqGetConsultantList();
		case 927:// consultant bookmarked
			return new ST_V_C_ReqBookmarkConsultant();
		case 930:// consultant photo uploaded
			return new ST_V_C_ReqUploadConsultantPhoto();
		case 931:// consultant photo deleted
			return new ST_V_C_ReqDeleteConsultantPhoto();
		case 932:// consultant tags and notes
		case 954:
			return new ST_V_C_ReqGetConsultantMiscInfo();
		case 950:// phone register
			return new ST_V_C_MobilePhoneRegistered();
		case 951:// phone check
		case 952:
		case 953:
			return new ST_V_C_MobilePhoneVertify();
		case 958:// service record
			return new ST_V_C_ReqCltServiceRecord();
		case 963:// face shop
			return new ST_V_C_ReqGetEmoticonMall();
		case 965:// face bought
			return new ST_V_C_ReqBuyEmoticonPag();
		case 966:// face sent
			return new ST_V_C_ReqSendEmoticonPag();
		case 967:// my faces
			return new ST_V_C_ReqPersonalEmoticonInfo();
		case 969:// camera switched
			return new ST_V_C_ReqHandleCltScr();
		case 971:// misc info
			return new ST_V_C_ReqGetMiscInfo();
		case 974:// chat gifts
			return new ST_V_C_ChattingGiftInfoList();
		case 975:// chat gift sent
			return new ST_V_C_SendChattingGift();
		case 976:// chat gift received
			return new ST_V_C_ReceiveChattingGiftNotice();
		case 977:// ledou gifts
			return new ST_V_C_PerLedouGiftInfoList();
		case 981:// leave message
			return new ST_V_C_ReqCTLeaveMessage();
		case 982:// leave messages
			return new ST_V_C_ReqGetCTLeaveMessages();
		case 983:// phone check cancelled
			return new ST_V_C_CancelMobilePhoneVertify();
		case 985:// theme
			return new ST_V_C_ReqGetThemeInfo();
		case 988:// car shop
			return new ST_V_C_ReqGetAutoInfo();
		case 989:// car bought
			return new ST_V_C_ReqBuyAuto();
		case 990:// my cars
			return new ST_V_C_PersonalAutoInfo();
		case 991:// car used
			return new ST_V_C_ReqUseAuto();
		case 993:// broadcast login key
			return new ST_V_C_ReqRenewBCLoginKey();
		case 999:// recommended friends
			return new ST_V_C_RecommensFriendsList();
		case 994:// sign-ins
			return new ST_V_C_DailySignInfoList();
		case 995:// signed in
			return new ST_V_C_ReqDailySigned();
		case 996:// score exchanged
			return new ST_V_C_ReqScoreExLeDou();
		case 1001:// received rewards
			return new ST_V_C_ConsultantReceiveGiftList();
		case 1100:// guest login
			return new ST_V_C_GuestUserLogin();
		case 1101:// seven days rewards
			return new ST_V_C_SevenDayRewardInfoList();
		case 1102:// seven days reward
			return new ST_V_C_ReqGetSevenDayReward();
		case 1103:// free gift notice
			return new ST_V_C_SendGiftNoticeOnline();
		case 1104:// ads
			return new ST_V_C_AdvertisementList();
		case 1105:// guest register
			return new ST_V_C_GuestRegister();
		case 1106:// consultant apply
			return new ST_V_C_ReqApplyConsultantV5();
		case 1107:// consultant review
			return new ST_V_C_ReviewConsultantV5();
		case 1108:// consultant apply check
			return new ST_V_C_VerifyApplyCltContent();
		case 2000:// group message
		case 2001:// helper message
			return new ST_V_C_GetOnlineMsg();
		case 2002:// friend logged in
		case 2003:// friend logged out
			return new ST_V_C_FriendLoginNotice();
		default:
			return null;
		}
	}

	private void handleObject(int package_type, Object mObject) {
		switch (package_type) {
		case 23:// login: the address reply leads to the login (none when asked for the address alone), whose reply goes to the screens
			new I366Logic_Land(i366Data).recv_login((ST_V_C_LOG_IN) mObject, isAddressOnly);
			break;
		case 1100:
			sendLoginBroadcast((ST_V_C_GuestUserLogin) mObject);
			break;
		case 104:// kicked off line
			i366Data.sendBroadcast(new Intent("com.i366.com.offline"));
			break;

		// Calls: the invite manager tells the call screens.
		case 17:
		case 24:
		case 25:
		case 30:
		case 101:
		case 384:
		case 385:
		case 386:
		case 387:
		case 872:
		case 879:
			i366Data.getI366InviteManager().onInviteAccept(mObject, package_type);
			break;

		// Message packages: the message managers store them and tell the top screen.
		case 89:
			setSentMessageState((V_C_ReSEmail) mObject);
			sendMessage(package_type, 0, 0, mObject);
			break;
		case 90:
			getReceveMessage_Manager().receveMsg((V_C_ResReadEmailLIst) mObject);
			break;
		case 126:
			getReceveMessage_Manager().recvMyGiftNoticeMsg((ST_V_C_GiftMessageList) mObject);
			break;
		case 139:
			getReceveMessage_Manager().recvGiftPublicMsg((ST_V_C_ReqPuGiftMsg) mObject);
			break;
		case 2000:
			getReceveMessage_Manager().recvI366OnlineMsg((ST_V_C_GetOnlineMsg) mObject);
			break;
		case 2001:
			getReceveMessage_Manager().recvI366HelpMsg((ST_V_C_GetOnlineMsg) mObject);
			break;
		case 982:
			getLeaveMsg_RecvManager().recvLeaveMsg((ST_V_C_ReqGetCTLeaveMessages) mObject);
			break;

		// Data kept by the application.
		case 932:
		case 954:
			i366Data.getCounselor_Service_Data().reqGetConsultantTagList((ST_V_C_ReqGetConsultantMiscInfo) mObject);
			break;
		case 971:
			i366Data.getCounselor_Service_Data().reqGetMiscInformation((ST_V_C_ReqGetMiscInfo) mObject);
			break;
		case 967:
			i366Data.getI366Face_Data().reqGetPersonalEmoticonInfo((ST_V_C_ReqPersonalEmoticonInfo) mObject);
			break;
		case 809:// a newer help file at the URL, none when the copy read at login is current
			new I366Logic_HelperFile(i366Data).downXmlFile(((ST_V_C_GetReadmeFile) mObject).getArrUrl());
			break;
		case 36:
			i366Data.getI366MainFriendData().setStatusList((V_C_ResUserStatusList) mObject);
			i366Data.getI366Hotline_Logic().common_user_status_list((V_C_ResUserStatusList) mObject);
			sendMessage(package_type, 0, 0, mObject);
			break;
		case 924:// the hotline screens show the consultants the shared list holds
			i366Data.getI366Hotline_Logic().reqGetBookMarkConsultantList((ST_V_C_ReqGetConsultantList) mObject);
			sendMessage(package_type, 0, 0, mObject);
			break;
		case 883:// and their changes
			i366Data.getI366Hotline_Logic().reqConsultantInfoHasChanged((ST_V_C_ConsultantInfoChanged) mObject);
			sendMessage(package_type, 0, 0, mObject);
			break;
		case 99:
			i366Data.getI366MainFriendData().setBlackData((ST_V_C_ResUserInfoList) mObject);
			sendMessage(package_type, 0, 0, mObject);
			break;
		case 310:
			i366Data.getI366MainFriendData().addBlackList((ST_V_C_GetBlackList) mObject);
			break;
		case 368:
			// Names for the chat's pictures and voices waiting to go up; otherwise for the screen
			// that asked (avatar, album, report), also for the avatar of a Sina account's first
			// login, which I366Login_Sina's handler puts up while that avatar waits.
			if (setChatUploadNames((V_C_ReqGetNewPicName) mObject)) {
				break;
			}
			if (I366Login_Sina.myHandler != null) {
				I366Login_Sina.myHandler.obtainMessage(package_type, ((V_C_ReqGetNewPicName) mObject).getArrPicName()).sendToTarget();
			}
			sendMessage(package_type, 0, 0, mObject);
			break;
		case 370:
			setRandomUsers((ST_V_C_GetRandomUserlist) mObject);
			break;
		case 900:
		case 992:
			i366Data.getI366MainFriendData().addData((ST_V_C_ReqFriendListV480) mObject);
			sendMessage(package_type, 0, 0, mObject);
			break;
		case 999:
			setRecomendFriends((ST_V_C_RecommensFriendsList) mObject);
			sendMessage(package_type, 0, 0, mObject);
			break;
		case 1104:
			setAdvertisements((ST_V_C_AdvertisementList) mObject);
			sendMessage(package_type, 0, 0, mObject);
			break;
		case 2002:
		case 2003:
			i366Data.getI366MainFriendData().reqFriendLoginNotice(package_type, (ST_V_C_FriendLoginNotice) mObject);
			sendMessage(package_type, 0, 0, mObject);
			break;
		case 367:
			ST_V_C_GetUeserInfoById userInfo = (ST_V_C_GetUeserInfoById) mObject;
			if (userInfo.getTagid() == i366Data.myData.getiUserID()) {
				setMyData(userInfo);
			}
			i366Data.getI366MainFriendData().setData(userInfo);
			sendGiftBroadcast(package_type, null);
			sendMessage(package_type, 0, 0, mObject);
			break;

		// Broadcasts of the older screens.
		case 122:
			// A gift sent leaves the balance the reply carries.
			ST_V_C_SenfGift sendGift = (ST_V_C_SenfGift) mObject;
			if (sendGift.getiStatus() == 0) {
				i366Data.myData.setiMoney(sendGift.getSender_left_idou());
			}
			sendGiftBroadcast(package_type, sendGift);
			break;
		case 974:
		case 975:
		case 977:
			sendGiftBroadcast(package_type, (Serializable) mObject);
			break;
		case 901:
		case 976:
			sendGiftBroadcast(package_type, (Serializable) mObject);
			sendMessage(package_type, 0, 0, mObject);
			break;
		case 965:
			// A bought pack is the user's from now on, paid from the balance the reply gives.
			ST_V_C_ReqBuyEmoticonPag buyFace = (ST_V_C_ReqBuyEmoticonPag) mObject;
			if (buyFace.getStatus() == 0) {
				i366Data.getI366Face_Data().addMyFaceList(buyFace.getExp_package_id());
				i366Data.getI366Face_Data().getFaceMap(buyFace.getExp_package_id()).setFaceExpireTime(buyFace.getPackage_expire_time());
				i366Data.myData.setiMoney(buyFace.getLe_dou());
			}
			Intent buyIntent = new Intent("com.i366.com.face.buyface");
			buyIntent.putExtra("status", (int) buyFace.getStatus());
			buyIntent.putExtra("faceId", buyFace.getExp_package_id());
			i366Data.sendBroadcast(buyIntent);
			break;
		case 966:
			// A pack given to a friend is paid from the balance the reply gives.
			ST_V_C_ReqSendEmoticonPag sendFace = (ST_V_C_ReqSendEmoticonPag) mObject;
			if (sendFace.getStatus() == 0) {
				i366Data.myData.setiMoney(sendFace.getLe_dou());
			}
			Intent sendIntent = new Intent("com.i366.com.face.sendface");
			sendIntent.putExtra("status", (int) sendFace.getStatus());
			i366Data.sendBroadcast(sendIntent);
			break;
		case 988:
			sendBroadcast("com.i366.com.face.car_shop", "ST_V_C_ReqGetAutoInfo", (Serializable) mObject);
			break;
		case 989:
			sendBroadcast("com.i366.com.face.buycar", "ST_V_C_ReqBuyAuto", (Serializable) mObject);
			break;
		case 990:
			sendBroadcast("com.i366.com.face.mycar", "ST_V_C_PersonalAutoInfo", (Serializable) mObject);
			break;
		case 991:
			sendBroadcast("com.i366.com.face.setusecar", "ST_V_C_ReqUseAuto", (Serializable) mObject);
			break;
		case 996:
			// Points exchanged for beans leave the balance and points the reply carries.
			ST_V_C_ReqScoreExLeDou exchange = (ST_V_C_ReqScoreExLeDou) mObject;
			if (exchange.getStatus() == 0) {
				i366Data.myData.setiMoney(exchange.getUser_ledou());
				i366Data.myData.setiScore(exchange.getUser_score());
			}
			sendBroadcast("com.i366.com.exchange.SCORE_EXCHANGE_LEDOU", "com.i366.com.exchange.data", (Serializable) mObject);
			break;
		case 993:
			ST_V_C_ReqRenewBCLoginKey key = (ST_V_C_ReqRenewBCLoginKey) mObject;
			if (key.getStatus() == 0) {
				i366Data.myData.setBroadcast_login_key(key.getBroadcast_login_key().trim());
			}
			i366Data.sendBroadcast(new Intent("com.i366.com.live.ReqBroadcastLoginKey"));
			break;
		case 927:
			ST_V_C_ReqBookmarkConsultant bookmark = (ST_V_C_ReqBookmarkConsultant) mObject;
			Intent bookmarkIntent = new Intent("I366Main_Hotline_Information_Receiver");
			bookmarkIntent.putExtra("Type", 0);
			bookmarkIntent.putExtra("Status", (int) bookmark.getStatus());
			bookmarkIntent.putExtra("Server_consultant_id", bookmark.getServer_consultant_id());
			i366Data.sendBroadcast(bookmarkIntent);
			break;
		case 886:
			i366Data.sendBroadcast(new Intent("android.intent.action.HotlineMessage"));
			sendMessage(package_type, 0, 0, mObject);
			break;
		// A paid order leaves the balance and points the reply carries.
		case 153:
			ST_V_C_OrderSucs order = (ST_V_C_OrderSucs) mObject;
			if (order.getiStatus() == 0) {
				i366Data.myData.setiMoney(order.getImoney() * 100 + order.getImoney_dec());
				i366Data.myData.setiScore(order.getScore_num());
			}
			sendMessage(package_type, order.getiStatus(), 0, mObject);
			break;

		// The shop's categories and goods, kept by the application.
		case 156:
			setShopItems((ST_V_C_GiftItemsList) mObject);
			sendMessage(package_type, 0, 0, mObject);
			break;
		case 157:
			setShopGoods((ST_V_C_GoodsInfoList) mObject);
			sendMessage(package_type, 0, 0, mObject);
			break;
		case 422:
			setScoreGoods((ST_V_C_GetScoreMallMerchandise) mObject);
			sendMessage(package_type, 0, 0, mObject);
			break;
		case 922:
			// My own consultant profile (or none) is kept by the application.
			ST_V_C_ReqGetConsultantInfo consultant = (ST_V_C_ReqGetConsultantInfo) mObject;
			if (consultant.getConsultant_id() == i366Data.myData.getiUserID()) {
				setMyConsultantInfo(consultant);
			}
			sendMessage(package_type, 0, 0, mObject);
			break;
		case 374:// igifttype 1 asks for the gifts I received, 0 for those I hold
			if (((ST_V_C_ResScoreGiftInfoList) mObject).getIgifttype() == 1) {
				setReceivedGifts((ST_V_C_ResScoreGiftInfoList) mObject);
			} else {
				setMyGifts((ST_V_C_ResScoreGiftInfoList) mObject);
			}
			sendMessage(package_type, 0, 0, mObject);
			break;
		case 884:
			setFreedomCards((ST_V_C_GetFreedomCardSum) mObject);
			break;
		case 800:
			// My own photo wall is kept by the application (my profile, album and timeline).
			ST_V_C_GetPhotoWallInfo wall = (ST_V_C_GetPhotoWallInfo) mObject;
			if (wall.getStatus() == 0 && wall.getUser_id() == i366Data.myData.getiUserID()) {
				setMyPhotos(wall);
			}
			sendMessage(package_type, 0, 0, mObject);
			break;

		case 1101:
			sendBroadcast("com.i366.com.SevenDaysSignInfoList", "Task_Sign", (Serializable) mObject);
			break;
		case 1102:
			sendBroadcast("com.i366.com.SevenDaysSigned", "Task_Sign", (Serializable) mObject);
			break;
		case 994:
			sendBroadcast("com.i366.com.MemberSignInfoList", "Task_Sign", (Serializable) mObject);
			break;
		case 995:
			sendBroadcast("com.i366.com.MemberSigned", "Task_Sign", (Serializable) mObject);
			break;
		case 1103:
			sendBroadcast("com.i366.com.Gift", "Task_Sign", (Serializable) mObject);
			break;

		// Replies the screens read from arg1 (and arg2).
		case 8:
			sendMessage(package_type, ((ST_V_C_MY_INFO) mObject).getCommitStatus(), 0, mObject);
			break;
		case 107:
			sendMessage(package_type, ((ST_V_C_ReqChangePwd) mObject).getiStatus(), 0, mObject);
			break;
		case 125:
			// A bought cart leaves the balance the reply carries.
			ST_V_C_BuyGift buyGift = (ST_V_C_BuyGift) mObject;
			if (buyGift.getiStatus() == 0) {
				i366Data.myData.setiMoney(buyGift.getiMoney());
			}
			sendMessage(package_type, buyGift.getiStatus(), 0, mObject);
			break;
		case 130:
			ST_V_C_TransGift transGift = (ST_V_C_TransGift) mObject;
			sendMessage(package_type, transGift.getiStatus(), transGift.getiMoney(), mObject);
			break;
		case 149:
			sendMessage(package_type, ((ST_V_C_ProblemBack) mObject).getiStatus(), 0, mObject);
			break;
		case 330:
			// stat 0 is a failure, 1 (in review) and 2 success; the screen reads 0 as success and
			// arg2 as the new photo's id.
			ST_V_C_UploadPhotoResult upload = (ST_V_C_UploadPhotoResult) mObject;
			sendMessage(package_type, upload.getStat() == 0 ? 1 : 0, upload.getPid(), mObject);
			break;
		case 334:
			sendMessage(package_type, ((ST_V_C_DescriptionPhotoWall) mObject).getStat(), 0, mObject);
			break;
		case 336:
			sendMessage(package_type, ((ST_V_C_RemovePhoto) mObject).getStat(), 0, mObject);
			break;
		case 377:
			sendMessage(package_type, ((ST_V_C_ChangePwdByEmail) mObject).getiStatus(), 0, mObject);
			break;
		case 423:
			// Goods bought leave the points the reply carries, which the mall shows at once.
			ST_V_C_BuyScoreMallMerchandise buyScore = (ST_V_C_BuyScoreMallMerchandise) mObject;
			if (buyScore.getStat() == 0) {
				i366Data.myData.setiScore(buyScore.getScoreNum());
			}
			sendMessage(package_type, buyScore.getStat(), 0, mObject);
			break;
		case 440:
			// The task screen reads the error text as obj.
			ST_V_C_ReceiveGift receiveGift = (ST_V_C_ReceiveGift) mObject;
			sendMessage(package_type, receiveGift.getStatus(), 0, receiveGift.getError_msg().trim());
			break;
		case 885:
			sendMessage(package_type, ((ST_V_C_NewProReportUser) mObject).getStatus(), 0, mObject);
			break;
		case 923:
			sendMessage(package_type, ((ST_V_C_ReqUpdateConsultantInfo) mObject).getStatus(), 0, mObject);
			break;
		case 981:
			sendMessage(package_type, ((ST_V_C_ReqCTLeaveMessage) mObject).getStatus(), 0, mObject);
			break;
		case 1107:
			sendMessage(package_type, ((ST_V_C_ReviewConsultantV5) mObject).getStatus(), 0, mObject);
			break;
		case 11:
			// The search screen shows "not found" for a reply without a user.
			ST_V_C_ADVANCED_SEARCH search = (ST_V_C_ADVANCED_SEARCH) mObject;
			sendMessage(package_type, 0, 0, search.getUserID() != 0 ? search : null);
			break;

		default:
			sendMessage(package_type, 0, 0, mObject);
			break;
		}
	}

	/** To the top screen */
	private void sendMessage(int what, int arg1, int arg2, Object obj) {
		Handler handler = new HandlerManager().getTopHandler();
		if (handler != null) {
			handler.sendMessage(handler.obtainMessage(what, arg1, arg2, obj));
		}
	}

	private void sendBroadcast(String action, String key, Serializable obj) {
		Intent intent = new Intent(action);
		intent.putExtra(key, obj);
		i366Data.sendBroadcast(intent);
	}

	/** A login result, as I366Logic_Land.sendBroadcast sends it */
	private void sendLoginBroadcast(Serializable obj) {
		Intent intent = new Intent("com.i366.com.Login");
		intent.setPackage(i366Data.getPackageName());
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("Task_Sign", obj);
		intent.putExtras(mBundle);
		i366Data.sendBroadcast(intent);
	}

	/** To the gift grid (I366Gift_Receiver): the type as "Protocol", the package as "data". */
	private void sendGiftBroadcast(int package_type, Serializable obj) {
		Intent intent = new Intent("com.i366.com.sendgift.gift");
		intent.putExtra("Protocol", package_type);
		if (obj != null) {
			intent.putExtra("data", obj);
		}
		i366Data.sendBroadcast(intent);
	}

	/**
	 * My photos into the album list and details, as the friend's timeline takes a friend's: the
	 * first page starts the list anew, a later one adds what is not listed; a photo of another day
	 * than the one before starts a group of the timeline.
	 */
	private void setMyPhotos(ST_V_C_GetPhotoWallInfo obj) {
		ArrayList<Integer> list = i366Data.getInfoList();
		if (obj.getStart_num() == 0) {
			list.clear();
		}
		for (int i = 0; i < obj.getGet_num(); i++) {
			int id = obj.getPhoto_id()[i];
			if (list.contains(id)) continue;
			I366_Album_DetailInfo item = i366Data.getInfoMap(id);
			item.setiPhotoId(id);
			item.setStr_photoName(obj.getPhoto_name()[i].trim());
			item.setStr_previewName(obj.getPreview_photo_name()[i].trim());
			item.setUpload_time(obj.getUpload_time()[i]);
			item.setStr_comment(obj.getPhoto_comment()[i].trim());
			I366_Album_DetailInfo before = list.isEmpty() ? null : i366Data.getInfoMap(list.get(list.size() - 1));
			item.setStartTimeLine(false);
			item.setEndTimeLine(false);
			if (before == null || new I366Logic(i366Data).addTimeLine(item.getUpload_time(), before.getUpload_time())) {
				item.setStartTimeLine(true);
				if (before != null) before.setEndTimeLine(true);
			}
			i366Data.putInfoList(id, item);
			list.add(id);
		}
	}

	/** My own user info into myData, field for field as the friend page takes a friend's. */
	private void setMyData(ST_V_C_GetUeserInfoById obj) {
		i366Data.myData.setStr_Notes(obj.getNotes().trim());
		i366Data.myData.setStr_City(obj.getCity().trim());
		i366Data.myData.setiDay(obj.getIday());
		i366Data.myData.setiMonth(obj.getImonth());
		i366Data.myData.setiYear(obj.getIyear());
		i366Data.myData.setiAge(new I366Logic_Date(i366Data).getiAge(obj.getIyear()));
		i366Data.myData.setiLv(obj.getLv());
		i366Data.myData.setiBlood(obj.getBlood());
		i366Data.myData.setStr_Hobby(obj.getHobby().trim());
		i366Data.myData.setStr_School(obj.getSchool().trim());
		i366Data.myData.setStr_Job(obj.getJob().trim());
		i366Data.myData.setStr_Mood(obj.getMood().trim());
		i366Data.myData.setiScore(obj.getScore());
		i366Data.myData.setiMoney(obj.getIdou_dec());
		i366Data.myData.setStr_NickName(obj.getNickName().trim());
		i366Data.myData.setStr_BigPicName(obj.getBigPicName().trim());
		i366Data.myData.setStr_PicName(obj.getPicName().trim());
		i366Data.myData.setRecvgiftnum(obj.getRecvgiftnum());
		i366Data.myData.setiSex(obj.getSex());
		i366Data.myData.setPhotonum(obj.getPhotonum());
		i366Data.myData.setLost_score_sum(obj.getLost_score_sum());
		i366Data.myData.setVisitornum(obj.getVisitornum());
		i366Data.myData.setStr_Giftname(obj.getGiftname());
		i366Data.myData.setStr_Photoname(obj.getPhtotname());
		i366Data.myData.setReal_recv_gift_sum(obj.getReal_recv_gift_sum());
		i366Data.myData.setReal_gift_num(obj.getReal_gift_num() < 0 ? 0 : obj.getReal_gift_num());
		i366Data.myData.setIntegral_Flag(0);
		i366Data.myData.setMb_Tencent(false);
		i366Data.myData.setMb_Sina(false);
		for (int j = 0; j < obj.getVip_types_len(); j++) {
			switch (obj.getViptypes()[j]) {
			case 1:// score member
				i366Data.myData.setIntegral_Flag(1);
				i366Data.myData.setVip_expire_time(obj.getVip_expire_times()[j]);
				break;
			case 2:// green
				i366Data.myData.setVip_green(true);
				i366Data.myData.setVip_green_time(obj.getVip_expire_times()[j]);
				break;
			case 3:// blue
				i366Data.myData.setVip_blue(true);
				i366Data.myData.setVip_blue_time(obj.getVip_expire_times()[j]);
				break;
			case 4:// red
				i366Data.myData.setVip_red(true);
				i366Data.myData.setVip_red_time(obj.getVip_expire_times()[j]);
				break;
			default:
				break;
			}
		}
		for (int j = 0; j < obj.getMb_types_len(); j++) {
			if (obj.getMbtypes()[j] == 2) {
				i366Data.myData.setMb_Tencent(true);
			} else if (obj.getMbtypes()[j] == 1) {
				i366Data.myData.setMb_Sina(true);
			}
		}
	}

	/** Ad type 1 fills the hotline ads, 2 the activity ads. */
	private void setAdvertisements(ST_V_C_AdvertisementList obj) {
		String[] pic = obj.getAd_pic_url();
		String[] title = obj.getAd_title();
		String[] link = obj.getAd_link_url();
		if (obj.getAd_type() == 1) {
			i366Data.getAd_Data_Manager().clearHotlineAdList();
			for (int i = 0; i < obj.getList_size(); i++) {
				i366Data.getAd_Data_Manager().addHotlineAdData(pic[i], link[i], title[i]);
			}
		} else if (obj.getAd_type() == 2) {
			i366Data.getAd_Data_Manager().clearHDList();
			for (int i = 0; i < obj.getList_size(); i++) {
				i366Data.getAd_Data_Manager().addHDData(pic[i], link[i], title[i]);
			}
		}
	}

	/**
	 * A new random list for the casual-look page: its ids replace the list, and the details of the
	 * first SIEE_FIRST are asked for under the tag I366Casual_Look.showUserList takes (370); the
	 * page asks for the rest as it scrolls.
	 */
	private void setRandomUsers(ST_V_C_GetRandomUserlist obj) {
		if (obj.getStatus() == 1) {
			I366Casual_look_Data lookData = i366Data.getI366Casual_look_Data();
			lookData.userAll.clear();
			for (int i = 0; i < obj.getGetnum(); i++) {
				lookData.userAll.addIdInToList(obj.getArrUsId()[i]);
			}
			lookData.setGetUserIdx(0);
			int[] ids = new int[Math.min(lookData.userAll.getUserNum(), I366Casual_Look_Logic.SIEE_FIRST)];
			for (int i = 0; i < ids.length; i++) {
				ids[i] = lookData.userAll.getUserIdByIdx(i);
			}
			i366Data.getTcpManager().addDataItem(i366Data.getPackage().ReqUserInfoList(ids, 370));
		}
	}

	/**
	 * The recommended users into the friend data: their ids, and each one's entry with whether
	 * adding them needs a request (Add_Friend_Dialog asks for its words then).
	 */
	private void setRecomendFriends(ST_V_C_RecommensFriendsList obj) {
		if (obj.getStatus() == 0) {
			I366FriendData friendData = i366Data.getI366MainFriendData().getFriendData();
			String[] nickName = obj.getNick_name();
			String[] picName = obj.getSmall_head_pic();
			String[] mood = obj.getMood();
			friendData.clearRecomendFriendList();
			for (int i = 0; i < obj.getFriend_list_size(); i++) {
				int userId = obj.getFriend_id()[i];
				Friend_Data data = friendData.getFriendMapItem(userId);
				data.setiUserID(userId);
				data.setiSex(obj.getFriend_sex()[i]);
				data.setiAge(obj.getFriend_age()[i]);
				data.setiLv(obj.getScore_level()[i]);
				data.setNickName(nickName[i].trim());
				data.setPicName(picName[i].trim());
				data.setMood(mood[i].trim());
				data.setAddFlag(obj.getAdd_friend_flag()[i]);
				friendData.addRecomendFriendData(userId);
			}
		}
	}

	/**
	 * The chat's picture and voice messages that wait for a file name (sent, state 2, no name
	 * yet), oldest first, each take a name of the reply and go up to the file server; the upload
	 * then sends the message. False when no chat message waited.
	 */
	private boolean setChatUploadNames(V_C_ReqGetNewPicName obj) {
		String[] names = obj.getArrPicName();
		int used = 0;
		for (ST_V_C_SMSMessage msg : i366Data.getChatMessageManager().getChatMsgList()) {
			if (used == names.length) break;
			if (msg.getiOut() != 0 || msg.getiState() != 2) continue;
			if (msg.getiType() == 1 && TextUtils.isEmpty(msg.getStr_picName())) {
				msg.setStr_picName(names[used++]);
			} else if (msg.getiType() == 2 && TextUtils.isEmpty(msg.getStr_voiceName())) {
				msg.setStr_voiceName(names[used++]);
			} else {
				continue;
			}
			i366Data.getChatMessage_DownLoad_UpLoad().upLoadFile(msg);
		}
		return used > 0;
	}

	/**
	 * My consultant profile, field for field as the consultant page takes another's, with its
	 * verification state; a reply saying I am no consultant leaves only my id.
	 */
	private void setMyConsultantInfo(ST_V_C_ReqGetConsultantInfo obj) {
		I366HotlineItemData item = i366Data.i366HotlineItemData;
		item.setiUserID(obj.getConsultant_id());
		if (obj.getStatus() != 0) {
			return;
		}
		item.setVerified(obj.getVerified());
		item.setiCredit(obj.getCredit());
		item.setDisqualification_credit(obj.getDisqualification_credit());
		item.setNickName(obj.getNickname());
		item.setService_type(obj.getService_type());
		item.setService_active(obj.getService_active());
		item.setiSex(obj.getSex());
		item.setStatement(obj.getStatement());
		item.setPicName(obj.getSmall_head_pic());
		item.setBig_head_pic(obj.getBig_head_pic());
		item.setVideo_service_price(obj.getVideo_service_price());
		item.setVoice_service_price(obj.getVoice_service_price());
		item.setFollowers(obj.getFollowers());
		item.setIdentity_verify_state(obj.getIdentity_verify_state());
		item.setCert_verify_state(obj.getCert_verify_state());
		item.setApply_date(obj.getApply_date());
		item.setNext_apply_date(obj.getNext_apply_date());
		item.setMonologue(obj.getMy_notice());
		item.setConsultant_level(obj.getConsultant_level());
		item.setGood_review(obj.getGood_review());
		item.setMedium_review(obj.getMedium_review());
		item.setBad_review(obj.getBad_review());
		item.setClt_weekly_service_score(obj.getWeekly_service_score());
		item.setClt_service_time_length(obj.getWeekly_service_time_length());
		item.setClt_service_got_ledou(obj.getWeekly_service_got_ledou());
		item.setClt_service_sum(obj.getClt_service_sum());
		item.setClt_service_score(obj.getClt_service_score());
		item.setWeekly_service_count(obj.getWeekly_service_count());
		item.setWeekly_accept_service(obj.getWeekly_accept_service());
		item.setIs_can_change_ledou(obj.getIs_can_change_ledou());
		item.setWeekly_system_sent(obj.getWeekly_system_sent());
		item.setImpress_total_num(obj.getImpress_total_num());
		if (obj.getImpress_total_num() > 0) {
			item.setImpressData(obj.getImpress_id(), obj.getVote_number());
		}
		item.setReceive_gift_total(obj.getReceive_gift_total());
		if (obj.getReceive_gift_total() > 0) {
			item.setReceive_gift_list_size(obj.getReceive_gift_list_size());
			item.setReceive_gift_pic_arr(obj.getReceive_gift_pic());
		}
	}

	/** The shop's categories: their ids in order, and each one's name and picture. */
	private void setShopItems(ST_V_C_GiftItemsList obj) {
		I366Shop_Gift_Data shop = i366Data.getI366Shop_Gift_Data();
		String[] name = obj.getItname();
		String[] pic = obj.getItpicname();
		shop.clearItemList();
		for (int i = 0; i < Math.min(obj.getItemNum(), obj.getItemid().length); i++) {
			int itemId = obj.getItemid()[i];
			ST_V_C_I_Beans_Shop item = shop.getItemMap(itemId);
			item.setStr_tname(name[i].trim());
			item.setStr_picname(pic[i].trim());
			item.setIgiftnum(obj.getIgiftnum()[i]);
			shop.addItemList(itemId);
		}
	}

	/** The goods of one category (itype): each gift's data, and its id in the category. */
	private void setShopGoods(ST_V_C_GoodsInfoList obj) {
		I366Shop_Gift_Data shop = i366Data.getI366Shop_Gift_Data();
		ST_V_C_I_Beans_Shop item = shop.getItemMap(obj.getItype());
		String[] name = obj.getIgiftname();
		String[] pic = obj.getIgiftpicname();
		for (int i = 0; i < Math.min(obj.getIgetnum(), obj.getIgiftid().length); i++) {
			GiftInfoData gift = shop.getGiftMap(obj.getIgiftid()[i]);
			gift.setIgiftprice(obj.getIgiftprice()[i]);
			gift.setStr_giftname(name[i].trim());
			gift.setStr_giftpicname(pic[i].trim());
			gift.setIgiftvalues(obj.getIgiftvalues()[i]);
			gift.setGift_sale_times(obj.getGift_sale_times()[i]);
			item.addGiftList(gift.getIgiftid());
		}
	}

	/** The points mall's goods, the category Score_Item of the shop. */
	private void setScoreGoods(ST_V_C_GetScoreMallMerchandise obj) {
		I366Shop_Gift_Data shop = i366Data.getI366Shop_Gift_Data();
		ST_V_C_I_Beans_Shop item = shop.getItemMap(I366Shop_Gift_Data.Score_Item);
		String[] name = obj.getMerchandiseName();
		String[] pic = obj.getMerchandisePicName();
		for (int i = 0; i < obj.getListNum(); i++) {
			GiftInfoData gift = shop.getGiftMap(obj.getMerchandiseId()[i]);
			gift.setStr_giftname(name[i]);
			gift.setStr_giftpicname(pic[i]);
			gift.setIgiftvalues(obj.getMerchandiseValue()[i]);
			item.addGiftList(gift.getIgiftid());
		}
	}

	/**
	 * The gifts I hold: their ids in my gift list, and each one's count and data in the shop's
	 * gift data (bean gifts, then the points goods with their box data).
	 */
	private void setMyGifts(ST_V_C_ResScoreGiftInfoList obj) {
		if (obj.getiStatus() != 0) {
			return;
		}
		I366Shop_Gift_Data shop = i366Data.getI366Shop_Gift_Data();
		I366Gift_Data myGift = i366Data.getI366Gift_Data();
		myGift.clearMyGift();
		String[] name = obj.getIdougift_giftname();
		String[] pic = obj.getIdougift_giftpic();
		for (int i = 0; i < Math.min(obj.getIdougift_num(), name.length); i++) {
			GiftInfoData gift = shop.getGiftMap(obj.getIdougift_iGiftid()[i]);
			gift.setInum(obj.getIdougift_iGiftSum()[i]);
			gift.setIgiftprice(obj.getIdougift_iGiftPrice()[i]);
			gift.setStr_giftname(name[i]);
			gift.setStr_giftpicname(pic[i]);
			myGift.addMyGift(gift.getIgiftid());
		}
		name = obj.getScoregift_giftname();
		pic = obj.getScoregift_giftpic();
		String[] oppositeName = obj.getScoregift_opposite_giftname();
		String[] openMsg = obj.getScoregift_gift_open_msg();
		for (int i = 0; i < obj.getScoregift_num(); i++) {
			GiftInfoData gift = shop.getGiftMap(obj.getScoregift_iGiftid()[i]);
			gift.setInum(obj.getScoregift_iGiftSum()[i]);
			gift.setIgiftvalues(obj.getScoregift_iGiftPrice()[i]);
			gift.setScoregift_iGift_type(obj.getScoregift_iGift_type()[i]);
			gift.setScoregift_opposite_giftid(obj.getScoregift_opposite_giftid()[i]);
			gift.setScoregift_opposite_num(obj.getScoregift_opposite_giftnum()[i]);
			gift.setScoregift_opposite_giftname(oppositeName[i]);
			gift.setScoregift_Gift_open_msg(openMsg[i]);
			gift.setStr_giftname(name[i]);
			gift.setStr_giftpicname(pic[i]);
			myGift.addMyGift(gift.getIgiftid());
		}
		i366Data.myData.setiMoney(obj.getMy_idou());
		i366Data.myData.setiScore(obj.getMy_score_sum());
	}

	/** The gifts I received, in the bean gift lists: their ids in order, each with its count. */
	private void setReceivedGifts(ST_V_C_ResScoreGiftInfoList obj) {
		if (obj.getiStatus() != 0) {
			return;
		}
		I366Shop_Gift_Data shop = i366Data.getI366Shop_Gift_Data();
		i366Data.getMyReceiveGift().clear();
		String[] name = obj.getIdougift_giftname();
		String[] pic = obj.getIdougift_giftpic();
		for (int i = 0; i < Math.min(obj.getIdougift_num(), name.length); i++) {
			GiftInfoData gift = shop.getGiftMap(obj.getIdougift_iGiftid()[i]);
			gift.setiReceivenum(obj.getIdougift_iGiftSum()[i]);
			gift.setIgiftprice(obj.getIdougift_iGiftPrice()[i]);
			gift.setStr_giftname(name[i]);
			gift.setStr_giftpicname(pic[i]);
			i366Data.addMyReceiveGift(gift.getIgiftid());
		}
	}

	/**
	 * The message the reply names (SendEmail sent its row id as iClientFlg) is no longer sending:
	 * sent (0) on status 1, else failed (1), in the database and in the open chat's list.
	 */
	private void setSentMessageState(V_C_ReSEmail obj) {
		int state = obj.getiStatus() == 1 ? 0 : 1;
		new SqlData(i366Data).upDateClass.updateMessageOneStatusType(obj.getiClientFlg(), state);
		for (ST_V_C_SMSMessage msg : i366Data.getChatMessageManager().getChatMsgList()) {
			if (msg.get_ID() == obj.getiClientFlg()) {
				msg.setiState(state);
			}
		}
	}

	/** My free call cards by type. */
	private void setFreedomCards(ST_V_C_GetFreedomCardSum obj) {
		if (obj.getIstatus() != 0) {
			return;
		}
		I366Hotline_FreedomCard cards = i366Data.getI366Hotline_FreedomCard();
		cards.getLinkedHashMap().clear();
		for (int i = 0; i < obj.getList_size(); i++) {
			FreedomCardData card = cards.getLinkedHashMapItem(obj.getFree_card_type()[i]);
			card.setFree_card_mean(obj.getFree_card_mean()[i]);
			card.setFree_card_sum(obj.getFree_card_sum()[i]);
			card.setNeed_ledou_flag(obj.getNeed_ledou_flag()[i]);
		}
	}

	private I366ReceveMessage_Manager getReceveMessage_Manager() {
		if (mReceveMessage_Manager == null) {
			mReceveMessage_Manager = new I366ReceveMessage_Manager(i366Data, new SqlData(i366Data),
					new I366UserManager(), new I366Logic(i366Data), i366Data.getChatMessage_DownLoad_UpLoad(),
					new HandlerManager());
		}
		return mReceveMessage_Manager;
	}

	private Counselor_Leave_Msg_RecvManager getLeaveMsg_RecvManager() {
		if (mLeaveMsg_RecvManager == null) {
			mLeaveMsg_RecvManager = new Counselor_Leave_Msg_RecvManager(i366Data, new SqlData(i366Data));
		}
		return mLeaveMsg_RecvManager;
	}
}
