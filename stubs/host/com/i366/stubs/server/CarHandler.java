// Stand-in server, car feature (older generation): the cars on offer (988), the user's cars
// (990), buying one with ledou (989) and the one to drive (991). The cars' list (its version, each
// car's pictures) is an HTTP file, stubs/http/cars/cars.xml, which every reply names.
package com.i366.stubs.server;

import com.i366.unpackdata.ST_V_C_PersonalAutoInfo;
import com.i366.unpackdata.ST_V_C_ReqBuyAuto;
import com.i366.unpackdata.ST_V_C_ReqGetAutoInfo;
import com.i366.unpackdata.ST_V_C_ReqUseAuto;

import org.i366.data.V_C_Client;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class CarHandler {

	static final String CAR_LIST = "cars/cars.xml";
	/** 989 answers: 0 done, 1 no such car, 3 too little ledou; 991: 0 done, 1 a car not owned. */
	private static final int OK = 0;
	private static final int NO_CAR = 1;
	private static final int NO_MONEY = 3;
	private static final int DAY = 24 * 3600;
	/** The most cars a reply holds. */
	private static final int PAGE = 50;

	private CarHandler() {
	}

	static void register(Dispatcher d) {
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_V4_8_0_REQ_GET_AUTO_INFO_LIST, ST_V_C_ReqGetAutoInfo.class, CarHandler::shop);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_V4_8_0_REQ_GET_PERSONAL_AUTO_INFO, ST_V_C_PersonalAutoInfo.class, CarHandler::mine);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_V4_8_0_REQ_BUY_AUTO, ST_V_C_ReqBuyAuto.class, CarHandler::buy);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_V4_8_0_REQ_USE_AUTO, ST_V_C_ReqUseAuto.class, CarHandler::use);
	}

	/** The cars on offer from start_idx, at most get_num, each marked when the user owns it. */
	private static void shop(ServerState state, Session session, int type, Object request) {
		int start = Wire.getInt(request, "start_idx");
		int n = Math.max(0, Math.min(Math.min(Wire.getInt(request, "get_num"), PAGE), state.cars.size() - start));
		ST_V_C_ReqGetAutoInfo reply = new ST_V_C_ReqGetAutoInfo();
		for (int i = 0; i < n; i++) put(state, session.userId, reply, i, state.cars.get(start + i));
		Wire.set(reply, "class_id", Wire.getInt(request, "class_id"));
		Wire.set(reply, "start_idx", start);
		Wire.set(reply, "get_num", Wire.getInt(request, "get_num"));
		Wire.set(reply, "status", OK);
		Wire.set(reply, "total_num", state.cars.size());
		Wire.set(reply, "list_size", n);
		session.send(type, reply);
	}

	/** The user's cars from start_num, all in one reply (sent_all_flag 0: nothing more to ask). */
	private static void mine(ServerState state, Session session, int type, Object request) {
		int start = Wire.getInt(request, "start_num");
		List<Integer> owned = new ArrayList<Integer>(state.carsOf(session.userId).keySet());
		int n = Math.max(0, Math.min(PAGE, owned.size() - start));
		ST_V_C_PersonalAutoInfo reply = new ST_V_C_PersonalAutoInfo();
		for (int i = 0; i < n; i++) put(state, session.userId, reply, i, state.car(owned.get(start + i)));
		Wire.set(reply, "user_id", session.userId);
		Wire.set(reply, "start_num", start);
		Wire.set(reply, "status", OK);
		Wire.set(reply, "sent_all_flag", 0);
		Wire.set(reply, "sent_num", n);
		session.send(type, reply);
	}

	/** A car bought with the user's ledou, for its days from now; the reply holds what is left. */
	private static void buy(ServerState state, Session session, int type, Object request) {
		ServerState.User user = state.users.get(session.userId);
		ServerState.Car car = state.car(Wire.getInt(request, "auto_id"));
		int status = car == null ? NO_CAR : user.ledou < car.price ? NO_MONEY : OK;
		if (status == OK) {
			user.ledou -= car.price;
			state.carsOf(user.id).put(car.id, (int) (System.currentTimeMillis() / 1000) + car.days * DAY);
		}
		ST_V_C_ReqBuyAuto reply = new ST_V_C_ReqBuyAuto();
		Wire.set(reply, "auto_id", Wire.getInt(request, "auto_id"));
		Wire.set(reply, "session_id", Wire.getInt(request, "session_id"));
		Wire.set(reply, "room_id", Wire.getInt(request, "room_id"));
		Wire.set(reply, "status", status);
		Wire.set(reply, "le_dou", user.ledou);
		session.send(type, reply);
	}

	private static void use(ServerState state, Session session, int type, Object request) {
		int car = Wire.getInt(request, "auto_id");
		int status = state.carsOf(session.userId).containsKey(car) ? OK : NO_CAR;
		if (status == OK) state.carsInUse.put(session.userId, car);
		ST_V_C_ReqUseAuto reply = new ST_V_C_ReqUseAuto();
		Wire.set(reply, "auto_id", car);
		Wire.set(reply, "status", status);
		session.send(type, reply);
	}

	/** One car of a list reply (both list replies have these fields), as the user sees it. */
	private static void put(ServerState state, int user, Object reply, int i, ServerState.Car car) {
		Integer expires = state.carsOf(user).get(car.id);
		Wire.putInt(reply, "auto_id", i, car.id);
		Wire.putInt(reply, "is_own_flag", i, expires != null ? 1 : 0);
		Wire.putInt(reply, "is_used_now", i, Integer.valueOf(car.id).equals(state.carsInUse.get(user)) ? 1 : 0);
		Wire.putSlot(reply, "auto_name", i, 16, car.name);
		Wire.putInt(reply, "auto_price", i, car.price);
		Wire.putInt(reply, "auto_valid_time", i, car.days);
		Wire.putInt(reply, "auto_expire_time", i, expires != null ? expires : 0);
		Wire.putInt(reply, "auto_download_version", i, HttpFiles.version(CAR_LIST, "version"));
		byte[] url = HttpFiles.url(CAR_LIST).getBytes(StandardCharsets.US_ASCII);
		System.arraycopy(url, 0, (byte[]) Wire.get(reply, "auto_download_url"), i * 512, url.length);
	}
}
