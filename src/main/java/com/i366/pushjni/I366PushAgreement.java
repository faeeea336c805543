package com.i366.pushjni;

import android.content.Intent;
import android.text.TextUtils;

import com.welsalor.aiojni.AIOClientAPI;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.i366.data.I366Application;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The push protocol on I366PushManager's link. Packets are built and read by the push group of
 * AIOClientAPI; this class receives them (32-byte header, then the body), answers each step and
 * hands the messages to the screens. The login runs in two stages, each answering the server's
 * packets in turn: on the address server BA handshake, question, authorization and the push
 * server's address; on that push server PA handshake, question and authorization. Then the link
 * carries messages (acknowledged one by one) and heartbeats.
 */
public class I366PushAgreement {

	/** This app's product id at the AIO servers (the app centre uses the same). */
	private static final int AppId = 1000;
	/** The Android client. */
	private static final int AppSubId = 1;
	/** Packets and message texts stay below 20 KB. */
	private static final int BufferLen = 20 * 1024;
	/** Wait before logging in again after the link failed. */
	private static final long ReConnectDelay = 30 * 1000L;

	private NotificationService notificationService;
	private I366PushManager mPushManager;
	private AIOClientAPI mAioClientAPI;
	private I366PushReConnection mReConnection;
	private I366PushXmlPull mPushXmlPull;

	private boolean isInitLib;
	/** The time of the last login, sent with the PA question's answer. */
	private int timeToNow;

	public I366PushAgreement(NotificationService notificationService, I366PushManager mPushManager) {
		this.notificationService = notificationService;
		this.mPushManager = mPushManager;
		this.mAioClientAPI = ((I366Application) notificationService.getApplication())
				.getAioClientAPI();
		this.mReConnection = new I366PushReConnection(mPushManager);
		this.mPushXmlPull = new I366PushXmlPull();
	}

	/**
	 * Sets the library up for this user, dropping an earlier setup first.
	 */
	public void initLib(int user_id, String pwd, int timeToNow) {
		if (isInitLib) {
			isInitLib = false;
			mAioClientAPI.onPushDeinitLib();
		}
		this.timeToNow = timeToNow;
		isInitLib = mAioClientAPI.onPushInitLib(user_id, pwd, 0, 0, AppId, AppSubId);
	}

	/**
	 * The body's size from a packet's 32-byte header: the big-endian int at byte 8, rounded up to
	 * a multiple of 8 (a size of 13 gives 16).
	 */
	public int GetPackageSizeInfo(byte[] head) {
		int size = (head[8] & 0xFF) << 24 | (head[9] & 0xFF) << 16 | (head[10] & 0xFF) << 8
				| (head[11] & 0xFF);
		return ((size + 8 - 1) / 8) * 8;
	}

	// ------------------------------ address server (BA) ------------------------------

	/** Reads the server's handshake and answers with ours. */
	public boolean isBAHandshakePkt() {
		byte[] data = mPushManager.onRecvData();
		if (data == null || !mAioClientAPI.onPushAnalyzeBAHandshakePkt(data, data.length)) {
			return false;
		}
		byte[] buff = new byte[BufferLen];
		return send(mAioClientAPI.onPushCreateBAHandshakePkt(buff), buff);
	}

	/** Reads the server's question and sends the answer. */
	public boolean isBAQuestionPkt() {
		byte[] data = mPushManager.onRecvData();
		if (data == null || !mAioClientAPI.onPushAnalyzeBAQuestionPkt(data, data.length)) {
			return false;
		}
		byte[] buff = new byte[BufferLen];
		return send(mAioClientAPI.onPushCreateBAQuestionAnswerPkt(buff), buff);
	}

	/** Reads the authorization and asks for the push server's address. */
	public boolean isBAAuthorizedPkt() {
		byte[] data = mPushManager.onRecvData();
		if (data == null || !mAioClientAPI.onPushAnalyzeBAAuthorizedPkt(data, data.length)) {
			return false;
		}
		byte[] buff = new byte[BufferLen];
		return send(mAioClientAPI.onPushCreateBAIPPortReqPkt(buff), buff);
	}

	/** Reads the push server's address and gives it to the manager. */
	public boolean isBAIPPortReqRspPkt() {
		byte[] data = mPushManager.onRecvData();
		if (data == null || !mAioClientAPI.onPushAnalyzeBAIPPortReqRspPkt(data, data.length)) {
			return false;
		}
		String ip = mAioClientAPI.onPushGetPushServerIP();
		int port = mAioClientAPI.onPushGetPushServerPort();
		if (TextUtils.isEmpty(ip) || port <= 0) {
			return false;
		}
		mPushManager.setPushServerIp(ip);
		mPushManager.setPushServerPort(port);
		return true;
	}

	// ------------------------------ push server (PA) ------------------------------

	public boolean isPAHandshakePkt() {
		byte[] data = mPushManager.onRecvData();
		if (data == null || !mAioClientAPI.onPushAnalyzePAHandshakePkt(data, data.length)) {
			return false;
		}
		byte[] buff = new byte[BufferLen];
		return send(mAioClientAPI.onPushCreatePAHandshakePkt(buff), buff);
	}

	public boolean isPAQuestionPkt() {
		byte[] data = mPushManager.onRecvData();
		if (data == null || !mAioClientAPI.onPushAnalyzePAQuestionPkt(data, data.length)) {
			return false;
		}
		byte[] buff = new byte[BufferLen];
		return send(mAioClientAPI.onPushCreatePAQuestionAnswerPkt(buff, timeToNow), buff);
	}

	/** The last login step: true once the push server accepted us. */
	public boolean isPAAuthorizedPkt() {
		byte[] data = mPushManager.onRecvData();
		return data != null && mAioClientAPI.onPushAnalyzePAAuthorizedPkt(data, data.length);
	}

	/** Sends a heartbeat; its answer is noted by getPushMessage. */
	public boolean isHeartBeatPkt() {
		byte[] buff = new byte[BufferLen];
		return send(mAioClientAPI.onPushCreatePAHeartBeatPkt(buff), buff);
	}

	/**
	 * Reads one packet of the logged-in link. Any packet answers a pending heartbeat check; a
	 * text message is acknowledged and shown, a file is acknowledged. False when the link is
	 * gone.
	 */
	public boolean getPushMessage() {
		byte[] data = mPushManager.onRecvData();
		if (data == null) {
			return false;
		}
		if (mAioClientAPI.onPushAnalyzePAPkt(data, data.length)) {
			if (notificationService.isHeartBeatType() == notificationService.HeartBeatSendType) {
				notificationService.setHeartBeatType(notificationService.HeartBeatRevType);
			}
			byte[] buff = new byte[BufferLen];
			byte[] text = new byte[BufferLen];
			if (mAioClientAPI.onPushGetTextMessage(text)) {
				send(mAioClientAPI.onPushCreateTextMessageAck(buff), buff);
				onTextMessage(getText(text));
			} else if (!TextUtils.isEmpty(mAioClientAPI.onPushGetFileName())) {
				send(mAioClientAPI.onPushCreateFileAck(buff), buff);
			}
		}
		return true;
	}

	/**
	 * Logs in again after a delay (the login itself starts the next try if it fails). False
	 * when no user is logged in.
	 */
	public boolean onReConnection(int user_id, String pwd) {
		if (user_id <= 0) {
			return false;
		}
		mReConnection.startReConnection(ReConnectDelay, user_id, pwd, timeToNow);
		return true;
	}

	public void stopReConnection() {
		mReConnection.stopReConnection();
	}

	/** Sends the packet the library just built into buff, if it built one. */
	private boolean send(boolean isCreated, byte[] buff) {
		if (!isCreated) {
			return false;
		}
		int len = mAioClientAPI.onPushGetBufferLen();
		if (len <= 0 || len > buff.length) {
			return false;
		}
		return mPushManager.onSendData(buff, 0, len);
	}

	/** The UTF-8 text up to its terminating zero. */
	private String getText(byte[] text) {
		int len = 0;
		while (len < text.length && text[len] != 0) {
			len++;
		}
		try {
			return new String(text, 0, len, "utf-8");
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}

	/**
	 * A message is XML (I366PushXmlPull). Nothing is shown while the app, opened from a push,
	 * takes its messages itself (setNotificationEnable). Calls (types 20 video, 30 voice, 40
	 * consultant voice, 50 consultant video) ring in the VideoCall screen unless the phone is in
	 * a call or that screen is already up. Other messages join the message list: an open message
	 * box gets them at once, otherwise the notification is renewed.
	 */
	private void onTextMessage(String xml) {
		PushData pushData;
		try {
			pushData = mPushXmlPull.parserXml(xml);
		} catch (XmlPullParserException e) {
			return;
		} catch (IOException e) {
			return;
		} catch (NumberFormatException e) {
			return;
		}
		if (notificationService.isNotificationEnable()) {
			return;
		}
		switch (pushData.getMessage_type()) {
		case 20:
		case 30:
		case 40:
		case 50:
			if (!notificationService.isPhoneCalling() && !notificationService.isVideoCallOpen()) {
				Intent intent = new Intent(notificationService, VideoCall.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra(Constants.NAME_STRING, pushData);
				notificationService.startActivity(intent);
			}
			break;
		default:
			notificationService.addMessageList(pushData);
			if (notificationService.isMessageBoxOpen()) {
				Intent intent = new Intent("com.i366.pushjni.MESSAGE_BOX_UPDATE");
				intent.putExtra(Constants.NAME_STRING, pushData);
				notificationService.sendBroadcast(intent);
			} else {
				new I366PushNotify(notificationService).notify(
						notificationService.getArrayList(), pushData);
			}
			break;
		}
	}
}
