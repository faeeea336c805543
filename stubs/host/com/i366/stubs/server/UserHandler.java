// Stand-in server, user feature: a user's profile (367) and the online status list (36).
package com.i366.stubs.server;

import com.pack.V_C_Client;
import com.pack.data.ST_V_C_GetUserInfoById;
import com.pack.data.V_C_ReqUserStatusList;
import com.pack.data.V_C_ResUserStatusList;

final class UserHandler {

	/** iUserStatus of a signed-in user; 0 is offline (the adapters treat 0 and 255 as offline). */
	private static final int STATUS_ONLINE = 1;
	/** status of a 367 reply for an unknown id. */
	private static final int INFO_NO_USER = 1;
	/** The slots of V_C_ResUserStatusList. */
	private static final int STATUS_SLOTS = 200;

	private UserHandler() {
	}

	static void register(Dispatcher d) {
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_REQ_GET_USERINFO_BYID, UserHandler::userInfo);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_COMMON_USER_STATUS_LIST, UserHandler::statusList);
	}

	/** The profile of tagid as ownerid sees it; the request's flags are echoed. */
	private static void userInfo(ServerState state, Session session, int type, Object request) {
		ST_V_C_GetUserInfoById in = (ST_V_C_GetUserInfoById) request;
		ST_V_C_GetUserInfoById reply = new ST_V_C_GetUserInfoById();
		for (String echo : new String[] { "ownerid", "tagid", "visitflg", "photoflag", "recvgiftflg", "giftflg", "getpicnum" }) {
			Wire.set(reply, echo, Wire.getInt(in, echo));
		}
		ServerState.User user = state.users.get(Wire.getInt(in, "tagid"));
		if (user == null) {
			Wire.set(reply, "status", INFO_NO_USER);
			session.send(type, reply);
			return;
		}
		Wire.set(reply, "status", 0);
		Wire.set(reply, "sex", user.sex);
		Wire.set(reply, "NickName", user.nickname);
		Wire.set(reply, "PicName", user.pic);
		Wire.set(reply, "BigPicName", user.bigPic);
		Wire.set(reply, "mood", user.mood);
		Wire.set(reply, "hobby", user.hobby);
		Wire.set(reply, "school", user.school);
		Wire.set(reply, "job", user.job);
		Wire.set(reply, "notes", user.notes);
		Wire.set(reply, "imonth", user.birthMonth);
		Wire.set(reply, "iday", user.birthDay);
		Wire.set(reply, "idou_dec", user.ledou);
		Wire.set(reply, "consume_ledou", user.consumeLedou);
		Wire.set(reply, "is_accept_invite", user.acceptInvite);
		// What the older profile pages read too.
		ProfileHandler.fillProfile(state, session.userId, user, reply, Wire.getInt(in, "visitflg") != 0);
		ProfileHandler.fill(state, reply, user, Wire.getInt(in, "ownerid"));
		if (ProfileHandler.received(state, user.id).isEmpty()) MyGiftHandler.putReceivedGifts(state, user.id, reply);
		Wire.set(reply, "score", state.wallet(user.id).score);
		OrderHandler.putMemberships(state, user.id, reply);
		AnchorHandler.fillUserVideo(state, reply, user.id);
		session.send(type, reply);
	}

	/** Online flags of the asked ids, from the signed-in sessions; the client's flags are echoed. */
	private static void statusList(ServerState state, Session session, int type, Object request) {
		V_C_ReqUserStatusList in = (V_C_ReqUserStatusList) request;
		int[] ids = (int[]) Wire.get(in, "arrUsId");
		int count = Math.min(Math.min(Wire.getInt(in, "iUsNum"), ids.length), STATUS_SLOTS);
		V_C_ResUserStatusList reply = new V_C_ResUserStatusList();
		Wire.set(reply, "iUsNum", Math.max(count, 0));
		Wire.set(reply, "iClientFlg", Wire.getInt(in, "iClientFlg"));
		Wire.set(reply, "iClientFlgIdx", Wire.getInt(in, "iClientFlgIdx"));
		for (int i = 0; i < count; i++) {
			Session other = state.sessions.get(ids[i]);
			Wire.putInt(reply, "usid", i, ids[i]);
			Wire.putInt(reply, "iUserStatus", i, other != null ? STATUS_ONLINE : 0);
			Wire.putInt(reply, "lele_branch", i, other != null ? other.leleBranch : 0);
		}
		session.send(type, reply);
	}
}
