// Stand-in server, push feature: the two push servers the older generation's
// NotificationService logs in to, and the messages they push to a user's devices.
package com.i366.stubs.server;

import com.i366.stubs.PushPacket;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The push login as I366PushThread runs it, in packets of PushPacket. The address server
 * (StandInServer.PUSH_ADDRESS_PORT) greets, asks a question and, when the answer gives back its
 * nonce and the device is a known user, authorizes it and names the push server
 * (StandInServer.PUSH_PORT), then closes. The push server runs the same steps and keeps the link:
 * it sends the user's pending messages (each after its delay), answers heartbeats, and marks a
 * message delivered when the device acknowledges it. The password is not checked: the app hands the library none
 * (I366Logic_Land stores an empty one, which NotificationService sends as "kong").
 */
final class PushServer {

	/** A device's connection to one of the push servers; userId is set once it logged in. */
	static final class Link {

		final int number;
		private final Socket socket;
		private final DataInputStream in;
		private final OutputStream out;
		int userId;

		Link(Socket socket, int number) throws IOException {
			this.socket = socket;
			this.number = number;
			this.in = new DataInputStream(socket.getInputStream());
			this.out = socket.getOutputStream();
		}

		/** The next packet, or null at the end of the stream or on a packet that is not one. */
		PushPacket read() throws IOException {
			return PushPacket.read(in);
		}

		/** The next packet if it has the given type, else null. */
		PushPacket read(int type) throws IOException {
			PushPacket packet = read();
			return packet != null && packet.type == type ? packet : null;
		}

		/** Writes a packet; a failed write closes the link. */
		void send(byte[] packet) {
			synchronized (out) {
				try {
					out.write(packet);
					out.flush();
				} catch (IOException e) {
					StandInServer.log("push #" + number + " write failed: " + e.getMessage());
					close();
				}
			}
		}

		void close() {
			try {
				socket.close();
			} catch (IOException e) {
				// closing anyway
			}
		}
	}

	private final StandInServer server;
	private final Random random = new Random();
	private final List<Link> open = new ArrayList<Link>();
	private int linkCount;

	PushServer(StandInServer server) {
		this.server = server;
	}

	void onAddressConnection(Socket socket) throws IOException {
		start(socket, "address", this::address);
	}

	void onPushConnection(Socket socket) throws IOException {
		start(socket, "session", this::session);
	}

	/** Queues a message for a user and sends it to the user's logged-in devices; called under the server's lock. */
	void push(ServerState state, int to, int from, int type, String text) {
		ServerState.Push push = new ServerState.Push();
		push.id = state.pushes.size() + 1;
		push.to = to;
		push.from = from;
		push.type = type;
		push.text = text;
		state.pushes.add(push);
		StandInServer.log("push " + push.id + " queued for " + to);
		for (Link link : new ArrayList<Link>(state.pushLinks.getOrDefault(to, new ArrayList<Link>()))) {
			send(state, link, push);
		}
	}

	/** Closes every push link. */
	void closeAll() {
		List<Link> links;
		synchronized (open) {
			links = new ArrayList<Link>(open);
		}
		for (Link link : links) link.close();
	}

	private interface Step {
		void run(Link link) throws IOException;
	}

	private void start(Socket socket, String name, Step step) throws IOException {
		Link link;
		synchronized (open) {
			link = new Link(socket, ++linkCount);
			open.add(link);
		}
		StandInServer.log("push #" + link.number + " " + name + " connected");
		Thread thread = new Thread(() -> {
			try {
				step.run(link);
			} catch (IOException e) {
				if (!socket.isClosed()) StandInServer.log("push #" + link.number + ": " + e.getMessage());
			} finally {
				link.close();
				synchronized (open) {
					open.remove(link);
				}
				synchronized (server.lock) {
					List<Link> links = server.state.pushLinks.get(link.userId);
					if (links != null) links.remove(link);
				}
				StandInServer.log("push #" + link.number + " closed");
			}
		}, "stand-in push #" + link.number);
		thread.setDaemon(true);
		thread.start();
	}

	/** The address server: authorizes a known device and names the push server. */
	private void address(Link link) throws IOException {
		int device = logIn(link, PushPacket.BA_HANDSHAKE, PushPacket.BA_QUESTION, PushPacket.BA_ANSWER,
				PushPacket.BA_AUTHORIZED);
		if (device == 0 || link.read(PushPacket.BA_ADDRESS_REQUEST) == null) return;
		String ip = InetAddress.getByName(StandInServer.HOST).getHostAddress();
		StandInServer.log("push #" + link.number + " " + device + " sent to " + ip + ":" + StandInServer.PUSH_PORT);
		link.send(PushPacket.build(PushPacket.BA_ADDRESS, 0, ip, StandInServer.PUSH_PORT));
	}

	/** The push server: logs the device in, sends what waits for it, then serves the link. */
	private void session(Link link) throws IOException {
		int device = logIn(link, PushPacket.PA_HANDSHAKE, PushPacket.PA_QUESTION, PushPacket.PA_ANSWER,
				PushPacket.PA_AUTHORIZED);
		if (device == 0) return;
		synchronized (server.lock) {
			ServerState state = server.state;
			link.userId = device;
			state.pushLinks.computeIfAbsent(device, k -> new ArrayList<Link>()).add(link);
			StandInServer.log("push #" + link.number + " " + device + " logged in");
			for (ServerState.Push push : new ArrayList<ServerState.Push>(state.pushes)) {
				if (push.to == device && !push.delivered) {
					if (push.delay > 0) later(state, link, push);
					else send(state, link, push);
				}
			}
		}
		PushPacket packet;
		while ((packet = link.read()) != null) {
			if (packet.type == PushPacket.PA_HEARTBEAT) {
				link.send(PushPacket.build(PushPacket.PA_HEARTBEAT, 0));
			} else if (packet.type == PushPacket.PA_TEXT_ACK) {
				int id = packet.nextInt();
				synchronized (server.lock) {
					for (ServerState.Push push : server.state.pushes) {
						if (push.id == id && push.to == device) push.delivered = true;
					}
				}
				StandInServer.log("push #" + link.number + " " + device + " got push " + id);
			}
		}
	}

	/**
	 * Greeting, question and answer, authorization; the device (user id) when it may go on, else
	 * 0 (an unknown user is told so and the link closes).
	 */
	private int logIn(Link link, int handshake, int question, int answer, int authorized) throws IOException {
		link.send(PushPacket.build(handshake, 0));
		PushPacket hello = link.read(handshake);
		if (hello == null) return 0;
		int nonce = random.nextInt();
		link.send(PushPacket.build(question, 0, nonce));
		PushPacket reply = link.read(answer);
		boolean known;
		synchronized (server.lock) {
			known = server.state.users.containsKey(hello.device);
		}
		boolean ok = reply != null && reply.device == hello.device && reply.nextInt() == nonce && known;
		link.send(PushPacket.build(authorized, 0, ok ? 1 : 0));
		if (!ok) StandInServer.log("push #" + link.number + " " + hello.device + " refused");
		return ok ? hello.device : 0;
	}

	/** Sends a pending message on the link after its delay, if it is still pending and the link still logged in. */
	private void later(ServerState state, Link link, ServerState.Push push) {
		Thread thread = new Thread(() -> {
			try {
				Thread.sleep(push.delay * 1000L);
			} catch (InterruptedException e) {
				return;
			}
			synchronized (server.lock) {
				List<Link> links = state.pushLinks.get(link.userId);
				if (!push.delivered && links != null && links.contains(link)) send(state, link, push);
			}
		}, "stand-in push #" + link.number + " later");
		thread.setDaemon(true);
		thread.start();
	}

	/** Sends one message as the XML I366PushXmlPull reads. */
	private void send(ServerState state, Link link, ServerState.Push push) {
		ServerState.User sender = state.users.get(push.from);
		int time = push.time != 0 ? push.time : (int) (System.currentTimeMillis() / 1000);
		String xml = "<push>"
				+ element("message_type", push.type)
				+ element("message", push.text)
				+ element("receiver_id", push.to)
				+ element("sender_id", push.from)
				+ element("sender_nickname", sender != null ? sender.nickname : "")
				+ element("sender_headpic_name", sender != null ? sender.pic : "")
				+ element("sender_sex", sender != null ? sender.sex : 0)
				+ element("file_server_ip", StandInServer.HOST)
				+ element("file_server_port", StandInServer.FILE_PORT)
				+ element("push_time", time)
				+ "</push>";
		link.send(PushPacket.build(PushPacket.PA_TEXT, link.userId, push.id, xml));
		StandInServer.log("push #" + link.number + " -> push " + push.id + " to " + push.to);
	}

	private static String element(String name, Object value) {
		String text = String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		return "<" + name + ">" + text + "</" + name + ">";
	}
}
