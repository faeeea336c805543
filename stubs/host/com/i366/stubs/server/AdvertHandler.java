// Stand-in server, adverts (1104): the adverts of the asked ad type from the data file; the older
// app asks for type 1 (hotline banner) and 2 (activities) after login.
package com.i366.stubs.server;

import com.i366.unpackdata.ST_V_C_AdvertisementList;

import org.i366.data.V_C_Client;

final class AdvertHandler {

	/** Slots of ST_V_C_AdvertisementList and the bytes of each text. */
	private static final int AD_SLOTS = 10;
	private static final int URL_BYTES = 512;
	private static final int TITLE_BYTES = 60;

	private AdvertHandler() {
	}

	static void register(Dispatcher d) {
		d.onSignedIn(V_C_Client.DTYPE_ST_V_REQ_GET_ADVERTISEMENT_INFO_LIST, ST_V_C_AdvertisementList.class,
				AdvertHandler::adverts);
	}

	/** The adverts of the asked ad type, in data-file order, at most 10. */
	private static void adverts(ServerState state, Session session, int type, Object request) {
		int adType = Wire.getInt(request, "ad_type");
		ST_V_C_AdvertisementList reply = new ST_V_C_AdvertisementList();
		Wire.set(reply, "ad_type", adType);
		int n = 0;
		for (ServerState.Advert ad : state.adverts) {
			if (ad.type != adType || n == AD_SLOTS) continue;
			Wire.putSlot(reply, "ad_pic_url", n, URL_BYTES, ad.pic);
			Wire.putSlot(reply, "ad_title", n, TITLE_BYTES, ad.title);
			Wire.putSlot(reply, "ad_link_url", n, URL_BYTES, ad.link);
			n++;
		}
		Wire.set(reply, "list_size", n);
		session.send(type, reply);
	}
}
