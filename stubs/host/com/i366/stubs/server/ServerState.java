// Stand-in server: everything it knows, in memory - the records seeded from the data file
// (users, consultants, level tables, versions, mails, game subject classes; for the older
// generation friends, photos, notices, gifts and emoticon packs), what users change, and the live
// sessions.
package com.i366.stubs.server;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The server's state; handlers run one at a time under this object's lock (Dispatcher). */
final class ServerState {

	static final class User {
		int id;
		String password = "";
		String phone = "";
		String email = "";
		String qq = "";
		String nickname = "";
		String mood = "";
		String pic = "";
		String bigPic = "";
		int sex;
		int age;
		int ledou;
		int consumeLedou;
		int phoneVerified;
		int acceptInvite = 1;
		/** open_flag of the last 882 (receive consultant status) request. */
		int recvConsultantStatus;
		/** Set when the user is a consultant. */
		Consultant consultant;

		// Friends and people (C1-C11): where the user lives, whether adding needs a request,
		// the last known place and when the user last left.
		String city = "";
		/** 0 anyone may add the user at once, 1 a request the user answers (115/114). */
		int addFriendType = 1;
		/** Degrees times a million, 0 while the user shows no place (168/169). */
		int lat;
		int lng;
		int lbsTime;
		int logoutTime;
		/** The chat theme picked (D7), 0 the plain one. */
		int chatTheme;
	}

	static final class Consultant {
		String statement = "";
		String smallPic = "";
		String bigPic = "";
		String notice = "";
		String customTag = "";
		int serviceType;
		int serviceActive = 1;
		int verified = 1;
		int category;
		int level;
		int followers;
		int videoPrice;
		int voicePrice;
		int goodReview;
		int mediumReview;
		int badReview;
		int credit;
	}

	static final class Level {
		int userLevel;
		int consumeLedou;
	}

	static final class LightLevel {
		int level;
		int number;
		String nickname = "";
	}

	static final class Version {
		int product;
		int plat;
		int big;
		int small;
		String url = "";
		String title = "";
	}

	static final class Mail {
		int id;
		int to;
		int from;
		int type;
		int time;
		String sender = "";
		String text = "";
		/** Handed out by a 90 reply; each mail is read once. */
		boolean delivered;

		// Chat (D1-D4, D8): what a message carries besides its text.
		String picName = "";
		String voiceName = "";
		String formatContent = "";
		int giftId;
		int giftNum;
	}

	static final class SubjectClass {
		int type;
		int id;
		String title = "";
	}

	/** Users by id, in data-file order. */
	final Map<Integer, User> users = new LinkedHashMap<Integer, User>();
	/** Consultant ids in data-file order: the order of the 924 list. */
	final List<Integer> consultants = new ArrayList<Integer>();
	final List<Level> levels = new ArrayList<Level>();
	final List<LightLevel> lightLevels = new ArrayList<LightLevel>();
	final List<Version> versions = new ArrayList<Version>();
	final List<Mail> mails = new ArrayList<Mail>();
	final List<SubjectClass> subjectClasses = new ArrayList<SubjectClass>();
	/** ST_V_C_LOG_IN fields the address step hands out as they are (third-party ids). */
	final Map<String, String> addressFields = new LinkedHashMap<String, String>();

	/** The signed-in session of each user. */
	final Map<Integer, Session> sessions = new LinkedHashMap<Integer, Session>();

	boolean isOnline(int userId) {
		return sessions.containsKey(userId);
	}

	/** Forgets a closed connection, unless a later login of the same user replaced it. */
	void onClosed(Session session) {
		if (session.userId != 0 && sessions.get(session.userId) == session) {
			sessions.remove(session.userId);
		}
	}

	// Friends (C1, C5, C11): each user's friends in the order they were made, with the note name
	// the user gave each; each user's black list; the requests waiting for an answer
	// (requester ids by the user asked).

	final Map<Integer, Map<Integer, String>> friends = new LinkedHashMap<Integer, Map<Integer, String>>();
	final Map<Integer, List<Integer>> blackLists = new LinkedHashMap<Integer, List<Integer>>();
	final Map<Integer, List<Integer>> friendRequests = new LinkedHashMap<Integer, List<Integer>>();

	/** The user's friends, friend id to note name ("" for none). */
	Map<Integer, String> friendsOf(int userId) {
		return friends.computeIfAbsent(userId, k -> new LinkedHashMap<Integer, String>());
	}

	List<Integer> blackListOf(int userId) {
		return blackLists.computeIfAbsent(userId, k -> new ArrayList<Integer>());
	}

	List<Integer> requestsTo(int userId) {
		return friendRequests.computeIfAbsent(userId, k -> new ArrayList<Integer>());
	}

	/** Both users become each other's friends. */
	void makeFriends(int a, int b) {
		friendsOf(a).putIfAbsent(b, "");
		friendsOf(b).putIfAbsent(a, "");
		requestsTo(a).remove((Integer) b);
		requestsTo(b).remove((Integer) a);
	}

	/** Each user leaves the other's list. */
	void unfriend(int a, int b) {
		friendsOf(a).remove(b);
		friendsOf(b).remove(a);
	}

	/** A new mail for to, numbered after the others; the caller pushes it if to is online. */
	Mail addMail(int to, int from, int type, String text) {
		Mail mail = new Mail();
		mail.id = mails.isEmpty() ? 1 : mails.get(mails.size() - 1).id + 1;
		mail.to = to;
		mail.from = from;
		mail.type = type;
		mail.time = (int) (System.currentTimeMillis() / 1000);
		mail.text = text == null ? "" : text;
		User sender = users.get(from);
		mail.sender = sender == null ? "" : sender.nickname;
		mails.add(mail);
		return mail;
	}

	// Profiles (C6-C8): each user's photos (newest first), who looked at each user's page (latest
	// first), the reports made.

	static final class Photo {
		int id;
		int owner;
		/** File names on the file server: the picture and its preview. */
		String name = "";
		String preview = "";
		String comment = "";
		int time;
		int good;
		int bad;
		int views;
		/** Users who liked or disliked it, once each. */
		final Set<Integer> reviewers = new HashSet<Integer>();
	}

	static final class Visit {
		int visitor;
		int time;
	}

	static final class Report {
		int reporter;
		int target;
		/** The reason picked (the photo report's type). */
		int kind;
		int photoId;
		String reason = "";
	}

	final Map<Integer, List<Photo>> photos = new LinkedHashMap<Integer, List<Photo>>();
	final Map<Integer, List<Visit>> visits = new LinkedHashMap<Integer, List<Visit>>();
	final List<Report> reports = new ArrayList<Report>();

	List<Photo> photosOf(int userId) {
		return photos.computeIfAbsent(userId, k -> new ArrayList<Photo>());
	}

	/** The photo of that id, or null. */
	Photo photo(int id) {
		for (List<Photo> list : photos.values()) {
			for (Photo photo : list) {
				if (photo.id == id) return photo;
			}
		}
		return null;
	}

	List<Visit> visitsTo(int userId) {
		return visits.computeIfAbsent(userId, k -> new ArrayList<Visit>());
	}

	// Files (C6, C7, D1-D3): what users uploaded to the file server, by name.

	final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();

	// Message center (C10): the service's group notices, each handed to its user once.

	static final class Notice {
		int to;
		/** The service account that sends it, with the name and picture shown. */
		int from;
		String sender = "";
		String pic = "";
		/** The text, its highlighted parts between <highlight> and </highlight>. */
		String text = "";
		boolean delivered;
	}

	final List<Notice> notices = new ArrayList<Notice>();

	// Calls (D5, D6): who is calling or talking with whom, both ways.

	final Map<Integer, Integer> calls = new LinkedHashMap<Integer, Integer>();

	// Gifts (D8): what is on offer, and how many of each gift every user has.

	static final class Gift {
		int id;
		String name = "";
		/** The picture's name on the file server. */
		String pic = "";
		/** In cents of ledou. */
		int price;
	}

	final List<Gift> gifts = new ArrayList<Gift>();
	final Map<Integer, Map<Integer, Integer>> ownedGifts = new LinkedHashMap<Integer, Map<Integer, Integer>>();

	/** The gift of that id, or null. */
	Gift gift(int id) {
		for (Gift gift : gifts) {
			if (gift.id == id) return gift;
		}
		return null;
	}

	/** The user's gifts, gift id to how many. */
	Map<Integer, Integer> giftsOf(int userId) {
		return ownedGifts.computeIfAbsent(userId, k -> new LinkedHashMap<Integer, Integer>());
	}

	// Emoticons (E1, E2): the packs on offer, and the packs each user owns.

	static final class FacePack {
		int id;
		String name = "";
		/** In cents of ledou. */
		int price;
		/** The pack's description under the HTTP folder, and the picture the shop shows. */
		String xml = "";
		String pic = "";
		/** How many emoticons, the size in bytes and the description's version. */
		int faces;
		int size;
		int version = 1;
		/** How many days a bought pack lasts. */
		int days;
	}

	final List<FacePack> facePacks = new ArrayList<FacePack>();
	final Map<Integer, List<Integer>> ownedFaces = new LinkedHashMap<Integer, List<Integer>>();

	FacePack facePack(int id) {
		for (FacePack pack : facePacks) {
			if (pack.id == id) return pack;
		}
		return null;
	}

	/** The ids of the packs the user owns. */
	List<Integer> facesOf(int userId) {
		return ownedFaces.computeIfAbsent(userId, k -> new ArrayList<Integer>());
	}
}
