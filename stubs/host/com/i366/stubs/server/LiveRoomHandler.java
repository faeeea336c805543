// Stand-in server, live rooms: the broadcast server the live-room library talks to (its room
// lists and its rooms, on NetworkData.BCPort), and the session's broadcast login key (993).
package com.i366.stubs.server;

import com.i366.unpackdata.ST_V_C_ReqRenewBCLoginKey;

import org.i366.data.NetworkData;
import org.i366.data.V_C_Client;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The broadcast server speaks JSON, one object a line each way, as the library's callers read it
 * (com.i366.stubs.ShadowBCClientLib writes the requests): every object carries its "protocol"
 * (V_C_BCClient.BCPT_*). A request for a list (100 rooms, 101 misc info, 105 fans' ranking) always
 * gets its reply; a link that joined a room (200, with the user's broadcast login key) is a member
 * until it leaves or closes, and the room's traffic goes to its members: who came and left (201,
 * 202, 243), chat (210), gifts (220, the sender's result 221), red packets (248), the microphones (270/271 take, 272/273 give up, 274
 * the list, 275 who speaks) and the member list (240).
 */
final class LiveRoomHandler {

	static final int PORT = NetworkData.BCPort;
	/** SDS errors of V_C_BCClient: any error, a wrong login key, no permission. */
	private static final int ERROR = 20000;
	private static final int WRONG_KEY = 20023;
	private static final int NO_PERMISSION = 20030;

	/** One client connection; a member of room once it joined. */
	static final class Link {
		private final Socket socket;
		private final Writer out;
		int userId;
		ServerState.LiveRoom room;

		Link(Socket socket) throws IOException {
			this.socket = socket;
			this.out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
		}

		void send(JSONObject json) {
			try {
				out.write(json + "\n");
				out.flush();
				StandInServer.log("live -> " + userId + ": " + json);
			} catch (IOException e) {
				close();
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

	/** The gifts' effects: a count of one gift sent at once, its picture and where its copies fly. */
	private static final String GIFT_EFFECTS = "gifts/effects.xml";

	private final StandInServer server;
	private final List<Link> links = new ArrayList<Link>();

	LiveRoomHandler(StandInServer server) {
		this.server = server;
	}

	static void register(Dispatcher d) {
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_V4_8_0_REQ_RENEW_BROADCAST_LOGIN_KEY, ST_V_C_ReqRenewBCLoginKey.class,
				LiveRoomHandler::renewKey);
	}

	/** A new broadcast login key for the user, which its joins must then bring. */
	private static void renewKey(ServerState state, Session session, int type, Object request) {
		String key = UUID.randomUUID().toString();
		state.broadcastKeys.put(session.userId, key);
		ST_V_C_ReqRenewBCLoginKey reply = new ST_V_C_ReqRenewBCLoginKey();
		Wire.set(reply, "status", 0);
		Wire.set(reply, "broadcast_login_key", key);
		session.send(type, reply);
	}

	void onConnection(Socket socket) throws IOException {
		Link link = new Link(socket);
		synchronized (links) {
			links.add(link);
		}
		Thread thread = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
				String line;
				while ((line = in.readLine()) != null) {
					StandInServer.log("live <- " + link.userId + ": " + line);
					synchronized (server.lock) {
						handle(server.state, link, new JSONObject(line));
					}
				}
			} catch (IOException | JSONException e) {
				if (!socket.isClosed()) StandInServer.log("live: " + e.getMessage());
			} finally {
				synchronized (server.lock) {
					leave(link);
				}
				synchronized (links) {
					links.remove(link);
				}
				link.close();
			}
		}, "stand-in live room");
		thread.setDaemon(true);
		thread.start();
	}

	void closeAll() {
		synchronized (links) {
			for (Link link : links) link.close();
		}
	}

	private static void handle(ServerState state, Link link, JSONObject req) throws IOException, JSONException {
		int protocol = req.getInt("protocol");
		JSONObject reply = json(protocol);
		ServerState.LiveRoom room = link.room;
		switch (protocol) {
		case 100: {
			int start = req.getInt("start_idx");
			List<ServerState.LiveRoom> rooms = new ArrayList<ServerState.LiveRoom>(state.liveRooms.values());
			JSONArray list = new JSONArray();
			for (int i = start; i < rooms.size() && i < start + req.getInt("get_num"); i++) {
				ServerState.LiveRoom r = rooms.get(i);
				list.put(new JSONObject().put("room_id", r.id).put("anchor_name", name(state, r.id))
						.put("gift_level", r.giftLevel).put("anchor_level", r.anchorLevel).put("anchor_online", r.online == 1)
						.put("online_member", r.members.size()).put("cover_image", HttpFiles.downloadAddress() + r.cover)
						.put("bls_server_ip", InetAddress.getByName(StandInServer.HOST).getHostAddress())
						.put("bls_server_port", PORT));
			}
			link.send(reply.put("req_start_idx", start).put("total_room", rooms.size()).put("room_list", list));
			break;
		}
		case 101:
			// the lists the live hall's loading step fetches and keeps: the cars' and the gifts' effects
			link.send(reply.put("xml_list", new JSONArray().put(xml("ride", CarHandler.CAR_LIST, "version"))
					.put(xml("gift", GIFT_EFFECTS, "rtversion"))));
			break;
		case 105:
			link.send(reply.put("room_id", req.getInt("room_id")));
			break;
		case 200:
			join(state, link, req, reply);
			break;
		case 210: {
			if (room == null) break;
			int dst = req.getInt("dst_id");
			reply.put("msg_drt", req.getInt("msg_drt")).put("src_id", link.userId).put("src_name", name(state, link.userId))
					.put("dst_id", dst).put("dst_name", dst == 0 ? "" : name(state, dst)).put("room_id", room.id)
					.put("anchor_name", name(state, room.id)).put("msg", req.getString("msg"))
					.put("is_private", req.getBoolean("is_private"));
			// a private message goes to its receiver only: the sender's screen shows it already
			for (Link member : room.members) {
				if (!req.getBoolean("is_private") || member.userId == dst) member.send(reply);
			}
			break;
		}
		case 240: {
			if (room == null) break;
			int start = req.getInt("start_idx");
			JSONArray list = new JSONArray();
			for (int i = start; i < room.members.size() && i < start + req.getInt("get_num"); i++) {
				list.put(member(state, room.members.get(i).userId));
			}
			link.send(reply.put("result", 0).put("start_idx", start).put("got_num", list.length()).put("member_list", list));
			break;
		}
		case 220: {
			// a chat gift, bought or from the sender's own (as the in-call gifts, 975)
			if (room == null) break;
			ServerState.ChatGift gift = state.chatGift(req.getInt("gift_id"));
			ServerState.User sender = state.users.get(link.userId);
			ServerState.User receiver = state.users.get(req.getInt("dst_id"));
			int num = req.getInt("gift_num");
			boolean bought = req.getBoolean("buy");
			int value = gift == null ? 0 : gift.price * num;
			boolean ok = gift != null && receiver != null && receiver != sender && num > 0
					&& (bought ? sender.ledou >= value : state.wallet(sender.id).count(gift.id) >= num);
			if (ok && bought) {
				sender.ledou -= value;
				sender.consumeLedou += value;
			} else if (ok) {
				state.wallet(sender.id).add(gift.id, -num);
			}
			link.send(json(221).put("result", ok ? 0 : ERROR).put("left_ledou", sender.ledou));
			if (!ok) break;
			receiver.ledou += value;
			state.receivedGifts.add(GiftHandler.received(receiver, sender, gift, num));
			toRoom(room, reply.put("src_identity", 10).put("dst_identity", req.getInt("dst_idy")).put("src_id", sender.id)
					.put("src_name", sender.nickname).put("dst_id", receiver.id).put("dst_name", receiver.nickname)
					.put("gift_id", gift.id).put("gift_num", num).put("gift_name", gift.name).put("gift_pic", gift.pic)
					.put("room_gift_level_update", false));
			break;
		}
		case 248:
			if (room == null) break;
			room.hongbao++;
			toRoom(room, reply.put("total", room.hongbao).put("user_id", link.userId).put("user_name", name(state, link.userId)));
			break;
		case 270:
		case 272: {
			if (room == null) break;
			boolean take = protocol == 270;
			// the anchor's room opens its microphones while the anchor is on and lets them be taken
			boolean may = !take || room.online == 1 && room.micSwitch == 1;
			link.send(json(protocol + 1).put("result", may ? 0 : NO_PERMISSION));
			if (!may || take == room.mics.contains(link.userId)) break;
			if (take) room.mics.add(link.userId);
			else room.mics.remove((Integer) link.userId);
			toRoom(room, json(275).put("user_id", link.userId).put("start_flag", take));
			toRoom(room, micList(state, room));
			break;
		}
		case 274:
			if (room != null) link.send(micList(state, room));
			break;
		default:
			// a list request not served still gets its answer, which its caller waits for
			if (protocol < 200) link.send(reply.put("result", ERROR));
			break;
		}
	}

	/** 200: a member with the key of its last 993 comes in; the others see it and the new count. */
	private static void join(ServerState state, Link link, JSONObject req, JSONObject reply) throws JSONException {
		int user = req.getInt("user_id");
		ServerState.LiveRoom room = state.liveRooms.get(req.getInt("room_id"));
		String key = state.broadcastKeys.get(user);
		if (room == null || key == null || !key.equals(req.getString("key"))) {
			link.send(reply.put("login_result", room == null ? ERROR : WRONG_KEY));
			return;
		}
		leave(link);
		link.userId = user;
		link.room = room;
		room.members.add(link);
		reply.put("login_result", 0).put("user_id", user).put("room_id", room.id).put("anchor_name", name(state, room.id))
				.put("anchor_online", room.online == 1).put("gift_level", room.giftLevel).put("hongbao_num", room.hongbao)
				.put("cover_image", HttpFiles.downloadAddress() + room.cover).put("mic_switch", room.micSwitch == 1);
		if (room.online == 1) reply.put("rtmp_url", room.rtmpUrl);
		link.send(reply);
		JSONObject came = member(state, user).put("protocol", 201);
		for (Link member : room.members) {
			if (member != link) member.send(came);
		}
		toRoom(room, json(243).put("total", room.members.size()).put("guest", 0));
	}

	/** A member leaves its room (202), giving its microphone up. */
	private static void leave(Link link) {
		ServerState.LiveRoom room = link.room;
		if (room == null || !room.members.remove(link)) return;
		link.room = null;
		try {
			if (room.mics.remove((Integer) link.userId)) toRoom(room, json(275).put("user_id", link.userId).put("start_flag", false));
			toRoom(room, json(202).put("user_id", link.userId));
			toRoom(room, json(243).put("total", room.members.size()).put("guest", 0));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private static JSONObject micList(ServerState state, ServerState.LiveRoom room) throws JSONException {
		JSONArray list = new JSONArray();
		for (int user : room.mics) list.put(new JSONObject().put("user_id", user).put("user_name", name(state, user)));
		return json(274).put("user_list", list);
	}

	private static JSONObject member(ServerState state, int user) throws JSONException {
		ServerState.User u = state.users.get(user);
		return new JSONObject().put("user_id", user).put("user_name", name(state, user)).put("gender", u == null ? 0 : u.sex)
				.put("user_mood", u == null ? "" : u.mood);
	}

	private static String name(ServerState state, int user) {
		ServerState.User u = state.users.get(user);
		return u == null ? "" + user : u.nickname;
	}

	private static void toRoom(ServerState.LiveRoom room, JSONObject json) {
		for (Link member : new ArrayList<Link>(room.members)) member.send(json);
	}

	/** An entry of the misc info's xml_list: an HTTP file, named as the app tells it, and its version. */
	private static JSONObject xml(String name, String path, String versionTag) throws JSONException {
		return new JSONObject().put("xml_name", name).put("xml_ver", String.valueOf(HttpFiles.version(path, versionTag)))
				.put("xml_link", HttpFiles.url(path));
	}

	private static JSONObject json(int protocol) {
		try {
			return new JSONObject().put("protocol", protocol);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
