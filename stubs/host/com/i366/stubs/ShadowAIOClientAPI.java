/* Robolectric shadow standing in for the native library behind com.welsalor.aiojni.AIOClientAPI. */
package com.i366.stubs;

import com.pack.PackageCodec;
import com.welsalor.aiojni.AIOClientAPI;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The recharge group of the library in Java, as the newer generation's RechargeAgreement calls it:
 * the setters keep the values of the next request, a Create writes the request packet into the
 * caller's buffer (its length is then rechargeGetBufferLen), an Analyze reads a reply packet and
 * its getters hand out what it carried. A recharge packet is framed as RechargeAgreement reads it:
 * a 20-byte header (the PackageCodec header, type at bytes 5-6 and total size at bytes 8-9, then
 * ten zero bytes) and a PackageCodec body; the stand-in server reads and writes the same
 * (rechargePacket, readRecharge). The push group and the app centre group follow below. The other
 * recharge natives are not shadowed: they answer false, 0 or null, which the callers read as a
 * failed step.
 */
@Implements(AIOClientAPI.class)
public class ShadowAIOClientAPI {

	public static final int RECHARGE_HEADER_SIZE = 20;

	/** Request types; a reply's type is its request's plus 100, as in com.i366.recharge.data.PayClient. */
	public static final int RECHARGE_PAY_ID = 100;
	public static final int RECHARGE_SIGN = 102;
	public static final int RECHARGE_ALIPAY_RESULT = 103;
	public static final int RECHARGE_REPLY = 100;

	/** A pay id (order) for a product at its price. */
	public static class PayIdRequest {
		public int user_id;
		public int version;
		public int lang;
		public int vendor_id;
		public int branch;
		public String product_serial_number = "";
		public int charge_amount;
	}

	/** The order and where to pay it; an empty pay_id is a refusal. */
	public static class PayIdReply {
		public String pay_id = "";
		public String alipay_merchant_ip = "";
		public int alipay_merchant_port;
		public String alipay_notify_ip = "";
		public int alipay_notify_port;
		public String weixin_pay_url = "";
	}

	/** An order string to sign for a pay channel (200 Alipay). */
	public static class SignRequest {
		public int user_id;
		public String pay_id = "";
		public int channel;
		public String need_sign_string = "";
	}

	/** The signature; empty when refused. */
	public static class SignReply {
		public String signed_string = "";
	}

	/** The order Alipay has just paid, for the server to record. */
	public static class AlipayResultRequest {
		public int user_id;
		public String pay_id = "";
	}

	public static class AlipayResultReply {
		public boolean recharged;
	}

	private int userId;
	private int version;
	private int lang;
	private int vendorId;
	private int branch;
	private String productSerialNumber = "";
	private int chargeAmount;
	private int channel;
	private String needSignString = "";
	private int bufferLen;
	private PayIdReply payId = new PayIdReply();
	private String signedString = "";
	private int alipayRespondType;
	private boolean alipayResult;

	/** The packet of type with body, framed with the recharge header. */
	public static byte[] rechargePacket(int type, Object body) {
		byte[] p = PackageCodec.encode(type, body);
		int extra = RECHARGE_HEADER_SIZE - PackageCodec.HEADER_SIZE;
		byte[] packet = new byte[p.length + extra];
		System.arraycopy(p, 0, packet, 0, PackageCodec.HEADER_SIZE);
		System.arraycopy(p, PackageCodec.HEADER_SIZE, packet, RECHARGE_HEADER_SIZE, p.length - PackageCodec.HEADER_SIZE);
		packet[8] = (byte) (packet.length >> 8);
		packet[9] = (byte) packet.length;
		return packet;
	}

	/** Fills body from the recharge packet data[0..length). */
	public static void readRecharge(byte[] data, int length, Object body) {
		int extra = RECHARGE_HEADER_SIZE - PackageCodec.HEADER_SIZE;
		byte[] p = new byte[length - extra];
		System.arraycopy(data, 0, p, 0, PackageCodec.HEADER_SIZE);
		System.arraycopy(data, RECHARGE_HEADER_SIZE, p, PackageCodec.HEADER_SIZE, length - RECHARGE_HEADER_SIZE);
		PackageCodec.decode(p, p.length, body);
	}

	/** Copies the packet into the caller's buffer; false when it does not fit. */
	private boolean put(byte[] buffer, byte[] packet) {
		if (packet.length > buffer.length) return false;
		System.arraycopy(packet, 0, buffer, 0, packet.length);
		bufferLen = packet.length;
		return true;
	}

	/** Whether data[0..length) is a whole recharge packet of type; if so, body is filled from it. */
	private static boolean read(byte[] data, int length, int type, Object body) {
		if (length < RECHARGE_HEADER_SIZE || PackageCodec.getType(data) != type) return false;
		readRecharge(data, length, body);
		return true;
	}

	@Implementation
	protected boolean rechargeInitLib(int userId, int version, int Lang, int vendorId, int branch) {
		this.userId = userId;
		this.version = version;
		this.lang = Lang;
		this.vendorId = vendorId;
		this.branch = branch;
		return true;
	}

	@Implementation
	protected void rechargeDeinitLib() {
		userId = 0;
		productSerialNumber = "";
		chargeAmount = 0;
	}

	@Implementation
	protected void rechargeSetChargeAmount(int RechargeVal) {
		chargeAmount = RechargeVal;
	}

	@Implementation
	protected boolean rechargeSetProductSerialNumber(String psn) {
		productSerialNumber = psn;
		return true;
	}

	@Implementation
	protected int rechargeGetBufferLen() {
		return bufferLen;
	}

	@Implementation
	protected boolean rechargeCreatePayIdReqPacket(byte[] PacketData) {
		PayIdRequest r = new PayIdRequest();
		r.user_id = userId;
		r.version = version;
		r.lang = lang;
		r.vendor_id = vendorId;
		r.branch = branch;
		r.product_serial_number = productSerialNumber;
		r.charge_amount = chargeAmount;
		return put(PacketData, rechargePacket(RECHARGE_PAY_ID, r));
	}

	@Implementation
	protected boolean rechargeAnalyzePayIdRspPacket(byte[] PacketRecv, int PacketRecvLen) {
		PayIdReply reply = new PayIdReply();
		if (!read(PacketRecv, PacketRecvLen, RECHARGE_PAY_ID + RECHARGE_REPLY, reply)) return false;
		payId = reply;
		return true;
	}

	@Implementation
	protected String rechargeGetPayId() {
		return payId.pay_id;
	}

	@Implementation
	protected String rechargeGetAlipayMerchantIP() {
		return payId.alipay_merchant_ip;
	}

	@Implementation
	protected int rechargeGetAlipayMerchantPort() {
		return payId.alipay_merchant_port;
	}

	@Implementation
	protected String rechargeGetAlipayNotifyIP() {
		return payId.alipay_notify_ip;
	}

	@Implementation
	protected int rechargeGetAlipayNotifyPort() {
		return payId.alipay_notify_port;
	}

	@Implementation
	protected String rechargeGetWeixinPayUrl() {
		return payId.weixin_pay_url;
	}

	@Implementation
	protected boolean rechargeSetChannel(int pm) {
		channel = pm;
		return true;
	}

	@Implementation
	protected boolean rechargeSetNeedSignString(String s) {
		needSignString = s;
		return true;
	}

	@Implementation
	protected boolean rechargeCreateSignDataReqPacket(byte[] PacketData) {
		SignRequest r = new SignRequest();
		r.user_id = userId;
		r.pay_id = payId.pay_id;
		r.channel = channel;
		r.need_sign_string = needSignString;
		return put(PacketData, rechargePacket(RECHARGE_SIGN, r));
	}

	@Implementation
	protected boolean rechargeAnalyzeSignRspPacket(byte[] PacketRecv, int PacketRecvLen) {
		SignReply reply = new SignReply();
		if (!read(PacketRecv, PacketRecvLen, RECHARGE_SIGN + RECHARGE_REPLY, reply)) return false;
		signedString = reply.signed_string;
		return true;
	}

	@Implementation
	protected String rechargeGetSignedString() {
		return signedString;
	}

	@Implementation
	protected boolean rechargeCreateAlipayRechargeResultReqPacket(byte[] PacketData) {
		AlipayResultRequest r = new AlipayResultRequest();
		r.user_id = userId;
		r.pay_id = payId.pay_id;
		return put(PacketData, rechargePacket(RECHARGE_ALIPAY_RESULT, r));
	}

	/** The reply's type is kept as its respond packet type (101, "not a result", is never sent). */
	@Implementation
	protected boolean rechargeAnalyzeAlipayRspPacket(byte[] PacketRecv, int PacketRecvLen) {
		AlipayResultReply reply = new AlipayResultReply();
		if (!read(PacketRecv, PacketRecvLen, RECHARGE_ALIPAY_RESULT + RECHARGE_REPLY, reply)) return false;
		alipayRespondType = PackageCodec.getType(PacketRecv);
		alipayResult = reply.recharged;
		return true;
	}

	@Implementation
	protected int rechargeGetAlipayRespondPacketType() {
		return alipayRespondType;
	}

	@Implementation
	protected boolean rechargeGetAlipayRechargeResult() {
		return alipayResult;
	}

	// ------------------------------ push ------------------------------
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
	// ---------------------------- app centre ----------------------------
	// The app centre group as I366AppCenterAnalyze calls it, in the packets of PushPacket (AC_*):
	// Create calls build the next client packet (its length is then appcenterGetBufferLen, as is
	// a text getter's), Analyze calls read the server's and keep what the getters hand out.
	// GetAppCategory is called by nothing and answers false.

	private int acDevice;
	private int acProduct;
	private int acLanguage;
	private int acBufferLen;
	private int acNonce;
	private String acFileServerIp = "";
	private int acFileServerPort;
	private int acUpdateTime;
	private int acTotal;
	/** The apps of the last app info packet, each as its fields in PushPacket.AC_APP_INFO's order. */
	private final List<Object[]> acApps = new ArrayList<Object[]>();

	@Implementation
	protected boolean appcenterInitLib(int DeviceId, int AppId, int Language) {
		acDevice = DeviceId;
		acProduct = AppId;
		acLanguage = Language;
		return DeviceId > 0;
	}

	@Implementation
	protected void appcenterDeinitLib() {
		acDevice = 0;
		acApps.clear();
		acTotal = 0;
	}

	@Implementation
	protected int appcenterGetBufferLen() {
		return acBufferLen;
	}

	@Implementation
	protected boolean appcenterAnalyzeHandshakePkt(byte[] PacketRecv, int PacketRecvLen) {
		return pushRead(PacketRecv, PacketRecvLen, PushPacket.AC_HANDSHAKE) != null;
	}

	@Implementation
	protected boolean appcenterCreateHandshakePkt(byte[] PacketData) {
		return acBuild(PacketData, PushPacket.AC_HANDSHAKE, acProduct, acLanguage);
	}

	@Implementation
	protected boolean appcenterAnalyzeQuestionPkt(byte[] PacketRecv, int PacketRecvLen) {
		PushPacket packet = pushRead(PacketRecv, PacketRecvLen, PushPacket.AC_QUESTION);
		if (packet == null) return false;
		acNonce = packet.nextInt();
		return true;
	}

	@Implementation
	protected boolean appcenterCreateQuestionAnswerPkt(byte[] PacketData) {
		return acBuild(PacketData, PushPacket.AC_ANSWER, acNonce);
	}

	@Implementation
	protected boolean appcenterAnalyzeAuthorizedPkt(byte[] PacketRecv, int PacketRecvLen) {
		PushPacket packet = pushRead(PacketRecv, PacketRecvLen, PushPacket.AC_AUTHORIZED);
		if (packet == null || packet.nextInt() != 1) return false;
		acFileServerIp = packet.nextString();
		acFileServerPort = packet.nextInt();
		return true;
	}

	@Implementation
	protected String appcenterGetFileServerIP() {
		return acFileServerIp;
	}

	@Implementation
	protected int appcenterGetFileServerPort() {
		return acFileServerPort;
	}

	@Implementation
	protected boolean appcenterCreateReqAppCenterUpdateTime(int AppCategory, byte[] PacketData) {
		return acBuild(PacketData, PushPacket.AC_UPDATE_TIME_REQUEST, AppCategory);
	}

	@Implementation
	protected boolean appcenterAnalyzeAppCenterUpdateTime(byte[] PacketRecv, int PacketRecvLen) {
		PushPacket packet = pushRead(PacketRecv, PacketRecvLen, PushPacket.AC_UPDATE_TIME);
		if (packet == null) return false;
		acUpdateTime = packet.nextInt();
		return true;
	}

	@Implementation
	protected boolean appcenterGetAppCenterUpdateTime(int[] keyArrary) {
		keyArrary[0] = acUpdateTime;
		return true;
	}

	@Implementation
	protected boolean appcenterCreateReqAppInfo(int AppCategory, byte[] PacketData) {
		return acBuild(PacketData, PushPacket.AC_APP_INFO_REQUEST, AppCategory);
	}

	/** An app info packet: its apps are added to those received so far. */
	@Implementation
	protected boolean appcenterAnalyzeAppInfo(byte[] PacketRecv, int PacketRecvLen) {
		PushPacket packet = pushRead(PacketRecv, PacketRecvLen, PushPacket.AC_APP_INFO);
		if (packet == null) return false;
		acTotal = packet.nextInt();
		for (int i = packet.nextInt(); i > 0; i--) {
			acApps.add(new Object[] { packet.nextInt(), packet.nextString(), packet.nextString(), packet.nextString(),
					packet.nextString(), packet.nextInt(), packet.nextString(), packet.nextString(), packet.nextInt(),
					packet.nextInt(), packet.nextInt(), packet.nextInt() });
		}
		return true;
	}

	@Implementation
	protected boolean appcenterGetAppTotalApp(int[] keyArrary) {
		keyArrary[0] = acTotal;
		return true;
	}

	@Implementation
	protected boolean appcenterGetAppReceivedApp(int[] keyArrary) {
		keyArrary[0] = acApps.size();
		return true;
	}

	@Implementation
	protected boolean appcenterGetAppId(int index, int[] keyArrary) {
		return acInt(index, 0, keyArrary);
	}

	@Implementation
	protected boolean appcenterGetAppName(int index, byte[] keyArrary) {
		return acText(index, 1, keyArrary);
	}

	@Implementation
	protected boolean appcenterGetAppDesc(int index, byte[] keyArrary) {
		return acText(index, 2, keyArrary);
	}

	@Implementation
	protected boolean appcenterGetAppPicName(int index, byte[] keyArrary) {
		return acText(index, 3, keyArrary);
	}

	@Implementation
	protected boolean appcenterGetAppVersionStr(int index, byte[] keyArrary) {
		return acText(index, 4, keyArrary);
	}

	@Implementation
	protected boolean appcenterGetAppUpdateTime(int index, int[] keyArrary) {
		return acInt(index, 5, keyArrary);
	}

	@Implementation
	protected boolean appcenterGetAppURL(int index, byte[] keyArrary) {
		return acText(index, 6, keyArrary);
	}

	@Implementation
	protected boolean appcenterGetApkName(int index, byte[] keyArrary) {
		return acText(index, 7, keyArrary);
	}

	@Implementation
	protected boolean appcenterGetAppApkVerNum(int index, int[] keyArrary) {
		return acInt(index, 8, keyArrary);
	}

	@Implementation
	protected boolean appcenterGetAppDisplaySequence(int index, int[] keyArrary) {
		return acInt(index, 9, keyArrary);
	}

	@Implementation
	protected boolean appcenterGetAppLanguage(int index, int[] keyArrary) {
		return acInt(index, 10, keyArrary);
	}

	@Implementation
	protected boolean appcenterGetAppSize(int index, int[] keyArrary) {
		return acInt(index, 11, keyArrary);
	}

	/** PacketDataLen is the id of the app downloaded, as I366AppCenterAnalyze.onReportDownload passes it. */
	@Implementation
	protected boolean appcenterCreateReportDownloadSuccess(byte[] PacketData, int PacketDataLen) {
		return acBuild(PacketData, PushPacket.AC_DOWNLOADED, PacketDataLen);
	}

	@Implementation
	protected boolean appcenterAnalyzeReportDownloadSuccessAck(byte[] PacketRecv, int PacketRecvLen) {
		return pushRead(PacketRecv, PacketRecvLen, PushPacket.AC_DOWNLOADED_ACK) != null;
	}

	private boolean acInt(int index, int field, int[] out) {
		if (index < 0 || index >= acApps.size()) return false;
		out[0] = (Integer) acApps.get(index)[field];
		return true;
	}

	/** The field's UTF-8 bytes, their count then the buffer length. */
	private boolean acText(int index, int field, byte[] out) {
		if (index < 0 || index >= acApps.size()) return false;
		byte[] text = ((String) acApps.get(index)[field]).getBytes(StandardCharsets.UTF_8);
		if (text.length > out.length) return false;
		System.arraycopy(text, 0, out, 0, text.length);
		acBufferLen = text.length;
		return true;
	}

	private boolean acBuild(byte[] buffer, int type, Object... fields) {
		if (acDevice <= 0) return false;
		byte[] packet = PushPacket.build(type, acDevice, fields);
		if (packet.length > buffer.length) return false;
		System.arraycopy(packet, 0, buffer, 0, packet.length);
		acBufferLen = packet.length;
		return true;
	}
	// ------------------------- end of app centre -------------------------
}
