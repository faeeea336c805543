// Stand-in server, the older generation's register port (org.i366.data.NetworkData.LoginPort,
// 2000): registration by phone (950) and password reset by phone (953) or e-mail (377), one
// request and one reply a connection (B1, B3).
package com.i366.stubs.server;

import com.i366.unpackdata.ST_V_C_ChangePwdByEmail;
import com.i366.unpackdata.ST_V_C_MobilePhoneRegistered;
import com.i366.unpackdata.ST_V_C_MobilePhoneVertify;
import com.pack.PackageCodec;

import org.i366.data.V_C_Client;

import java.io.IOException;
import java.net.Socket;

/**
 * The screens (I366Register, I366Find_PassWord, I366Find_PassWord_Phone) each open their own
 * connection, send one request and read one reply. Request and reply share the class; the reply
 * is the request with its status set. state 1 asks for an SMS code (the data file's sms record),
 * state 2 sends it back with the rest.
 * <ul>
 * <li>950: status 0 done (state 2: user_id is the new account), 1 the phone is taken, 2 a wrong
 * code;</li>
 * <li>953: status 0 done (state 2: the new password holds), 1 no account has the phone, 2 a wrong
 * code;</li>
 * <li>377: iStatus 0 done, 2 no account has the e-mail. The reset mail's link counts as followed:
 * the new password holds at once.</li>
 * </ul>
 */
final class OlderRegisterHandler {

	static final int PHONE_REGISTER = V_C_Client.DTYPE_ST_V_C_V4_7_0_REQ_MOBILE_PHONE_REGISTERED;
	static final int PHONE_RESET_PASSWORD = V_C_Client.DTYPE_ST_V_C_V4_7_0_REQ_MOBILE_PHONE_RESET_PWD;
	static final int MAIL_RESET_PASSWORD = V_C_Client.DTYPE_ST_V_C_V3_0_0_REQ_CHANGE_PWD_BY_EMAIL;

	static final int ASK_CODE = 1;
	static final int SEND_CODE = 2;
	static final int OK = 0;
	static final int PHONE_TAKEN = 1;
	static final int NO_SUCH_PHONE = 1;
	static final int WRONG_CODE = 2;
	static final int NO_SUCH_MAIL = 2;

	private OlderRegisterHandler() {
	}

	static void onConnection(StandInServer server, Socket socket) {
		Thread thread = new Thread(() -> {
			try (Socket s = socket) {
				byte[] frame = Wire.readFrame(s.getInputStream());
				if (frame == null) return;
				int type = PackageCodec.getType(frame);
				Object reply;
				synchronized (server.lock) {
					reply = reply(server.state, type, frame);
				}
				if (reply == null) {
					StandInServer.log("register <- " + type + ": not a register request, no reply");
					return;
				}
				s.getOutputStream().write(PackageCodec.encode(type, reply));
				s.getOutputStream().flush();
				StandInServer.log("register <- " + type + " -> " + type);
			} catch (IOException e) {
				StandInServer.log("register: " + e.getMessage());
			}
		}, "stand-in register");
		thread.setDaemon(true);
		thread.start();
	}

	private static Object reply(ServerState state, int type, byte[] frame) {
		switch (type) {
		case PHONE_REGISTER:
			return register(state, decode(frame, new ST_V_C_MobilePhoneRegistered()));
		case PHONE_RESET_PASSWORD:
			return resetByPhone(state, decode(frame, new ST_V_C_MobilePhoneVertify()));
		case MAIL_RESET_PASSWORD:
			return resetByMail(state, decode(frame, new ST_V_C_ChangePwdByEmail()));
		default:
			return null;
		}
	}

	private static <T> T decode(byte[] frame, T request) {
		PackageCodec.decode(frame, frame.length, request);
		return request;
	}

	private static Object register(ServerState state, ST_V_C_MobilePhoneRegistered in) {
		String phone = Wire.getString(in, "phone_number");
		if (state.userByPhone(phone) != null) {
			Wire.set(in, "status", PHONE_TAKEN);
		} else if (Wire.getInt(in, "state") == ASK_CODE) {
			state.sendCode(PHONE_REGISTER, phone);
			Wire.set(in, "status", OK);
		} else if (!state.useCode(PHONE_REGISTER, phone, Wire.getString(in, "check_code"))) {
			Wire.set(in, "status", WRONG_CODE);
		} else {
			ServerState.User user = state.newUser();
			user.phone = phone;
			user.phoneVerified = 1;
			user.password = Wire.getString(in, "password");
			StandInServer.log("registered " + user.id + " by phone " + phone);
			Wire.set(in, "status", OK);
			Wire.set(in, "user_id", user.id);
		}
		return in;
	}

	private static Object resetByPhone(ServerState state, ST_V_C_MobilePhoneVertify in) {
		String phone = Wire.getString(in, "phone_number");
		ServerState.User user = state.userByPhone(phone);
		if (user == null) {
			Wire.set(in, "status", NO_SUCH_PHONE);
		} else if (Wire.getInt(in, "state") == ASK_CODE) {
			state.sendCode(PHONE_RESET_PASSWORD, phone);
			Wire.set(in, "status", OK);
		} else if (!state.useCode(PHONE_RESET_PASSWORD, phone, Wire.getString(in, "check_code"))) {
			Wire.set(in, "status", WRONG_CODE);
		} else {
			user.password = Wire.getString(in, "password");
			StandInServer.log("password of " + user.id + " reset by phone");
			Wire.set(in, "status", OK);
		}
		return in;
	}

	private static Object resetByMail(ServerState state, ST_V_C_ChangePwdByEmail in) {
		String mail = Wire.getString(in, "iBaseStr");
		Wire.set(in, "iStatus", NO_SUCH_MAIL);
		for (ServerState.User user : state.users.values()) {
			if (!user.email.isEmpty() && user.email.equalsIgnoreCase(mail)) {
				user.password = Wire.getString(in, "iChangePwd");
				StandInServer.log("reset mail to " + mail + "; its link followed: new password of " + user.id);
				Wire.set(in, "iStatus", OK);
				break;
			}
		}
		return in;
	}
}
