// Stand-in server: the app's servers on 127.0.0.1 for the launcher and the tests - the address
// step (dispatcher) and the session, seeded from stubs/server-data.txt; start/stop/reset API.
package com.i366.stubs.server;

import com.i366.net.NetworkData;
import com.pack.PackageCodec;
import com.pack.V_C_Client;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * The servers the app reaches through the host names of com.i366.net.NetworkData (all mapped to
 * 127.0.0.1 by stubs/hosts.txt):
 * <ul>
 * <li>address step on NetworkData.TcpPort (1800): one 23 in, one 23 out naming the session
 * address, file server and HTTP URLs, then the connection closes;</li>
 * <li>recharge on RECHARGE_PORT (NetworkData.RechargePort, 59800): one request, one reply a
 * connection (RechargeHandler); the WeChat Pay URL on WEIXIN_PAY_PORT, HTTPS (WeixinPayHandler);</li>
 * <li>session on SESSION_PORT: persistent, frames handled by type (Dispatcher and the *Handler
 * files), pushes to other users' sessions;</li>
 * <li>the file server on FILE_PORT (FileServer) and the HTTP upload and download server on
 * HTTP_PORT (HttpFileServer), both as the login reply names them.</li>
 * </ul>
 * REGISTER_PORT (NetworkData.RegisterPort, 2000) and MEDIA_PORT are reserved: announced where the
 * app expects them, not served yet.
 *
 * Use: StandInServer.start() (idempotent, returns the running server), reset() to re-seed the
 * state from the data file and drop every connection (call it in a test's @Before so no state
 * passes from one test to the next), StandInServer.stop().
 */
public final class StandInServer {

	/** The name the server announces for itself and listens on; stubs/hosts.txt maps it to 127.0.0.1. */
	public static final String HOST = NetworkData.TcpAddress;
	public static final int ADDRESS_PORT = NetworkData.TcpPort;
	public static final int REGISTER_PORT = NetworkData.RegisterPort;
	public static final int SESSION_PORT = 1801;
	public static final int FILE_PORT = 1802;
	public static final int HTTP_PORT = 1803;
	/** The media relay a call is given (CallHandler); the media stand-ins send nothing to it. */
	public static final int MEDIA_PORT = 1804;
	/** The recharge server (NetworkData.RechargeAddress:RechargePort) and the WeChat Pay URL it hands out. */
	public static final int RECHARGE_PORT = NetworkData.RechargePort;
	public static final int WEIXIN_PAY_PORT = 59801;

	/**
	 * The name of the listener threads. Each Robolectric sandbox loads its own copy of this class,
	 * so a server started in another sandbox is found by its threads (Listener.interrupt stops
	 * it) before the same ports are bound again.
	 */
	private static final String LISTENER = "stand-in listener ";

	private static StandInServer running;

	final Object lock = new Object();
	final Dispatcher dispatcher;
	volatile ServerState state;

	private final File dataFile;
	private final List<ServerSocket> listeners = new ArrayList<ServerSocket>();
	private final List<Session> connections = new ArrayList<Session>();
	private int connectionCount;

	private StandInServer(File dataFile) throws IOException {
		this.dataFile = dataFile;
		this.state = ServerData.load(dataFile);
		this.dispatcher = new Dispatcher(this);
	}

	/** The running server, started (seeded from dataFile()) if none runs. */
	public static synchronized StandInServer start() {
		if (running != null) return running;
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getName().startsWith(LISTENER)) thread.interrupt();
		}
		try {
			StandInServer server = new StandInServer(dataFile());
			server.listen(ADDRESS_PORT, "address", server::onAddressConnection);
			server.listen(SESSION_PORT, "session", server::onSessionConnection);
			server.listen(RECHARGE_PORT, "recharge", socket -> RechargeHandler.onConnection(server, socket));
			server.listen(WEIXIN_PAY_PORT, "weixin pay", socket -> WeixinPayHandler.onConnection(server, socket));
			server.listen(FILE_PORT, "file", socket -> FileServer.onConnection(server, socket));
			server.listen(HTTP_PORT, "http", socket -> HttpFileServer.onConnection(server, socket));
			running = server;
			log("listening on " + HOST + ": address " + ADDRESS_PORT + ", session " + SESSION_PORT + ", recharge "
					+ RECHARGE_PORT + ", weixin pay " + WEIXIN_PAY_PORT + ", file " + FILE_PORT + ", http " + HTTP_PORT + "; seeded "
					+ server.state.users.size() + " users from " + server.dataFile);
			return server;
		} catch (IOException e) {
			throw new IllegalStateException("stand-in server: " + e.getMessage(), e);
		}
	}

	/** Closes the listeners and every connection; start() makes a fresh server. */
	public static synchronized void stop() {
		StandInServer server = running;
		if (server == null) return;
		running = null;
		for (ServerSocket listener : server.listeners) {
			try {
				listener.close();
			} catch (IOException e) {
				// closing anyway
			}
		}
		server.closeConnections();
		log("stopped");
	}

	/** Re-seeds the state from the data file and drops every connection. */
	public void reset() {
		synchronized (lock) {
			try {
				state = ServerData.load(dataFile);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		closeConnections();
	}

	/** The seed file: system property standin.data, else stubs/server-data.txt under the working directory. */
	public static File dataFile() {
		return new File(System.getProperty("standin.data", "stubs/server-data.txt"));
	}

	interface Acceptor {
		void accept(Socket socket) throws IOException;
	}

	private void listen(int port, String name, Acceptor acceptor) throws IOException {
		ServerSocket listener = new ServerSocket();
		listener.setReuseAddress(true);
		try {
			listener.bind(new InetSocketAddress(InetAddress.getByName(HOST), port));
		} catch (IOException e) {
			for (ServerSocket open : listeners) open.close();
			listener.close();
			throw new IOException(name + " port " + port + ": " + e.getMessage(), e);
		}
		listeners.add(listener);
		Thread thread = new Listener(name, listener, acceptor);
		thread.setDaemon(true);
		thread.start();
	}

	/** Accepts the connections of one port; interrupting it stops the server it belongs to. */
	private static final class Listener extends Thread {

		private final ServerSocket socket;
		private final Acceptor acceptor;

		Listener(String name, ServerSocket socket, Acceptor acceptor) {
			super(LISTENER + name);
			this.socket = socket;
			this.acceptor = acceptor;
		}

		@Override
		public void run() {
			while (!socket.isClosed()) {
				try {
					acceptor.accept(socket.accept());
				} catch (IOException e) {
					if (!socket.isClosed()) log(getName() + ": " + e.getMessage());
				}
			}
		}

		@Override
		public void interrupt() {
			StandInServer.stop();
			super.interrupt();
		}
	}

	/** One request, one reply, then close: the app's TcpGetAddrThread reads exactly one frame. */
	private void onAddressConnection(Socket socket) {
		daemon("stand-in address step", () -> {
			try (Socket s = socket) {
				InputStream in = s.getInputStream();
				byte[] frame = Wire.readFrame(in);
				if (frame == null) return;
				int type = PackageCodec.getType(frame);
				if (type != V_C_Client.DTYPE_ST_V_C_LOG_IN) {
					log("address <- " + type + ": not a login, no reply");
					return;
				}
				byte[] reply;
				synchronized (lock) {
					reply = LoginHandler.addressReply(state);
				}
				s.getOutputStream().write(reply);
				s.getOutputStream().flush();
				log("address <- 23 -> 23 (" + HOST + ":" + SESSION_PORT + ")");
			} catch (IOException e) {
				log("address step: " + e.getMessage());
			}
		});
	}

	private void onSessionConnection(Socket socket) throws IOException {
		Session session;
		synchronized (connections) {
			session = new Session(this, socket, ++connectionCount);
			connections.add(session);
		}
		log("#" + session.number + " connected");
		daemon("stand-in session #" + session.number, () -> {
			try {
				session.run();
			} finally {
				synchronized (connections) {
					connections.remove(session);
				}
				log("#" + session.number + " closed");
			}
		});
	}

	private void closeConnections() {
		List<Session> open;
		synchronized (connections) {
			open = new ArrayList<Session>(connections);
		}
		for (Session session : open) session.close();
	}

	private static void daemon(String name, Runnable body) {
		Thread thread = new Thread(body, name);
		thread.setDaemon(true);
		thread.start();
	}

	static void log(String message) {
		System.out.println("[Server] " + message);
	}
}
