package com.i366.com;

import com.i366.file.I366Agreement;
import com.i366.stubs.server.StandInServer;
import com.pack.PackageCodec;
import com.pack.data.ST_V_C_LOG_IN;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.Socket;
import java.nio.file.Files;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The other user of a test: a client scripted with the codec on the stand-in server's session
 * port. It signs in, sends requests as the app's builders write them and reads what the server
 * sends it; it puts files on the file server and fetches them as the app does.
 */
public class Peer implements AutoCloseable {

	private final Socket socket;
	private final OutputStream out;
	private final LinkedBlockingQueue<byte[]> frames = new LinkedBlockingQueue<byte[]>();

	/** Signs in as userId; fails when the server refuses. */
	public Peer(int userId, String password) throws Exception {
		socket = new Socket(StandInServer.HOST, StandInServer.SESSION_PORT);
		out = socket.getOutputStream();
		Thread reader = new Thread(this::read, "peer " + userId);
		reader.setDaemon(true);
		reader.start();
		ST_V_C_LOG_IN login = new ST_V_C_LOG_IN();
		set(login, "iLoginType", (char) 1);
		set(login, "UserID", userId);
		set(login, "Password", password);
		send(23, login);
		ST_V_C_LOG_IN reply = next(23, new ST_V_C_LOG_IN());
		if (reply.getLogInResult() != 1) throw new IllegalStateException("peer " + userId + " refused");
	}

	/** Sends obj as a package of type. */
	public void send(int type, Object obj) throws IOException {
		out.write(PackageCodec.encode(type, obj));
		out.flush();
	}

	/**
	 * The next package of type the server sends, read into into (null for a type without a body);
	 * the others before it are dropped.
	 */
	public <T> T next(int type, T into) throws Exception {
		long end = System.currentTimeMillis() + AppTestBase.WAIT;
		while (System.currentTimeMillis() < end) {
			byte[] frame = frames.poll(100, TimeUnit.MILLISECONDS);
			if (frame != null && PackageCodec.getType(frame) == type) {
				if (into != null) PackageCodec.decode(frame, frame.length, into);
				return into;
			}
		}
		throw new AssertionError("no package " + type + " came");
	}

	/** Sets a field by name (most data classes have getters only). */
	public static <T> T set(T obj, String name, Object value) throws Exception {
		for (Class<?> c = obj.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field field = c.getDeclaredField(name);
				field.setAccessible(true);
				field.set(obj, value);
				return obj;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new IllegalArgumentException("no field " + name);
	}

	/** A file from the file server, asked for as the app's downloads ask (I366Agreement). */
	public static byte[] download(String name) throws IOException {
		return fileRequest(new I366Agreement().downPic(name, (short) 45), true);
	}

	/** Puts a file on the file server as the app's uploads do (a chat picture's type, 40). */
	public static void upload(String name, byte[] content) throws IOException {
		File file = File.createTempFile("peer", ".jpg");
		try {
			Files.write(file.toPath(), content);
			fileRequest(new I366Agreement().upload(name, file.getPath(), (short) 40), false);
		} finally {
			file.delete();
		}
	}

	private static byte[] fileRequest(byte[] request, boolean isDownload) throws IOException {
		I366Agreement agreement = new I366Agreement();
		try (Socket socket = new Socket(StandInServer.HOST, StandInServer.FILE_PORT)) {
			OutputStream out = socket.getOutputStream();
			out.write(request);
			DataInputStream in = new DataInputStream(socket.getInputStream());
			byte[] header = new byte[14];
			in.readFully(header);
			byte[] reply = new byte[agreement.getFileSize(header)];
			System.arraycopy(header, 0, reply, 0, 14);
			in.readFully(reply, 14, reply.length - 14);
			if (!agreement.loadData(reply)) throw new IOException("file server refused");
			return isDownload ? agreement.downPicData(reply) : null;
		}
	}

	private void read() {
		try {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			while (true) {
				byte[] header = new byte[PackageCodec.HEADER_SIZE];
				in.readFully(header);
				int size = ((header[8] & 0xFF) << 8) | (header[9] & 0xFF);
				byte[] frame = new byte[size];
				System.arraycopy(header, 0, frame, 0, header.length);
				in.readFully(frame, header.length, size - header.length);
				frames.add(frame);
			}
		} catch (IOException e) {
			// closed
		}
	}

	@Override
	public void close() throws IOException {
		socket.close();
	}
}
