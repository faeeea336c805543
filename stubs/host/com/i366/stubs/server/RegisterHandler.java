// Stand-in server, registration by phone (950 on the register port): state 1 sends a verification
// code by "SMS" (the server log, and the state for the tests), state 2 checks it and creates the user.
package com.i366.stubs.server;

import com.pack.V_C_Client;
import com.pack.data.ST_V_C_MobilePhoneRegistered;

import java.util.Map;

final class RegisterHandler {

	/** state of ST_V_C_MobilePhoneRegistered (RegisterPackage). */
	private static final int STATE_GET_CODE = 1;
	private static final int STATE_REGISTER = 2;
	/** status values RegisterLogic tells apart. */
	private static final int OK = 0;
	private static final int PHONE_REGISTERED = 1;
	private static final int WRONG_CODE = 2;
	/** Any other status is "registration failed"; given for a password under 6 characters. */
	private static final int FAILED = 3;

	private RegisterHandler() {
	}

	static void register(Dispatcher d) {
		d.onRegisterPort(V_C_Client.DTYPE_ST_V_C_V4_7_0_REQ_MOBILE_PHONE_REGISTERED, RegisterHandler::register);
	}

	private static void register(ServerState state, Session session, int type, Object request) {
		String phone = Wire.getString(request, "phone_number");
		int step = Wire.getInt(request, "state");
		ST_V_C_MobilePhoneRegistered reply = new ST_V_C_MobilePhoneRegistered();
		Wire.set(reply, "state", step);
		Wire.set(reply, "phone_number", phone);
		if (state.userByPhone(phone) != null) {
			Wire.set(reply, "status", PHONE_REGISTERED);
		} else if (step == STATE_GET_CODE) {
			sendCode(state, state.registerCodes, phone);
			Wire.set(reply, "status", OK);
		} else if (step == STATE_REGISTER) {
			String code = state.registerCodes.get(phone);
			String password = Wire.getString(request, "password");
			if (code == null || !code.equals(Wire.getString(request, "check_code"))) {
				Wire.set(reply, "status", WRONG_CODE);
			} else if (password.length() < 6) {
				Wire.set(reply, "status", FAILED);
			} else {
				state.registerCodes.remove(phone);
				ServerState.User user = state.newUser();
				user.phone = phone;
				user.phoneVerified = 1;
				user.password = password;
				StandInServer.log("registered " + phone + " as user " + user.id);
				Wire.set(reply, "status", OK);
				Wire.set(reply, "user_id", user.id);
			}
		} else {
			Wire.set(reply, "status", FAILED);
		}
		session.send(type, reply);
	}

	/**
	 * A new 4-digit code for phone (the older verification steps take at most 4 digits), kept in
	 * codes and "sent" to the log.
	 */
	static void sendCode(ServerState state, Map<String, String> codes, String phone) {
		String code = String.format("%04d", state.codeRandom.nextInt(10000));
		codes.put(phone, code);
		StandInServer.log("SMS to " + phone + ": your verification code is " + code);
	}
}
