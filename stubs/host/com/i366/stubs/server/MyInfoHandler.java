// Stand-in server, my-info feature: the signed-in user saves the profile (8, UpdateMyInfo), as the
// sex screen, the name editor, the head picture, the third-party nickname and the older profile page do.
package com.i366.stubs.server;

import com.pack.V_C_Client;
import com.pack.data.ST_V_C_MY_INFO;

final class MyInfoHandler {

	/** CommitStatus of a saved profile (UserEditLogic, SetUserSexLogic: 1 is "saved"). */
	private static final int SAVED = 1;
	/** CommitStatus of a request for another user than the signed-in one (the apps' generic failure). */
	private static final int NOT_SAVED = 0;

	private MyInfoHandler() {
	}

	static void register(Dispatcher d) {
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_COMMIT_MY_INFO, MyInfoHandler::save);
	}

	/**
	 * The request is the whole record (UserPackage fills what it does not change from the
	 * profile it knows): sex, age, nickname, mood and the picture names are kept as sent.
	 */
	private static void save(ServerState state, Session session, int type, Object request) {
		ST_V_C_MY_INFO reply = new ST_V_C_MY_INFO();
		Wire.set(reply, "UserID", session.userId);
		ServerState.User user = state.users.get(session.userId);
		if (user == null || Wire.getInt(request, "UserID") != session.userId) {
			Wire.set(reply, "CommitStatus", NOT_SAVED);
			session.send(type, reply);
			return;
		}
		user.sex = Wire.getInt(request, "Sex");
		user.age = Wire.getInt(request, "Age");
		user.nickname = Wire.getString(request, "NickName");
		user.mood = Wire.getString(request, "arrMood");
		user.pic = Wire.getString(request, "arrHeadName");
		user.bigPic = Wire.getString(request, "arrbigpicname");
		if (!session.newer) {
			// The older app sends the whole profile it knows; the newer one leaves these empty.
			user.city = Wire.getString(request, "City");
			user.hobby = Wire.getString(request, "arrHobby");
			user.school = Wire.getString(request, "arrSchool");
			user.job = Wire.getString(request, "arrJob");
			user.notes = Wire.getString(request, "arrnotes");
			user.birthMonth = Wire.getInt(request, "iMonth");
			user.birthDay = Wire.getInt(request, "iDay");
		}
		StandInServer.log("#" + session.number + " " + user.id + " saved the profile: sex " + user.sex + ", nickname "
				+ user.nickname);
		Wire.set(reply, "CommitStatus", SAVED);
		session.send(type, reply);
	}
}
