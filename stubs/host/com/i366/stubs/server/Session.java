// Stand-in server: one client connection on the session port - reads frames, hands them to the
// dispatcher, and writes replies and pushes.
package com.i366.stubs.server;

import com.pack.PackageCodec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/** A connection of the app's TcpManager; userId is set by a successful login. */
final class Session implements Runnable {

	private final StandInServer server;
	private final Socket socket;
	private final OutputStream out;
	/** Numbers connections in the log. */
	final int number;

	/** The signed-in user, 0 before login. */
	int userId;
	/** lele_branch of the login request, reported in status lists. */
	int leleBranch;
	/** Set when the login came from the newer app (its ProjectID 11); the older app and test peers leave it unset. */
	boolean newer;

	Session(StandInServer server, Socket socket, int number) throws IOException {
		this.server = server;
		this.socket = socket;
		this.out = socket.getOutputStream();
		this.number = number;
	}

	@Override
	public void run() {
		try {
			InputStream in = socket.getInputStream();
			byte[] frame;
			while ((frame = Wire.readFrame(in)) != null) {
				server.dispatcher.dispatch(this, frame);
			}
		} catch (IOException e) {
			if (!socket.isClosed()) StandInServer.log("session #" + number + ": " + e.getMessage());
		} finally {
			close();
			server.dispatcher.onClosed(this);
		}
	}

	/** Writes the package of obj, typed type. */
	void send(int type, Object obj) {
		send(type, PackageCodec.encode(type, obj));
	}

	/** Writes a whole frame; a failed write closes the connection. */
	void send(int type, byte[] frame) {
		synchronized (out) {
			try {
				out.write(frame);
				out.flush();
				StandInServer.log("#" + number + " -> " + type + " (" + frame.length + " bytes)");
			} catch (IOException e) {
				StandInServer.log("#" + number + " write " + type + " failed: " + e.getMessage());
				close();
			}
		}
	}

	/** Runs body after ms under the server's lock, unless this connection has closed by then. */
	void later(long ms, Runnable body) {
		Thread thread = new Thread(() -> {
			try {
				Thread.sleep(ms);
			} catch (InterruptedException e) {
				return;
			}
			if (socket.isClosed()) return;
			synchronized (server.lock) {
				body.run();
			}
		}, "stand-in later #" + number);
		thread.setDaemon(true);
		thread.start();
	}

	void close() {
		try {
			socket.close();
		} catch (IOException e) {
			// closing anyway
		}
	}
}
