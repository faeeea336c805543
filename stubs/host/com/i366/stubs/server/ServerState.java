// Stand-in server: everything it knows, in memory - the records seeded from the data file
// (users, consultants, level tables, versions, mails, game subject classes and questions, in-call
// gifts, files, friends, adverts, the help file), the live sessions, and what the users' requests
// add (verification codes, feedback, uploaded files, guest accounts, bind codes, calls and ratings;
// for the older people and chat jobs friend requests, photos, visits, notices and emoticon packs).
package com.i366.stubs.server;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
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
		/** How many times a session signed in as the user. */
		int signIns;
		/** open_flag of the last 882 (receive consultant status) request. */
		int recvConsultantStatus;
		/** Set when the user is a consultant. */
		Consultant consultant;

		// Friends and people: where the user lives and the last known place.
		String city = "";
		/** Degrees times a million, 0 while the user shows no place (168/169). */
		int lat;
		int lng;
		int lbsTime;
		/** The chat theme picked, 0 the plain one. */
		int chatTheme;
		/** What the older profile page edits besides: the birthday's month and day, the texts. */
		int birthMonth;
		int birthDay;
		String hobby = "", school = "", job = "", notes = "";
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

		// Chat: what a message carries besides its text.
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

	// ---- Older login and the requests after it: guests, friends, black lists, settings, adverts ----

	/** Guest accounts (1100) by the device that asked for them, "imsi|mac". */
	final Map<String, Integer> guests = new LinkedHashMap<String, Integer>();
	/**
	 * Codes sent by SMS to bind a phone to an account, by phone number: a guest's (1105), a signed-in
	 * account's (952, 951) or to unbind it (983).
	 */
	final Map<String, String> bindCodes = new LinkedHashMap<String, String>();
	/** Draws the bind codes; seeded, so they come in the same order after every start or reset. */
	final Random bindCodeRandom = new Random(1105);
	/** Draws the random user lists (370); seeded, so they come in the same order after every start or reset. */
	final Random randomUsers = new Random(370);
	/** Each user's friends (both ways), in the order they became friends. */
	final Map<Integer, Set<Integer>> friends = new LinkedHashMap<Integer, Set<Integer>>();
	/** Each user's black list. */
	final Map<Integer, Set<Integer>> blackLists = new LinkedHashMap<Integer, Set<Integer>>();
	/** Who may add a user as a friend (115): 0 anyone directly, 1 after asking, 2 nobody; 0 if unset. */
	final Map<Integer, Integer> addFriendTypes = new LinkedHashMap<Integer, Integer>();
	/** The kinds of strangers a user blocks (804): 1 men, 2 women; none if unset. */
	final Map<Integer, int[]> harassIds = new LinkedHashMap<Integer, int[]>();
	/** Whether a user's offline messages are pushed (461): 1 yes, 0 no; 1 if unset. */
	final Map<Integer, Integer> pushFlags = new LinkedHashMap<Integer, Integer>();

	/** The help file (809): its time and its name among the files the HTTP server holds. */
	static final class Readme {
		int time;
		String file = "";
	}

	/** The help file handed out, none when its file is empty. */
	Readme readme = new Readme();

	/** A friendship between two users, as the data file seeds it. */
	static final class Friend {
		int user;
		int friend;
	}


	// ---- recharge ----

	/** What a top-up sells: the app's product serial, its price in fen and the beans it buys. */
	static final class RechargeProduct {
		String serial = "";
		int price;
		int beans;
	}

	/** An order the recharge server issued; paid once its payment is reported. */
	static final class RechargeOrder {
		String id = "";
		int userId;
		RechargeProduct product;
		/** Set when WeChat Pay was asked to pay it. */
		String prepayId = "";
		boolean paid;
	}

	/** Recharge products by serial. */
	final Map<String, RechargeProduct> rechargeProducts = new LinkedHashMap<String, RechargeProduct>();
	/** Issued orders by id. */
	final Map<String, RechargeOrder> rechargeOrders = new LinkedHashMap<String, RechargeOrder>();

	// ---- Party, profiles, follows and ranking ----

	/** A user's lights (the "light" votes others gave), by period; the ranking (1125) sorts on them. */
	static final class Lights {
		int id;
		int day;
		int week;
		int month;
		int total;
	}

	/** A gift a user received (128, and the gift pictures of 367), in data-file order, oldest first. */
	static final class ReceivedGift {
		int to;
		int from;
		int giftId;
		int num = 1;
		int time;
		String name = "";
		String pic = "";
	}

	/** An advert (1104) of an ad type; the ranking banner asks for type 3. */
	static final class Advert {
		int type;
		String title = "";
		String pic = "";
		String link = "";
	}

	/** A follow: user follows target (a user, 1122/1124, or a consultant, 927 and the 924 list of order 40). */
	static final class Bookmark {
		int user;
		int target;
	}

	/** A report (885) as the server received it. */
	static final class Report {
		int from;
		int user;
		int type;
		int state;
		String reason = "";
		/** The photo reported (335), 0 for a report of the user. */
		int photoId;
	}

	final Map<Integer, Lights> lights = new LinkedHashMap<Integer, Lights>();
	final List<ReceivedGift> receivedGifts = new ArrayList<ReceivedGift>();
	final List<Advert> adverts = new ArrayList<Advert>();
	/** Followed users of each user, in the order they were followed. */
	final Map<Integer, Set<Integer>> bookmarks = new LinkedHashMap<Integer, Set<Integer>>();
	/** Followed consultants of each user, in the order they were followed. */
	final Map<Integer, Set<Integer>> consultantBookmarks = new LinkedHashMap<Integer, Set<Integer>>();
	final List<Report> reports = new ArrayList<Report>();

	/** A user's lights; none seeded is all zero. */
	Lights lights(int id) {
		Lights l = lights.get(id);
		if (l == null) {
			l = new Lights();
			l.id = id;
		}
		return l;
	}

	/** The set of user in map (follows, friends, ...), made empty on first use. */
	static Set<Integer> setOf(Map<Integer, Set<Integer>> map, int user) {
		Set<Integer> set = map.get(user);
		if (set == null) {
			set = new LinkedHashSet<Integer>();
			map.put(user, set);
		}
		return set;
	}

	// ---- push: the messages of the push servers and their logged-in links ----

	/** One message for a user's devices (PushServer). */
	static final class Push {
		int id;
		int to;
		int from;
		/** message_type of the message; 20-50 are calls, which ring instead of joining the message box. */
		int type;
		/** Seconds since 1970; 0 takes the time it goes out. */
		int time;
		String text = "";
		/** Seconds after a push login of the user that it goes out there (0: at once). */
		int delay;
		/** Set when a device acknowledged it; until then it goes out at each push login of the user. */
		boolean delivered;
	}

	final List<Push> pushes = new ArrayList<Push>();
	/** The logged-in push links of each user, one per device. */
	final Map<Integer, List<PushServer.Link>> pushLinks = new LinkedHashMap<Integer, List<PushServer.Link>>();

	// ---- Accounts: registration, password recovery and change, third-party sign-in ----

	/** Verification codes sent by SMS for a registration, by phone number. */
	final Map<String, String> registerCodes = new LinkedHashMap<String, String>();
	/** Verification codes sent by SMS for a password reset, by phone number. */
	final Map<String, String> resetCodes = new LinkedHashMap<String, String>();
	/**
	 * Draws the codes. Seeded, so the codes come in the same order after every start or reset:
	 * a person who read a code in the log of one run can type it in the next.
	 */
	final Random codeRandom = new Random(366);

	/** A password reset asked for by e-mail; the link in the mail applies it. */
	static final class MailReset {
		int userId;
		String email = "";
		String password = "";
		String token = "";
	}

	/** E-mail password resets not applied yet, by token. */
	final Map<String, MailReset> mailResets = new LinkedHashMap<String, MailReset>();
	/** Third-party identities ("party:openid", party as LandLogic numbers it) to user ids. */
	final Map<String, Integer> thirdPartyUsers = new LinkedHashMap<String, Integer>();

	/** A new account: the next free user id, no sex chosen yet. */
	User newUser() {
		User user = new User();
		for (int id : users.keySet()) user.id = Math.max(user.id, id);
		user.id++;
		users.put(user.id, user);
		return user;
	}

	User userByPhone(String phone) {
		for (User user : users.values()) {
			if (!user.phone.isEmpty() && user.phone.equals(phone)) return user;
		}
		return null;
	}

	User userByEmail(String email) {
		for (User user : users.values()) {
			if (!user.email.isEmpty() && user.email.equalsIgnoreCase(email)) return user;
		}
		return null;
	}

	// ---- Settings: feedback ----

	static final class Feedback {
		int userId;
		String text = "";
	}

	/** Feedback in the order it came. */
	final List<Feedback> feedback = new ArrayList<Feedback>();

	// ---- Files: the file server and the HTTP server (uploads, downloads, the update package) ----

	/** A file seeded from the data file; its text is the content, in UTF-8. */
	static final class SeedFile {
		String name = "";
		String text = "";
	}

	/** Every file the servers hold, by name (the HTTP server serves name under /f/). */
	final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();

	// ---- Video calls: invitations, calls and their charge, in-call gifts, games and votes ----

	/** A gift of the in-call gift list (974, 975): its price in ledou. */
	static final class ChatGift {
		int id;
		String name = "";
		String pic = "";
		int price;
	}

	/** A truth-or-dare question of a subject class (1132): the pages of the question and of its answer. */
	static final class Subject {
		int id;
		int classId;
		int isAnswer;
		String url = "";
		String answerUrl = "";
	}

	/**
	 * A call from its invitation to its end: to a consultant (384-387, paid by the caller at the
	 * consultant's video price a minute) or to another user (24, 25, 101, free).
	 */
	static final class Call {
		static final int INVITED = 1;
		static final int ACCEPTED = 2;
		static final int TALKING = 3;
		static final int ENDED = 4;

		int caller;
		int target;
		boolean toConsultant;
		int price;
		String sessionKey = "";
		int state = INVITED;
		/** The charged service (872), set when a call to a consultant starts talking. */
		int serviceId;
		/** Minutes charged so far. */
		int minutes;
		/** Set while a charge request (872, request_type 1) waits for the caller's agreement (1120). */
		boolean chargeAsked;
		/** Set once the caller rated the consultant for this service (1107). */
		boolean reviewed;

		int peerOf(int user) {
			return user == caller ? target : caller;
		}
	}

	/** A rating a user gave a consultant after a call (1107): the score, 2 to 10. */
	static final class Review {
		int user;
		int consultant;
		int serviceId;
		int score;
	}

	final List<ChatGift> chatGifts = new ArrayList<ChatGift>();
	final List<Subject> subjects = new ArrayList<Subject>();
	/** The call each user is in, by user id (both ends map to the same call). */
	final Map<Integer, Call> calls = new LinkedHashMap<Integer, Call>();
	/** Every charged call by its service id, ended ones too (1107 rates them). */
	final Map<Integer, Call> services = new LinkedHashMap<Integer, Call>();
	final List<Review> reviews = new ArrayList<Review>();
	/** Numbers calls (session keys) and charged services. */
	int callCount;
	int serviceCount;
	/** The names handed out for files to put (368; the files are in files above). */
	int picNameCount;

	ChatGift chatGift(int id) {
		for (ChatGift g : chatGifts) {
			if (g.id == id) return g;
		}
		return null;
	}

	/** The user's lights, made (and kept) on first use. */
	Lights keptLights(int id) {
		Lights l = lights.get(id);
		if (l == null) {
			l = new Lights();
			l.id = id;
			lights.put(id, l);
		}
		return l;
	}

	// ---- gifts, shop and money, older generation ----

	/** A shop category (156): ITEM_SCORE is the points mall, the others sell gifts for beans. */
	static final class GiftItem {
		static final int ITEM_SCORE = 9999;
		int id;
		String name = "";
		String pic = "";
	}

	/**
	 * A gift of a category. Prices count hundredths of a bean (as User.ledou does); score gifts
	 * (negative ids) cost values points. type 1 is a box opened with count oppositeNum of gift
	 * oppositeId, which gives prizeBeans beans and prizeScore points.
	 */
	static final class Gift {
		int id;
		int item;
		String name = "";
		String pic = "";
		int price;
		int values;
		int saleTimes;
		int type;
		int oppositeId;
		int oppositeNum;
		String openMsg = "";
		int prizeBeans;
		int prizeScore;
	}

	/**
	 * What a user holds besides beans: points, free-call cards, gifts by id (count) and
	 * memberships by VIP type (Membership.vip) with the time each runs out.
	 */
	static final class Wallet {
		int user;
		int score;
		int freeCards;
		final Map<Integer, Integer> gifts = new LinkedHashMap<Integer, Integer>();
		final Map<Integer, Integer> vipUntil = new LinkedHashMap<Integer, Integer>();
		/** Of the gifts others gave the user (gift_log), how many of each were exchanged for beans. */
		final Map<Integer, Integer> exchangedReceived = new LinkedHashMap<Integer, Integer>();
		/** Lemi, the sign-in rewards' money (ten make a point on the recharge screen). */
		int lemi;
		/** The next day of the seven-day rewards (1..7), and the day (since 1970) last signed. */
		int sevenDayNext = 1;
		int sevenDaySigned;
		/** The member sign-ins so far, and the day last signed. */
		int memberSigns;
		int memberSigned;

		int count(int gift) {
			Integer n = gifts.get(gift);
			return n == null ? 0 : n;
		}

		/** Adds n (less than 0 takes away) of a gift; none left drops it. */
		void add(int gift, int n) {
			int left = count(gift) + n;
			if (left > 0) gifts.put(gift, left);
			else gifts.remove(gift);
		}
	}

	/**
	 * A membership a recharge product buys: the VIP type a 367 reply names (2 green, 3 blue,
	 * 4 red) for a number of months.
	 */
	static final class Membership {
		String serial = "";
		int vip;
		int months;
	}

	/**
	 * A sign-in reward: kind "seven" for day 1..7 of the seven-day rewards (value), "member"
	 * for the members' daily sign-in (value, and green, blue and red for those members), in lemi.
	 */
	static final class SignReward {
		String kind = "";
		int day;
		int value;
		int green;
		int blue;
		int red;
	}

	/** A gift a user received, at time (seconds since 1970). */
	static final class GiftLog {
		int to;
		int from;
		int gift;
		int num;
		int time;
	}

	final Map<Integer, GiftItem> giftItems = new LinkedHashMap<Integer, GiftItem>();
	final Map<Integer, Gift> gifts = new LinkedHashMap<Integer, Gift>();
	final Map<Integer, Wallet> wallets = new LinkedHashMap<Integer, Wallet>();
	/** Memberships by recharge product serial. */
	final Map<String, Membership> memberships = new LinkedHashMap<String, Membership>();
	/** Sign-in rewards in data-file order. */
	final List<SignReward> signRewards = new ArrayList<SignReward>();
	/** Received gifts, oldest first. */
	final List<GiftLog> giftLogs = new ArrayList<GiftLog>();

	/** The user's wallet, empty until something is put in it. */
	Wallet wallet(int userId) {
		Wallet wallet = wallets.get(userId);
		if (wallet == null) {
			wallet = new Wallet();
			wallet.user = userId;
			wallets.put(userId, wallet);
		}
		return wallet;
	}

	// ---- consultant hotline, older generation ----

	/**
	 * A hotline call from user to consultant: the minutes charged at price each, and the
	 * caller's score (1..10, 0 before).
	 */
	static final class HotlineCall {
		int id;
		int user;
		int consultant;
		int inviteType;
		int price;
		int time;
		boolean accepted;
		boolean ended;
		int minutes;
		int charged;
		int score;
	}

	/** Calls in the order they began; the calls not ended are going on. */
	final List<HotlineCall> hotlineCalls = new ArrayList<HotlineCall>();

	/**
	 * A message a user left for a consultant, as the app writes it (leavemessage XML), at
	 * time (seconds since 1970); delivered once to the consultant.
	 */
	static final class LeaveMessage {
		int to;
		int from;
		String text = "";
		int time;
		boolean delivered;
	}

	final List<LeaveMessage> leaveMessages = new ArrayList<LeaveMessage>();

	/** The consultants userId follows (consultantBookmarks; an empty set kept for the user). */
	Set<Integer> follows(int userId) {
		return setOf(consultantBookmarks, userId);
	}

	// ---- Anchors, uploads and my profile ----

	/** A picture the servers hold from the start, read from a file (path from the working directory). */
	static final class Picture {
		String name = "";
		String path = "";
	}

	/** A photo on an anchor's page (922, 930, 931): the preview's and the full picture's file names. */
	static final class AnchorPhoto {
		int id;
		int user;
		String small = "";
		String big = "";
	}

	/**
	 * What an anchor's own pages show besides the consultant record: the i-dou that may be
	 * exchanged (in hundredths, as AnchorSquareLogic reads it), the week's figures and the
	 * smoothed service score (922), and the intro video.
	 */
	static final class Anchor {
		int id;
		int idou;
		int weeklyScore;
		int weeklyMinutes;
		int weeklyLedou;
		int weeklyCount;
		int weeklyAccepted;
		int weeklySystem;
		int serviceSum;
		int serviceScore;
		int videoSec;
		String videoUrl = "";
		String videoPic = "";
	}

	/** A call an anchor served (958); times in seconds since 1970, money in hundredths. */
	static final class ServiceRecord {
		int id;
		int anchor;
		int target;
		int type = 1;
		int start;
		int end;
		int money;
		int price;
		int review;
	}

	/**
	 * An application to exchange i-dou for money (878, 881), in yuan; flag 0 processing, 1 paid,
	 * 2 refused; confirmed once the anchor has seen a paid or refused one (887).
	 */
	static final class Exchange {
		int id;
		int user;
		int money;
		int time;
		int flag;
		boolean confirmed;
		String userName = "";
		String bankName = "";
		String bankNumber = "";
		String phone = "";
	}

	/** A user's application to become an anchor (1106), kept as it came. */
	static final class AnchorApplication {
		int user;
		String nickname = "";
		String smallPic = "";
		String bigPic = "";
		String videoUrl = "";
	}

	/** A user's own intro video (1130, video_flag 1), shown in the profile (367). */
	static final class UserVideo {
		int sec;
		String url = "";
		String pic = "";
	}

	/** Anchor figures by user id; a consultant without a record has none. */
	final Map<Integer, Anchor> anchors = new LinkedHashMap<Integer, Anchor>();
	/** The anchors' photos, in the order they were added. */
	final List<AnchorPhoto> anchorPhotos = new ArrayList<AnchorPhoto>();
	final List<ServiceRecord> serviceRecords = new ArrayList<ServiceRecord>();
	final List<Exchange> exchanges = new ArrayList<Exchange>();
	final Map<Integer, AnchorApplication> anchorApplications = new LinkedHashMap<Integer, AnchorApplication>();
	final Map<Integer, UserVideo> userVideos = new LinkedHashMap<Integer, UserVideo>();

	/** A consultant's anchor figures, made on first use. */
	Anchor anchor(int id) {
		Anchor a = anchors.get(id);
		if (a == null) {
			a = new Anchor();
			a.id = id;
			anchors.put(id, a);
		}
		return a;
	}

	// ---- Older people and chat ----

	// Friends: the note name each user gave a friend; the requests waiting for an
	// answer (requester ids by the user asked).

	final Map<Integer, Map<Integer, String>> friendNotes = new LinkedHashMap<Integer, Map<Integer, String>>();
	final Map<Integer, List<Integer>> friendRequests = new LinkedHashMap<Integer, List<Integer>>();

	/** The user's note names of friends, friend id to note name. */
	Map<Integer, String> notesOf(int userId) {
		return friendNotes.computeIfAbsent(userId, k -> new LinkedHashMap<Integer, String>());
	}

	List<Integer> requestsTo(int userId) {
		return friendRequests.computeIfAbsent(userId, k -> new ArrayList<Integer>());
	}

	/** Both users become each other's friends. */
	void makeFriends(int a, int b) {
		setOf(friends, a).add(b);
		setOf(friends, b).add(a);
		requestsTo(a).remove((Integer) b);
		requestsTo(b).remove((Integer) a);
	}

	/** Each user leaves the other's list. */
	void unfriend(int a, int b) {
		setOf(friends, a).remove(b);
		setOf(friends, b).remove(a);
		notesOf(a).remove(b);
		notesOf(b).remove(a);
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

	// Profiles: each user's photos (newest first), who looked at each user's page (latest
	// first).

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

	final Map<Integer, List<Photo>> photos = new LinkedHashMap<Integer, List<Photo>>();
	final Map<Integer, List<Visit>> visits = new LinkedHashMap<Integer, List<Visit>>();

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

	// Message center: the service's group notices, each handed to its user once.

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

	// Emoticons: the packs on offer, and the packs each user owns.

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

	// Sina and Tencent Weibo: what their web APIs (WeiboApi) were given to post, oldest first;
	// the picture is null for a text.

	static final class WeiboPost {
		/** The API's host. */
		String site;
		String text;
		byte[] pic;
	}

	final List<WeiboPost> weiboPosts = new ArrayList<WeiboPost>();

	// ---- Live rooms: the rooms, who is in each, who holds its microphones ----

	/** A live room, seeded; its id is its anchor's user id. online and micSwitch are 1 or 0. */
	static final class LiveRoom {
		int id;
		int online;
		int micSwitch;
		int giftLevel;
		int anchorLevel;
		int hongbao;
		String rtmpUrl = "";
		String cover = "";
		/** The members' links in the order they came in, and the users holding a microphone. */
		final List<LiveRoomHandler.Link> members = new ArrayList<LiveRoomHandler.Link>();
		final List<Integer> mics = new ArrayList<Integer>();
	}

	final Map<Integer, LiveRoom> liveRooms = new LinkedHashMap<Integer, LiveRoom>();
	/** The broadcast login key (993) of each user, which joining a room asks for. */
	final Map<Integer, String> broadcastKeys = new LinkedHashMap<Integer, String>();

	// Cars: the cars on offer, and the cars each user owns (car id to the time, in seconds
	// since 1970, it runs out) with the one in use.

	static final class Car {
		int id;
		/** At most 8 characters (the replies' name slots). */
		String name = "";
		/** In cents of ledou. */
		int price;
		/** How many days a bought car lasts. */
		int days;
	}

	final List<Car> cars = new ArrayList<Car>();
	final Map<Integer, Map<Integer, Integer>> ownedCars = new LinkedHashMap<Integer, Map<Integer, Integer>>();
	final Map<Integer, Integer> carsInUse = new LinkedHashMap<Integer, Integer>();

	Car car(int id) {
		for (Car car : cars) {
			if (car.id == id) return car;
		}
		return null;
	}

	Map<Integer, Integer> carsOf(int userId) {
		return ownedCars.computeIfAbsent(userId, k -> new LinkedHashMap<Integer, Integer>());
	}

	// ---- recommended apps, tasks ----

	/** An app of the app centre (category 100 apps, 200 games), size in KB, downloaded from url. */
	static final class App {
		int id;
		int category;
		String name = "";
		String desc = "";
		String pic = "";
		String version = "";
		int updateTime;
		String url = "";
		String apk = "";
		int apkVer;
		int sequence;
		int language;
		int size;
		/** Downloads reported. */
		int downloads;
	}

	final List<App> apps = new ArrayList<App>();

	/**
	 * A daily job (kind job, of jobType 1 sign-in), an achievement (task) or a limited-time gift
	 * (gift, open from start to end, seconds since 1970). A job or task is done at max of what it
	 * counts (login: being signed in, friends: the user's friends). Its reward, once a user: beans,
	 * points, and giftNum of the shop's gift.
	 */
	static final class Mission {
		int id;
		String kind = "";
		int jobType;
		String name = "";
		String pic = "";
		String counts = "";
		int max = 1;
		int start;
		int end;
		int beans;
		int points;
		int gift;
		int giftNum;
	}

	final List<Mission> missions = new ArrayList<Mission>();
	/** The missions claimed, as "user:mission". */
	final Set<String> missionsClaimed = new HashSet<String>();
}
