// Stand-in server, the user's own profile: saving it (8, both generations write ST_V_C_MY_INFO)
// and the friends recommended after a registration's basic info (999).
package com.i366.stubs.server;

import com.i366.unpackdata.ST_V_C_RecommensFriendsList;
import com.pack.V_C_Client;

final class ProfileHandler {

	/** CommitStatus of a saved profile (the older I366Register_Basic_Info_Logic and the newer screens read 1). */
	private static final int SAVED = 1;
	private static final int RECOMMEND_FRIENDS = org.i366.data.V_C_Client.DTYPE_V5_0_0_REQ_GET_RECOMMEND_FRIENDS;
	/** The slots of ST_V_C_RecommensFriendsList, and their widths in bytes. */
	private static final int RECOMMEND_SLOTS = 20;
	private static final int NICKNAME_BYTES = 50;
	private static final int PICNAME_BYTES = 80;
	private static final int MOOD_BYTES = 200;

	private ProfileHandler() {
	}

	static void register(Dispatcher d) {
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_COMMIT_MY_INFO, ProfileHandler::save);
		d.onSignedIn(RECOMMEND_FRIENDS, ST_V_C_RecommensFriendsList.class, ProfileHandler::recommend);
	}

	/** The signed-in user's nickname, sex, age, mood and pictures as sent; the reply echoes them. */
	private static void save(ServerState state, Session session, int type, Object in) {
		ServerState.User user = state.users.get(session.userId);
		user.nickname = Wire.getString(in, "NickName");
		user.sex = Wire.getInt(in, "Sex");
		user.age = Wire.getInt(in, "Age");
		user.mood = Wire.getString(in, "arrMood");
		user.pic = Wire.getString(in, "arrHeadName");
		user.bigPic = Wire.getString(in, "arrbigpicname");
		StandInServer.log(user.id + " saved the profile: " + user.nickname + ", sex " + user.sex);
		Wire.set(in, "CommitStatus", SAVED);
		session.send(type, in);
	}

	/**
	 * Other users of the asked sex, in data-file order, with whether they take friend requests
	 * (their add-friend setting).
	 */
	private static void recommend(ServerState state, Session session, int type, Object in) {
		int sex = Wire.getInt(in, "get_sex");
		ST_V_C_RecommensFriendsList reply = new ST_V_C_RecommensFriendsList();
		int n = 0;
		for (ServerState.User user : state.users.values()) {
			if (n == RECOMMEND_SLOTS) break;
			if (user.id == session.userId || user.sex != sex) continue;
			Wire.putInt(reply, "friend_id", n, user.id);
			Wire.putInt(reply, "friend_sex", n, user.sex);
			Wire.putInt(reply, "friend_age", n, user.age);
			Wire.putInt(reply, "add_friend_flag", n, user.addFriendStatus);
			Wire.putSlot(reply, "nick_name", n, NICKNAME_BYTES, user.nickname);
			Wire.putSlot(reply, "small_head_pic", n, PICNAME_BYTES, user.pic);
			Wire.putSlot(reply, "mood", n, MOOD_BYTES, user.mood);
			n++;
		}
		Wire.set(reply, "friend_list_size", n);
		session.send(type, reply);
	}
}
