// Stand-in server, anchors: the application to become one (1108 check, 1106 apply), an anchor's
// own profile (923 service switch, mood, head pictures), photos (930 add, 931 delete), the intro
// videos of anchors and users (1130), and the anchor parts of a consultant's info (922, filled
// for ConsultantHandler).
package com.i366.stubs.server;

import com.pack.V_C_Client;
import com.pack.data.ST_V_C_ReqApplyConsultantV5;
import com.pack.data.ST_V_C_ReqGetConsultantInfo;
import com.pack.data.ST_V_C_ReqUpdateConsultantInfo;
import com.pack.data.ST_V_C_ReqUploadConsultantPhoto;
import com.pack.data.ST_V_C_UploadVideoIntro;
import com.pack.data.ST_V_C_VerifyApplyCltContent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class AnchorHandler {

	/** status of a 1108 check (CreateAnchorLogic.onRevVerifyData): 0 fine, 2 no nickname, 5 name taken, 6 already an anchor. */
	private static final int CHECK_OK = 0;
	private static final int CHECK_NO_NAME = 2;
	private static final int CHECK_NAME_TAKEN = 5;
	private static final int CHECK_ANCHOR = 6;
	/** status of a 1106 application, a 923 update, a 930 photo and a 1130 video: 0 done, 1 refused. */
	private static final int DONE = 0;
	private static final int REFUSED = 1;
	/** verified of an application not reviewed yet (RevDataLogic: the pending screen). */
	private static final int PENDING = 0;
	/** video_flag of a 1130 request: 1 the user's own intro (UserPackage), 2 an anchor's (AnchorPackage). */
	private static final int USER_VIDEO = 1;
	/** Photo slots (enum_api_consultant_photo_num) and gift picture slots of a 922 reply, and their widths. */
	private static final int PHOTO_SLOTS = 4;
	private static final int PHOTO_BYTES = 80;
	private static final int GIFT_SLOTS = 6;
	private static final int GIFT_BYTES = 80;

	private AnchorHandler() {
	}

	static void register(Dispatcher d) {
		d.onSignedIn(V_C_Client.DTYPE_ST_V_REQ_VERIFY_APPLY_CONSULTANT_CONTENT, AnchorHandler::check);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_REQ_APPLY_CONSULTANT_V_5_0, AnchorHandler::apply);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_V4_6_0_REQ_UPDATE_CONSULTANT_INFO, AnchorHandler::update);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_V4_6_0_REQ_UPLOAD_CONSULTANT_PHOTO, AnchorHandler::addPhoto);
		d.onSignedIn(org.i366.data.V_C_Client.DTYPE_ST_V_C_V4_6_0_REQ_DELETE_CONSULTANT_PHOTO, AnchorHandler::deletePhoto);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_V5_6_0_REQ_UPLOAD_VIDEO_INTRO_INFO, AnchorHandler::video);
	}

	/**
	 * The 922 fields of consultant user beyond the consultant record: photos, received gifts
	 * (total and the latest pictures), the week's figures, the smoothed score and the intro video.
	 */
	static void fill(ServerState state, ST_V_C_ReqGetConsultantInfo reply, ServerState.User user) {
		List<ServerState.AnchorPhoto> photos = photos(state, user.id);
		int n = Math.min(photos.size(), PHOTO_SLOTS);
		Wire.set(reply, "photo_num", n);
		for (int i = 0; i < n; i++) {
			Wire.putInt(reply, "photo_id", i, photos.get(i).id);
			Wire.putSlot(reply, "prew_photo", i, PHOTO_BYTES, photos.get(i).small);
			Wire.putSlot(reply, "photo", i, PHOTO_BYTES, photos.get(i).big);
		}
		List<ServerState.ReceivedGift> gifts = new ArrayList<ServerState.ReceivedGift>();
		int total = 0;
		for (ServerState.ReceivedGift g : state.receivedGifts) {
			if (g.to != user.id) continue;
			gifts.add(0, g);
			total += g.num;
		}
		Wire.set(reply, "receive_gift_total", total);
		n = Math.min(gifts.size(), GIFT_SLOTS);
		Wire.set(reply, "receive_gift_list_size", n);
		for (int i = 0; i < n; i++) {
			Wire.putSlot(reply, "receive_gift_pic_arr", i, GIFT_BYTES, gifts.get(i).pic);
		}
		ServerState.Anchor a = state.anchors.get(user.id);
		if (a == null) return;
		Wire.set(reply, "weekly_service_score", a.weeklyScore);
		Wire.set(reply, "weekly_service_time_length", a.weeklyMinutes);
		Wire.set(reply, "weekly_service_got_ledou", a.weeklyLedou);
		Wire.set(reply, "weekly_service_count", a.weeklyCount);
		Wire.set(reply, "weekly_accept_service", a.weeklyAccepted);
		Wire.set(reply, "weekly_system_sent", a.weeklySystem);
		Wire.set(reply, "clt_service_sum", a.serviceSum);
		Wire.set(reply, "clt_service_score", a.serviceScore);
		Wire.set(reply, "video_intro_sec", a.videoSec);
		Wire.set(reply, "video_intro_url", a.videoUrl);
		Wire.set(reply, "video_preview_pic", a.videoPic);
	}

	/** The 367 fields of a user's own intro video. */
	static void fillUserVideo(ServerState state, Object reply, int userId) {
		ServerState.UserVideo v = state.userVideos.get(userId);
		if (v == null) return;
		Wire.set(reply, "video_intro_sec", v.sec);
		Wire.set(reply, "video_intro_url", v.url);
		Wire.set(reply, "video_preview_pic", v.pic);
	}

	private static List<ServerState.AnchorPhoto> photos(ServerState state, int user) {
		List<ServerState.AnchorPhoto> list = new ArrayList<ServerState.AnchorPhoto>();
		for (ServerState.AnchorPhoto p : state.anchorPhotos) {
			if (p.user == user) list.add(p);
		}
		return list;
	}

	/** Whether the nickname an applicant chose may be an anchor's: not empty, no other user's. */
	private static void check(ServerState state, Session session, int type, Object request) {
		String nickname = Wire.getString(request, "nickname");
		ST_V_C_VerifyApplyCltContent reply = new ST_V_C_VerifyApplyCltContent();
		Wire.set(reply, "user_id", session.userId);
		Wire.set(reply, "nickname", nickname);
		Wire.set(reply, "status", checkStatus(state, session.userId, nickname));
		session.send(type, reply);
	}

	private static int checkStatus(ServerState state, int userId, String nickname) {
		if (nickname.isEmpty()) return CHECK_NO_NAME;
		if (state.users.get(userId).consultant != null) return CHECK_ANCHOR;
		for (ServerState.User other : state.users.values()) {
			if (other.id != userId && other.nickname.equalsIgnoreCase(nickname)) return CHECK_NAME_TAKEN;
		}
		return CHECK_OK;
	}

	/**
	 * Keeps the application and makes the applicant a consultant waiting for review (verified
	 * 0: not listed, the pending screen), with the head pictures and intro video sent.
	 */
	private static void apply(ServerState state, Session session, int type, Object request) {
		ST_V_C_ReqApplyConsultantV5 in = (ST_V_C_ReqApplyConsultantV5) request;
		ST_V_C_ReqApplyConsultantV5 reply = new ST_V_C_ReqApplyConsultantV5();
		Wire.set(reply, "user_id", session.userId);
		ServerState.User user = state.users.get(session.userId);
		if (checkStatus(state, user.id, Wire.getString(in, "nickname")) != CHECK_OK) {
			Wire.set(reply, "status", REFUSED);
			session.send(type, reply);
			return;
		}
		ServerState.AnchorApplication application = new ServerState.AnchorApplication();
		application.user = user.id;
		application.nickname = Wire.getString(in, "nickname");
		application.smallPic = Wire.getString(in, "small_head_pic");
		application.bigPic = Wire.getString(in, "big_head_pic");
		application.videoUrl = Wire.getString(in, "video_link_url");
		state.anchorApplications.put(user.id, application);
		user.consultant = new ServerState.Consultant();
		user.consultant.verified = PENDING;
		user.consultant.smallPic = application.smallPic;
		user.consultant.bigPic = application.bigPic;
		state.anchor(user.id).videoUrl = application.videoUrl;
		StandInServer.log("#" + session.number + " " + user.id + " applied to be an anchor as " + application.nickname);
		Wire.set(reply, "status", DONE);
		session.send(type, reply);
	}

	/** A consultant's own profile as sent whole (AnchorPackage, the older profile screen): service, prices, head pictures, mood. */
	private static void update(ServerState state, Session session, int type, Object request) {
		ST_V_C_ReqUpdateConsultantInfo in = (ST_V_C_ReqUpdateConsultantInfo) request;
		ST_V_C_ReqUpdateConsultantInfo reply = new ST_V_C_ReqUpdateConsultantInfo();
		Wire.set(reply, "user_id", session.userId);
		ServerState.Consultant c = state.users.get(session.userId).consultant;
		if (c == null) {
			Wire.set(reply, "status", REFUSED);
			session.send(type, reply);
			return;
		}
		c.serviceType = Wire.getInt(in, "service_type");
		c.serviceActive = Wire.getInt(in, "service_active");
		c.videoPrice = Wire.getInt(in, "video_service_price");
		c.voicePrice = Wire.getInt(in, "voice_service_price");
		c.statement = Wire.getString(in, "statement");
		c.smallPic = Wire.getString(in, "small_head_pic");
		c.bigPic = Wire.getString(in, "big_head_pic");
		c.notice = Wire.getString(in, "my_notice");
		StandInServer.log("#" + session.number + " " + session.userId + " updated the anchor profile: service "
				+ c.serviceActive + ", mood " + c.notice);
		Wire.set(reply, "status", DONE);
		session.send(type, reply);
	}

	/** Adds a photo to the anchor's page while it has fewer than 4; the reply names its id. */
	private static void addPhoto(ServerState state, Session session, int type, Object request) {
		ST_V_C_ReqUploadConsultantPhoto reply = new ST_V_C_ReqUploadConsultantPhoto();
		Wire.set(reply, "user_id", session.userId);
		Wire.set(reply, "server_user_id", session.userId);
		if (state.users.get(session.userId).consultant == null || photos(state, session.userId).size() >= PHOTO_SLOTS) {
			Wire.set(reply, "status", REFUSED);
			session.send(type, reply);
			return;
		}
		ServerState.AnchorPhoto photo = new ServerState.AnchorPhoto();
		for (ServerState.AnchorPhoto p : state.anchorPhotos) photo.id = Math.max(photo.id, p.id);
		photo.id++;
		photo.user = session.userId;
		photo.small = Wire.getString(request, "prew_photo");
		photo.big = Wire.getString(request, "photo");
		state.anchorPhotos.add(photo);
		Wire.set(reply, "prew_photo", photo.small);
		Wire.set(reply, "photo", photo.big);
		Wire.set(reply, "photo_id", photo.id);
		Wire.set(reply, "status", DONE);
		session.send(type, reply);
	}

	/** Removes one of the anchor's own photos; the app has no reply class for 931, so none is sent. */
	private static void deletePhoto(ServerState state, Session session, int type, Object request) {
		int id = Wire.getInt(request, "photo_id");
		for (Iterator<ServerState.AnchorPhoto> it = state.anchorPhotos.iterator(); it.hasNext();) {
			ServerState.AnchorPhoto p = it.next();
			if (p.id == id && p.user == session.userId) {
				it.remove();
				StandInServer.log("#" + session.number + " " + session.userId + " deleted photo " + id);
			}
		}
	}

	/** Keeps an intro video: an anchor's (video_flag 2) or the user's own (1); the flag is echoed. */
	private static void video(ServerState state, Session session, int type, Object request) {
		ST_V_C_UploadVideoIntro in = (ST_V_C_UploadVideoIntro) request;
		ST_V_C_UploadVideoIntro reply = new ST_V_C_UploadVideoIntro();
		int flag = Wire.getInt(in, "video_flag");
		Wire.set(reply, "video_flag", flag);
		int sec = Wire.getInt(in, "video_intro_sec");
		String url = Wire.getString(in, "video_intro_url");
		String pic = Wire.getString(in, "video_preview_pic");
		if (flag == USER_VIDEO) {
			ServerState.UserVideo v = new ServerState.UserVideo();
			v.sec = sec;
			v.url = url;
			v.pic = pic;
			state.userVideos.put(session.userId, v);
		} else if (state.users.get(session.userId).consultant != null) {
			ServerState.Anchor a = state.anchor(session.userId);
			a.videoSec = sec;
			a.videoUrl = url;
			a.videoPic = pic;
		} else {
			Wire.set(reply, "status", REFUSED);
			session.send(type, reply);
			return;
		}
		StandInServer.log("#" + session.number + " " + session.userId + " intro video " + url + " (" + sec + " s)");
		Wire.set(reply, "video_intro_sec", sec);
		Wire.set(reply, "video_intro_url", url);
		Wire.set(reply, "video_preview_pic", pic);
		Wire.set(reply, "status", DONE);
		session.send(type, reply);
	}
}
