// Stand-in server, a user's profile: the profile parts the 367 reply takes from this feature's
// state (lights, follows, received gifts), the received gift list (128), reports (885), and the
// friends recommended after an older registration's basic info (999). For the older pages
// also the 367 parts they read (photo and visitor counts, the visit it records), the photo wall
// (800) and a photo's details (332), liking (333), reporting (335) and sharing (451) a photo, and
// the visitors (364); for the user's own album a photo added after its upload (330), described
// (334) and removed (336).
package com.i366.stubs.server;

import com.i366.unpackdata.I366_Album_DetailInfo;
import com.i366.unpackdata.ST_V_C_CompleteShareToWeibo;
import com.i366.unpackdata.ST_V_C_DescriptionPhotoWall;
import com.i366.unpackdata.ST_V_C_GetPhotoWallInfo;
import com.i366.unpackdata.ST_V_C_InformPhotoWall;
import com.i366.unpackdata.ST_V_C_RecommensFriendsList;
import com.i366.unpackdata.ST_V_C_RemovePhoto;
import com.i366.unpackdata.ST_V_C_ReviewPhotoWall;
import com.i366.unpackdata.ST_V_C_UploadPhotoResult;
import com.i366.unpackdata.ST_V_C_VistorInfoList;
import com.pack.V_C_Client;
import com.pack.data.ST_V_C_GetUserInfoById;
import com.pack.data.ST_V_C_MyRecentlyGiftList;
import com.pack.data.ST_V_C_NewProReportUser;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

final class ProfileHandler {

	/** Gift pictures a 367 reply holds (6 slots of 80 bytes). */
	private static final int PROFILE_GIFTS = 6;
	private static final int PROFILE_GIFT_BYTES = 80;
	/** Entries and slot widths of ST_V_C_MyRecentlyGiftList. */
	private static final int GIFT_SLOTS = 50;
	private static final int SENDER_BYTES = 50;
	private static final int GIFT_NAME_BYTES = 30;
	private static final int GIFT_PIC_BYTES = 80;
	/** iStatus of a 128 reply: 1 gifts found, 0 none. */
	private static final int GIFTS_FOUND = 1;
	/** status of an 885 reply: 0 taken, 1 no such user (AnchorReportLogic.onRevReportUser). */
	private static final int REPORT_NO_USER = 1;
	private static final int RECOMMEND_FRIENDS = org.i366.data.V_C_Client.DTYPE_V5_0_0_REQ_GET_RECOMMEND_FRIENDS;
	/** The slots of ST_V_C_RecommensFriendsList, and their widths in bytes. */
	private static final int RECOMMEND_SLOTS = 20;
	private static final int NICKNAME_BYTES = 50;
	private static final int PICNAME_BYTES = 80;
	private static final int MOOD_BYTES = 200;

	/** Photos a 800 reply holds, picture names a 367 reply holds, visitors of a 364 reply. */
	private static final int PHOTO_PAGE = 50;
	private static final int PHOTO_NAMES = 20;
	private static final int VISITOR_PAGE = 100;
	/** 333 answers: 0 done, 1 no such photo, 'c' reviewed before (as the album reads it); the review asked, 1 likes. */
	private static final int REVIEW_OK = 0;
	private static final int REVIEW_NO_PHOTO = 1;
	private static final int REVIEW_AGAIN = 'c';
	private static final int LIKE = 1;
	/** status 0 is a success for 335 and 451. */
	private static final int OK = 0;
	/** 330 stat: 2 the photo is on the wall; 334 and 336 stat: 0 done, 1 no such photo of the asker. */
	private static final int UPLOADED = 2;
	private static final int NOT_MINE = 1;
	/** The platform a photo came from: 4 Android. */
	private static final int ANDROID = 4;

	private ProfileHandler() {
	}

	static void register(Dispatcher d) {
		d.onSignedIn(V_C_Client.DTYPR_ST_V_C_REQ_GET_MY_RECENTLY_RECVGIFT, ProfileHandler::receivedGifts);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_V4_6_0_REQ_NEWPRO_REPORT_USER, ProfileHandler::report);
		d.onSignedIn(RECOMMEND_FRIENDS, ST_V_C_RecommensFriendsList.class, ProfileHandler::recommend);
		d.onSignedIn(org.i366.data.V_C_Client.DTYPE_ST_V_C_V4_0_0_REQ_GET_PHOTO_WALL, ST_V_C_GetPhotoWallInfo.class, ProfileHandler::photoWall);
		d.onSignedIn(org.i366.data.V_C_Client.DTYPE_ST_V_C_REQ_GET_INFO_BY_PICNAME, I366_Album_DetailInfo.class, ProfileHandler::photoInfo);
		d.onSignedIn(org.i366.data.V_C_Client.DTYPE_ST_V_C_REQ_REVIEW_PHOTOWALL, ST_V_C_ReviewPhotoWall.class, ProfileHandler::review);
		d.onSignedIn(org.i366.data.V_C_Client.DTYPE_ST_V_C_REQ_INFORM_PHOTOWALL, ST_V_C_InformPhotoWall.class, ProfileHandler::reportPhoto);
		d.onSignedIn(org.i366.data.V_C_Client.DTYPE_ST_V_C_REQ_COMPLETE_SHARE_TO_WEIBO, ST_V_C_CompleteShareToWeibo.class, ProfileHandler::shared);
		d.onSignedIn(org.i366.data.V_C_Client.DTYPE_ST_V_C_REQ_GET_VISTOR_INFO, ST_V_C_VistorInfoList.class, ProfileHandler::visitors);
		d.onSignedIn(org.i366.data.V_C_Client.DTYPE_ST_V_C_REQ_UPLOAD_PHOTO_RESULT, ST_V_C_UploadPhotoResult.class, ProfileHandler::addPhoto);
		d.onSignedIn(org.i366.data.V_C_Client.DTYPE_ST_V_C_REQ_DESCRIPTION_PHOTOWALL, ST_V_C_DescriptionPhotoWall.class, ProfileHandler::describe);
		d.onSignedIn(org.i366.data.V_C_Client.DTYPE_ST_V_C_REQ_REMOVE_PHOTO, ST_V_C_RemovePhoto.class, ProfileHandler::removePhoto);
	}

	/**
	 * The 367 fields of user as ownerId sees them: light counts, whether the owner follows the user,
	 * the followers, and the received gifts (count and the latest pictures).
	 */
	static void fill(ServerState state, ST_V_C_GetUserInfoById reply, ServerState.User user, int ownerId) {
		ServerState.Lights lights = state.lights(user.id);
		Wire.set(reply, "light_day", lights.day);
		Wire.set(reply, "light_week", lights.week);
		Wire.set(reply, "light_month", lights.month);
		Wire.set(reply, "light_total_number", lights.total);
		Set<Integer> follows = state.bookmarks.get(ownerId);
		Wire.set(reply, "bookmark_flag", follows != null && follows.contains(user.id) ? 1 : 0);
		int followers = user.consultant == null ? 0 : user.consultant.followers;
		for (Set<Integer> set : state.bookmarks.values()) {
			if (set.contains(user.id)) followers++;
		}
		Wire.set(reply, "follower_num", followers);
		List<ServerState.ReceivedGift> gifts = received(state, user.id);
		int received = 0;
		for (ServerState.ReceivedGift g : gifts) received += g.num;
		// UserPackage reads the count from recvgiftnum, PartyPackage from giftnum.
		Wire.set(reply, "recvgiftnum", received);
		Wire.set(reply, "giftnum", received);
		int n = Math.min(gifts.size(), PROFILE_GIFTS);
		Wire.set(reply, "num", n);
		for (int i = 0; i < n; i++) {
			Wire.putSlot(reply, "giftname", i, PROFILE_GIFT_BYTES, gifts.get(i).pic);
		}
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
		Wire.set(reply, "notename", state.notesOf(asker).getOrDefault(user.id, ""));
		Wire.set(reply, "iyear", FriendHandler.birthYear(user.age));
		Wire.set(reply, "add_friend_flag", state.addFriendTypes.getOrDefault(user.id, 0));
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
			Wire.set(reply, "upload_time", photo.time);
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
		report.from = session.userId;
		report.user = photo == null ? 0 : photo.owner;
		report.photoId = Wire.getInt(request, "photoId");
		report.type = Wire.getInt(request, "type");
		state.reports.add(report);
		ST_V_C_InformPhotoWall reply = new ST_V_C_InformPhotoWall();
		Wire.set(reply, "uid", session.userId);
		Wire.set(reply, "photoId", report.photoId);
		Wire.set(reply, "stat", OK);
		session.send(type, reply);
	}

	/** The photo uploaded to the file server goes on top of the user's wall, under a new id. */
	private static void addPhoto(ServerState state, Session session, int type, Object request) {
		ServerState.Photo photo = new ServerState.Photo();
		for (List<ServerState.Photo> list : state.photos.values()) {
			for (ServerState.Photo p : list) photo.id = Math.max(photo.id, p.id);
		}
		photo.id++;
		photo.owner = session.userId;
		photo.name = Wire.getString(request, "photoName");
		photo.preview = Wire.getString(request, "previewPhotoName");
		photo.comment = Wire.getString(request, "comment");
		photo.time = (int) (System.currentTimeMillis() / 1000);
		state.photosOf(session.userId).add(0, photo);
		Object reply = Wire.copy(request);
		Wire.set(reply, "stat", UPLOADED);
		Wire.set(reply, "pid", photo.id);
		session.send(type, reply);
	}

	/** The asker's own photo, or null. */
	private static ServerState.Photo ownPhoto(ServerState state, Session session, Object request) {
		ServerState.Photo photo = state.photo(Wire.getInt(request, "photoId"));
		return photo != null && photo.owner == session.userId ? photo : null;
	}

	/** New words under one of the asker's photos. */
	private static void describe(ServerState state, Session session, int type, Object request) {
		ServerState.Photo photo = ownPhoto(state, session, request);
		if (photo != null) photo.comment = Wire.getString(request, "comment");
		Object reply = Wire.copy(request);
		Wire.set(reply, "stat", photo == null ? NOT_MINE : OK);
		session.send(type, reply);
	}

	/** One of the asker's photos taken off the wall (the app deletes its files itself). */
	private static void removePhoto(ServerState state, Session session, int type, Object request) {
		ServerState.Photo photo = ownPhoto(state, session, request);
		if (photo != null) state.photosOf(session.userId).remove(photo);
		Object reply = Wire.copy(request);
		Wire.set(reply, "stat", photo == null ? NOT_MINE : OK);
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

	/** The gifts user received, latest first. */
	static List<ServerState.ReceivedGift> received(ServerState state, int user) {
		List<ServerState.ReceivedGift> list = new ArrayList<ServerState.ReceivedGift>();
		for (ServerState.ReceivedGift g : state.receivedGifts) {
			if (g.to == user) list.add(0, g);
		}
		return list;
	}

	/** The latest gifts iUsid received, at most iGetNum and 50. */
	private static void receivedGifts(ServerState state, Session session, int type, Object request) {
		List<ServerState.ReceivedGift> gifts = received(state, Wire.getInt(request, "iUsid"));
		if (gifts.isEmpty()) {
			// none of these: the gifts of the older shop's log (MyGiftHandler)
			MyGiftHandler.received(state, session, type, request);
			return;
		}
		int n = Math.min(Math.min(gifts.size(), Math.max(0, Wire.getInt(request, "iGetNum"))), GIFT_SLOTS);
		ST_V_C_MyRecentlyGiftList reply = new ST_V_C_MyRecentlyGiftList();
		Wire.set(reply, "iStatus", n > 0 ? GIFTS_FOUND : 0);
		Wire.set(reply, "iMsgNum", n);
		for (int i = 0; i < n; i++) {
			ServerState.ReceivedGift g = gifts.get(i);
			ServerState.User sender = state.users.get(g.from);
			Wire.putInt(reply, "iSendid", i, g.from);
			Wire.putInt(reply, "iGiftid", i, g.giftId);
			Wire.putInt(reply, "STime", i, g.time);
			Wire.putInt(reply, "send_num", i, g.num);
			Wire.putSlot(reply, "isendname", i, SENDER_BYTES, sender == null ? "" : sender.nickname);
			Wire.putSlot(reply, "giftname", i, GIFT_NAME_BYTES, g.name);
			Wire.putSlot(reply, "giftpic", i, GIFT_PIC_BYTES, g.pic);
		}
		session.send(type, reply);
	}

	/** Keeps a report on an existing user; status 1 for an unknown one. */
	private static void report(ServerState state, Session session, int type, Object request) {
		int user = Wire.getInt(request, "report_user_id");
		ST_V_C_NewProReportUser reply = new ST_V_C_NewProReportUser();
		Wire.set(reply, "report_user_id", user);
		Wire.set(reply, "report_type", Wire.getInt(request, "report_type"));
		Wire.set(reply, "report_state", Wire.getInt(request, "report_state"));
		if (!state.users.containsKey(user)) {
			Wire.set(reply, "status", REPORT_NO_USER);
			session.send(type, reply);
			return;
		}
		ServerState.Report r = new ServerState.Report();
		r.from = session.userId;
		r.user = user;
		r.type = Wire.getInt(request, "report_type");
		r.state = Wire.getInt(request, "report_state");
		r.reason = Wire.getString(request, "report_reason");
		state.reports.add(r);
		Wire.set(reply, "status", 0);
		session.send(type, reply);
	}

	/**
	 * Other users of the asked sex, in data-file order, with whether they take friend requests
	 * (their add-friend setting, 115).
	 */
	private static void recommend(ServerState state, Session session, int type, Object in) {
		int sex = Wire.getInt(in, "get_sex");
		ST_V_C_RecommensFriendsList reply = new ST_V_C_RecommensFriendsList();
		int n = 0;
		for (ServerState.User user : state.users.values()) {
			if (n == RECOMMEND_SLOTS) break;
			if (user.id == session.userId || user.sex != sex) continue;
			Wire.putInt(reply, "friend_id", n, user.id);
			Wire.putInt(reply, "friend_sex", n, user.sex);
			Wire.putInt(reply, "friend_age", n, user.age);
			Wire.putInt(reply, "add_friend_flag", n, state.addFriendTypes.getOrDefault(user.id, 0));
			Wire.putSlot(reply, "nick_name", n, NICKNAME_BYTES, user.nickname);
			Wire.putSlot(reply, "small_head_pic", n, PICNAME_BYTES, user.pic);
			Wire.putSlot(reply, "mood", n, MOOD_BYTES, user.mood);
			n++;
		}
		Wire.set(reply, "friend_list_size", n);
		session.send(type, reply);
	}
}
