// Stand-in file server (NetworkData.TcpPicAddress:TcpPicPort, announced in the login replies): the
// "FILE" protocol of com.i366.file.FileAgreement and of the older com.i366.file.I366Agreement -
// uploads stored by name, downloads served back,
// deletes - over the files the HTTP server shares.
package com.i366.stubs.server;

import com.i366.file.FileAgreement;
import com.i366.file.I366Agreement;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A request: a 14-byte header ("FILE", total length u32 with the header, header length u32 = 14,
 * type u16, all big-endian), then name length u32 + name, and for an upload content length u32 +
 * content; a delete carries one or two length + name pairs. A reply has the same header with the
 * request's type, a status byte (1 done), name length + name and content length + content
 * (FileAgreement.downPicData). The kind of a type is read from FileAgreement's own table: the
 * Up_* types upload, the Delete_* types delete, every other type (the Down_* ones, Validate_*,
 * and the image loader's type 1) asks for the file by name.
 */
final class FileServer {

	private static final int HEADER = 14;
	private static final int DONE = 1;
	private static final int REFUSED = 0;

	private static final Set<Integer> UPLOADS = new HashSet<Integer>();
	private static final Set<Integer> DELETES = new HashSet<Integer>();

	static {
		// the newer generation's table, then the older one's (com.i366.file.I366Agreement): no
		// number is an upload or delete in one and another kind in the other
		for (Field field : fields(FileAgreement.class, I366Agreement.class)) {
			if (!Modifier.isStatic(field.getModifiers()) || field.getType() != short.class) continue;
			try {
				int type = field.getShort(null);
				if (field.getName().startsWith("Up_")) UPLOADS.add(type);
				else if (field.getName().startsWith("Delete_")) DELETES.add(type);
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	private FileServer() {
	}

	/** The public fields of the tables, in order. */
	private static List<Field> fields(Class<?>... tables) {
		List<Field> fields = new ArrayList<Field>();
		for (Class<?> table : tables) fields.addAll(Arrays.asList(table.getFields()));
		return fields;
	}

	/** Answers the requests of one connection until the client closes it. */
	static void serve(StandInServer server, Socket socket) throws IOException {
		DataInputStream in = new DataInputStream(socket.getInputStream());
		OutputStream out = socket.getOutputStream();
		while (true) {
			byte[] header = new byte[HEADER];
			try {
				in.readFully(header);
			} catch (EOFException e) {
				return;
			}
			ByteBuffer h = ByteBuffer.wrap(header);
			if (h.get(0) != 'F' || h.get(1) != 'I' || h.get(2) != 'L' || h.get(3) != 'E') throw new IOException("no FILE tag");
			int total = h.getInt(4);
			int headerSize = h.getInt(8);
			int type = h.getShort(12) & 0xFFFF;
			if (total < HEADER || headerSize != HEADER) throw new IOException("file request size " + total + "/" + headerSize);
			byte[] body = new byte[total - HEADER];
			in.readFully(body);
			byte[] reply;
			synchronized (server.lock) {
				reply = answer(server.state, type, ByteBuffer.wrap(body));
			}
			out.write(reply);
			out.flush();
		}
	}

	private static byte[] answer(ServerState state, int type, ByteBuffer body) {
		String name = name(body);
		if (UPLOADS.contains(type)) {
			byte[] content = new byte[body.getInt()];
			body.get(content);
			state.files.put(name, content);
			StandInServer.log("file <- " + type + " upload " + name + " (" + content.length + " bytes)");
			return reply(type, DONE, name, new byte[0]);
		}
		if (DELETES.contains(type)) {
			List<String> names = new ArrayList<String>();
			names.add(name);
			if (body.hasRemaining()) names.add(name(body));
			for (String n : names) state.files.remove(n);
			StandInServer.log("file <- " + type + " delete " + names);
			return reply(type, DONE, name, new byte[0]);
		}
		byte[] content = state.files.get(name);
		StandInServer.log("file <- " + type + " " + name + (content == null ? ": none" : " (" + content.length + " bytes)"));
		return content == null ? reply(type, REFUSED, name, new byte[0]) : reply(type, DONE, name, content);
	}

	/** A length-prefixed name, in the charset the client wrote it with (its platform default). */
	private static String name(ByteBuffer body) {
		byte[] name = new byte[body.getInt()];
		body.get(name);
		return new String(name).trim();
	}

	private static byte[] reply(int type, int status, String name, byte[] content) {
		byte[] n = name.getBytes();
		ByteBuffer b = ByteBuffer.allocate(HEADER + 1 + 4 + n.length + 4 + content.length);
		b.put("FILE".getBytes()).putInt(b.capacity()).putInt(HEADER).putShort((short) type);
		b.put((byte) status).putInt(n.length).put(n).putInt(content.length).put(content);
		return b.array();
	}
}
