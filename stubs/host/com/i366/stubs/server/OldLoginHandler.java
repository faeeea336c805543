// Stand-in server, the older login's own requests: the guest login (1100), the binding of a guest
// account to a phone (1105) and the older log-out (APP_INFO_PACKAGE's number).
package com.i366.stubs.server;

import com.i366.unpackdata.ST_V_C_GuestRegister;
import com.i366.unpackdata.ST_V_C_GuestUserLogin;
import com.pack.data.ST_V_C_LOG_IN;

import org.i366.data.V_C_Client;

final class OldLoginHandler {

	static final int GUEST_LOGIN = V_C_Client.DTYPE_ST_V_REQ_GUEST_USER_LOGIN;
	/** The log-out of APP_INFO_PACKAGE.log_out, a number no code table has (LOG_OUT there). */
	static final int LOG_OUT = 1151;

	/** status of a 1100 reply the login screen shows as failed: the request named no device. */
	private static final int GUEST_NO_DEVICE = 1;
	/** state of ST_V_C_GuestRegister (I366Register_Logic): 1 asks for a code, 2 binds. */
	private static final int STATE_GET_CODE = 1;
	private static final int STATE_BIND = 2;
	/** status values I366Register_Logic tells apart; any other is "failed" (not a guest, short password). */
	private static final int OK = 0;
	private static final int FAILED = 1;
	private static final int PHONE_REGISTERED = 2;
	private static final int WRONG_CODE = 3;

	private OldLoginHandler() {
	}

	static void register(Dispatcher d) {
		d.on(GUEST_LOGIN, ST_V_C_GuestUserLogin.class, OldLoginHandler::guestLogin);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_REQ_GUEST_USER_REGISTER, ST_V_C_GuestRegister.class, OldLoginHandler::bind);
		d.onSignedIn(LOG_OUT, LoginHandler::logOut);
	}

	/**
	 * Signs the device's guest account in, made on its first guest login: the 23 a login gets
	 * (I366Logic_Land.recv_login opens the main screen on it). A request naming no device gets a
	 * 1100 with a failed status, which the login screen shows.
	 */
	private static void guestLogin(ServerState state, Session session, int type, Object request) {
		String imsi = Wire.getString(request, "imsi_str");
		String mac = Wire.getString(request, "mac_addr");
		if (imsi.isEmpty() && mac.isEmpty()) {
			StandInServer.log("#" + session.number + " guest login without a device refused");
			ST_V_C_GuestUserLogin reply = new ST_V_C_GuestUserLogin();
			Wire.set(reply, "status", GUEST_NO_DEVICE);
			session.send(type, reply);
			return;
		}
		String device = imsi + "|" + mac;
		Integer id = state.guests.get(device);
		ServerState.User user = id == null ? null : state.users.get(id);
		if (user == null) {
			user = new ServerState.User();
			for (int known : state.users.keySet()) user.id = Math.max(user.id, known);
			user.id++;
			user.nickname = "Guest" + user.id;
			state.users.put(user.id, user);
			state.guests.put(device, user.id);
			StandInServer.log("guest account " + user.id + " for device " + device);
		}
		LoginHandler.signIn(state, session, user, 0, new ST_V_C_LOG_IN());
	}

	/**
	 * Binds the signed-in guest account to a phone: state 1 sends a code by "SMS" (the log, and
	 * the state for the tests), state 2 checks it and gives the account the phone and password.
	 */
	private static void bind(ServerState state, Session session, int type, Object request) {
		String phone = Wire.getString(request, "phone_number");
		int step = Wire.getInt(request, "state");
		ST_V_C_GuestRegister reply = new ST_V_C_GuestRegister();
		Wire.set(reply, "state", step);
		Wire.set(reply, "phone_number", phone);
		if (!state.guests.containsValue(session.userId)) {
			Wire.set(reply, "status", FAILED);
		} else if (state.userByPhone(phone) != null) {
			Wire.set(reply, "status", PHONE_REGISTERED);
		} else if (step == STATE_GET_CODE) {
			String code = String.format("%06d", state.bindCodeRandom.nextInt(1000000));
			state.bindCodes.put(phone, code);
			StandInServer.log("SMS to " + phone + ": your verification code is " + code);
			Wire.set(reply, "status", OK);
		} else if (step == STATE_BIND) {
			String code = state.bindCodes.get(phone);
			String password = Wire.getString(request, "password");
			if (code == null || !code.equals(Wire.getString(request, "check_code"))) {
				Wire.set(reply, "status", WRONG_CODE);
			} else if (password.length() < 6) {
				Wire.set(reply, "status", FAILED);
			} else {
				state.bindCodes.remove(phone);
				state.guests.values().remove(session.userId);
				ServerState.User user = state.users.get(session.userId);
				user.phone = phone;
				user.phoneVerified = 1;
				user.password = password;
				StandInServer.log("guest account " + user.id + " bound to " + phone);
				Wire.set(reply, "status", OK);
			}
		} else {
			Wire.set(reply, "status", FAILED);
		}
		session.send(type, reply);
	}
}
