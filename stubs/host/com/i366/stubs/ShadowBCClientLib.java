/* Robolectric shadow standing in for the native library behind com.welsalor.broadcastjni.BCClientLib. */
package com.i366.stubs;

import com.welsalor.broadcastjni.BCClientLib;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The live-room client: each request is one line of JSON with its "protocol" (the code of
 * V_C_BCClient its reply or broadcast carries, 270 and 272 taking and giving up the microphone)
 * and the call's arguments by name, to the broadcast server (the stand-in server's
 * LiveRoomHandler); each line the server sends back is a JSON string the polls hand out. Lists go
 * over the link to the address set-up names (polled by GetCBJson), a room's traffic over the link
 * JoinRoom opens to the room's server (GetCLJson). A request answers false when its link cannot
 * be made; the natives not here answer false and send nothing.
 */
@Implements(BCClientLib.class)
public class ShadowBCClientLib {

	/** How long a poll for a list's reply waits before the caller looks at the status again. */
	private static final long LIST_WAIT_MS = 10;

	private String host;
	private int port;
	private Link lists;
	private Link room;

	/** Set-up only notes the address: the first list request connects. */
	@Implementation
	protected boolean ApiInit(String bldb_ip, int bldb_port, int custom_id, int product_id,
			int platform, int language_id, int client_version) {
		host = bldb_ip;
		port = bldb_port;
		return true;
	}

	@Implementation
	protected boolean GetRoomList(int start_idx, int get_num) {
		return list(json(100).put("start_idx", start_idx).put("get_num", get_num));
	}

	@Implementation
	protected boolean GetMiscInfo() {
		return list(json(101));
	}

	@Implementation
	protected boolean GetNewVersionInfo() {
		return list(json(103));
	}

	@Implementation
	protected boolean GetRoomUserRankList(int room_id) {
		return list(json(105).put("room_id", room_id));
	}

	@Implementation
	protected int GetCBStatus() {
		return lists != null && !lists.socket.isClosed() ? 0 : 20000;
	}

	@Implementation
	protected Object[] GetCBJson() {
		return lists == null ? null : lists.take(LIST_WAIT_MS);
	}

	@Implementation
	protected Object[] GetCLJson() {
		return room == null ? null : room.take(0);
	}

	@Implementation
	protected boolean JoinRoom(int uid, String key, int user_category, int room_id, String bls_ip, int bls_port) {
		LeaveRoom();
		try {
			room = new Link(bls_ip, bls_port);
		} catch (IOException e) {
			return false;
		}
		return room.send(json(200).put("user_id", uid).put("key", key).put("user_category", user_category).put("room_id", room_id));
	}

	/** Leaving closes the room's link. */
	@Implementation
	protected boolean LeaveRoom() {
		if (room != null) room.close();
		return true;
	}

	@Implementation
	protected boolean RoomMessage(int msg_direction, int src_uid, int dst_uid, String utf8_msg, boolean is_private) {
		return inRoom(json(210).put("msg_drt", msg_direction).put("src_id", src_uid).put("dst_id", dst_uid)
				.put("msg", utf8_msg).put("is_private", is_private));
	}

	@Implementation
	protected boolean GetRoomMemberList(int start_idx, int get_num) {
		return inRoom(json(240).put("start_idx", start_idx).put("get_num", get_num));
	}

	@Implementation
	protected boolean SendGift(int src_uid, int dst_uid, int gift_id, int gift_num, boolean buy, int dst_idy) {
		return inRoom(json(220).put("src_id", src_uid).put("dst_id", dst_uid).put("gift_id", gift_id).put("gift_num", gift_num)
				.put("buy", buy).put("dst_idy", dst_idy));
	}

	@Implementation
	protected boolean SendHongBao(int room_id, int uid) {
		return inRoom(json(248).put("room_id", room_id).put("user_id", uid));
	}

	@Implementation
	protected boolean GetMicrophone(int uid) {
		return inRoom(json(270).put("user_id", uid));
	}

	@Implementation
	protected boolean GiveUpMicrophone(int uid) {
		return inRoom(json(272).put("user_id", uid));
	}

	@Implementation
	protected boolean GetMicrophoneUserList(int uid) {
		return inRoom(json(274).put("user_id", uid));
	}

	private boolean list(Json request) {
		if (lists == null || lists.socket.isClosed()) {
			try {
				lists = new Link(host, port);
			} catch (IOException e) {
				return false;
			}
		}
		return lists.send(request);
	}

	private boolean inRoom(Json request) {
		return room != null && room.send(request);
	}

	private static Json json(int protocol) {
		return new Json().put("protocol", protocol);
	}

	/** A JSONObject whose put throws nothing (no key here is null). */
	private static final class Json {
		final JSONObject object = new JSONObject();

		Json put(String key, Object value) {
			try {
				object.put(key, value);
			} catch (JSONException e) {
				throw new IllegalArgumentException(e);
			}
			return this;
		}
	}

	/** One connection to the broadcast server; a thread puts each line it sends on the queue. */
	private static final class Link {
		final Socket socket;
		final Writer out;
		final BlockingQueue<String> in = new LinkedBlockingQueue<String>();

		Link(String host, int port) throws IOException {
			socket = new Socket(host, port);
			out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
			Thread reader = new Thread(() -> {
				try (BufferedReader r = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
					String line;
					while ((line = r.readLine()) != null) in.add(line);
				} catch (IOException e) {
					// closed
				}
				close();
			}, "broadcast link");
			reader.setDaemon(true);
			reader.start();
		}

		boolean send(Json request) {
			try {
				out.write(request.object + "\n");
				out.flush();
				return true;
			} catch (IOException e) {
				close();
				return false;
			}
		}

		/** What came since the last take (waiting up to ms for a first line), or null. */
		Object[] take(long ms) {
			String first;
			try {
				first = in.poll(ms, TimeUnit.MILLISECONDS);
			} catch (InterruptedException e) {
				return null;
			}
			if (first == null) return null;
			List<String> lines = new ArrayList<String>();
			lines.add(first);
			in.drainTo(lines);
			return lines.toArray();
		}

		void close() {
			try {
				socket.close();
			} catch (IOException e) {
				// closing anyway
			}
		}
	}
}
