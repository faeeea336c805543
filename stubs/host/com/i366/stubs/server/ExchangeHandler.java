// Stand-in server, i-dou exchange feature of the older generation (F8): a consultant's earned
// i-dou and exchange (880), a new exchange for money (878), a change to an open one (881) and the
// confirmation that a handled one was seen (887).
package com.i366.stubs.server;

import com.i366.unpackdata.ST_V_C_IDou_Exchange_Money;
import com.i366.unpackdata.ST_V_C_Pesonal_IDou_Exchange_Info;
import com.i366.unpackdata.ST_V_C_Update_Comform_Flag;
import com.i366.unpackdata.ST_V_C_Update_IDou_Exchange_Money;

import org.i366.data.V_C_Client;

final class ExchangeHandler {

	/** The least i-dou an exchange takes, as the exchange screen says. */
	private static final int MINIMUM = 500;
	/** status of an 880 for a user with no exchange yet. */
	private static final int NO_EXCHANGE = 1;
	/** status of an 878 for too little i-dou or an amount under the minimum (the screen's "rule 5"). */
	private static final int EXCHANGE_REFUSED = 1;
	/** status of an 878 while another exchange is open, and of a refused 881 or 887. */
	private static final int EXCHANGE_OPEN = 2;

	/** Numbers exchanges across resets. */
	private static int lastId = 5000;

	private ExchangeHandler() {
	}

	static void register(Dispatcher d) {
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_V4_6_0_REQ_GET_PERSONAL_IDOU_EXCHANGE_INFO, ExchangeHandler::info);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_V4_6_0_REQ_IDOU_EXCHANGE_MONEY, ExchangeHandler::exchange);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_V4_6_0_REQ_UPDATE_IDOU_EXCHANGE_RESULT, ExchangeHandler::update);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_V4_6_0_REQ_UPDATE_IDOU_EXCHANGE_CONFORM_FLAG, ExchangeHandler::confirm);
	}

	/** The i-dou to exchange (active_money, hundredths) and the latest exchange, if any. */
	private static void info(ServerState state, Session session, int type, Object request) {
		ServerState.Wallet wallet = state.wallet(session.userId);
		ServerState.Exchange ex = wallet.exchange;
		ST_V_C_Pesonal_IDou_Exchange_Info reply = new ST_V_C_Pesonal_IDou_Exchange_Info();
		Wire.set(reply, "active_money", wallet.idou);
		Wire.set(reply, "user_money", state.users.get(session.userId).ledou);
		Wire.set(reply, "status", ex == null ? NO_EXCHANGE : 0);
		if (ex != null) {
			Wire.set(reply, "exchange_id", ex.id);
			Wire.set(reply, "exchange_money", ex.money);
			Wire.set(reply, "exchange_time", ex.time);
			Wire.set(reply, "end_exchange_time", ex.handledTime);
			Wire.set(reply, "is_able_update_flag", ex.open ? 1 : 0);
			Wire.set(reply, "exchange_flag", ex.handled ? 1 : 0);
			Wire.set(reply, "conform_flag", ex.confirmed ? 1 : 0);
			Wire.set(reply, "user_name", ex.userName);
			Wire.set(reply, "bank_card_name", ex.bankName);
			Wire.set(reply, "bank_card_number", ex.bankNumber);
			Wire.set(reply, "phone_num", ex.phone);
		}
		session.send(type, reply);
	}

	/** A new exchange of exchange_money whole i-dou, taken off the earned i-dou at once. */
	private static void exchange(ServerState state, Session session, int type, Object request) {
		ServerState.Wallet wallet = state.wallet(session.userId);
		int money = Wire.getInt(request, "exchange_money");
		int status = 0;
		if (wallet.exchange != null && !wallet.exchange.handled) status = EXCHANGE_OPEN;
		else if (money < MINIMUM || money * 100 > wallet.idou) status = EXCHANGE_REFUSED;
		ST_V_C_IDou_Exchange_Money reply = new ST_V_C_IDou_Exchange_Money();
		if (status == 0) {
			ServerState.Exchange ex = new ServerState.Exchange();
			ex.id = ++lastId;
			ex.money = money;
			fill(ex, request);
			ex.time = (int) (System.currentTimeMillis() / 1000);
			wallet.idou -= money * 100;
			wallet.exchange = ex;
			Wire.set(reply, "exchange_id", ex.id);
		}
		StandInServer.log("#" + session.number + " " + session.userId + " exchanges " + money + " i-dou: status " + status);
		Wire.set(reply, "exchange_money", money);
		Wire.set(reply, "status", status);
		session.send(type, reply);
	}

	/** New details (and amount) for the open exchange; the i-dou taken follow the new amount. */
	private static void update(ServerState state, Session session, int type, Object request) {
		ServerState.Wallet wallet = state.wallet(session.userId);
		ServerState.Exchange ex = wallet.exchange;
		int money = Wire.getInt(request, "exchange_money");
		boolean ok = ex != null && ex.open && ex.id == Wire.getInt(request, "exchange_id")
				&& money >= MINIMUM && (money - ex.money) * 100 <= wallet.idou;
		if (ok) {
			wallet.idou -= (money - ex.money) * 100;
			ex.money = money;
			fill(ex, request);
		}
		ST_V_C_Update_IDou_Exchange_Money reply = new ST_V_C_Update_IDou_Exchange_Money();
		Wire.set(reply, "exchange_id", Wire.getInt(request, "exchange_id"));
		Wire.set(reply, "exchange_money", money);
		Wire.set(reply, "status", ok ? 0 : EXCHANGE_OPEN);
		session.send(type, reply);
	}

	/** The consultant has seen the handled exchange: a new one may be made. */
	private static void confirm(ServerState state, Session session, int type, Object request) {
		ServerState.Exchange ex = state.wallet(session.userId).exchange;
		boolean ok = ex != null && ex.id == Wire.getInt(request, "exchange_id") && ex.handled;
		if (ok) ex.confirmed = true;
		ST_V_C_Update_Comform_Flag reply = new ST_V_C_Update_Comform_Flag();
		Wire.set(reply, "user_id", session.userId);
		Wire.set(reply, "exchange_id", Wire.getInt(request, "exchange_id"));
		Wire.set(reply, "status", ok ? 0 : EXCHANGE_OPEN);
		session.send(type, reply);
	}

	private static void fill(ServerState.Exchange ex, Object request) {
		ex.userName = Wire.getString(request, "user_name");
		ex.bankName = Wire.getString(request, "bank_card_name");
		ex.bankNumber = Wire.getString(request, "bank_card_number");
		ex.phone = Wire.getString(request, "phone_num");
	}
}
