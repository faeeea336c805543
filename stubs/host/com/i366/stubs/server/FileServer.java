// Stand-in server: the file server the login reply names (fileserver_ip:fileserver_port, FILE_PORT)
// for the older generation's com.i366.file - pictures and voice uploaded, downloaded and deleted
// by name, kept in memory (ServerState.files).
package com.i366.stubs.server;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * The "FILE" protocol of com.i366.file.I366Agreement: a 14-byte header ("FILE", the total size and
 * the header size as big-endian ints, the file type as a short); an upload carries the name's
 * length and the name, then the content's length and the content; a download only the name; a
 * delete one or two names. The reply has the same header, a status byte (1 done), then the name
 * and the content (empty but for downloads). Several requests may come on one connection.
 */
final class FileServer {

	static final int HEADER = 14;
	/** Upload, delete and (the rest) download types of I366Agreement. */
	private static final short[] UPLOADS = { 40, 42, 44, 50, 55, 100, 110, 115, 120, 125, 128, 129, 132 };
	private static final short[] DELETES = { 52, 117, 127, 130, 131 };

	private FileServer() {
	}

	static void onConnection(StandInServer server, Socket socket) {
		Thread thread = new Thread(() -> {
			try (Socket s = socket) {
				DataInputStream in = new DataInputStream(s.getInputStream());
				OutputStream out = s.getOutputStream();
				while (true) {
					byte[] header = new byte[HEADER];
					try {
						in.readFully(header);
					} catch (EOFException e) {
						return;
					}
					if (header[0] != 'F' || header[1] != 'I' || header[2] != 'L' || header[3] != 'E') return;
					int total = intAt(header, 4);
					if (total < HEADER) return;
					byte[] body = new byte[total - HEADER];
					in.readFully(body);
					short type = (short) (((header[12] & 0xFF) << 8) | (header[13] & 0xFF));
					byte[] reply;
					synchronized (server.lock) {
						reply = handle(server.state, type, body);
					}
					out.write(reply);
					out.flush();
				}
			} catch (IOException e) {
				StandInServer.log("file server: " + e.getMessage());
			}
		}, "stand-in file server");
		thread.setDaemon(true);
		thread.start();
	}

	private static byte[] handle(ServerState state, short type, byte[] body) {
		int nameLength = intAt(body, 0);
		String name = new String(body, 4, nameLength, StandardCharsets.UTF_8);
		int at = 4 + nameLength;
		if (contains(UPLOADS, type)) {
			int length = intAt(body, at);
			state.files.put(name, Arrays.copyOfRange(body, at + 4, at + 4 + length));
			StandInServer.log("file server <- " + type + " upload " + name + " (" + length + " bytes)");
			return reply(type, true, name, new byte[0]);
		}
		if (contains(DELETES, type)) {
			state.files.remove(name);
			if (body.length > at + 4) {
				int second = intAt(body, at);
				state.files.remove(new String(body, at + 4, second, StandardCharsets.UTF_8));
			}
			StandInServer.log("file server <- " + type + " delete " + name);
			return reply(type, true, name, new byte[0]);
		}
		byte[] content = state.files.get(name);
		return reply(type, content != null, name, content == null ? new byte[0] : content);
	}

	private static byte[] reply(short type, boolean ok, String name, byte[] content) {
		byte[] n = name.getBytes(StandardCharsets.UTF_8);
		int total = HEADER + 1 + 4 + n.length + 4 + content.length;
		byte[] r = new byte[total];
		r[0] = 'F';
		r[1] = 'I';
		r[2] = 'L';
		r[3] = 'E';
		putInt(r, 4, total);
		putInt(r, 8, HEADER);
		r[12] = (byte) (type >> 8);
		r[13] = (byte) type;
		r[HEADER] = (byte) (ok ? 1 : 0);
		putInt(r, HEADER + 1, n.length);
		System.arraycopy(n, 0, r, HEADER + 5, n.length);
		putInt(r, HEADER + 5 + n.length, content.length);
		System.arraycopy(content, 0, r, HEADER + 9 + n.length, content.length);
		return r;
	}

	private static boolean contains(short[] types, short type) {
		for (short t : types) {
			if (t == type) return true;
		}
		return false;
	}

	static int intAt(byte[] b, int at) {
		return ((b[at] & 0xFF) << 24) | ((b[at + 1] & 0xFF) << 16) | ((b[at + 2] & 0xFF) << 8) | (b[at + 3] & 0xFF);
	}

	private static void putInt(byte[] b, int at, int v) {
		b[at] = (byte) (v >> 24);
		b[at + 1] = (byte) (v >> 16);
		b[at + 2] = (byte) (v >> 8);
		b[at + 3] = (byte) v;
	}
}
