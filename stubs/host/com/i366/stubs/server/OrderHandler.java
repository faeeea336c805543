// Stand-in server, the older recharge's session side (F5, F6): after a payment the app reports
// the order done (153) and is answered with the balance and points it now has; a paid membership
// product makes the user a member, which the user's info (367) shows. The payment itself goes
// through the recharge server (RechargeHandler).
package com.i366.stubs.server;

import com.i366.unpackdata.ST_V_C_OrderSucs;

import org.i366.data.V_C_Client;

import java.util.Map;

final class OrderHandler {

	/** A month of membership, in seconds. */
	private static final int MONTH = 30 * 24 * 3600;
	/** Slots of a 367's viptypes and vip_expire_times. */
	private static final int VIP_SLOTS = 64;

	private OrderHandler() {
	}

	/** A paid product: if it is a membership, the months are added from now or from its end. */
	static void addMembership(ServerState state, int userId, String serial) {
		ServerState.Membership membership = state.memberships.get(serial);
		if (membership == null) return;
		ServerState.Wallet wallet = state.wallet(userId);
		int now = (int) (System.currentTimeMillis() / 1000);
		Integer until = wallet.vipUntil.get(membership.vip);
		wallet.vipUntil.put(membership.vip, Math.max(now, until == null ? 0 : until) + membership.months * MONTH);
		StandInServer.log("membership " + membership.vip + " for " + membership.months + " months to " + userId);
	}

	/** The user's memberships that have not run out, as a 367 reply names them. */
	static void putMemberships(ServerState state, int userId, Object reply) {
		int now = (int) (System.currentTimeMillis() / 1000);
		int n = 0;
		for (Map.Entry<Integer, Integer> vip : state.wallet(userId).vipUntil.entrySet()) {
			if (vip.getValue() <= now || n == VIP_SLOTS) continue;
			((byte[]) Wire.get(reply, "viptypes"))[n] = (byte) (int) vip.getKey();
			Wire.putInt(reply, "vip_expire_times", n, vip.getValue());
			n++;
		}
		Wire.set(reply, "vip_types_len", n);
	}

	static void register(Dispatcher d) {
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_REQ_ORDER_SUCCESS, ST_V_C_OrderSucs.class, OrderHandler::orderDone);
	}

	/** The balance as whole beans and hundredths, and the points. */
	private static void orderDone(ServerState state, Session session, int type, Object request) {
		ServerState.User user = state.users.get(session.userId);
		ST_V_C_OrderSucs reply = new ST_V_C_OrderSucs();
		Wire.set(reply, "usid", user.id);
		Wire.set(reply, "iStatus", 0);
		Wire.set(reply, "imoney", user.ledou / RechargeHandler.LEDOU_PER_BEAN);
		Wire.set(reply, "imoney_dec", user.ledou % RechargeHandler.LEDOU_PER_BEAN);
		Wire.set(reply, "score_num", state.wallet(user.id).score);
		session.send(type, reply);
	}
}
