// Stand-in server, phone binding of the older settings: bind a phone (952), unbind
// the bound one (983), bind a phone and set a password for a third-party account (951).
package com.i366.stubs.server;

import com.i366.unpackdata.ST_V_C_CancelMobilePhoneVertify;
import com.i366.unpackdata.ST_V_C_MobilePhoneVertify;

import org.i366.data.V_C_Client;

/**
 * Signed-in requests; each reply is the request with its status set. state 1 asks for an SMS code
 * (4 digits, as many as the older binding screens take; the log shows it, StandInServer.bindCode
 * gives it), state 2 sends it back.
 * <ul>
 * <li>952 and 951: status 0 done, 1 the phone is bound to an account already, 2 a wrong code. 951
 * also sets the password the third-party account logs in with from then on.</li>
 * <li>983: status 0 done (the account has no bound phone any more), 1 not the account's bound
 * phone, 2 a wrong code.</li>
 * </ul>
 * A bound phone comes back with the next login (arrPhoneNum, phone_verified_flag) and logs in.
 */
final class PhoneBindHandler {

	static final int BIND = V_C_Client.DTYPE_ST_V_C_V4_7_0_REQ_MOBILE_PHONE_CERTIFY;
	static final int UNBIND = V_C_Client.DTYPE_ST_V_C_V4_8_0_REQ_CANCEL_MOBILE_PHONE_CERTIFY;
	static final int THIRD_PARTY_BIND = V_C_Client.DTYPE_ST_V_C_V4_7_0_REQ_THIRD_PARTY_PHONE_CERTIFY;

	private static final int ASK_CODE = 1;
	private static final int OK = 0;
	private static final int PHONE_TAKEN = 1;
	private static final int NOT_BOUND_PHONE = 1;
	private static final int WRONG_CODE = 2;
	/** The codes have 4 digits: the binding screens refuse a fifth (judgeCode). */
	private static final int CODE_RANGE = 10000;

	private PhoneBindHandler() {
	}

	static void register(Dispatcher d) {
		d.onSignedIn(BIND, PhoneBindHandler::bind);
		d.onSignedIn(THIRD_PARTY_BIND, ST_V_C_MobilePhoneVertify.class, PhoneBindHandler::bind);
		d.onSignedIn(UNBIND, ST_V_C_CancelMobilePhoneVertify.class, PhoneBindHandler::unbind);
	}

	private static void bind(ServerState state, Session session, int type, Object in) {
		String phone = Wire.getString(in, "phone_number");
		ServerState.User user = state.users.get(session.userId);
		if (state.userByPhone(phone) != null) {
			Wire.set(in, "status", PHONE_TAKEN);
		} else if (Wire.getInt(in, "state") == ASK_CODE) {
			sendCode(state, phone);
			Wire.set(in, "status", OK);
		} else if (!useCode(state, phone, Wire.getString(in, "check_code"))) {
			Wire.set(in, "status", WRONG_CODE);
		} else {
			user.phone = phone;
			user.phoneVerified = 1;
			if (type == THIRD_PARTY_BIND) user.password = Wire.getString(in, "password");
			StandInServer.log(user.id + " bound phone " + phone);
			Wire.set(in, "status", OK);
		}
		session.send(type, in);
	}

	private static void unbind(ServerState state, Session session, int type, Object in) {
		String phone = Wire.getString(in, "phone_number");
		ServerState.User user = state.users.get(session.userId);
		if (user.phone.isEmpty() || !user.phone.equals(phone)) {
			Wire.set(in, "status", NOT_BOUND_PHONE);
		} else if (Wire.getInt(in, "state") == ASK_CODE) {
			sendCode(state, phone);
			Wire.set(in, "status", OK);
		} else if (!useCode(state, phone, Wire.getString(in, "check_code"))) {
			Wire.set(in, "status", WRONG_CODE);
		} else {
			user.phone = "";
			user.phoneVerified = 0;
			StandInServer.log(user.id + " unbound phone " + phone);
			Wire.set(in, "status", OK);
		}
		session.send(type, in);
	}

	/** A new code for phone, kept in bindCodes and "sent" to the log. */
	private static void sendCode(ServerState state, String phone) {
		String code = String.format("%04d", state.bindCodeRandom.nextInt(CODE_RANGE));
		state.bindCodes.put(phone, code);
		StandInServer.log("SMS to " + phone + ": your verification code is " + code);
	}

	/** Whether code is the one sent to phone; a matching code is used up. */
	private static boolean useCode(ServerState state, String phone, String code) {
		if (!code.equals(state.bindCodes.get(phone))) return false;
		state.bindCodes.remove(phone);
		return true;
	}
}
