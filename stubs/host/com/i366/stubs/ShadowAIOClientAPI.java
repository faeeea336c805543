/* Robolectric shadow standing in for the native library behind com.welsalor.aiojni.AIOClientAPI. */
package com.i366.stubs;

import com.welsalor.aiojni.AIOClientAPI;

import java.nio.charset.StandardCharsets;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * No push, app-centre or recharge codec: every native answers false, 0 or null, which the callers read as a failed step.
 */
@Implements(AIOClientAPI.class)
public class ShadowAIOClientAPI {

	// ------------------------------ push (A15) ------------------------------
	// The push group as I366PushAgreement calls it: Create calls build the packets of PushPacket
	// into the caller's buffer (their length is then pushGetBufferLen), Analyze calls read the
	// server's packets and keep what the next Create call or getter needs. The push natives not
	// written here (pushReset, pushGetPacketType, pushGetFileSize/Type/Content) are called by
	// nothing and answer false, 0 or null.

	private int pushDevice;
	private String pushPassword = "";
	private int pushAppId;
	private int pushAppSubId;
	/** The size of the packet the last Create call built. */
	private int pushBufferLen;
	/** The nonce of the last question. */
	private int pushNonce;
	private String pushServerIp = "";
	private int pushServerPort;
	/** The id of the last message packet read, and its text or file name (null if another kind). */
	private int pushMessageId;
	private String pushText;
	private String pushFileName;

	@Implementation
	protected boolean pushInitLib(int DeviceId, String ConstPasswd, double Latitude, double Longitude, int AppId, int AppSubId) {
		pushDevice = DeviceId;
		pushPassword = ConstPasswd;
		pushAppId = AppId;
		pushAppSubId = AppSubId;
		return DeviceId > 0;
	}

	@Implementation
	protected void pushDeinitLib() {
		pushDevice = 0;
		pushPassword = "";
		pushServerIp = "";
		pushServerPort = 0;
	}

	@Implementation
	protected int pushGetBufferLen() {
		return pushBufferLen;
	}

	@Implementation
	protected boolean pushAnalyzeBAHandshakePkt(byte[] PacketRecv, int PacketRecvLen) {
		return pushRead(PacketRecv, PacketRecvLen, PushPacket.BA_HANDSHAKE) != null;
	}

	@Implementation
	protected boolean pushCreateBAHandshakePkt(byte[] PacketData) {
		return pushBuild(PacketData, PushPacket.BA_HANDSHAKE, pushAppId, pushAppSubId);
	}

	@Implementation
	protected boolean pushAnalyzeBAQuestionPkt(byte[] PacketRecv, int PacketRecvLen) {
		return pushReadNonce(PacketRecv, PacketRecvLen, PushPacket.BA_QUESTION);
	}

	@Implementation
	protected boolean pushCreateBAQuestionAnswerPkt(byte[] PacketData) {
		return pushBuild(PacketData, PushPacket.BA_ANSWER, pushNonce, pushPassword);
	}

	@Implementation
	protected boolean pushAnalyzeBAAuthorizedPkt(byte[] PacketRecv, int PacketRecvLen) {
		PushPacket packet = pushRead(PacketRecv, PacketRecvLen, PushPacket.BA_AUTHORIZED);
		return packet != null && packet.nextInt() == 1;
	}

	@Implementation
	protected boolean pushCreateBAIPPortReqPkt(byte[] PacketData) {
		return pushBuild(PacketData, PushPacket.BA_ADDRESS_REQUEST);
	}

	@Implementation
	protected boolean pushAnalyzeBAIPPortReqRspPkt(byte[] PacketRecv, int PacketRecvLen) {
		PushPacket packet = pushRead(PacketRecv, PacketRecvLen, PushPacket.BA_ADDRESS);
		if (packet == null) return false;
		pushServerIp = packet.nextString();
		pushServerPort = packet.nextInt();
		return true;
	}

	@Implementation
	protected String pushGetPushServerIP() {
		return pushServerIp;
	}

	@Implementation
	protected int pushGetPushServerPort() {
		return pushServerPort;
	}

	@Implementation
	protected boolean pushAnalyzePAHandshakePkt(byte[] PacketRecv, int PacketRecvLen) {
		return pushRead(PacketRecv, PacketRecvLen, PushPacket.PA_HANDSHAKE) != null;
	}

	@Implementation
	protected boolean pushCreatePAHandshakePkt(byte[] PacketData) {
		return pushBuild(PacketData, PushPacket.PA_HANDSHAKE, pushAppId, pushAppSubId);
	}

	@Implementation
	protected boolean pushAnalyzePAQuestionPkt(byte[] PacketRecv, int PacketRecvLen) {
		return pushReadNonce(PacketRecv, PacketRecvLen, PushPacket.PA_QUESTION);
	}

	@Implementation
	protected boolean pushCreatePAQuestionAnswerPkt(byte[] PacketData, int lastlogin) {
		return pushBuild(PacketData, PushPacket.PA_ANSWER, pushNonce, pushPassword, lastlogin);
	}

	@Implementation
	protected boolean pushAnalyzePAAuthorizedPkt(byte[] PacketRecv, int PacketRecvLen) {
		PushPacket packet = pushRead(PacketRecv, PacketRecvLen, PushPacket.PA_AUTHORIZED);
		return packet != null && packet.nextInt() == 1;
	}

	@Implementation
	protected boolean pushCreatePAHeartBeatPkt(byte[] PacketData) {
		return pushBuild(PacketData, PushPacket.PA_HEARTBEAT);
	}

	/** Any packet of the push server; a message's id and text or file name are kept for the getters. */
	@Implementation
	protected boolean pushAnalyzePAPkt(byte[] PacketRecv, int PacketRecvLen) {
		PushPacket packet = PushPacket.read(PacketRecv, PacketRecvLen);
		pushText = null;
		pushFileName = null;
		if (packet == null || packet.type < PushPacket.PA_HANDSHAKE || packet.type > PushPacket.PA_FILE_ACK) return false;
		if (packet.type == PushPacket.PA_TEXT) {
			pushMessageId = packet.nextInt();
			pushText = packet.nextString();
		} else if (packet.type == PushPacket.PA_FILE) {
			pushMessageId = packet.nextInt();
			pushFileName = packet.nextString();
		}
		return true;
	}

	/** The message's UTF-8 bytes and a terminating zero, if it is a text that fits. */
	@Implementation
	protected boolean pushGetTextMessage(byte[] TextData) {
		if (pushText == null) return false;
		byte[] text = pushText.getBytes(StandardCharsets.UTF_8);
		if (text.length >= TextData.length) return false;
		System.arraycopy(text, 0, TextData, 0, text.length);
		TextData[text.length] = 0;
		return true;
	}

	@Implementation
	protected String pushGetFileName() {
		return pushFileName;
	}

	@Implementation
	protected boolean pushCreateTextMessageAck(byte[] PacketData) {
		return pushBuild(PacketData, PushPacket.PA_TEXT_ACK, pushMessageId);
	}

	@Implementation
	protected boolean pushCreateFileAck(byte[] PacketData) {
		return pushBuild(PacketData, PushPacket.PA_FILE_ACK, pushMessageId);
	}

	/** The packet of that type in the buffer, or null. */
	private PushPacket pushRead(byte[] data, int len, int type) {
		PushPacket packet = PushPacket.read(data, len);
		return packet != null && packet.type == type ? packet : null;
	}

	private boolean pushReadNonce(byte[] data, int len, int type) {
		PushPacket packet = pushRead(data, len, type);
		if (packet == null) return false;
		pushNonce = packet.nextInt();
		return true;
	}

	/** Builds a packet of this device into the caller's buffer; false when none is set up or it does not fit. */
	private boolean pushBuild(byte[] buffer, int type, Object... fields) {
		if (pushDevice <= 0) return false;
		byte[] packet = PushPacket.build(type, pushDevice, fields);
		if (packet.length > buffer.length) return false;
		System.arraycopy(packet, 0, buffer, 0, packet.length);
		pushBufferLen = packet.length;
		return true;
	}
	// ---------------------------- end of push ----------------------------
}
