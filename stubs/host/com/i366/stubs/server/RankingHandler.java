// Stand-in server, ranking: the light ranking of a day, week or month (1125) from the users'
// light counts, and the adverts of an ad type (1104) for the ranking's banner.
package com.i366.stubs.server;

import com.pack.V_C_Client;
import com.pack.data.ST_V_C_AdvertisementList;
import com.pack.data.ST_V_C_LightUserRankingList;

import java.util.ArrayList;
import java.util.List;

final class RankingHandler {

	/** rank_type as RankingPackage sends it: 1 day, 2 week, 3 month. */
	private static final int DAY = 1;
	private static final int WEEK = 2;
	private static final int MONTH = 3;
	/** status of a 1125 reply for another rank type (RankingPackage reads 0 as success). */
	private static final int NO_SUCH_RANKING = 1;
	/** Entries and slot widths of ST_V_C_LightUserRankingList and ST_V_C_AdvertisementList. */
	private static final int RANK_SLOTS = 50;
	private static final int AD_SLOTS = 10;
	private static final int URL_BYTES = 256;
	/** The older app's URL slots (com.i366.unpackdata.ST_V_C_AdvertisementList). */
	private static final int OLDER_URL_BYTES = 512;
	private static final int TITLE_BYTES = 60;

	private RankingHandler() {
	}

	static void register(Dispatcher d) {
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_V5_5_0_REQ_GET_LIGHT_USER_RANKING_LIST, RankingHandler::ranking);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_REQ_GET_ADVERTISEMENT_INFO_LIST, RankingHandler::adverts);
	}

	/** The users with lights in the period, most lights first (ties in data-file order), at most 50. */
	private static void ranking(ServerState state, Session session, int type, Object request) {
		int rankType = Wire.getInt(request, "rank_type");
		ST_V_C_LightUserRankingList reply = new ST_V_C_LightUserRankingList();
		Wire.set(reply, "rank_type", rankType);
		if (rankType != DAY && rankType != WEEK && rankType != MONTH) {
			Wire.set(reply, "status", NO_SUCH_RANKING);
			session.send(type, reply);
			return;
		}
		List<ServerState.User> ranked = new ArrayList<ServerState.User>();
		for (ServerState.User user : state.users.values()) {
			if (count(state, user.id, rankType) > 0) ranked.add(user);
		}
		ranked.sort((a, b) -> count(state, b.id, rankType) - count(state, a.id, rankType));
		int n = Math.min(ranked.size(), RANK_SLOTS);
		Wire.set(reply, "status", 0);
		Wire.set(reply, "get_num", n);
		for (int i = 0; i < n; i++) {
			ServerState.User user = ranked.get(i);
			Wire.putInt(reply, "usid", i, user.id);
			Wire.putInt(reply, "iSex", i, user.sex);
			Wire.putInt(reply, "consume_ledou", i, user.consumeLedou);
			Wire.putInt(reply, "light_current_num", i, count(state, user.id, rankType));
			Wire.putSlot(reply, "arrName", i, PartyHandler.NAME_BYTES, user.nickname);
			Wire.putSlot(reply, "arrPicName", i, PartyHandler.PIC_BYTES, user.pic);
		}
		session.send(type, reply);
	}

	private static int count(ServerState state, int id, int rankType) {
		ServerState.Lights lights = state.lights(id);
		return rankType == DAY ? lights.day : rankType == WEEK ? lights.week : lights.month;
	}

	/** The adverts of the asked ad type, in data-file order, at most 10. */
	private static void adverts(ServerState state, Session session, int type, Object request) {
		int adType = Wire.getInt(request, "ad_type");
		// the older app reads wider URL slots
		Object reply = session.newer ? new ST_V_C_AdvertisementList() : new com.i366.unpackdata.ST_V_C_AdvertisementList();
		int urlBytes = session.newer ? URL_BYTES : OLDER_URL_BYTES;
		Wire.set(reply, "ad_type", adType);
		int n = 0;
		for (ServerState.Advert ad : state.adverts) {
			if (ad.type != adType || n == AD_SLOTS) continue;
			Wire.putSlot(reply, "ad_pic_url", n, urlBytes, ad.pic);
			Wire.putSlot(reply, "ad_title", n, TITLE_BYTES, ad.title);
			Wire.putSlot(reply, "ad_link_url", n, urlBytes, ad.link);
			n++;
		}
		Wire.set(reply, "list_size", n);
		session.send(type, reply);
	}
}
