// Stand-in server: the app's servers on 127.0.0.1 for the launcher and the tests - the address
// step (dispatcher) and the session, seeded from stubs/server-data.txt; start/stop/reset API.
package com.i366.stubs.server;

import com.i366.net.NetworkData;
import com.pack.PackageCodec;
import com.pack.V_C_Client;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;

/**
 * The servers the app reaches through the host names of com.i366.net.NetworkData and
 * org.i366.data.NetworkData (all mapped to 127.0.0.1 by stubs/hosts.txt):
 * <ul>
 * <li>address step on NetworkData.TcpPort (1800): one 23 (or the older guest login, 1100, or
 * third-party login, 1150) in, one 23 out naming the session address, file server and HTTP URLs,
 * then the connection closes;</li>
 * <li>recharge on RECHARGE_PORT (NetworkData.RechargePort, 59800): one request, one reply a
 * connection (RechargeHandler); the WeChat Pay URL on WEIXIN_PAY_PORT, HTTPS (WeixinPayHandler);</li>
 * <li>session on SESSION_PORT: persistent, frames handled by type (Dispatcher and the *Handler
 * files), pushes to other users' sessions;</li>
 * <li>push address server on PUSH_ADDRESS_PORT and push server on PUSH_PORT (PushServer).</li>
 * <li>live rooms on LiveRoomHandler.PORT (NetworkData.BCPort, 30000): the room lists and the rooms.</li>
 * <li>app centre on APP_CENTRE_PORT: one visit a connection (AppCenterHandler);</li>
 * <li>register on REGISTER_PORT (NetworkData.RegisterPort, 2000): one frame in, one out, then
 * close (registration and password reset, RegisterHandler and PasswordHandler);</li>
 * <li>file server on FILE_PORT, the "FILE" protocol (FileServer), which also keeps the files put
 * under the names a session's 368 hands out (FileHandler);</li>
 * <li>HTTP on HTTP_PORT: uploads, downloads, the links of reset mails (HttpFiles);</li>
 * <li>the sign-in web APIs of WeChat (WeixinApi) and Sina Weibo (WeiboApi) on 443 over HTTPS
 * (api.weixin.qq.com, api.weibo.com), when the port may be bound.</li>
 * </ul>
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
	/** The media relay an older hotline call is given (HotlineCallHandler), announced, not served: the media stand-ins send nothing to it. */
	public static final int MEDIA_PORT = 1804;
	/** The recharge server (NetworkData.RechargeAddress:RechargePort) and the WeChat Pay URL it hands out. */
	public static final int RECHARGE_PORT = NetworkData.RechargePort;
	public static final int WEIXIN_PAY_PORT = 59801;
	/** push: the push address server (org.i366.data.NetworkData) and the push server it names. */
	public static final int PUSH_ADDRESS_PORT = org.i366.data.NetworkData.PushServerLoginPort;
	public static final int PUSH_PORT = PUSH_ADDRESS_PORT + 1;
	/** The app centre (AppCenterHandler) of org.i366.data.NetworkData. */
	public static final int APP_CENTRE_PORT = org.i366.data.NetworkData.AppServerPort;

	/**
	 * The name of the listener threads. Each Robolectric sandbox loads its own copy of this class,
	 * so a server started in another sandbox is found by its threads (Listener.interrupt stops
	 * it) before the same ports are bound again. A closed listener's port is only free once its
	 * thread has left accept, so start() waits for those threads to end.
	 */
	private static final String LISTENER = "stand-in listener ";

	private static StandInServer running;

	final Object lock = new Object();
	final Dispatcher dispatcher;
	final PushServer push;
	final LiveRoomHandler live;
	volatile ServerState state;

	private final File dataFile;
	private final List<ServerSocket> listeners = new ArrayList<ServerSocket>();
	private final List<Session> connections = new ArrayList<Session>();
	private int connectionCount;
	private HttpServer http;
	private HttpsServer weixin;

	private StandInServer(File dataFile) throws IOException {
		this.dataFile = dataFile;
		this.state = ServerData.load(dataFile);
		this.dispatcher = new Dispatcher(this);
		this.push = new PushServer(this);
		this.live = new LiveRoomHandler(this);
	}

	/** The running server, started (seeded from dataFile()) if none runs. */
	public static synchronized StandInServer start() {
		if (running != null) return running;
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getName().startsWith(LISTENER)) {
				thread.interrupt();
				try {
					thread.join(10000);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
		}
		try {
			StandInServer server = new StandInServer(dataFile());
			server.http = HttpFiles.start(server, HTTP_PORT);
			server.listen(ADDRESS_PORT, "address", server::onAddressConnection);
			server.listen(SESSION_PORT, "session", server::onSessionConnection);
			server.listen(RECHARGE_PORT, "recharge", socket -> RechargeHandler.onConnection(server, socket));
			server.listen(WEIXIN_PAY_PORT, "weixin pay", socket -> WeixinPayHandler.onConnection(server, socket));
			server.listen(PUSH_ADDRESS_PORT, "push address", server.push::onAddressConnection);
			server.listen(PUSH_PORT, "push", server.push::onPushConnection);
			server.listen(REGISTER_PORT, "register", server::onRegisterConnection);
			server.listen(LiveRoomHandler.PORT, "live rooms", server.live::onConnection);
			server.listen(FILE_PORT, "file", server::onFileConnection);
			server.listen(APP_CENTRE_PORT, "app centre", socket -> AppCenterHandler.onConnection(server, socket));
			try {
				server.weixin = WeixinApi.start();
				WeiboApi.serve(server.weixin);
			} catch (IOException | GeneralSecurityException e) {
				log("the sign-in web APIs " + WeixinApi.HOST + ", " + WeiboApi.HOST + ":" + WeixinApi.PORT + " not served ("
						+ e.getMessage() + "): WeChat and Sina Weibo sign-in cannot finish");
			}
			running = server;
			log("listening on " + HOST + ": address " + ADDRESS_PORT + ", session " + SESSION_PORT + ", register "
					+ REGISTER_PORT + ", file " + FILE_PORT + ", http " + HTTP_PORT + ", recharge " + RECHARGE_PORT
					+ ", weixin pay " + WEIXIN_PAY_PORT + ", push " + PUSH_ADDRESS_PORT + "/" + PUSH_PORT
					+ (server.weixin != null ? ", https " + WeixinApi.HOST + ", " + WeiboApi.HOST + ":" + WeixinApi.PORT : "")
					+ "; seeded "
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
		if (server.http != null) server.http.stop(0);
		if (server.weixin != null) server.weixin.stop(0);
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

	/**
	 * push: a message (message_type type, text) from one user to another, sent at once to
	 * the receiver's logged-in push links and kept until a device acknowledges it.
	 */
	public void push(int to, int from, int type, String text) {
		synchronized (lock) {
			push.push(state, to, from, type, text);
		}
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
			http.stop(0);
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
				byte[] frame = Wire.readFrame(s.getInputStream());
				if (frame == null) return;
				int type = PackageCodec.getType(frame);
				// The older login sends its own login package here, a guest's and a third party's included.
				if (type != V_C_Client.DTYPE_ST_V_C_LOG_IN && type != OldLoginHandler.GUEST_LOGIN
						&& type != ThirdPartyLoginHandler.OLDER_THIRD_PARTY_LOGIN) {
					log("address <- " + type + ": not a login, no reply");
					return;
				}
				byte[] reply;
				synchronized (lock) {
					reply = LoginHandler.addressReply(state);
				}
				s.getOutputStream().write(reply);
				s.getOutputStream().flush();
				log("address <- " + type + " -> 23 (" + HOST + ":" + SESSION_PORT + ")");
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

	/**
	 * A register-port connection: one frame in, one reply out, then close (the app's
	 * TcpGetAddrThread reads exactly one frame).
	 */
	private void onRegisterConnection(Socket socket) {
		Session session;
		try {
			synchronized (connections) {
				session = new Session(this, socket, ++connectionCount);
			}
		} catch (IOException e) {
			log("register: " + e.getMessage());
			return;
		}
		daemon("stand-in register #" + session.number, () -> {
			try (Socket s = socket) {
				byte[] frame = Wire.readFrame(s.getInputStream());
				if (frame != null) dispatcher.dispatchRegister(session, frame);
			} catch (IOException e) {
				log("register #" + session.number + ": " + e.getMessage());
			}
		});
	}

	private void onFileConnection(Socket socket) {
		daemon("stand-in file", () -> {
			try (Socket s = socket) {
				FileServer.serve(this, s);
			} catch (IOException e) {
				log("file server: " + e.getMessage());
			}
		});
	}

	private void closeConnections() {
		List<Session> open;
		synchronized (connections) {
			open = new ArrayList<Session>(connections);
		}
		for (Session session : open) session.close();
		push.closeAll();
		live.closeAll();
	}

	private static void daemon(String name, Runnable body) {
		Thread thread = new Thread(body, name);
		thread.setDaemon(true);
		thread.start();
	}

	static void log(String message) {
		System.out.println("[Server] " + message);
	}

	// ---- What a person reads in the log, for the tests: codes, mails, files; the version ----

	/** The registration code last sent by SMS to phone (also in the log), or null. */
	public String registerCode(String phone) {
		synchronized (lock) {
			return state.registerCodes.get(phone);
		}
	}

	/** The password-reset code last sent by SMS to phone (also in the log), or null. */
	public String resetCode(String phone) {
		synchronized (lock) {
			return state.resetCodes.get(phone);
		}
	}

	/** The link of the password-reset mail to email not opened yet (also in the log), or null. */
	public String resetLink(String email) {
		synchronized (lock) {
			for (ServerState.MailReset reset : state.mailResets.values()) {
				if (reset.email.equalsIgnoreCase(email)) return PasswordHandler.resetLink(reset);
			}
			return null;
		}
	}

	/** The content of a file the servers hold (seeded, uploaded), or null. */
	public byte[] file(String name) {
		synchronized (lock) {
			return state.files.get(name);
		}
	}

	/** Publishes version big (the app compares it with its versionCode) for product and platform. */
	public void setVersion(int product, int plat, int big) {
		synchronized (lock) {
			for (ServerState.Version v : state.versions) {
				if (v.product == product && v.plat == plat) v.big = big;
			}
		}
	}

	// ---- What the older login's tests read: phone-binding codes, who is online ----

	/**
	 * The phone-binding code last sent by SMS to phone (also in the log), or null: a guest's
	 * binding, or a signed-in account's binding or unbinding.
	 */
	public String bindCode(String phone) {
		synchronized (lock) {
			return state.bindCodes.get(phone);
		}
	}

	/** Whether a session is signed in as the user. */
	public boolean isOnline(int userId) {
		synchronized (lock) {
			return state.isOnline(userId);
		}
	}

	/** How many times a session signed in as the user since the seed. */
	public int signIns(int userId) {
		synchronized (lock) {
			return state.users.get(userId).signIns;
		}
	}

	// ---- What the tests of apps, tasks and points read ----

	/** The downloads of an app of the app centre reported so far. */
	public int appDownloads(int appId) {
		synchronized (lock) {
			for (ServerState.App app : state.apps) {
				if (app.id == appId) return app.downloads;
			}
			return 0;
		}
	}

	/** A user's beans (ledou, hundredths of a bean) and points. */
	public int[] balances(int userId) {
		synchronized (lock) {
			return new int[] { state.users.get(userId).ledou, state.wallet(userId).score };
		}
	}

	// ---- The Weibo web APIs (WeiboApi): the posts they received ----

	/** Keeps a post the Weibo API of site (its host) received; its number, from 1. */
	int weiboPost(String site, String text, byte[] pic) {
		synchronized (lock) {
			ServerState.WeiboPost post = new ServerState.WeiboPost();
			post.site = site;
			post.text = text;
			post.pic = pic;
			state.weiboPosts.add(post);
			return state.weiboPosts.size();
		}
	}

	/** The pictures posted to the Weibo API of site (api.weibo.com, open.t.qq.com), oldest first; null for a text. */
	public List<byte[]> weiboPictures(String site) {
		synchronized (lock) {
			List<byte[]> pictures = new ArrayList<byte[]>();
			for (ServerState.WeiboPost post : state.weiboPosts) {
				if (post.site.equals(site)) pictures.add(post.pic);
			}
			return pictures;
		}
	}
}
