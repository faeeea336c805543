/*
 * Builds and queues the outgoing video-chat control packets for two flows, a consultant flow and a
 * plain user-to-user flow, covering invite, accept, cancel, refuse and hang-up. Each sender fills
 * a request struct, has Protocol serialize it into an OUT_REQUEST_DATA, and passes the bytes to
 * the application's TCP manager. The onRev methods go the other way: they copy fields from a
 * received invite or accept struct into a caller-owned InviteInfo. onRevUdpAddr stores the media
 * server addresses in NetworkData's static fields. One shared instance is created from the
 * application context.
 */
package com.i366.com.invite;

import android.content.Context;
import android.text.TextUtils;

import com.i366.net.NetworkData;
import com.pack.Protocol;
import com.pack.data.OUT_REQUEST_DATA;
import com.pack.data.ST_V_C_GET_UDP_ADD;
import com.pack.data.ST_V_C_INVITE_DATA;
import com.pack.data.ST_V_C_REJECT_DATA;
import com.pack.data.ST_V_C_VioceAccept;
import com.pack.data.ST_V_C_VioceCancel;
import com.pack.data.ST_V_C_VioceInvite;
import com.pack.data.ST_V_C_VioceRefuse;

import org.i366.data.I366Application;
import org.i366.system.AndroidSystem;

public class InvitePackage {
	/**
	 * Process-wide singleton; getInstance fills it on first use.
	 */
	private static InvitePackage mPackage;
	private I366Application mApp;
	private Protocol mProtocol;
	private AndroidSystem mSystem;
	/**
	 * Shared by every invite and accept packet built here: a 20-byte table where the static block
	 * sets only index 1. Each request pairs it with a VideoTypeNum of 2.
	 */
	private static final byte[] videoTypeList = new byte[20];
	static {
		videoTypeList[1] = 1;
	}
	private InvitePackage(Context mContext) {
		// Only the application context is kept, so the static singleton does not hold on to the
		// Activity that first asked for it.
		mApp = (I366Application) mContext.getApplicationContext();
		mProtocol = Protocol.getIntent();
		mSystem = AndroidSystem.getIntent();
	}

	/**
	 * Lazy creation: only the first caller's context is used, and later contexts are ignored.
	 */
	public static InvitePackage getInstance(Context mContext) {
		if (mPackage == null) {
			mPackage = new InvitePackage(mContext);
		}
		return mPackage;
	}

	/** 请求关闭视频 */
	protected void onSetHangUp() {
		OUT_REQUEST_DATA outData = new OUT_REQUEST_DATA();
		mProtocol.VideoClient_HangUp(outData);
		// Every sender in this class ends the same way: it queues the serialized bytes with a
		// false first argument.
		mApp.getTcpManager().onAddSendData(false, outData.GetByteBufferBytes());
	}

	/** 邀请陪聊视频 */
	protected void onConsulInviteVideo(int user_id, int consultant_service_price) {
		OUT_REQUEST_DATA outData = new OUT_REQUEST_DATA();
		ST_V_C_VioceInvite invite = new ST_V_C_VioceInvite();
		invite.setTarget_id(user_id);
		invite.setInvite_type(100);
		// Network type and start frame are read from the device at send time, so each new invite
		// reflects the current network.
		invite.setNet_type(mSystem.getNetType(mApp));
		invite.setStart_frame_num(mSystem.getStartFrameNum(mApp));
		invite.setUse_free_card_flag(0);
		invite.setConsultant_service_price(consultant_service_price);
		invite.setAudioCodecId((char) 1);
		invite.setAudioSampleRate(16000);
		// The invite advertises 1 here, while the accept advertises 2.
		invite.setIs_support_udp_p2p(1);
		invite.setVideoTypeNum(2);
		invite.setVideoTypeList(videoTypeList);
		mProtocol.VideoClient_Create_ReqInviteVoiceChatting(invite, outData);

		mApp.getTcpManager().onAddSendData(false, outData.GetByteBufferBytes());
	}

	/** 接受陪聊视频 */
	public void onConsulAcceptVioce(int user_id, int server_id, String session_key, int consultant_service_price, int p2p_service_type) {
		OUT_REQUEST_DATA outData = new OUT_REQUEST_DATA();
		ST_V_C_VioceAccept invite = new ST_V_C_VioceAccept();
		invite.setTarget_id(user_id);
		invite.setTarget_server_id(server_id);
		invite.setSession_key(session_key);
		invite.setInvite_type(100);
		invite.setNet_type(mSystem.getNetType(mApp));
		invite.setStart_frame_num(mSystem.getStartFrameNum(mApp));
		invite.setUse_free_card_flag(0);
		invite.setConsultant_service_price(consultant_service_price);
		invite.setAudioCodecId((char) 1);
		invite.setAudioSampleRate(16000);
		// The accept advertises 2, where the invite sent 1. It also echoes the p2p_service_type
		// taken from the received invite.
		invite.setIs_support_udp_p2p(2);
		invite.setP2p_service_type(p2p_service_type);
		invite.setVideoTypeNum(2);
		invite.setVideoTypeList(videoTypeList);
		mProtocol.VideoClient_Create_ReqAcceptVoiceChatting(invite, outData);

		mApp.getTcpManager().onAddSendData(false, outData.GetByteBufferBytes());
	}

	/** 取消陪聊视频 */
	protected void onConsulCancelVideo(int user_id, int service_id) {
		OUT_REQUEST_DATA outData = new OUT_REQUEST_DATA();
		ST_V_C_VioceCancel invite = new ST_V_C_VioceCancel();
		invite.setTarget_id(user_id);
		invite.setTarget_server_id(service_id);
		// Cancel carries only the target and its server id, with no session key or media settings.
		mProtocol.VideoClient_Create_ReqCancelVoiceChatting(invite, outData);

		mApp.getTcpManager().onAddSendData(false, outData.GetByteBufferBytes());
	}

	/** 拒绝陪聊视频 */
	protected void onConsulRefuseVideo(int user_id, int server_id, int reject_id) {
		OUT_REQUEST_DATA outData = new OUT_REQUEST_DATA();
		ST_V_C_VioceRefuse invite = new ST_V_C_VioceRefuse();
		invite.setTarget_id(user_id);
		invite.setTarget_server_id(server_id);
		// Narrowing to char keeps only the low 16 bits of reject_id; for example, 65537 becomes 1.
		invite.setRefuse_reason((char) reject_id);
		mProtocol.VideoClient_Create_ReqRefuseVoiceChatting(invite, outData);

		mApp.getTcpManager().onAddSendData(false, outData.GetByteBufferBytes());
	}

	/** 收到陪聊请求 */
	protected void onRevConsulInvite(InviteInfo mInfo, ST_V_C_VioceInvite obj) {
		mInfo.setNet_type(obj.getNet_type());
		mInfo.setStart_frame_num(obj.getStart_frame_num());
		mInfo.setUser_id(obj.getOwn_id());
		// The string getters must return non-null values, because trim() on null throws a
		// NullPointerException.
		mInfo.setSession_key(obj.getSession_key().trim());
		mInfo.setServer_id(obj.getOwn_server_id());
		mInfo.setNick_name(obj.getOwn_name().trim());
		mInfo.setPic_name(obj.getOwn_pic_name().trim());
		mInfo.setIs_support_udp_p2p(obj.getIs_support_udp_p2p());
		mInfo.setP2p_service_type(obj.getP2p_service_type());
	}

	/** 陪聊邀请被接受 */
	protected void onRevAccept(InviteInfo mInfo, ST_V_C_VioceAccept obj) {
		mInfo.setNet_type(obj.getNet_type());
		mInfo.setStart_frame_num(obj.getStart_frame_num());
		mInfo.setUser_id(obj.getOwn_id());
		mInfo.setSession_key(obj.getSession_key().trim());
		mInfo.setServer_id(obj.getOwn_server_id());
		if (TextUtils.isEmpty(mInfo.getSession_key()) || mInfo.getSession_key().trim().length() == 0) {
			mInfo.setSession_key(obj.getSession_key().trim());
		}

		mInfo.setIs_support_udp_p2p(obj.getIs_support_udp_p2p());
		mInfo.setP2p_service_type(obj.getP2p_service_type());
	}

	/** 用户请求 被邀请用户 */
	protected void onUserInviteVideo(int user_id, int server_id) {
		OUT_REQUEST_DATA outData = new OUT_REQUEST_DATA();
		ST_V_C_INVITE_DATA invite = new ST_V_C_INVITE_DATA();
		invite.setTaget_user_id(user_id);
		invite.setV_data_GS_ID(server_id);
		// Invite and accept share the ST_V_C_INVITE_DATA packet and VideoClient_Invite. AcceptFlag
		// 0 marks an invite, and 1 marks an accept.
		invite.setAcceptFlag((char) 0);
		invite.setNetType((char) mSystem.getNetType(mApp));
		invite.setPackType((char) 1);
		invite.setVideoTypeNum(2);
		invite.setVideoTypeList(videoTypeList);
		invite.setUdpNum((char) 1);
		invite.setiStart((char) mSystem.getStartFrameNum(mApp));
		invite.setbIFrameDetect((char) 1);
		invite.setAudioCodecId((char) 1);
		invite.setAudioSampleRate(16000);
		mProtocol.VideoClient_Invite(invite, outData);

		mApp.getTcpManager().onAddSendData(false, outData.GetByteBufferBytes());
	}

	/** 接受邀请 */
	public void onUserAcceptVideo(int user_id, int server_id, String session_key) {
		OUT_REQUEST_DATA outData = new OUT_REQUEST_DATA();
		ST_V_C_INVITE_DATA invite = new ST_V_C_INVITE_DATA();
		invite.setTaget_user_id(user_id);
		invite.setV_data_GS_ID(server_id);
		invite.setAcceptFlag((char) 1);
		invite.setNetType((char) mSystem.getNetType(mApp));
		invite.setPackType((char) 1);
		invite.setVideoTypeNum(2);
		invite.setVideoTypeList(videoTypeList);
		invite.setUdpNum((char) 1);
		invite.setiStart((char) mSystem.getStartFrameNum(mApp));
		invite.setbIFrameDetect((char) 1);
		invite.setAudioCodecId((char) 1);
		invite.setAudioSampleRate(16000);
		// Only the accept carries a session key, taken from the invite that was received.
		invite.setSession_key(session_key);
		mProtocol.VideoClient_Invite(invite, outData);

		mApp.getTcpManager().onAddSendData(false, outData.GetByteBufferBytes());
	}

	/** 取消邀请 */
	protected void onUserCancelVideo(int user_id, int service_id) {
		OUT_REQUEST_DATA outData = new OUT_REQUEST_DATA();
		// The user-flow cancel passes the ids straight to Protocol, without building a struct.
		mProtocol.VideoClient_Create_ReqDropped(user_id, service_id, outData);

		mApp.getTcpManager().onAddSendData(false, outData.GetByteBufferBytes());
	}

	/** 拒绝邀请 */
	protected void onUserRefuseVideo(int user_id, int server_id, int reject_id) {
		OUT_REQUEST_DATA outData = new OUT_REQUEST_DATA();
		ST_V_C_REJECT_DATA reject = new ST_V_C_REJECT_DATA();
		reject.setTarget_user_id(user_id);
		reject.setV_data_svr_id(server_id);
		reject.setReject_reasonID((char) reject_id);
		mProtocol.VideoClient_Reject(reject, outData);

		mApp.getTcpManager().onAddSendData(false, outData.GetByteBufferBytes());
	}

	/** 收到 用户被邀请请求 */
	protected void onRevUserInvite(InviteInfo mInfo, ST_V_C_INVITE_DATA obj) {
		// The user invite carries no P2P fields, so the P2P values already in mInfo are left as
		// they were.
		mInfo.setNet_type(obj.getNetType());
		mInfo.setStart_frame_num(obj.getiStart());
		mInfo.setUser_id(obj.getOwner_user_id());
		mInfo.setSession_key(obj.getSession_key().trim());
		mInfo.setServer_id(obj.getOwner_user_GS_ID());
		mInfo.setNick_name(obj.getNickName().trim());
		mInfo.setPic_name(obj.getArrOwnHeadName().trim());
	}

	/** 更新 udp地址与端口号 */
	protected void onRevUdpAddr(ST_V_C_GET_UDP_ADD obj) {
		// The new address is used for audio and the old one for video.
		String AudioUdpIP = obj.getNewUdpAddressWithPort();

		String[] VideoIpAndPort = obj.getUdpAddressWithPort().split(":");
		String[] AudioIpAndPort = AudioUdpIP.split(":");

		NetworkData.Udp_Video = VideoIpAndPort[0];
		NetworkData.UdpPort_Video = Integer.parseInt(VideoIpAndPort[1]);

		NetworkData.Udp_Audio = AudioIpAndPort[0];
		NetworkData.UdpPort_Audio = Integer.parseInt(AudioIpAndPort[1]);
	}
}
