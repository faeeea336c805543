// Stand-in server, profile feature (older generation, C6-C8): what another user's page shows
// besides the newer profile (367: photo and visitor counts, the visit it records), the photo wall
// (800) and a photo's details (332), liking (333), reporting (335) and sharing (451) a photo,
// the visitors (364), recent received gifts (128) and reports of users and consultants (885).
package com.i366.stubs.server;

import com.i366.unpackdata.I366_Album_DetailInfo;
import com.i366.unpackdata.ST_V_C_CompleteShareToWeibo;
import com.i366.unpackdata.ST_V_C_GetPhotoWallInfo;
import com.i366.unpackdata.ST_V_C_InformPhotoWall;
import com.i366.unpackdata.ST_V_C_MyRecentlyGiftList;
import com.i366.unpackdata.ST_V_C_ReviewPhotoWall;
import com.i366.unpackdata.ST_V_C_VistorInfoList;
import com.pack.data.ST_V_C_NewProReportUser;

import org.i366.data.V_C_Client;

import java.util.ArrayList;
import java.util.List;

final class ProfileHandler {

	/** Photos a 800 reply holds, picture names a 367 reply holds, visitors of a 364 reply. */
	private static final int PHOTO_PAGE = 50;
	private static final int PHOTO_NAMES = 20;
	private static final int VISITOR_PAGE = 100;
	/** 333 answers: 0 done, 1 no such photo, 'c' reviewed before (as the album reads it); the review asked, 1 likes. */
	private static final int REVIEW_OK = 0;
	private static final int REVIEW_NO_PHOTO = 1;
	private static final int REVIEW_AGAIN = 'c';
	private static final int LIKE = 1;
	/** status 0 is a success for 335, 451 and 885. */
	private static final int OK = 0;
	/** The platform a photo came from: 4 Android. */
	private static final int ANDROID = 4;

	private ProfileHandler() {
	}

	static void register(Dispatcher d) {
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_V4_0_0_REQ_GET_PHOTO_WALL, ST_V_C_GetPhotoWallInfo.class, ProfileHandler::photoWall);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_REQ_GET_INFO_BY_PICNAME, I366_Album_DetailInfo.class, ProfileHandler::photoInfo);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_REQ_REVIEW_PHOTOWALL, ST_V_C_ReviewPhotoWall.class, ProfileHandler::review);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_REQ_INFORM_PHOTOWALL, ST_V_C_InformPhotoWall.class, ProfileHandler::reportPhoto);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_REQ_COMPLETE_SHARE_TO_WEIBO, ST_V_C_CompleteShareToWeibo.class, ProfileHandler::shared);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_REQ_GET_VISTOR_INFO, ST_V_C_VistorInfoList.class, ProfileHandler::visitors);
		d.onSignedIn(V_C_Client.DTYPR_ST_V_C_REQ_GET_MY_RECENTLY_RECVGIFT, ProfileHandler::recentGifts);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_V4_6_0_REQ_NEWPRO_REPORT_USER, ProfileHandler::reportUser);
	}

	/**
	 * What the older pages read of a 367 reply beyond the newer profile: city, the asker's note
	 * name, the year the age is counted from, whether adding needs a request, the photo count and
	 * the newest photos' preview names, the visitor count. A visit (visitflg) by someone else is
	 * recorded first.
	 */
	static void fillProfile(ServerState state, int asker, ServerState.User user, Object reply, boolean visit) {
		if (visit && asker != user.id) {
			List<ServerState.Visit> visits = state.visitsTo(user.id);
			visits.removeIf(v -> v.visitor == asker);
			ServerState.Visit v = new ServerState.Visit();
			v.visitor = asker;
			v.time = (int) (System.currentTimeMillis() / 1000);
			visits.add(0, v);
		}
		Wire.set(reply, "city", user.city);
		Wire.set(reply, "notename", state.friendsOf(asker).getOrDefault(user.id, ""));
		Wire.set(reply, "iyear", FriendHandler.birthYear(user.age));
		Wire.set(reply, "add_friend_flag", user.addFriendType);
		Wire.set(reply, "lv", 1);
		List<ServerState.Photo> photos = state.photosOf(user.id);
		Wire.set(reply, "photonum", photos.size());
		int names = Math.min(photos.size(), PHOTO_NAMES);
		Wire.set(reply, "pnamelistnum", names);
		for (int i = 0; i < names; i++) {
			Wire.putSlot(reply, "phtotname", i, 80, photos.get(i).preview);
		}
		Wire.set(reply, "visitornum", state.visitsTo(user.id).size());
	}

	/** The user's photos from start_num, at most get_num, newest first. */
	private static void photoWall(ServerState state, Session session, int type, Object request) {
		int userId = Wire.getInt(request, "user_id");
		int start = Wire.getInt(request, "start_num");
		List<ServerState.Photo> photos = state.photosOf(userId);
		int n = Math.max(0, Math.min(Math.min(Wire.getInt(request, "get_num"), PHOTO_PAGE), photos.size() - start));
		ST_V_C_GetPhotoWallInfo reply = new ST_V_C_GetPhotoWallInfo();
		Wire.set(reply, "user_id", userId);
		Wire.set(reply, "start_num", start);
		Wire.set(reply, "get_num", n);
		Wire.set(reply, "status", OK);
		for (int i = 0; i < n; i++) {
			ServerState.Photo photo = photos.get(start + i);
			Wire.putInt(reply, "photo_id", i, photo.id);
			Wire.putInt(reply, "upload_time", i, photo.time);
			Wire.putSlot(reply, "photo_name", i, 256, photo.name);
			Wire.putSlot(reply, "preview_photo_name", i, 256, photo.preview);
			Wire.putSlot(reply, "photo_comment", i, 1024, photo.comment);
		}
		session.send(type, reply);
	}

	/** One photo's names, words, likes and views; each look counts as a view. */
	private static void photoInfo(ServerState state, Session session, int type, Object request) {
		ServerState.Photo photo = state.photo(Wire.getInt(request, "iPhotoId"));
		I366_Album_DetailInfo reply = new I366_Album_DetailInfo();
		Wire.set(reply, "iPhotoId", Wire.getInt(request, "iPhotoId"));
		if (photo != null) {
			photo.views++;
			Wire.set(reply, "str_photoName", photo.name);
			Wire.set(reply, "str_previewName", photo.preview);
			Wire.set(reply, "str_comment", photo.comment);
			Wire.set(reply, "upload_time", (long) photo.time);
			Wire.set(reply, "goodNum", photo.good);
			Wire.set(reply, "badNum", photo.bad);
			Wire.set(reply, "viewTimes", photo.views);
			Wire.set(reply, "uploadPlat", ANDROID);
		}
		session.send(type, reply);
	}

	/** A like or dislike, once a user and photo. */
	private static void review(ServerState state, Session session, int type, Object request) {
		ServerState.Photo photo = state.photo(Wire.getInt(request, "photoId"));
		int review = Wire.getInt(request, "review");
		ST_V_C_ReviewPhotoWall reply = new ST_V_C_ReviewPhotoWall();
		Wire.set(reply, "uid", session.userId);
		Wire.set(reply, "photoId", Wire.getInt(request, "photoId"));
		Wire.set(reply, "review", review);
		if (photo == null) {
			Wire.set(reply, "stat", REVIEW_NO_PHOTO);
		} else if (!photo.reviewers.add(session.userId)) {
			Wire.set(reply, "stat", REVIEW_AGAIN);
		} else {
			if (review == LIKE) photo.good++;
			else photo.bad++;
			Wire.set(reply, "stat", REVIEW_OK);
		}
		if (photo != null) {
			Wire.set(reply, "goodNum", photo.good);
			Wire.set(reply, "badNum", photo.bad);
		}
		session.send(type, reply);
	}

	/** A photo reported for a reason (type). */
	private static void reportPhoto(ServerState state, Session session, int type, Object request) {
		ServerState.Photo photo = state.photo(Wire.getInt(request, "photoId"));
		ServerState.Report report = new ServerState.Report();
		report.reporter = session.userId;
		report.target = photo == null ? 0 : photo.owner;
		report.photoId = Wire.getInt(request, "photoId");
		report.kind = Wire.getInt(request, "type");
		state.reports.add(report);
		ST_V_C_InformPhotoWall reply = new ST_V_C_InformPhotoWall();
		Wire.set(reply, "uid", session.userId);
		Wire.set(reply, "photoId", report.photoId);
		Wire.set(reply, "stat", OK);
		session.send(type, reply);
	}

	/** A share to a weibo done: nothing to keep. */
	private static void shared(ServerState state, Session session, int type, Object request) {
		ST_V_C_CompleteShareToWeibo reply = new ST_V_C_CompleteShareToWeibo();
		Wire.set(reply, "userid", session.userId);
		Wire.set(reply, "status", OK);
		session.send(type, reply);
	}

	/** Who looked at the user's page, the latest first, from istartnum, at most igetnum. */
	private static void visitors(ServerState state, Session session, int type, Object request) {
		int userId = Wire.getInt(request, "usid");
		int start = Wire.getInt(request, "istartnum");
		List<ServerState.Visit> visits = state.visitsTo(userId);
		int n = Math.max(0, Math.min(Math.min(Wire.getInt(request, "igetnum"), VISITOR_PAGE), visits.size() - start));
		ST_V_C_VistorInfoList reply = new ST_V_C_VistorInfoList();
		Wire.set(reply, "usid", userId);
		Wire.set(reply, "istartnum", start);
		Wire.set(reply, "igetnum", n);
		Wire.set(reply, "iStatus", OK);
		for (int i = 0; i < n; i++) {
			ServerState.Visit visit = visits.get(start + i);
			ServerState.User user = state.users.get(visit.visitor);
			Wire.putInt(reply, "usids", i, visit.visitor);
			Wire.putInt(reply, "vistime", i, visit.time);
			Wire.putInt(reply, "lv", i, 1);
			if (user == null) continue;
			Wire.putInt(reply, "sex", i, user.sex);
			Wire.putInt(reply, "age", i, user.age);
			Wire.putSlot(reply, "nickname", i, 50, user.nickname);
			Wire.putSlot(reply, "picname", i, 80, user.pic);
			Wire.putSlot(reply, "city", i, 50, user.city);
		}
		session.send(type, reply);
	}

	/** The latest gifts iUsid received, at most iGetNum (the gift mails, D8). */
	private static void recentGifts(ServerState state, Session session, int type, Object request) {
		int userId = Wire.getInt(request, "iUsid");
		int max = Math.min(Wire.getInt(request, "iGetNum"), 50);
		List<ServerState.Mail> gifts = new ArrayList<ServerState.Mail>();
		for (int i = state.mails.size() - 1; i >= 0 && gifts.size() < max; i--) {
			ServerState.Mail mail = state.mails.get(i);
			if (mail.to == userId && mail.giftId != 0) gifts.add(mail);
		}
		ST_V_C_MyRecentlyGiftList reply = new ST_V_C_MyRecentlyGiftList();
		Wire.set(reply, "iStatus", OK);
		Wire.set(reply, "iMsgNum", gifts.size());
		int now = (int) (System.currentTimeMillis() / 1000);
		for (int i = 0; i < gifts.size(); i++) {
			ServerState.Mail mail = gifts.get(i);
			Wire.putInt(reply, "iSendid", i, mail.from);
			Wire.putInt(reply, "iGiftid", i, mail.giftId);
			Wire.putInt(reply, "STime", i, now - mail.time);
			Wire.putInt(reply, "send_num", i, mail.giftNum);
			Wire.putSlot(reply, "isendname", i, 50, mail.sender);
		}
		session.send(type, reply);
	}

	/** A report of a user or consultant (report_state says which), kept with its reason. */
	private static void reportUser(ServerState state, Session session, int type, Object request) {
		ServerState.Report report = new ServerState.Report();
		report.reporter = session.userId;
		report.target = Wire.getInt(request, "report_user_id");
		report.kind = Wire.getInt(request, "report_type");
		report.reason = Wire.getString(request, "report_reason");
		state.reports.add(report);
		ST_V_C_NewProReportUser reply = new ST_V_C_NewProReportUser();
		Wire.set(reply, "report_user_id", report.target);
		Wire.set(reply, "status", OK);
		session.send(type, reply);
	}
}
