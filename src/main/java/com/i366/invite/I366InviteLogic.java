package com.i366.invite;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.i366.com.invite.I366Video_BeInvite;
import com.i366.com.invite.I366Voice_Calling;
import com.i366.com.video_audio.I366HotLine_Anchor_Video;
import com.i366.com.video_audio.I366HotLine_User_Video;
import com.i366.com.video_audio.I366User_Video;
import com.i366.ui.manager.HandlerManager;
import com.i366.ui.manager.ScreenManager;
import com.i366.unpackdata.OUT_REQUEST_DATA;
import com.i366.unpackdata.ST_V_C_GET_UDP_ADD;
import com.i366.unpackdata.ST_V_C_HotlineChattingChargeReq;
import com.i366.unpackdata.ST_V_C_INVITE_DATA;
import com.i366.unpackdata.ST_V_C_REJECT_DATA;
import com.i366.unpackdata.ST_V_C_ReceiveHandupNotice;
import com.i366.unpackdata.ST_V_C_VioceAccept;
import com.i366.unpackdata.ST_V_C_VioceCancel;
import com.i366.unpackdata.ST_V_C_VioceInvite;
import com.i366.unpackdata.ST_V_C_VioceRefuse;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.i366.data.I366_Data;
import org.i366.data.NetworkData;
import org.i366.data.ResourcesArrayData;

/**
 * Call signalling of the older generation: sends the invite, accept, refuse and cancel packages,
 * keeps the media state of I366Invite, opens the ringing and in-call screens and passes each
 * event to the screen on top (HandlerManager) with the same message code the server used.
 * <p>
 * Media states (I366Invite_Starts): 1 video invite sent (friend video, and hotline video, which
 * goes through the voice-chatting packages with invite type 100), 2 video invite received, 3 in
 * video, 4 voice invite sent, 5 voice invite received, 6 in voice. Invite types: 0 friend, 100
 * hotline video, 101 hotline voice. The server answers an accepted call with the media address
 * (30) on both ends; the call starts there.
 */
public class I366InviteLogic {

	private I366_Data i366Data;
	private I366Invite i366Invite;
	private I366InviteManager_Logic manager_Logic;
	private I366AddIntviteData addIntviteData;
	/** Dial tone and the 61 s limit of a friend voice invite. */
	private I366Invite_Audio_Call_Voice audio_Call_Voice;
	/** Voice thread, encoder service and cameras on the UDP transport (hotline voice). */
	private I366Manager i366Media;
	private boolean isMediaStart;

	public I366InviteLogic(I366_Data i366Data, I366InviteManager i366InviteManager) {
		this.i366Data = i366Data;
		this.i366Invite = i366InviteManager;
		manager_Logic = new I366InviteManager_Logic(i366Data);
		addIntviteData = new I366AddIntviteData(i366Data);
		audio_Call_Voice = new I366Invite_Audio_Call_Voice(i366Data);
		i366Media = new I366Manager(i366Data);
		// A phone call ends or refuses the call in progress.
		TelephonyManager manager = (TelephonyManager) i366Data.getSystemService(Context.TELEPHONY_SERVICE);
		manager.listen(new I366InvitePhoneStateListener(i366Data, i366InviteManager, this),
				PhoneStateListener.LISTEN_CALL_STATE);
	}

	protected I366Media getI366Media() {
		return i366Media;
	}

	// ------------------------------------------------------------ requests

	/** Friend video invite (ST_V_C_INVITE_DATA, accept flag 0). */
	protected void invite_video(int iUserID) {
		i366Invite.setMediaStarts(I366Invite_Starts.Video_Invite);
		i366Data.getInvite_Data().setInvite_type(0);
		i366Data.getInvite_Data().setiOut(0);
		send(videoData(iUserID, i366Data.getInvite_Data().getiServerID(), 0));
	}

	/**
	 * Voice-chatting invite of type invite_type: 0 friend voice (rings here for up to 61 s), 100
	 * hotline video, 101 hotline voice.
	 */
	protected void invite(int iUserID, int invite_type) {
		I366Invite_Data data = i366Data.getInvite_Data();
		i366Invite.setMediaStarts(invite_type == 100 ? I366Invite_Starts.Video_Invite : I366Invite_Starts.Audio_Invite);
		data.setInvite_type(invite_type);
		data.setiOut(0);

		com.pack.data.ST_V_C_VioceInvite invite = new com.pack.data.ST_V_C_VioceInvite();
		invite.setTarget_id(iUserID);
		invite.setTarget_server_id(data.getiServerID());
		invite.setInvite_type(invite_type);
		invite.setNet_type(manager_Logic.getNetType());
		invite.setStart_frame_num(manager_Logic.getiStart());
		invite.setUse_free_card_flag(data.getUse_free_card_flag());
		invite.setConsultant_service_price(data.getConsultant_service_price());
		invite.setAudioCodecId((char) 1);
		invite.setAudioSampleRate(16000);
		invite.setIs_support_udp_p2p(1);
		invite.setVideoTypeNum(2);
		invite.setVideoTypeList(ResourcesArrayData.videoTypeList);
		OUT_REQUEST_DATA out = new OUT_REQUEST_DATA();
		i366Data.getPackage().getProtocol().VideoClient_Create_ReqInviteVoiceChatting(invite, out);
		send(out);

		if (invite_type == 0) {
			audio_Call_Voice.startInvite();
		}
	}

	/** Accepts the friend video invite (accept flag 1, with the invite's session key). */
	protected void accept_video(int iUserID, int iServerID) {
		send(videoData(iUserID, iServerID, 1));
	}

	/** Accepts the voice-chatting invite of type invite_type (0, 100 or 101). */
	protected void accept_Audio(int invite_type) {
		I366Invite_Data data = i366Data.getInvite_Data();
		com.pack.data.ST_V_C_VioceAccept accept = new com.pack.data.ST_V_C_VioceAccept();
		accept.setTarget_id(data.getiUserID());
		accept.setTarget_server_id(data.getiServerID());
		accept.setSession_key(data.getSession_key());
		accept.setInvite_type(invite_type);
		accept.setNet_type(manager_Logic.getNetType());
		accept.setStart_frame_num(manager_Logic.getiStart());
		accept.setUse_free_card_flag(data.getUse_free_card_flag());
		accept.setConsultant_service_price(data.getConsultant_service_price());
		accept.setAudioCodecId((char) 1);
		accept.setAudioSampleRate(16000);
		accept.setIs_support_udp_p2p(2);
		accept.setP2p_service_type(data.getP2p_service_type());
		accept.setVideoTypeNum(2);
		accept.setVideoTypeList(ResourcesArrayData.videoTypeList);
		OUT_REQUEST_DATA out = new OUT_REQUEST_DATA();
		i366Data.getPackage().getProtocol().VideoClient_Create_ReqAcceptVoiceChatting(accept, out);
		send(out);
	}

	/** The caller withdraws a friend video invite. */
	protected void cancel_video() {
		OUT_REQUEST_DATA out = new OUT_REQUEST_DATA();
		i366Data.getPackage().getProtocol().VideoClient_Create_ReqDropped(
				i366Data.getInvite_Data().getiUserID(), i366Data.getInvite_Data().getiServerID(), out);
		send(out);
		onHangUp();
	}

	/** The caller withdraws a voice or hotline video invite. */
	protected void cancel_audio() {
		com.pack.data.ST_V_C_VioceCancel cancel = new com.pack.data.ST_V_C_VioceCancel();
		cancel.setTarget_id(i366Data.getInvite_Data().getiUserID());
		cancel.setTarget_server_id(i366Data.getInvite_Data().getiServerID());
		OUT_REQUEST_DATA out = new OUT_REQUEST_DATA();
		i366Data.getPackage().getProtocol().VideoClient_Create_ReqCancelVoiceChatting(cancel, out);
		send(out);
		onHangUp();
	}

	/** Refuses the friend video invite; reType is the reason (10 declined, 100 busy). */
	protected void refuse_Video(int reType) {
		refuse_Video(i366Data.getInvite_Data().getiUserID(), i366Data.getInvite_Data().getiServerID(), reType);
		new I366Invite_SQL(i366Data).insert_Video_Message(1, 0, 1, 1);
		onHangUp();
	}

	/** Refuses the voice or hotline video invite; reType is the reason sent to the caller. */
	protected void refuse_Audio(int reType) {
		refuse_Audio(i366Data.getInvite_Data().getiUserID(), i366Data.getInvite_Data().getiServerID(), reType);
		if (i366Data.getInvite_Data().getInvite_type() == 0) {
			new I366Invite_SQL(i366Data).insertVoiceCallMsg(i366Data.getInvite_Data().getiUserID(), 1, 0, 1, 1);
		}
		onHangUp();
	}

	/** Keeps the hotline caller's data locally when the call is refused. */
	protected void saveCloseData() {
		new I366Invite_SQL(i366Data).insertOneUserData();
	}

	/** Ends the call or invite: hang-up package, ringing and media stopped, state idle. */
	protected void onHangUp() {
		OUT_REQUEST_DATA out = i366Data.getPackage().hangUp();
		send(out);
		onStop();
	}

	/** Stops ringing and media without telling the server (offline). */
	protected void onStop() {
		audio_Call_Voice.stopInvite();
		stopMedia();
		i366Invite.setMediaStarts(I366Invite_Starts.Idle);
	}

	// ------------------------------------------------------------ server events

	/**
	 * 24: a friend video invite (accept flag 0), or the invited friend's accept (flag 1).
	 */
	protected void isVideo_Accept(ST_V_C_INVITE_DATA obj) {
		switch (i366Invite.getMediaStarts()) {
		case I366Invite_Starts.Idle:
			if (obj.getAcceptFlag() == 0) {
				I366Invite_Data data = i366Data.getInvite_Data();
				data.setNull();
				data.setService_id(0);
				addIntviteData.addIntviteData(obj);
				data.setiOut(1);
				if (manager_Logic.isInvite() && !manager_Logic.isShielding_video()) {
					i366Invite.setMediaStarts(I366Invite_Starts.Video_Accept);
					sendMessage(24, 0, obj);
					startActivity(I366Video_BeInvite.class, false);
				} else {
					refuse_Video(obj.getOwner_user_id(), obj.getOwner_user_GS_ID(), 10);
				}
			}
			break;
		case I366Invite_Starts.Video_Invite:
			if (obj.getOwner_user_id() == i366Data.getInvite_Data().getiUserID() && obj.getAcceptFlag() == 1) {
				// Accepted: the call starts with the media address (30).
				addIntviteData.addIntviteData(obj);
			} else {
				refuse_Video(obj.getOwner_user_id(), obj.getOwner_user_GS_ID(), 100);
			}
			break;
		default:
			if (obj.getOwner_user_id() != i366Data.getInvite_Data().getiUserID()) {
				refuse_Video(obj.getOwner_user_id(), obj.getOwner_user_GS_ID(), 100);
			}
			break;
		}
	}

	/** 25: the friend refused the video invite. */
	protected void isVideo_Refuse(ST_V_C_REJECT_DATA obj) {
		if (i366Invite.getMediaStarts() != I366Invite_Starts.Idle) {
			new I366Invite_SQL(i366Data).insert_Video_Message(2, 0, 1, 0);
			onHangUp();
			sendMessage(25, obj.getReject_reasonID(), obj);
		}
	}

	/** 101: the caller withdrew the friend video invite. */
	protected void isVideo_Cancel() {
		if (i366Invite.getMediaStarts() == I366Invite_Starts.Video_Accept) {
			onHangUp();
			sendMessage(101, 0, null);
		}
	}

	/** 17: the other side went off line; the call or invite ends. */
	protected void isOnline() {
		if (i366Invite.getMediaStarts() != I366Invite_Starts.Idle) {
			onStop();
			sendMessage(17, 1, null);
		}
	}

	/**
	 * 30: the media address. The call starts: video opens its screen (friend I366User_Video,
	 * hotline caller I366HotLine_User_Video, consultant I366HotLine_Anchor_Video); hotline voice
	 * starts the voice thread on the UDP transport. The screen on top gets 30 (invite screens
	 * close, the chat screen starts its voice call).
	 */
	protected void recv_udp_add(ST_V_C_GET_UDP_ADD obj) {
		int mediaStarts = i366Invite.getMediaStarts();
		if (mediaStarts == I366Invite_Starts.Idle) {
			return;
		}
		String[] video = obj.getUdpAddressWithPort().split(":");
		String[] audio = obj.getNewUdpAddressWithPort().split(":");
		NetworkData.Udp_Video = video[0];
		NetworkData.UdpPort_Video = Integer.parseInt(video[1]);
		NetworkData.Udp_Audio = audio[0];
		NetworkData.UdpPort_Audio = Integer.parseInt(audio[1]);
		try {
			NetworkData.UdpAddress_Video = InetAddress.getByName(NetworkData.Udp_Video);
			NetworkData.UdpAddress_Audio = InetAddress.getByName(NetworkData.Udp_Audio);
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}

		audio_Call_Voice.stopInvite();
		I366Invite_Data data = i366Data.getInvite_Data();
		if (mediaStarts == I366Invite_Starts.Video_Invite || mediaStarts == I366Invite_Starts.Video_Accept) {
			i366Invite.setMediaStarts(I366Invite_Starts.InVideo);
			sendMessage(30, 0, obj);
			if (data.getInvite_type() == 0) {
				startActivity(I366User_Video.class, false);
			} else if (data.isHotlineInvitor()) {
				data.setToast(true);
				startActivity(I366HotLine_User_Video.class, true);
			} else {
				startActivity(I366HotLine_Anchor_Video.class, true);
			}
		} else if (mediaStarts == I366Invite_Starts.Audio_Invite || mediaStarts == I366Invite_Starts.Audio_Accept) {
			i366Invite.setMediaStarts(I366Invite_Starts.InAudio);
			if (data.getInvite_type() == 101) {
				startMedia();
			}
			sendMessage(30, 0, obj);
		}
	}

	/** 387: the invited side accepted the voice or hotline video invite. */
	protected void isAccept(ST_V_C_VioceAccept obj) {
		int mediaStarts = i366Invite.getMediaStarts();
		if (obj.getOwn_id() == i366Data.getInvite_Data().getiUserID()
				&& (mediaStarts == I366Invite_Starts.Video_Invite || mediaStarts == I366Invite_Starts.Audio_Invite)) {
			addIntviteData.addIntviteData(obj);
			audio_Call_Voice.stopInvite();
			sendMessage(387, 0, obj);
		} else if (obj.getOwn_id() != i366Data.getInvite_Data().getiUserID()) {
			refuse_Audio(obj.getOwn_id(), obj.getOwn_server_id(), 5);
		}
	}

	/**
	 * 384: a voice (0, 101) or hotline video (100) invite. The ringing screen opens, or the invite
	 * is refused (2 not taken, 5 busy).
	 */
	protected void isIdle(ST_V_C_VioceInvite obj) {
		if (i366Invite.getMediaStarts() == I366Invite_Starts.Idle) {
			I366Invite_Data data = i366Data.getInvite_Data();
			data.setNull();
			data.setService_id(0);
			addIntviteData.addIntviteData(obj);
			data.setiOut(1);
			boolean isVideo = obj.getInvite_type() == 100;
			boolean isShielding = isVideo ? manager_Logic.isShielding_video() : manager_Logic.isShielding_voice();
			if (manager_Logic.isInvite() && !isShielding) {
				i366Invite.setMediaStarts(isVideo ? I366Invite_Starts.Video_Accept : I366Invite_Starts.Audio_Accept);
				sendMessage(384, 0, obj);
				startActivity(isVideo ? I366Video_BeInvite.class : I366Voice_Calling.class, obj.getInvite_type() != 0);
			} else {
				refuse_Audio(obj.getOwn_id(), obj.getOwn_server_id(), 2);
			}
		} else if (obj.getOwn_id() != i366Data.getInvite_Data().getiUserID()) {
			refuse_Audio(obj.getOwn_id(), obj.getOwn_server_id(), 5);
		}
	}

	/** 385: the invited side refused; arg1 is the reason. */
	protected void isAudio_Refuse(ST_V_C_VioceRefuse obj) {
		if (obj.getOwn_id() == i366Data.getInvite_Data().getiUserID()
				&& i366Invite.getMediaStarts() != I366Invite_Starts.Idle) {
			if (i366Data.getInvite_Data().getInvite_type() == 0) {
				new I366Invite_SQL(i366Data).insertVoiceCallMsg(obj.getOwn_id(), 2, 0, 1, 0);
			}
			onHangUp();
			sendMessage(385, obj.getRefuse_reason(), obj);
		}
	}

	/** 386: the caller withdrew the invite, or the other side left the call. */
	protected void isAudio_Cancel(ST_V_C_VioceCancel obj) {
		if (obj.getOwn_id() == i366Data.getInvite_Data().getiUserID()
				&& i366Invite.getMediaStarts() != I366Invite_Starts.Idle) {
			onHangUp();
			sendMessage(386, 0, obj);
		}
	}

	/** 872: hotline charge request; its service id is the call's (used for the vote). */
	protected void isChattingCharge(ST_V_C_HotlineChattingChargeReq obj) {
		if (obj.getNotify_type() == 1 && obj.getRequest_type() == 2) {
			i366Data.getInvite_Data().setService_id(obj.getService_id());
		}
		sendMessage(872, 0, obj);
	}

	/** 879: the server ended the hotline call. */
	protected void handupNotice(ST_V_C_ReceiveHandupNotice obj) {
		if (i366Invite.getMediaStarts() != I366Invite_Starts.Idle) {
			onStop();
		}
		sendMessage(879, obj.getHandup_reason(), obj);
	}

	// ------------------------------------------------------------ helpers

	private OUT_REQUEST_DATA videoData(int iUserID, int iServerID, int acceptFlag) {
		ST_V_C_INVITE_DATA invite = new ST_V_C_INVITE_DATA();
		invite.setTaget_user_id(iUserID);
		invite.setV_data_GS_ID(iServerID);
		invite.setAcceptFlag((char) acceptFlag);
		invite.setNetType((char) manager_Logic.getNetType());
		invite.setPackType((char) 1);
		invite.setVideoTypeNum(2);
		invite.setVideoTypeList(ResourcesArrayData.videoTypeList);
		invite.setUdpNum((char) 1);
		invite.setiStart((char) manager_Logic.getiStart());
		invite.setbIFrameDetect((char) 1);
		invite.setAudioCodecId((char) 1);
		invite.setAudioSampleRate(16000);
		if (acceptFlag == 1) {
			invite.setSession_key(i366Data.getInvite_Data().getSession_key());
		}
		OUT_REQUEST_DATA out = new OUT_REQUEST_DATA();
		i366Data.getPackage().getProtocol().VideoClient_Invite(invite, out);
		return out;
	}

	private void refuse_Video(int iUserID, int iServerID, int reType) {
		com.pack.data.ST_V_C_REJECT_DATA reject = new com.pack.data.ST_V_C_REJECT_DATA();
		reject.setTarget_user_id(iUserID);
		reject.setV_data_svr_id(iServerID);
		reject.setReject_reasonID((char) reType);
		OUT_REQUEST_DATA out = new OUT_REQUEST_DATA();
		i366Data.getPackage().getProtocol().VideoClient_Reject(reject, out);
		send(out);
	}

	private void refuse_Audio(int iUserID, int iServerID, int reType) {
		com.pack.data.ST_V_C_VioceRefuse refuse = new com.pack.data.ST_V_C_VioceRefuse();
		refuse.setTarget_id(iUserID);
		refuse.setTarget_server_id(iServerID);
		refuse.setRefuse_reason((char) reType);
		OUT_REQUEST_DATA out = new OUT_REQUEST_DATA();
		i366Data.getPackage().getProtocol().VideoClient_Create_ReqRefuseVoiceChatting(refuse, out);
		send(out);
	}

	private void send(OUT_REQUEST_DATA out) {
		i366Data.getTcpManager().addDataItem(out);
	}

	/** Hands the event to the screen on top. */
	private void sendMessage(int what, int arg1, Object obj) {
		Handler handler = new HandlerManager().getTopHandler();
		if (handler != null) {
			Message msg = handler.obtainMessage(what, arg1, 0, obj);
			handler.sendMessage(msg);
		}
	}

	/**
	 * "IsFromHotLine" marks a hotline call; "Offline" is set when no main screen is open, so the
	 * screen brings it up when the call ends.
	 */
	private void startActivity(Class<?> cls, boolean isFromHotLine) {
		Intent intent = new Intent(i366Data, cls);
		intent.putExtra("IsFromHotLine", isFromHotLine);
		intent.putExtra("Offline", new ScreenManager().getActivity("I366Main") == null);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		i366Data.startActivity(intent);
	}

	private void startMedia() {
		isMediaStart = true;
		i366Data.getUdpSocketManager().startUdp();
		i366Media.onStartService();
		i366Media.onStartVoice();
	}

	private void stopMedia() {
		if (isMediaStart) {
			isMediaStart = false;
			i366Media.onStopVoice();
			i366Media.onStopService();
			i366Data.getUdpSocketManager().stopUDP();
		}
	}
}
