/* Stand-in for the push and app centre packet format of the native library behind
 * com.welsalor.aiojni.AIOClientAPI, shared by its shadow (the app's side) and the stand-in push
 * server and app centre. */
package com.i366.stubs;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * One push packet: a 32-byte header, then the body padded with zeros to a multiple of 8.
 * Header: "AIOP", the packet type (u16, bytes 4-5), the body's size before padding (u32 at byte 8,
 * which I366PushAgreement.GetPackageSizeInfo reads and rounds up), the device id, that is the user
 * id (u32 at byte 12); the rest is zero. All numbers are big-endian. The body is the format's
 * version (an int, VERSION; I366PushManager takes a packet without a body as broken), then the
 * fields in the order each type gives: an int is 4 bytes, a string a u16 byte count and its UTF-8
 * bytes.
 */
public final class PushPacket {

	public static final int HEADER_SIZE = 32;
	public static final int VERSION = 1;

	// Address server (BA). The server speaks first and the client answers each packet in turn.
	/** Server: no fields. Client: app id, app sub id. */
	public static final int BA_HANDSHAKE = 0x0101;
	/** Server: the nonce the answer must give back. */
	public static final int BA_QUESTION = 0x0102;
	/** Client: nonce, password. */
	public static final int BA_ANSWER = 0x0103;
	/** Server: result, 1 when the device may use the push servers. */
	public static final int BA_AUTHORIZED = 0x0104;
	/** Client: no fields. */
	public static final int BA_ADDRESS_REQUEST = 0x0105;
	/** Server: the push server's ip and port. */
	public static final int BA_ADDRESS = 0x0106;

	// Push server (PA): the same steps, then messages and heartbeats.
	/** Server: no fields. Client: app id, app sub id. */
	public static final int PA_HANDSHAKE = 0x0201;
	/** Server: the nonce. */
	public static final int PA_QUESTION = 0x0202;
	/** Client: nonce, password, time of the last login. */
	public static final int PA_ANSWER = 0x0203;
	/** Server: result, 1 when logged in. */
	public static final int PA_AUTHORIZED = 0x0204;
	/** Client: no fields; the server answers with the same type. */
	public static final int PA_HEARTBEAT = 0x0205;
	/** Server: message id, the message (XML text). */
	public static final int PA_TEXT = 0x0206;
	/** Client: the message id. */
	public static final int PA_TEXT_ACK = 0x0207;
	/** Server: message id, file name. */
	public static final int PA_FILE = 0x0208;
	/** Client: the message id. */
	public static final int PA_FILE_ACK = 0x0209;

	// App centre (AC), the same library's packets to the app centre server: the server speaks
	// first, the client answers each packet in turn.
	/** Server: no fields. Client: product id, language. */
	public static final int AC_HANDSHAKE = 0x0301;
	/** Server: the nonce the answer must give back. */
	public static final int AC_QUESTION = 0x0302;
	/** Client: the nonce. */
	public static final int AC_ANSWER = 0x0303;
	/** Server: result (1 authorized), the file server's ip and port. */
	public static final int AC_AUTHORIZED = 0x0304;
	/** Client: the category (100 apps, 200 games). Server (AC_UPDATE_TIME): its list's update time. */
	public static final int AC_UPDATE_TIME_REQUEST = 0x0305;
	public static final int AC_UPDATE_TIME = 0x0306;
	/**
	 * Client: the category. Server (AC_APP_INFO): the number of apps, then of each: id, name,
	 * description, picture, version, update time, URL, package name, version number, display
	 * sequence, language, size in KB.
	 */
	public static final int AC_APP_INFO_REQUEST = 0x0307;
	public static final int AC_APP_INFO = 0x0308;
	/** Client: the id of the app downloaded. Server (AC_DOWNLOADED_ACK): the app's downloads so far. */
	public static final int AC_DOWNLOADED = 0x0309;
	public static final int AC_DOWNLOADED_ACK = 0x030A;

	private static final byte[] TAG = { 'A', 'I', 'O', 'P' };

	public final int type;
	public final int device;
	private final ByteBuffer body;

	private PushPacket(int type, int device, ByteBuffer body) {
		this.type = type;
		this.device = device;
		this.body = body;
	}

	/** A whole packet of the given fields (Integer or String), padded. */
	public static byte[] build(int type, int device, Object... fields) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.writeBytes(ByteBuffer.allocate(4).putInt(VERSION).array());
		for (Object field : fields) {
			if (field instanceof Integer) {
				out.writeBytes(ByteBuffer.allocate(4).putInt((Integer) field).array());
			} else {
				byte[] s = ((String) field).getBytes(StandardCharsets.UTF_8);
				out.write(s.length >> 8);
				out.write(s.length);
				out.writeBytes(s);
			}
		}
		byte[] content = out.toByteArray();
		ByteBuffer packet = ByteBuffer.allocate(HEADER_SIZE + paddedSize(content.length));
		packet.put(TAG).putShort((short) type).putShort((short) 0).putInt(content.length).putInt(device);
		packet.position(HEADER_SIZE);
		packet.put(content);
		return packet.array();
	}

	/** The body's size after padding, from a header (what the reader reads after it). */
	public static int paddedSize(byte[] header) {
		return paddedSize(ByteBuffer.wrap(header).getInt(8));
	}

	private static int paddedSize(int size) {
		return (size + 7) / 8 * 8;
	}

	/**
	 * The next packet of a stream (a push server's or the app centre's), or null at the end of the
	 * stream or on a packet that is not one; I366PushManager reads bodies below 20 KB.
	 */
	public static PushPacket read(DataInputStream in) throws IOException {
		byte[] header = new byte[HEADER_SIZE];
		try {
			in.readFully(header);
		} catch (EOFException e) {
			return null;
		}
		int size = paddedSize(header);
		if (size < 0 || size >= 20 * 1024) return null;
		byte[] packet = new byte[header.length + size];
		System.arraycopy(header, 0, packet, 0, header.length);
		in.readFully(packet, header.length, size);
		return read(packet, packet.length);
	}

	/** The packet in the first len bytes of data, or null when they hold none. */
	public static PushPacket read(byte[] data, int len) {
		if (data == null || len < HEADER_SIZE || len > data.length) return null;
		for (int i = 0; i < TAG.length; i++) {
			if (data[i] != TAG[i]) return null;
		}
		ByteBuffer header = ByteBuffer.wrap(data, 0, HEADER_SIZE);
		int type = header.getShort(4) & 0xFFFF;
		int size = header.getInt(8);
		if (size < 4 || HEADER_SIZE + size > len) return null;
		PushPacket packet = new PushPacket(type, header.getInt(12), ByteBuffer.wrap(data, HEADER_SIZE, size).slice());
		return packet.nextInt() == VERSION ? packet : null;
	}

	/** The next int field; 0 past the end. */
	public int nextInt() {
		return body.remaining() >= 4 ? body.getInt() : 0;
	}

	/** The next string field; "" past the end. */
	public String nextString() {
		if (body.remaining() < 2) return "";
		int n = body.getShort() & 0xFFFF;
		if (body.remaining() < n) return "";
		byte[] s = new byte[n];
		body.get(s);
		return new String(s, StandardCharsets.UTF_8);
	}
}
