// Stand-in server: everything it knows, in memory - the records seeded from the data file
// (users, consultants, level tables, versions, mails, game subject classes) and the live sessions.
package com.i366.stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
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

	// ---- recharge (M10) ----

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

	// ---- gifts, shop and money, older generation (F1-F8) ----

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
		/** Lemi, the sign-in rewards' money (ten make a point on the recharge screen). */
		int lemi;
		/** The next day of the seven-day rewards (1..7), and the day (since 1970) last signed. */
		int sevenDayNext = 1;
		int sevenDaySigned;
		/** The member sign-ins so far, and the day last signed. */
		int memberSigns;
		int memberSigned;
		/** A consultant's earned i-dou that may be exchanged for money, in hundredths (F8). */
		int idou;
		/** The consultant's exchange for money, null before the first. */
		Exchange exchange;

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
	 * A membership a recharge product buys (F6): the VIP type a 367 reply names (2 green, 3 blue,
	 * 4 red) for a number of months.
	 */
	static final class Membership {
		String serial = "";
		int vip;
		int months;
	}

	/**
	 * A sign-in reward (F7): kind "seven" for day 1..7 of the seven-day rewards (value), "member"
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

	/**
	 * An exchange of earned i-dou for money (F8): the amount in whole i-dou, where it goes, and
	 * how far it is: open (the consultant may still change it), then handled (remitted or not).
	 */
	static final class Exchange {
		int id;
		int money;
		String userName = "";
		String bankName = "";
		String bankNumber = "";
		String phone = "";
		int time;
		int handledTime;
		boolean open = true;
		boolean handled;
		boolean remitted;
		/** Set when the consultant has seen a handled exchange and starts a new one. */
		boolean confirmed;
	}

	/** A gift a user received (F4), at time (seconds since 1970). */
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

	// ---- consultant hotline, older generation (G1-G8) ----

	/** A picture of a consultant's photo wall, with its preview. */
	static final class ConsultantPhoto {
		int consultant;
		int id;
		String photo = "";
		String preview = "";
	}

	/** A banner ad: type 1 over the consultant list, 2 among the square's activities. */
	static final class Ad {
		int type;
		String title = "";
		String pic = "";
		String link = "";
	}

	/**
	 * A hotline call from user to consultant (G3, G5), and once it ends the consultant's service
	 * record (G7): the minutes charged at price each, and the caller's score (1..10, 0 before).
	 */
	static final class Call {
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
		boolean cleared;
	}

	/** Calls in the order they began; the calls not ended are going on. */
	final List<Call> calls = new ArrayList<Call>();

	/**
	 * A message a user left for a consultant (G8), as the app writes it (leavemessage XML), at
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

	/** An application to become a consultant (G6), as sent: pictures and video by name or URL. */
	static final class Application {
		int user;
		String nickname = "";
		String phone = "";
		String smallPic = "";
		String bigPic = "";
		String identityFront = "";
		String identityBack = "";
		String video = "";
		int time;
	}

	final List<Application> applications = new ArrayList<Application>();

	/** Files on the file server and the HTTP server (G6, G7), by name or path. */
	final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();

	/** Consultant photos in data-file order (and as uploaded). */
	final List<ConsultantPhoto> consultantPhotos = new ArrayList<ConsultantPhoto>();
	final List<Ad> ads = new ArrayList<Ad>();
	/** The consultants each user follows. */
	final Map<Integer, Set<Integer>> follows = new LinkedHashMap<Integer, Set<Integer>>();

	/** The consultants userId follows (an empty set kept for the user). */
	Set<Integer> follows(int userId) {
		Set<Integer> set = follows.get(userId);
		if (set == null) {
			set = new LinkedHashSet<Integer>();
			follows.put(userId, set);
		}
		return set;
	}
}
