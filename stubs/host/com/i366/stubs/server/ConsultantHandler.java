// Stand-in server, consultant feature: the consultant list (924), one consultant's info (922)
// and the receive-consultant-status switch (882).
package com.i366.stubs.server;

import com.pack.PackageCodec;
import com.pack.V_C_Client;
import com.pack.data.ST_V_C_ReqGetConsultantInfo;
import com.pack.data.ST_V_C_ReqGetConsultantList;

import java.util.ArrayList;
import java.util.List;

final class ConsultantHandler {

	/** Entries a 924 reply holds at most (its arrays have 50 slots). */
	private static final int LIST_SLOTS = 50;
	/** status of a 922 reply for an id that is no consultant (RevDataLogic.onRevGetConsultantInfo). */
	private static final int INFO_NOT_CONSULTANT = 2;
	/** order_type of the followed consultants (ConFollowLogic); other orders list every consultant. */
	private static final int ORDER_FOLLOWED = 40;

	private ConsultantHandler() {
	}

	static void register(Dispatcher d) {
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_V4_6_0_REQ_GET_CONSULTANTS, ConsultantHandler::list);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_V4_6_0_REQ_GET_CONSULTANT_INFO, ConsultantHandler::info);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_V4_6_0_REQ_UPDATE_RECV_CONSULTANT_STATUS, ConsultantHandler::receiveStatus);
	}

	/**
	 * One page of the consultants (data-file order, filtered by a non-zero service type or
	 * category, and by the user's follows for order 40) from start_idx: as many as fit one
	 * package, at most 50.
	 */
	private static void list(ServerState state, Session session, int type, Object request) {
		ST_V_C_ReqGetConsultantList in = (ST_V_C_ReqGetConsultantList) request;
		int serviceType = Wire.getInt(in, "service_type");
		int category = Wire.getInt(in, "consultant_category");
		List<ServerState.User> all = new ArrayList<ServerState.User>();
		for (int id : state.consultants) {
			ServerState.User user = state.users.get(id);
			if (Wire.getInt(in, "order_type") == ORDER_FOLLOWED && !ServerState.setOf(state.consultantBookmarks, session.userId).contains(id)) continue;
			if (serviceType != 0 && user.consultant.serviceType != serviceType) continue;
			if (category != 0 && user.consultant.category != category) continue;
			all.add(user);
		}
		all = HotlineHandler.order(state, session.userId, Wire.getInt(in, "order_type"), all);
		int start = Math.max(0, Wire.getInt(in, "start_idx"));
		int left = Math.max(0, all.size() - start);
		for (int n = Math.min(LIST_SLOTS, left); n >= 0; n--) {
			ST_V_C_ReqGetConsultantList reply = page(state, in, all, start, n);
			byte[] frame;
			try {
				frame = PackageCodec.encode(type, reply);
			} catch (IllegalArgumentException tooBig) {
				continue;
			}
			session.send(type, frame);
			return;
		}
	}

	private static ST_V_C_ReqGetConsultantList page(ServerState state, ST_V_C_ReqGetConsultantList in, List<ServerState.User> all, int start, int n) {
		ST_V_C_ReqGetConsultantList reply = new ST_V_C_ReqGetConsultantList();
		for (String echo : new String[] { "user_id", "order_type", "start_idx", "service_type", "consultant_category" }) {
			Wire.set(reply, echo, Wire.getInt(in, echo));
		}
		Wire.set(reply, "status", 0);
		Wire.set(reply, "server_user_id", Wire.getInt(in, "user_id"));
		Wire.set(reply, "server_order_type", Wire.getInt(in, "order_type"));
		Wire.set(reply, "server_start_idx", start);
		Wire.set(reply, "server_service_type", Wire.getInt(in, "service_type"));
		Wire.set(reply, "server_consultant_category", Wire.getInt(in, "consultant_category"));
		Wire.set(reply, "sent_num", n);
		Wire.set(reply, "sent_all_flag", start + n >= all.size() ? 1 : 0);
		for (int i = 0; i < n; i++) {
			ServerState.User user = all.get(start + i);
			ServerState.Consultant c = user.consultant;
			Wire.putInt(reply, "consultant_id", i, user.id);
			Wire.putInt(reply, "sex", i, user.sex);
			Wire.putInt(reply, "list_service_type", i, c.serviceType);
			Wire.putInt(reply, "service_active", i, c.serviceActive);
			Wire.putInt(reply, "good_review", i, c.goodReview);
			Wire.putInt(reply, "medium_review", i, c.mediumReview);
			Wire.putInt(reply, "bad_review", i, c.badReview);
			Wire.putInt(reply, "credit", i, c.credit);
			Wire.putInt(reply, "verified", i, c.verified);
			Wire.putSlot(reply, "nickname", i, 50, user.nickname);
			Wire.putSlot(reply, "statement", i, 80, c.statement);
			Wire.putSlot(reply, "small_head_pic", i, 80, c.smallPic);
			Wire.putSlot(reply, "big_head_pic", i, 80, c.bigPic);
			Wire.putInt(reply, "video_service_price", i, c.videoPrice);
			Wire.putInt(reply, "voice_service_price", i, c.voicePrice);
			Wire.putInt(reply, "list_consultant_category", i, c.category);
			Wire.putInt(reply, "followers", i, c.followers);
			Wire.putSlot(reply, "custom_tag", i, 20, c.customTag);
			Wire.putSlot(reply, "my_notice", i, 512, c.notice);
			Wire.putInt(reply, "consultant_level", i, c.level);
			ServerState.Anchor a = state.anchors.get(user.id);
			if (a == null) continue;
			Wire.putInt(reply, "video_intro_sec", i, a.videoSec);
			Wire.putSlot(reply, "video_intro_url", i, 256, a.videoUrl);
			Wire.putSlot(reply, "video_preview_pic", i, 256, a.videoPic);
		}
		return reply;
	}

	/** A consultant's profile, or status 2 for an id that is no consultant (the user's own id, mostly). */
	private static void info(ServerState state, Session session, int type, Object request) {
		int id = Wire.getInt(request, "consultant_id");
		ST_V_C_ReqGetConsultantInfo reply = new ST_V_C_ReqGetConsultantInfo();
		Wire.set(reply, "consultant_id", id);
		ServerState.User user = state.users.get(id);
		if (user == null || user.consultant == null) {
			Wire.set(reply, "status", INFO_NOT_CONSULTANT);
			session.send(type, reply);
			return;
		}
		ServerState.Consultant c = user.consultant;
		Wire.set(reply, "status", 0);
		Wire.set(reply, "sex", user.sex);
		Wire.set(reply, "nickname", user.nickname);
		Wire.set(reply, "statement", c.statement);
		Wire.set(reply, "small_head_pic", c.smallPic);
		Wire.set(reply, "big_head_pic", c.bigPic);
		Wire.set(reply, "service_type", c.serviceType);
		Wire.set(reply, "service_active", c.serviceActive);
		Wire.set(reply, "good_review", c.goodReview);
		Wire.set(reply, "medium_review", c.mediumReview);
		Wire.set(reply, "bad_review", c.badReview);
		Wire.set(reply, "credit", c.credit);
		Wire.set(reply, "verified", c.verified);
		Wire.set(reply, "video_service_price", c.videoPrice);
		Wire.set(reply, "voice_service_price", c.voicePrice);
		Wire.set(reply, "consultant_category", c.category);
		Wire.set(reply, "followers", c.followers);
		Wire.set(reply, "custom_tag", c.customTag);
		Wire.set(reply, "my_notice", c.notice);
		Wire.set(reply, "consultant_level", c.level);
		Wire.set(reply, "bookmark_flag", ServerState.setOf(state.consultantBookmarks, session.userId).contains(id) ? 1 : 0);
		AnchorHandler.fill(state, reply, user);
		session.send(type, reply);
	}

	/** Stores the signed-in user's open flag; the app has no reply class for 882, so none is sent. */
	private static void receiveStatus(ServerState state, Session session, int type, Object request) {
		state.users.get(session.userId).recvConsultantStatus = Wire.getInt(request, "open_flag");
	}
}
