// Stand-in server, people feature (older generation): the search by number or phone (11)
// and by sex, age, nickname and city (366), and nearby users (365) with the user's own place (168,
// 169). The random users (370) are PartyHandler's.
package com.i366.stubs.server;

import com.i366.unpackdata.ST_V_C_ADVANCED_SEARCH;
import com.i366.unpackdata.ST_V_C_AdvSearchResult;
import com.i366.unpackdata.ST_V_C_ClosedLbs;
import com.i366.unpackdata.ST_V_C_GetMyLbsInfo;
import com.i366.unpackdata.ST_V_C_GetNearbyUsers;
import com.i366.unpackdata.ST_V_C_NearbyUserlist;

import org.i366.data.V_C_Client;

import java.util.ArrayList;
import java.util.List;

final class PeopleHandler {

	/** Ids a list reply holds. */
	private static final int LIST_MAX = 200;
	/** status of a search reply and of a stored place. */
	private static final int OK = 1;

	private PeopleHandler() {
	}

	static void register(Dispatcher d) {
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_SEARCH_V_NUMBER, ST_V_C_ADVANCED_SEARCH.class, PeopleHandler::searchNumber);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_REQ_GET_ADVSEARCH_RESULT, ST_V_C_AdvSearchResult.class, PeopleHandler::search);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_REQ_GET_NEARBY_USERS, ST_V_C_GetNearbyUsers.class, PeopleHandler::nearby);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_REQ_UPDATE_MY_LBS, ST_V_C_GetMyLbsInfo.class, PeopleHandler::updatePlace);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_REQ_CLOSED_MY_LBS, ST_V_C_ClosedLbs.class, PeopleHandler::closePlace);
	}

	/** The user of that id, or of that phone when the id is 0; UserID 0 when there is none. */
	private static void searchNumber(ServerState state, Session session, int type, Object request) {
		int id = Wire.getInt(request, "UserID");
		String phone = Wire.getString(request, "arrPhone");
		ServerState.User found = null;
		for (ServerState.User user : state.users.values()) {
			if (id != 0 ? user.id == id : !phone.isEmpty() && phone.equals(user.phone)) found = user;
		}
		ST_V_C_ADVANCED_SEARCH reply = new ST_V_C_ADVANCED_SEARCH();
		if (found != null) {
			Wire.set(reply, "UserID", found.id);
			Wire.set(reply, "Sex", found.sex);
			Wire.set(reply, "Age", found.age);
			Wire.set(reply, "NickName", found.nickname);
			Wire.set(reply, "arrMood", found.mood);
			Wire.set(reply, "arrPicName", found.pic);
			Wire.set(reply, "iLv", 1);
			Wire.set(reply, "uplbstime", found.lbsTime);
		}
		session.send(type, reply);
	}

	/**
	 * Other users who match every given criterion: sex (0 any), age within AgeMinID..AgeMaxID
	 * (max 0 any), a nickname holding NickName, a city under City (a province and its cities read
	 * as one name, "Beijing" then "BeijingChaoyang").
	 */
	private static void search(ServerState state, Session session, int type, Object request) {
		int sex = Wire.getInt(request, "Sex");
		int ageMax = Wire.getInt(request, "AgeMaxID");
		int ageMin = Wire.getInt(request, "AgeMinID");
		String name = Wire.getString(request, "NickName").toLowerCase();
		String city = Wire.getString(request, "City");
		ST_V_C_AdvSearchResult reply = new ST_V_C_AdvSearchResult();
		int n = 0;
		for (ServerState.User user : state.users.values()) {
			if (n == LIST_MAX) break;
			if (user.id == session.userId || (sex != 0 && user.sex != sex)
					|| (ageMax != 0 && (user.age < ageMin || user.age > ageMax))
					|| (!name.isEmpty() && !user.nickname.toLowerCase().contains(name))
					|| (!city.isEmpty() && !user.city.toLowerCase().startsWith(city.toLowerCase()))) {
				continue;
			}
			Wire.putInt(reply, "userid", n++, user.id);
		}
		Wire.set(reply, "iStatus", 0);
		Wire.set(reply, "num", n);
		session.send(type, reply);
	}

	/** Other users who show their place, of the asked sex (0 either), at most getnum. */
	private static void nearby(ServerState state, Session session, int type, Object request) {
		int sex = Wire.getInt(request, "sex");
		int max = Wire.getInt(request, "getnum");
		ST_V_C_NearbyUserlist reply = new ST_V_C_NearbyUserlist();
		int n = 0;
		for (ServerState.User user : state.users.values()) {
			if (n == Math.min(max > 0 ? max : LIST_MAX, LIST_MAX)) break;
			if (user.id == session.userId || user.lbsTime == 0 || (sex != 0 && user.sex != sex)) continue;
			Wire.putInt(reply, "nearbyid", n, user.id);
			Wire.putInt(reply, "lat_int", n, user.lat / 1000000);
			Wire.putInt(reply, "lat_dec", n, user.lat % 1000000);
			Wire.putInt(reply, "lng_int", n, user.lng / 1000000);
			Wire.putInt(reply, "lng_dec", n, user.lng % 1000000);
			n++;
		}
		Wire.set(reply, "iStatus", OK);
		Wire.set(reply, "num", n);
		Wire.set(reply, "sex", sex);
		session.send(type, reply);
	}

	/** The user's place from now on; the reply tells the nearby list to refresh. */
	private static void updatePlace(ServerState state, Session session, int type, Object request) {
		ServerState.User user = state.users.get(session.userId);
		user.lat = Wire.getInt(request, "lat_int") * 1000000 + Wire.getInt(request, "lat_dec");
		user.lng = Wire.getInt(request, "lng_int") * 1000000 + Wire.getInt(request, "lng_dec");
		user.lbsTime = (int) (System.currentTimeMillis() / 1000);
		ST_V_C_GetMyLbsInfo reply = new ST_V_C_GetMyLbsInfo();
		Wire.set(reply, "userid", user.id);
		Wire.set(reply, "status", OK);
		session.send(type, reply);
	}

	/** The user shows no place any more. */
	private static void closePlace(ServerState state, Session session, int type, Object request) {
		ServerState.User user = state.users.get(session.userId);
		user.lat = 0;
		user.lng = 0;
		user.lbsTime = 0;
	}
}
