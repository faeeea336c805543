package com.i366.stubs;

import com.i366.stubs.server.StandInServer;
import com.media.MediaTrans;
import com.pack.PackageCodec;
import com.pack.V_C_Client;
import com.pack.data.ST_V_C_AgreeChargeHotlineChatting;
import com.pack.data.ST_V_C_GET_UDP_ADD;
import com.pack.data.ST_V_C_HotlineChattingChargeReq;
import com.pack.data.ST_V_C_HeartbeatTogether;
import com.pack.data.ST_V_C_INVITE_DATA;
import com.pack.data.ST_V_C_InvitePlayRPSGame;
import com.pack.data.ST_V_C_LOG_IN;
import com.pack.data.ST_V_C_REJECT_DATA;
import com.pack.data.ST_V_C_SendChattingGift;
import com.pack.data.ST_V_C_VioceAccept;
import com.pack.data.ST_V_C_VioceCancel;
import com.pack.data.ST_V_C_VioceInvite;
import com.pack.data.ST_V_C_VioceRefuse;
import com.pack.data.ST_V_C_FinishAnswerSubject;
import com.pack.data.ST_V_C_ReqHandleCltScr;
import com.pack.data.ST_V_C_ReqLightForSomebody;
import com.pack.data.V_C_ConfirmGameSubject;
import com.pack.data.V_C_GameSubjectInfo;

import com.i366.unpackdata.ST_V_C_ReqRenewBCLoginKey;

import org.i366.data.NetworkData;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A second user of the stand-in server for the start and the tests: a session of its own, signed
 * in as a seeded user, that writes and reads packages with PackageCodec as the app does, so an
 * invitation from the app reaches it and one from it reaches the app.
 *
 * It answers as a user would: an invitation (384 from a caller, 24 from another user) is accepted
 * or refused (setAnswer), an accept of its own invitation is confirmed as InviteLogic does, a
 * round of rock-paper-scissors is answered with its hand (setHand) and judged (judge), a question
 * put to it is answered at once, the charge of a minute is agreed to. While a call lasts it sends
 * its camera's picture (a colour test card, through the media engine com.media.MediaTrans) and
 * the call's heartbeat.
 */
public final class ScriptedPeer implements Closeable {

	/** How an invitation is answered. */
	public enum Answer {
		ACCEPT, REFUSE, NONE
	}

	/** The picture it sends: 320 x 480, as the app's camera encoder sends. */
	public static final int PICTURE_WIDTH = 320;
	public static final int PICTURE_HEIGHT = 480;
	/** Refusal reasons as the app sends them: a consultant's (13), a user's (10). */
	private static final int REFUSE_CONSULTANT = 13;
	private static final int REFUSE_USER = 10;
	/** The older app's hang-up (APP_INFO_PACKAGE.HANG_UP; no body). */
	private static final int OLDER_HANG_UP = 1152;
	private static final long HEARTBEAT_MS = 30000;
	private static final long PICTURE_MS = 200;
	/** Its camera starts this long after the call (its video screen opening). */
	private static final long CAMERA_ON_MS = 1000;
	/** A round's winner puts a question of this class (Truth) this long after the round. */
	private static final int QUESTION_CLASS = 11;
	private static final long QUESTION_MS = 3000;

	public final int userId;
	private final Socket socket;
	private final OutputStream out;
	/** Every package received, in order; await takes them. */
	private final List<byte[]> received = new ArrayList<byte[]>();
	private volatile Answer answer = Answer.ACCEPT;
	private volatile int hand = 1;
	/** The other end of the invitation or call, 0 when there is none. */
	private volatile int peer;
	/** Whether its last invitation was a 384 (a call to a consultant, or a voice call) or a 24. */
	private volatile boolean calledConsultant;
	private volatile boolean inCall;
	private MediaTrans media;

	/** Signs in as the user (login type 1) on a session of its own. */
	public ScriptedPeer(int userId, String password) throws IOException {
		this.userId = userId;
		socket = new Socket(StandInServer.HOST, StandInServer.SESSION_PORT);
		out = socket.getOutputStream();
		ST_V_C_LOG_IN login = new ST_V_C_LOG_IN();
		login.setiLoginType((char) 1);
		login.setUserID(userId);
		login.setPassword(password);
		send(V_C_Client.DTYPE_ST_V_C_LOG_IN, login);
		Thread reader = new Thread(this::read, "scripted peer " + userId);
		reader.setDaemon(true);
		reader.start();
		ST_V_C_LOG_IN reply = await(V_C_Client.DTYPE_ST_V_C_LOG_IN, ST_V_C_LOG_IN.class, 10000);
		if (reply == null || reply.getLogInResult() != 1) {
			close();
			throw new IOException("peer " + userId + " not signed in");
		}
		log("signed in");
	}

	public void setAnswer(Answer answer) {
		this.answer = answer;
	}

	/** The hand it plays: 1 rock, 2 paper, 3 scissors (VideoGame). */
	public void setHand(int hand) {
		this.hand = hand;
	}

	public boolean inCall() {
		return inCall;
	}

	/** Calls a consultant (384), as UserInviteActivity does. */
	public void callConsultant(int consultant) {
		peer = consultant;
		calledConsultant = true;
		ST_V_C_VioceInvite invite = new ST_V_C_VioceInvite();
		invite.setTarget_id(consultant);
		invite.setInvite_type(100);
		invite.setAudioCodecId((char) 1);
		invite.setAudioSampleRate(16000);
		send(V_C_Client.DTYPE_ST_V_C_V4_0_0_REQ_INVITE_VOICE_CHATTING, invite);
	}

	/**
	 * Calls a user by voice (384 of invite type 0, or 101 to a consultant's voice line), as the
	 * older chat screen and hotline do.
	 */
	public void callByVoice(int user, int inviteType) {
		peer = user;
		calledConsultant = true;
		ST_V_C_VioceInvite invite = new ST_V_C_VioceInvite();
		invite.setTarget_id(user);
		invite.setInvite_type(inviteType);
		invite.setAudioCodecId((char) 1);
		invite.setAudioSampleRate(16000);
		send(V_C_Client.DTYPE_ST_V_C_V4_0_0_REQ_INVITE_VOICE_CHATTING, invite);
	}

	/** Invites another user (24), as PartyInviteActivity does. */
	public void inviteUser(int user) {
		peer = user;
		calledConsultant = false;
		ST_V_C_INVITE_DATA invite = new ST_V_C_INVITE_DATA();
		invite.setTaget_user_id(user);
		invite.setAcceptFlag((char) 0);
		send(V_C_Client.DTYPE_ST_V_C_INVITE_DATA, invite);
	}

	/** Sends a gift of the in-call list to the other end of the call (975). */
	public void sendGift(int giftId) {
		ST_V_C_SendChattingGift gift = new ST_V_C_SendChattingGift();
		gift.setGift_id(giftId);
		gift.setReceiver(peer);
		gift.setSender(userId);
		gift.setSend_num(1);
		send(org.i366.data.V_C_Client.DTYPE_ST_V_C_V4_7_0_REQ_SEND_CHATTING_GIFT, gift);
	}

	/** Takes back its invitation before it is answered (386 to a consultant, 101 to a user). */
	public void cancel() {
		if (calledConsultant) {
			ST_V_C_VioceCancel cancel = new ST_V_C_VioceCancel();
			cancel.setTarget_id(peer);
			send(V_C_Client.DTYPE_ST_V_C_V4_0_0_REQ_CANCEL_VOICE_INVITE, cancel);
		} else {
			ShadowProtocol.Dropped dropped = new ShadowProtocol.Dropped();
			dropped.user_id = peer;
			send(V_C_Client.DTYPE_ST_V_C_REQ_DROPPED_INVITE, dropped);
		}
	}

	/** Invites the other end of its call to a round of rock-paper-scissors, with its hand. */
	public void playRound() {
		ST_V_C_InvitePlayRPSGame round = new ST_V_C_InvitePlayRPSGame();
		round.setTarget_user_id(peer);
		round.setRps_game_item_level(hand);
		send(V_C_Client.DTYPE_V5_4_0_REQ_INVITE_PLAY_ROCK_PAPER_SCISSORS, round);
	}

	/**
	 * Hangs up with the older app's hang-up (1152, APP_INFO_PACKAGE.hangUp), which the server takes
	 * for a call of either generation; the newer one's (the request HangUp writes) ends no older
	 * hotline call.
	 */
	public void hangUp() {
		send(OLDER_HANG_UP, new ShadowProtocol.NoArgument());
		endCall();
	}

	/** Writes the package of body, typed type. */
	public void send(int type, Object body) {
		byte[] frame = PackageCodec.encode(type, body);
		synchronized (out) {
			try {
				out.write(frame);
				out.flush();
			} catch (IOException e) {
				log("write " + type + " failed: " + e.getMessage());
			}
		}
	}

	/**
	 * The next package of the type not taken yet, read into a new object of class c; null when
	 * none comes within ms.
	 */
	public <T> T await(int type, Class<T> c, long ms) {
		long end = System.currentTimeMillis() + ms;
		synchronized (received) {
			while (true) {
				for (int i = 0; i < received.size(); i++) {
					byte[] frame = received.get(i);
					if (PackageCodec.getType(frame) == type) {
						received.remove(i);
						try {
							return decode(frame, c.getDeclaredConstructor().newInstance());
						} catch (ReflectiveOperationException e) {
							throw new IllegalStateException(e);
						}
					}
				}
				long left = end - System.currentTimeMillis();
				if (left <= 0) return null;
				try {
					received.wait(left);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					return null;
				}
			}
		}
	}

	@Override
	public void close() {
		endCall();
		try {
			if (room != null) room.close();
			socket.close();
		} catch (IOException e) {
			// closing anyway
		}
	}

	private void read() {
		try {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			while (true) {
				byte[] frame = readFrame(in);
				if (frame == null) break;
				answer(PackageCodec.getType(frame), frame);
				synchronized (received) {
					received.add(frame);
					received.notifyAll();
				}
			}
		} catch (IOException e) {
			// the session closed
		}
		endCall();
	}

	private static byte[] readFrame(InputStream in) throws IOException {
		DataInputStream data = new DataInputStream(in);
		byte[] header = new byte[PackageCodec.HEADER_SIZE];
		try {
			data.readFully(header);
		} catch (EOFException e) {
			return null;
		}
		int size = ((header[8] & 0xFF) << 8) | (header[9] & 0xFF);
		byte[] frame = new byte[Math.max(size, header.length)];
		System.arraycopy(header, 0, frame, 0, header.length);
		data.readFully(frame, header.length, frame.length - header.length);
		return frame;
	}

	/** What a user does when a package comes. */
	private void answer(int type, byte[] frame) {
		switch (type) {
		case V_C_Client.DTYPE_ST_V_C_V4_0_0_REQ_INVITE_VOICE_CHATTING: {
			ST_V_C_VioceInvite invite = decode(frame, new ST_V_C_VioceInvite());
			log("invited by " + invite.getOwn_id() + ": " + answer);
			if (answer == Answer.ACCEPT) {
				peer = invite.getOwn_id();
				ST_V_C_VioceAccept accept = new ST_V_C_VioceAccept();
				accept.setTarget_id(invite.getOwn_id());
				accept.setSession_key(invite.getSession_key());
				accept.setInvite_type(invite.getInvite_type());
				send(V_C_Client.DTYPE_ST_V_C_V4_0_0_REQ_ACCEPT_VOICE_INVITE, accept);
			} else if (answer == Answer.REFUSE) {
				ST_V_C_VioceRefuse refuse = new ST_V_C_VioceRefuse();
				refuse.setTarget_id(invite.getOwn_id());
				refuse.setRefuse_reason((char) REFUSE_CONSULTANT);
				send(V_C_Client.DTYPE_ST_V_C_V4_0_0_REQ_REFUSE_VOICE_CHATTING, refuse);
			}
			break;
		}
		case V_C_Client.DTYPE_ST_V_C_V4_0_0_REQ_ACCEPT_VOICE_INVITE: {
			// The consultant it called accepted: the caller's confirmation starts the call.
			ST_V_C_VioceAccept accept = decode(frame, new ST_V_C_VioceAccept());
			ST_V_C_VioceAccept confirm = new ST_V_C_VioceAccept();
			confirm.setTarget_id(accept.getOwn_id());
			confirm.setSession_key(accept.getSession_key());
			send(type, confirm);
			break;
		}
		case V_C_Client.DTYPE_ST_V_C_INVITE_DATA: {
			ST_V_C_INVITE_DATA invite = decode(frame, new ST_V_C_INVITE_DATA());
			if (invite.getAcceptFlag() == 0) {
				log("invited by " + invite.getOwner_user_id() + ": " + answer);
				if (answer == Answer.ACCEPT) {
					peer = invite.getOwner_user_id();
					send(type, userInvite(invite.getOwner_user_id(), invite.getSession_key()));
				} else if (answer == Answer.REFUSE) {
					ST_V_C_REJECT_DATA reject = new ST_V_C_REJECT_DATA();
					reject.setTarget_user_id(invite.getOwner_user_id());
					reject.setReject_reasonID((char) REFUSE_USER);
					send(V_C_Client.DTYPE_ST_V_C_REJECT_DATA, reject);
				}
			} else {
				// The user it invited accepted: its confirmation starts the call.
				send(type, userInvite(invite.getOwner_user_id(), invite.getSession_key()));
			}
			break;
		}
		case V_C_Client.DTYPE_ST_V_C_UDP_ADD:
			// a user id of 0 names no one: the call is with the end it had
			int with = decode(frame, new ST_V_C_GET_UDP_ADD()).getUser_id();
			startCall(with != 0 ? with : peer);
			break;
		case V_C_Client.DTYPE_ST_V_C_V4_6_0_REQ_SEND_CHARGE_REQ_TO_CLIENT: {
			// Asked to agree to a minute's charge of its call: it agrees, as the video screens do (the
			// newer ones the request of type 1, the older ones every request, as the older server
			// asks with type 2; the newer server takes an agreement only while it asks).
			ST_V_C_HotlineChattingChargeReq ask = decode(frame, new ST_V_C_HotlineChattingChargeReq());
			if (ask.getConsultant_id() == peer) {
				ST_V_C_AgreeChargeHotlineChatting agree = new ST_V_C_AgreeChargeHotlineChatting();
				agree.setUser_id(userId);
				agree.setService_id(ask.getService_id());
				send(V_C_Client.DTYPE_ST_V_C_V5_5_0_REQ_AGREE_CHARGE_HOTLINE_CHATTING, agree);
			}
			break;
		}
		case V_C_Client.DTYPE_ST_V_C_MY_ONLINE_STATUS:
		case V_C_Client.DTYPE_ST_V_C_V4_6_0_REQ_SEND_HANDUP_NOTICE_TO_USER:
			log("the other end hung up");
			endCall();
			break;
		case V_C_Client.DTYPE_V5_4_0_REQ_RECEIVE_INVITE_PLAY_ROCK_PAPER_SCISSORS: {
			ST_V_C_InvitePlayRPSGame round = decode(frame, new ST_V_C_InvitePlayRPSGame());
			ST_V_C_InvitePlayRPSGame mine = new ST_V_C_InvitePlayRPSGame();
			mine.setTarget_user_id(round.getTarget_user_id());
			mine.setRps_game_item_level(hand);
			send(V_C_Client.DTYPE_V5_4_0_REQ_ACCEPT_PLAY_ROCK_PAPER_SCISSORS, mine);
			judge(round.getRps_game_item_level());
			break;
		}
		case V_C_Client.DTYPE_V5_4_0_REQ_RECEIVE_ACCEPT_PLAY_ROCK_PAPER_SCISSORS:
			// The other end's hand in the round it was invited to.
			judge(decode(frame, new ST_V_C_InvitePlayRPSGame()).getRps_game_item_level());
			break;
		case V_C_Client.DTYPE_ST_V_C_V5_6_0_REQ_GET_RANDOM_GAME_SUBJECT_INFO: {
			// The question it chose for the loser of the round.
			V_C_GameSubjectInfo subject = decode(frame, new V_C_GameSubjectInfo());
			if (subject.getStatus() == 0) {
				V_C_ConfirmGameSubject confirm = new V_C_ConfirmGameSubject();
				confirm.setSubject_id(subject.getSubject_id());
				confirm.setTarget_user_id(peer);
				send(V_C_Client.DTYPE_ST_V_C_V5_6_0_REQ_CONFIRM_TRUTH_OR_DARE_SUBJECT, confirm);
			}
			break;
		}
		case V_C_Client.DTYPE_V5_6_0_REQ_RECEIVE_TRUTH_OR_DARE_GAME_SUBJECT: {
			ST_V_C_FinishAnswerSubject done = new ST_V_C_FinishAnswerSubject();
			done.setTarget_user_id(peer);
			send(V_C_Client.DTYPE_ST_V_C_V5_6_0_REQ_FINISH_ANSWER_SUBJECT, done);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Judges a round as VideoGame does (a hand one above the other's, or rock over scissors,
	 * wins): the loser lights the winner; the winner puts a question of its first truth-or-dare
	 * class to the loser, after the loser's screen has shown the result.
	 */
	private void judge(int theirs) {
		int diff = hand - theirs;
		if (diff == 1 || diff == -2) {
			Thread chooser = new Thread(() -> {
				try {
					Thread.sleep(QUESTION_MS);
				} catch (InterruptedException e) {
					return;
				}
				V_C_GameSubjectInfo ask = new V_C_GameSubjectInfo();
				ask.setClass_id(QUESTION_CLASS);
				send(V_C_Client.DTYPE_ST_V_C_V5_6_0_REQ_GET_RANDOM_GAME_SUBJECT_INFO, ask);
			}, "scripted peer " + userId + " question");
			chooser.setDaemon(true);
			chooser.start();
		} else if (diff != 0) {
			ST_V_C_ReqLightForSomebody light = new ST_V_C_ReqLightForSomebody();
			light.setTarget_uid(peer);
			light.setLight_num(1);
			send(V_C_Client.DTYPE_ST_V_C_V5_5_0_REQ_LIGHT_FOR_SOMEBODY, light);
		}
	}

	private ST_V_C_INVITE_DATA userInvite(int target, String key) {
		ST_V_C_INVITE_DATA accept = new ST_V_C_INVITE_DATA();
		accept.setTaget_user_id(target);
		accept.setAcceptFlag((char) 1);
		accept.setSession_key(key);
		return accept;
	}

	/** The call started: its camera's picture and its heartbeat go to the other end until it ends. */
	private synchronized void startCall(int other) {
		peer = other;
		inCall = true;
		log("in a call with " + other);
		media = new MediaTrans();
		media.SetUsers(userId, 0, other, 0);
		media.SetVideoParams(PICTURE_WIDTH, PICTURE_HEIGHT, 200 * 1024, 8, 20);
		MediaTrans engine = media;
		byte[] picture = testCard();
		Thread sender = new Thread(() -> {
			try {
				Thread.sleep(CAMERA_ON_MS);
			} catch (InterruptedException e) {
				return;
			}
			// its camera is on, as a video screen tells the other end once it runs (969, state 1)
			ST_V_C_ReqHandleCltScr screen = new ST_V_C_ReqHandleCltScr();
			screen.setTarget_user_id(other);
			screen.setState((char) 1);
			send(V_C_Client.DTYPE_ST_V_C_V4_7_0_REQ_HANDLE_CLT_CHATTING_SCREEN, screen);
			long lastBeat = System.currentTimeMillis();
			while (inCall && media == engine) {
				engine.SetCameraFrame(picture, picture.length);
				if (System.currentTimeMillis() - lastBeat >= HEARTBEAT_MS) {
					lastBeat = System.currentTimeMillis();
					ST_V_C_HeartbeatTogether beat = new ST_V_C_HeartbeatTogether();
					beat.setTarget_user_id(other);
					send(V_C_Client.DTYPE_ST_V_C_V5_6_0_REQ_SEND_HEARTBEAT_TOGETHER, beat);
				}
				try {
					Thread.sleep(PICTURE_MS);
				} catch (InterruptedException e) {
					return;
				}
			}
		}, "scripted peer " + userId + " camera");
		sender.setDaemon(true);
		sender.start();
	}

	private synchronized void endCall() {
		inCall = false;
		if (media != null) {
			media.dispose();
			media = null;
		}
	}

	/** An I420 picture: brightness rising down the picture, a blue half and a red half. */
	static byte[] testCard() {
		int w = PICTURE_WIDTH, h = PICTURE_HEIGHT;
		byte[] yuv = new byte[w * h * 3 / 2];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				yuv[y * w + x] = (byte) (40 + 180 * y / h);
			}
		}
		int u = w * h, v = u + (w / 2) * (h / 2);
		for (int y = 0; y < h / 2; y++) {
			for (int x = 0; x < w / 2; x++) {
				boolean left = x < w / 4;
				yuv[u + y * (w / 2) + x] = (byte) (left ? 200 : 90);
				yuv[v + y * (w / 2) + x] = (byte) (left ? 90 : 200);
			}
		}
		return yuv;
	}

	private static <T> T decode(byte[] frame, T obj) {
		PackageCodec.decode(frame, frame.length, obj);
		return obj;
	}

	private void log(String s) {
		System.out.println("[Peer " + userId + "] " + s);
	}

	// ---- Live rooms: a member of a live room, on the broadcast server ----

	private Socket room;
	/** The lines the live room sent, in order. */
	private final List<String> roomLines = new ArrayList<String>();

	/** Joins a live room as the app does: a broadcast login key (993), then the join (200). */
	public void joinRoom(int roomId) throws IOException {
		int renewKey = org.i366.data.V_C_Client.DTYPE_ST_V_C_V4_8_0_REQ_RENEW_BROADCAST_LOGIN_KEY;
		send(renewKey, new ST_V_C_ReqRenewBCLoginKey());
		ST_V_C_ReqRenewBCLoginKey key = await(renewKey, ST_V_C_ReqRenewBCLoginKey.class, 10000);
		if (key == null) throw new IOException("peer " + userId + ": no broadcast login key");
		room = new Socket(StandInServer.HOST, NetworkData.BCPort);
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(room.getInputStream(), StandardCharsets.UTF_8))) {
				String line;
				while ((line = in.readLine()) != null) {
					synchronized (roomLines) {
						roomLines.add(line);
					}
				}
			} catch (IOException e) {
				// the room closed
			}
		}, "scripted peer room " + userId);
		reader.setDaemon(true);
		reader.start();
		toRoom("protocol", 200, "user_id", userId, "key", key.getBroadcast_login_key(), "room_id", roomId);
	}

	/** Says text to everyone in the room (210). */
	public void say(String text) throws IOException {
		toRoom("protocol", 210, "msg_drt", 30, "src_id", userId, "dst_id", 0, "msg", text, "is_private", false);
	}

	/** Whether the room sent a line of this protocol whose key holds value. */
	public boolean heard(int protocol, String key, Object value) {
		synchronized (roomLines) {
			try {
				for (String line : roomLines) {
					JSONObject json = new JSONObject(line);
					if (json.optInt("protocol") == protocol && String.valueOf(value).equals(String.valueOf(json.opt(key)))) return true;
				}
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
		}
		return false;
	}

	private void toRoom(Object... keysAndValues) throws IOException {
		JSONObject json = new JSONObject();
		try {
			for (int i = 0; i < keysAndValues.length; i += 2) json.put((String) keysAndValues[i], keysAndValues[i + 1]);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		room.getOutputStream().write((json + "\n").getBytes(StandardCharsets.UTF_8));
	}
}
