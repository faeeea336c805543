// Stand-in server, file feature (C6, C7, D1-D3): the app's file server on FILE_PORT, the "FILE"
// protocol of com.i366.file.I366Agreement and FileAgreement - pictures and voice files uploaded,
// downloaded, checked and deleted by name. Uploads live in the state; the files in stubs/files/
// are there from the start.
package com.i366.stubs.server;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/**
 * A request: a 14-byte header ("FILE", total size u32 and header size u32, both big-endian and
 * counting the header, the file type u16), then length-prefixed (u32) names and, for an upload,
 * the length-prefixed content. A reply: the same header, a status byte (1 done), then the name
 * and, for a download, the content, length-prefixed. One connection carries many requests.
 */
final class FileServer {

	private static final int HEADER_SIZE = 14;
	private static final int OK = 1;
	private static final int FAILED = 0;
	/** The file types that upload, delete or check a file; every other type downloads one. */
	private static final List<Integer> UPLOADS = Arrays.asList(40, 42, 44, 50, 55, 100, 110, 115, 120, 125, 128, 129, 132);
	private static final List<Integer> DELETES = Arrays.asList(52, 117, 127, 130, 131);
	private static final int VALIDATE = 112;

	private FileServer() {
	}

	/** The seed files' folder: stubs/files next to the data file. */
	static File seedFolder() {
		return new File(StandInServer.dataFile().getAbsoluteFile().getParentFile(), "files");
	}

	/** Serves one connection until the client closes it. */
	static void serve(StandInServer server, Socket socket) {
		try (Socket s = socket) {
			DataInputStream in = new DataInputStream(s.getInputStream());
			OutputStream out = s.getOutputStream();
			byte[] header = new byte[HEADER_SIZE];
			while (true) {
				try {
					in.readFully(header);
				} catch (java.io.EOFException e) {
					return;
				}
				if (header[0] != 'F' || header[1] != 'I' || header[2] != 'L' || header[3] != 'E') {
					throw new IOException("no FILE tag");
				}
				int total = readInt(header, 4);
				int type = ((header[12] & 0xFF) << 8) | (header[13] & 0xFF);
				byte[] body = new byte[total - HEADER_SIZE];
				in.readFully(body);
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
	}

	private static byte[] handle(ServerState state, int type, byte[] body) throws IOException {
		int nameLength = readInt(body, 0);
		String name = new String(body, 4, nameLength, StandardCharsets.UTF_8).trim();
		if (UPLOADS.contains(type)) {
			int contentLength = readInt(body, 4 + nameLength);
			state.files.put(name, Arrays.copyOfRange(body, 8 + nameLength, 8 + nameLength + contentLength));
			StandInServer.log("file " + type + " up " + name + " (" + contentLength + " bytes)");
			return reply(type, OK, name, null);
		}
		if (DELETES.contains(type)) {
			for (int at = 0; at < body.length; at += 4 + readInt(body, at)) {
				state.files.remove(new String(body, at + 4, readInt(body, at), StandardCharsets.UTF_8).trim());
			}
			StandInServer.log("file " + type + " deleted " + name);
			return reply(type, OK, name, null);
		}
		byte[] content = read(state, name);
		if (type == VALIDATE) {
			return reply(type, content != null ? OK : FAILED, name, null);
		}
		StandInServer.log("file " + type + " down " + name + (content == null ? ": none" : ""));
		return content == null ? reply(type, FAILED, "", null) : reply(type, OK, name, content);
	}

	/** An uploaded file, else a seed file of that name, else null. */
	static byte[] read(ServerState state, String name) throws IOException {
		byte[] content = state.files.get(name);
		if (content != null || name.isEmpty() || name.contains("/") || name.contains("\\")) return content;
		File seed = new File(seedFolder(), name);
		return seed.isFile() ? Files.readAllBytes(seed.toPath()) : null;
	}

	private static byte[] reply(int type, int status, String name, byte[] content) {
		byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
		int total = HEADER_SIZE + 1 + 4 + nameBytes.length + (content == null ? 0 : 4 + content.length);
		byte[] reply = new byte[total];
		reply[0] = 'F';
		reply[1] = 'I';
		reply[2] = 'L';
		reply[3] = 'E';
		writeInt(reply, 4, total);
		writeInt(reply, 8, HEADER_SIZE);
		reply[12] = (byte) (type >> 8);
		reply[13] = (byte) type;
		reply[HEADER_SIZE] = (byte) status;
		writeInt(reply, HEADER_SIZE + 1, nameBytes.length);
		System.arraycopy(nameBytes, 0, reply, HEADER_SIZE + 5, nameBytes.length);
		if (content != null) {
			writeInt(reply, HEADER_SIZE + 5 + nameBytes.length, content.length);
			System.arraycopy(content, 0, reply, HEADER_SIZE + 9 + nameBytes.length, content.length);
		}
		return reply;
	}

	private static int readInt(byte[] b, int at) {
		return ((b[at] & 0xFF) << 24) | ((b[at + 1] & 0xFF) << 16) | ((b[at + 2] & 0xFF) << 8) | (b[at + 3] & 0xFF);
	}

	private static void writeInt(byte[] b, int at, int value) {
		b[at] = (byte) (value >> 24);
		b[at + 1] = (byte) (value >> 16);
		b[at + 2] = (byte) (value >> 8);
		b[at + 3] = (byte) value;
	}
}
