// Stand-in server, files: new names for files to put (368) and the file server on FILE_PORT,
// which keeps the files put under those names and hands them out.
package com.i366.stubs.server;

import com.pack.V_C_Client;
import com.pack.data.V_C_ReqGetNewPicName;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * The file server speaks com.i366.file.FileAgreement: one request and one reply a connection,
 * each a 14-byte header ("FILE", total length and header length as u32, type as u16, big-endian)
 * and a body. A request to put a file holds a name and the content; one to delete a file, one or
 * two names; any other, a name to fetch. The reply holds a status byte (1 done, 0 not: no such
 * file), then the name and the content (empty but for a fetch).
 */
final class FileHandler {

	/** Names a 368 reply holds at most, each in 80 bytes (40 UTF-16 chars, ".jpg" added by the app). */
	private static final int NAME_SLOTS = 10;
	private static final int NAME_BYTES = 80;
	private static final int HEADER = 14;
	/** The delete types of FileAgreement (consultant head, photo with preview, identity and certificate pictures). */
	private static final int[] DELETE_TYPES = { 0x0075, 0x007F, 0x0082, 0x0083 };

	private FileHandler() {
	}

	static void register(Dispatcher d) {
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_REQ_GET_NEW_PICNAME, FileHandler::newNames);
	}

	/** igetnum fresh names (at most 10) and where the file server is. */
	private static void newNames(ServerState state, Session session, int type, Object request) {
		int n = Math.max(0, Math.min(NAME_SLOTS, Wire.getInt(request, "igetnum")));
		V_C_ReqGetNewPicName reply = new V_C_ReqGetNewPicName();
		for (String echo : new String[] { "type", "iProductid", "igetnum" }) {
			Wire.set(reply, echo, Wire.getInt(request, echo));
		}
		Wire.set(reply, "iFileserverPort", StandInServer.FILE_PORT);
		Wire.set(reply, "arrFileserverIp", StandInServer.HOST);
		Wire.set(reply, "picnum", n);
		for (int i = 0; i < n; i++) {
			Wire.putSlot(reply, "arrPicName", i, NAME_BYTES, "f" + session.userId + "_" + (++state.picNameCount));
		}
		session.send(type, reply);
	}

	/** One request, one reply, then the connection closes. */
	static void onConnection(StandInServer server, Socket socket) {
		Thread thread = new Thread(() -> {
			try (Socket s = socket) {
				DataInputStream in = new DataInputStream(s.getInputStream());
				byte[] header = new byte[HEADER];
				in.readFully(header);
				if (header[0] != 'F' || header[1] != 'I' || header[2] != 'L' || header[3] != 'E') return;
				int total = readInt(header, 4);
				int headerSize = readInt(header, 8);
				int type = ((header[12] & 0xFF) << 8) | (header[13] & 0xFF);
				byte[] body = new byte[Math.max(0, total - HEADER)];
				in.readFully(body);
				byte[] reply;
				synchronized (server.lock) {
					reply = answer(server.state, type, body, headerSize - HEADER);
				}
				s.getOutputStream().write(reply);
				s.getOutputStream().flush();
			} catch (IOException | RuntimeException e) {
				StandInServer.log("file server: " + e);
			}
		}, "stand-in file");
		thread.setDaemon(true);
		thread.start();
	}

	private static byte[] answer(ServerState state, int type, byte[] body, int skip) throws IOException {
		DataInputStream in = new DataInputStream(new java.io.ByteArrayInputStream(body, skip, body.length - skip));
		String name = readName(in);
		for (int delete : DELETE_TYPES) {
			if (type == delete) {
				boolean found = state.files.remove(name) != null;
				if (in.available() >= 4) found |= state.files.remove(readName(in)) != null;
				StandInServer.log("file server: delete " + name + (found ? "" : ": no such file"));
				return reply(type, found, name, new byte[0]);
			}
		}
		if (in.available() >= 4) {
			byte[] content = new byte[in.readInt()];
			in.readFully(content);
			state.files.put(name, content);
			StandInServer.log("file server: put " + name + " (" + content.length + " bytes, type " + type + ")");
			return reply(type, true, name, new byte[0]);
		}
		byte[] content = state.files.get(name);
		return reply(type, content != null, name, content == null ? new byte[0] : content);
	}

	private static String readName(DataInputStream in) throws IOException {
		byte[] name = new byte[in.readInt()];
		in.readFully(name);
		return new String(name, StandardCharsets.ISO_8859_1).trim();
	}

	private static byte[] reply(int type, boolean ok, String name, byte[] content) throws IOException {
		byte[] bname = name.getBytes(StandardCharsets.ISO_8859_1);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeBytes("FILE");
		out.writeInt(HEADER + 1 + 4 + bname.length + 4 + content.length);
		out.writeInt(HEADER);
		out.writeShort(type);
		out.writeByte(ok ? 1 : 0);
		out.writeInt(bname.length);
		out.write(bname);
		out.writeInt(content.length);
		out.write(content);
		return bytes.toByteArray();
	}

	private static int readInt(byte[] b, int at) {
		return ((b[at] & 0xFF) << 24) | ((b[at + 1] & 0xFF) << 16) | ((b[at + 2] & 0xFF) << 8) | (b[at + 3] & 0xFF);
	}
}
