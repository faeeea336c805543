package com.i366.com.hotline;

import com.i366.stubs.server.StandInServer;
import com.pack.PackageCodec;
import com.pack.V_C_Client;
import com.pack.data.ST_V_C_LOG_IN;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The other end of a call in a test: a second user signed in on the stand-in server's session
 * port, sending and receiving packages as the app does (PCHC frames, PackageCodec bodies).
 */
final class SessionPeer implements AutoCloseable {

	private final Socket socket;
	private final OutputStream out;
	private final BlockingQueue<byte[]> frames = new LinkedBlockingQueue<byte[]>();

	/** Signs in as userId; throws when the server refuses. */
	SessionPeer(int userId, String password) throws Exception {
		socket = new Socket(StandInServer.HOST, StandInServer.SESSION_PORT);
		out = socket.getOutputStream();
		Thread reader = new Thread(this::read, "session peer " + userId);
		reader.setDaemon(true);
		reader.start();
		ST_V_C_LOG_IN login = new ST_V_C_LOG_IN();
		set(login, "iLoginType", 1);
		set(login, "UserID", userId);
		set(login, "Password", password);
		send(V_C_Client.DTYPE_ST_V_C_LOG_IN, login);
		ST_V_C_LOG_IN reply = await(V_C_Client.DTYPE_ST_V_C_LOG_IN, new ST_V_C_LOG_IN(), 5000);
		if (reply == null || reply.getLogInResult() != 1) throw new IllegalStateException("peer " + userId + " not signed in");
	}

	void send(int type, Object body) throws IOException {
		out.write(PackageCodec.encode(type, body));
		out.flush();
	}

	/** The next package of type (others are skipped), read into body; null after ms. */
	<T> T await(int type, T body, long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		for (long left = ms; left > 0; left = end - System.currentTimeMillis()) {
			byte[] frame = frames.poll(left, TimeUnit.MILLISECONDS);
			if (frame != null && PackageCodec.getType(frame) == type) {
				PackageCodec.decode(frame, frame.length, body);
				return body;
			}
		}
		return null;
	}

	/** Sets a field by name (most of the app's data classes have no setters for replies). */
	static void set(Object obj, String name, Object value) {
		try {
			java.lang.reflect.Field field = obj.getClass().getDeclaredField(name);
			field.setAccessible(true);
			if (field.getType() == char.class && value instanceof Integer) value = (char) (int) (Integer) value;
			field.set(obj, value);
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(name, e);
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
