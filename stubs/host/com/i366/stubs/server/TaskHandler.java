// Stand-in server, the older tasks feature: the daily jobs and achievements (870), the
// limited-time gifts (452), claiming an achievement's reward (450) and a job's or a limited-time
// gift's (440). A reward goes to the user's beans, points and gifts, once.
package com.i366.stubs.server;

import com.i366.unpackdata.ST_V_C_GetTimeLimitedGiftList;
import com.i366.unpackdata.ST_V_C_Get_Mission_info_list;
import com.i366.unpackdata.ST_V_C_ReceiveGift;
import com.i366.unpackdata.ST_V_C_ReceiveMissionReward;

import org.i366.data.V_C_Client;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class TaskHandler {

	/** Flags of a job or achievement in an 870: done and not claimed, not done, claimed. */
	private static final int DONE = 0;
	private static final int DOING = 1;
	private static final int CLAIMED = 2;
	/** Slots of an 870's and a 452's rewards of one entry. */
	private static final int REWARDS = 10;

	private TaskHandler() {
	}

	static void register(Dispatcher d) {
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_V4_6_0_REQ_GET_MISSION_INFO_LIST, ST_V_C_Get_Mission_info_list.class,
				TaskHandler::missions);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_V4_2_4_REQ_GET_TIME_LIMITED_GIFT, ST_V_C_GetTimeLimitedGiftList.class,
				TaskHandler::limitedGifts);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_REQ_RECEIVE_MISSION_REWARD, ST_V_C_ReceiveMissionReward.class,
				TaskHandler::missionReward);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_REQ_RECEIVE_GIFT, ST_V_C_ReceiveGift.class, TaskHandler::receiveGift);
	}

	private static int now() {
		return (int) (System.currentTimeMillis() / 1000);
	}

	private static List<ServerState.Mission> of(ServerState state, String kind) {
		List<ServerState.Mission> list = new ArrayList<ServerState.Mission>();
		for (ServerState.Mission m : state.missions) {
			if (m.kind.equals(kind)) list.add(m);
		}
		return list;
	}

	private static boolean claimed(ServerState state, int user, ServerState.Mission m) {
		return state.missionsClaimed.contains(user + ":" + m.id);
	}

	/** How far the user is in a job or achievement: signed in, or the user's friends. */
	private static int done(ServerState state, int user, ServerState.Mission m) {
		int n = "friends".equals(m.counts) ? ServerState.setOf(state.friends, user).size() : 1;
		return Math.min(n, m.max);
	}

	private static int flag(ServerState state, int user, ServerState.Mission m) {
		if (claimed(state, user, m)) return CLAIMED;
		return done(state, user, m) >= m.max ? DONE : DOING;
	}

	/** The reward's names and counts: beans, points, the shop's gift. */
	private static List<Object[]> rewards(ServerState state, ServerState.Mission m) {
		List<Object[]> r = new ArrayList<Object[]>();
		if (m.beans > 0) r.add(new Object[] { "Beans", m.beans });
		if (m.points > 0) r.add(new Object[] { "Points", m.points });
		ServerState.Gift gift = state.gifts.get(m.gift);
		if (gift != null && m.giftNum > 0) r.add(new Object[] { gift.name, m.giftNum });
		return r;
	}

	/** Puts an entry's rewards into slots i * 10 + j of the names (slots of slotBytes) and the counts. */
	private static void putRewards(ServerState state, ServerState.Mission m, int i, Object reply, String names,
			int slotBytes, String nums) {
		List<Object[]> rewards = rewards(state, m);
		for (int j = 0; j < rewards.size() && j < REWARDS; j++) {
			Wire.putSlot(reply, names, i * REWARDS + j, slotBytes, (String) rewards.get(j)[0]);
			Wire.putInt(reply, nums, i * REWARDS + j, (Integer) rewards.get(j)[1]);
		}
	}

	private static void missions(ServerState state, Session session, int type, Object request) {
		ST_V_C_Get_Mission_info_list reply = new ST_V_C_Get_Mission_info_list();
		int user = session.userId;
		List<ServerState.Mission> jobs = of(state, "job");
		List<ServerState.Mission> tasks = of(state, "task");
		Wire.set(reply, "status", 0);
		Wire.set(reply, "job_list_num", jobs.size());
		Wire.set(reply, "mission_list_num", tasks.size());
		for (int i = 0; i < jobs.size(); i++) {
			ServerState.Mission m = jobs.get(i);
			Wire.putInt(reply, "job_id", i, m.id);
			Wire.putInt(reply, "job_type", i, m.jobType);
			Wire.putInt(reply, "job_max_num", i, m.max);
			Wire.putInt(reply, "job_has_did_num", i, done(state, user, m));
			Wire.putInt(reply, "job_flag", i, flag(state, user, m));
			Wire.putInt(reply, "job_reward_list_num", i, rewards(state, m).size());
			Wire.putSlot(reply, "job_name", i, 30, m.name);
			Wire.putSlot(reply, "job_pic_name", i, 256, m.pic);
			putRewards(state, m, i, reply, "job_reward_name", 30, "job_reward_num");
		}
		for (int i = 0; i < tasks.size(); i++) {
			ServerState.Mission m = tasks.get(i);
			Wire.putInt(reply, "mission_id", i, m.id);
			Wire.putInt(reply, "mission_max_num", i, m.max);
			Wire.putInt(reply, "has_did_num", i, done(state, user, m));
			Wire.putInt(reply, "mission_flag", i, flag(state, user, m));
			Wire.putInt(reply, "mission_reward_list_num", i, rewards(state, m).size());
			Wire.putSlot(reply, "mission_name", i, 100, m.name);
			Wire.putSlot(reply, "mission_pic", i, 512, m.pic);
			putRewards(state, m, i, reply, "mission_reward_name", 30, "mission_reward_num");
		}
		session.send(type, reply);
	}

	/** The gifts with the server's time, which the task screen counts the gifts' times from. */
	private static void limitedGifts(ServerState state, Session session, int type, Object request) {
		ST_V_C_GetTimeLimitedGiftList reply = new ST_V_C_GetTimeLimitedGiftList();
		List<ServerState.Mission> gifts = of(state, "gift");
		Wire.set(reply, "user_id", session.userId);
		Wire.set(reply, "status", 0);
		Wire.set(reply, "time_now", now());
		Wire.set(reply, "list_num", gifts.size());
		for (int i = 0; i < gifts.size(); i++) {
			ServerState.Mission m = gifts.get(i);
			Wire.putInt(reply, "gift_id", i, m.id);
			Wire.putInt(reply, "start_time", i, m.start);
			Wire.putInt(reply, "accept_time", i, m.start);
			Wire.putInt(reply, "end_time", i, m.end);
			Wire.putInt(reply, "reward_num", i, rewards(state, m).size());
			Wire.putSlot(reply, "gift_title", i, 64, m.name);
			Wire.putSlot(reply, "gift_pic", i, 256, m.pic);
			putRewards(state, m, i, reply, "rewardName", 30, "rewardNum");
		}
		session.send(type, reply);
	}

	/** Why a mission's reward cannot be claimed now, or null when it can. */
	private static String refusal(ServerState state, int user, ServerState.Mission m) {
		if (m == null) return "No such task";
		if (claimed(state, user, m)) return "You already have this reward";
		if (m.kind.equals("gift")) return now() < m.start || now() >= m.end ? "This gift is not on offer now" : null;
		return done(state, user, m) < m.max ? "Finish the task first" : null;
	}

	/** The reward goes to the user's beans (hundredths), points and gifts. */
	private static void give(ServerState state, int user, ServerState.Mission m) {
		state.missionsClaimed.add(user + ":" + m.id);
		state.users.get(user).ledou += m.beans * RechargeHandler.LEDOU_PER_BEAN;
		ServerState.Wallet wallet = state.wallet(user);
		wallet.score += m.points;
		if (state.gifts.containsKey(m.gift)) wallet.add(m.gift, m.giftNum);
		StandInServer.log("task: " + user + " claims " + m.name);
	}

	private static ServerState.Mission mission(ServerState state, int id, String... kinds) {
		for (ServerState.Mission m : state.missions) {
			if (m.id == id && Arrays.asList(kinds).contains(m.kind)) return m;
		}
		return null;
	}

	private static void missionReward(ServerState state, Session session, int type, Object request) {
		int id = Wire.getInt(request, "mission_id");
		ServerState.Mission m = mission(state, id, "task");
		String refusal = refusal(state, session.userId, m);
		if (refusal == null) give(state, session.userId, m);
		ST_V_C_ReceiveMissionReward reply = new ST_V_C_ReceiveMissionReward();
		Wire.set(reply, "userid", session.userId);
		Wire.set(reply, "mission_id", id);
		Wire.set(reply, "rmission_id", id);
		Wire.set(reply, "status", refusal == null ? 0 : 1);
		Wire.set(reply, "error_msg", refusal == null ? "" : refusal);
		session.send(type, reply);
	}

	private static void receiveGift(ServerState state, Session session, int type, Object request) {
		int id = Wire.getInt(request, "job_id");
		ServerState.Mission m = mission(state, id, "job", "gift");
		String refusal = refusal(state, session.userId, m);
		if (refusal == null) give(state, session.userId, m);
		ST_V_C_ReceiveGift reply = new ST_V_C_ReceiveGift();
		Wire.set(reply, "userid", session.userId);
		Wire.set(reply, "job_id", id);
		Wire.set(reply, "status", refusal == null ? 0 : 1);
		Wire.set(reply, "error_msg", refusal == null ? "" : refusal);
		session.send(type, reply);
	}
}
