// Stand-in server, daily sign-in feature of the older generation: shortly after a login the
// user is told the seven-day rewards (1101) and the members' daily sign-in (994), which the home's
// sign-in dialogs show; claiming the day's seven-day reward (1102) or signing in as a member (995)
// adds its lemi, once a day.
package com.i366.stubs.server;

import com.i366.unpackdata.ST_V_C_DailySignInfoList;
import com.i366.unpackdata.ST_V_C_ReqDailySigned;
import com.i366.unpackdata.ST_V_C_ReqGetSevenDayReward;
import com.i366.unpackdata.ST_V_C_SevenDayRewardInfoList;
import com.pack.PackageCodec;

import org.i366.data.V_C_Client;

import java.util.ArrayList;
import java.util.List;

final class SignInHandler {

	static final String SEVEN_DAYS = "seven";
	static final String MEMBER = "member";
	/** status of a claim or sign-in already made today (ST_V_C_ReqDailySigned: 2). */
	private static final int SIGNED_ALREADY = 2;
	/** status of a member sign-in by no member, or of a claim after the seventh day. */
	private static final int SIGN_REFUSED = 1;
	/**
	 * How long after a login the sign-in lists come: the client asks for neither, and the home
	 * that takes them (its receiver) opens only after the login reply.
	 */
	private static final long PUSH_DELAY_MS = 1500;
	/** VIP types of a 367 reply. */
	private static final int VIP_GREEN = 2;
	private static final int VIP_BLUE = 3;
	private static final int VIP_RED = 4;

	private SignInHandler() {
	}

	static void register(Dispatcher d) {
		d.onSignedIn(V_C_Client.DTYPE_ST_V_REQ_GET_SEVEN_DAYS_REWARD, ST_V_C_ReqGetSevenDayReward.class, SignInHandler::claimSevenDays);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_V4_8_0_REQ_DAILY_SIGNED, ST_V_C_ReqDailySigned.class, SignInHandler::memberSign);
	}

	private static int today() {
		return (int) (System.currentTimeMillis() / (24L * 3600 * 1000));
	}

	private static List<ServerState.SignReward> rewards(ServerState state, String kind) {
		List<ServerState.SignReward> list = new ArrayList<ServerState.SignReward>();
		for (ServerState.SignReward reward : state.signRewards) {
			if (reward.kind.equals(kind)) list.add(reward);
		}
		return list;
	}

	/** After a login: the sign-in lists as they stand for the user today, pushed a little later. */
	static void onLogin(ServerState state, Session session) {
		ServerState.Wallet wallet = state.wallet(session.userId);
		int today = today();

		ST_V_C_SevenDayRewardInfoList seven = new ST_V_C_SevenDayRewardInfoList();
		List<ServerState.SignReward> days = rewards(state, SEVEN_DAYS);
		for (int i = 0; i < days.size(); i++) {
			Wire.putInt(seven, "reward_id", i, days.get(i).day);
			Wire.putInt(seven, "reward_value", i, days.get(i).value);
			Wire.putInt(seven, "is_signed_type", i, days.get(i).day < wallet.sevenDayNext ? 1 : 0);
		}
		Wire.set(seven, "status", 0);
		Wire.set(seven, "list_size", days.size());
		Wire.set(seven, "next_sign_id", wallet.sevenDayNext);
		Wire.set(seven, "is_show_dialog", wallet.sevenDaySigned != today && wallet.sevenDayNext <= days.size() ? 1 : 0);
		int userId = session.userId;
		byte[] sevenFrame = PackageCodec.encode(V_C_Client.DTYPE_ST_V_REQ_GET_SEVEN_DAYS_REWARDS_LIST, seven);

		ST_V_C_DailySignInfoList member = new ST_V_C_DailySignInfoList();
		List<ServerState.SignReward> signs = rewards(state, MEMBER);
		for (int i = 0; i < signs.size(); i++) {
			ServerState.SignReward reward = signs.get(i);
			Wire.putInt(member, "sign_id", i, reward.day);
			Wire.putInt(member, "reward_value", i, reward.value);
			Wire.putInt(member, "green_vip_reward_value", i, reward.green);
			Wire.putInt(member, "blue_vip_reward_value", i, reward.blue);
			Wire.putInt(member, "red_vip_reward_value", i, reward.red);
		}
		Wire.set(member, "status", 0);
		Wire.set(member, "list_size", signs.size());
		Wire.set(member, "next_sign_id", wallet.memberSigns + 1);
		Wire.set(member, "is_signed_today", wallet.memberSigned == today ? 1 : 0);
		byte[] memberFrame = PackageCodec.encode(V_C_Client.DTYPE_ST_V_C_4_8_0_REQ_GET_DAILY_SIGNED_INFO_LIST, member);

		session.later(PUSH_DELAY_MS, () -> {
			if (session.userId != userId) return;
			session.send(V_C_Client.DTYPE_ST_V_REQ_GET_SEVEN_DAYS_REWARDS_LIST, sevenFrame);
			session.send(V_C_Client.DTYPE_ST_V_C_4_8_0_REQ_GET_DAILY_SIGNED_INFO_LIST, memberFrame);
		});
	}

	/** Today's seven-day reward, once a day, day after day up to the seventh. */
	private static void claimSevenDays(ServerState state, Session session, int type, Object request) {
		ServerState.Wallet wallet = state.wallet(session.userId);
		List<ServerState.SignReward> days = rewards(state, SEVEN_DAYS);
		int status = 0;
		if (wallet.sevenDaySigned == today()) status = SIGNED_ALREADY;
		else if (wallet.sevenDayNext > days.size()) status = SIGN_REFUSED;
		if (status == 0) {
			wallet.lemi += days.get(wallet.sevenDayNext - 1).value;
			wallet.sevenDayNext++;
			wallet.sevenDaySigned = today();
		}
		StandInServer.log("#" + session.number + " " + session.userId + " claims the seven-day reward: status " + status);
		ST_V_C_ReqGetSevenDayReward reply = new ST_V_C_ReqGetSevenDayReward();
		Wire.set(reply, "status", status);
		Wire.set(reply, "left_lemi", wallet.lemi);
		session.send(type, reply);
	}

	/** A member's daily sign-in: the first member reward (the one the dialog shows) for the highest membership held. */
	private static void memberSign(ServerState state, Session session, int type, Object request) {
		ServerState.Wallet wallet = state.wallet(session.userId);
		List<ServerState.SignReward> signs = rewards(state, MEMBER);
		int now = (int) (System.currentTimeMillis() / 1000);
		int reward = 0;
		if (!signs.isEmpty()) {
			ServerState.SignReward sign = signs.get(0);
			if (member(wallet, VIP_RED, now)) reward = sign.red;
			else if (member(wallet, VIP_BLUE, now)) reward = sign.blue;
			else if (member(wallet, VIP_GREEN, now)) reward = sign.green;
		}
		int status = 0;
		if (wallet.memberSigned == today()) status = SIGNED_ALREADY;
		else if (reward == 0) status = SIGN_REFUSED;
		if (status == 0) {
			wallet.lemi += reward;
			wallet.memberSigns++;
			wallet.memberSigned = today();
		}
		StandInServer.log("#" + session.number + " " + session.userId + " signs in as a member: status " + status);
		ST_V_C_ReqDailySigned reply = new ST_V_C_ReqDailySigned();
		Wire.set(reply, "status", status);
		Wire.set(reply, "score_num", status == 0 ? reward : 0);
		session.send(type, reply);
	}

	private static boolean member(ServerState.Wallet wallet, int vip, int now) {
		Integer until = wallet.vipUntil.get(vip);
		return until != null && until > now;
	}
}
