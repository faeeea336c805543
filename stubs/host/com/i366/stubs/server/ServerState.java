// Stand-in server: everything it knows, in memory - the records seeded from the data file
// (users, consultants, level tables, versions, mails, game subject classes) and the live sessions.
package com.i366.stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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

		// Accounts and the older settings (registration, phone binding, third-party login,
		// settings screen).
		/** party_no of a user a third-party login made (100 Sina Weibo, 200 QQ), with its uid. */
		int party;
		String partyUid = "";
		/** Friend requests: 0 anyone may add, 1 after verification, 2 nobody (ResSetAddFriendStatus). */
		int addFriendStatus;
		/** The strangers whose messages are refused (setPrevent): 1 men, 2 women. */
		int[] preventHarass = new int[0];
		/** Offline messages pushed (setPushFlag): 1 yes, 0 no. */
		int pushFlag = 1;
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

	// Accounts and the older help and settings screens: registration, passwords, phone binding,
	// third-party login, help file and feedback.

	/** The code every verification SMS carries. */
	static final class Sms {
		String code = "";
	}

	/** The help file (809): its time and its name among the HTTP server's files. */
	static final class Readme {
		int time;
		String file = "";
	}

	/** A feedback text (149) and its sender. */
	static final class Feedback {
		int from;
		String content = "";
	}

	Sms sms = new Sms();
	Readme readme = new Readme();
	/** The codes sent, by purpose and phone number ("950:13900000009"); each is good once. */
	final Map<String, String> sentCodes = new LinkedHashMap<String, String>();
	final List<Feedback> feedback = new ArrayList<Feedback>();

	/** The user whose bound phone (or phone account) is phone, or null. */
	User userByPhone(String phone) {
		for (User user : users.values()) {
			if (!user.phone.isEmpty() && user.phone.equals(phone)) return user;
		}
		return null;
	}

	/** A new user with the next free id. */
	User newUser() {
		User user = new User();
		for (int id : users.keySet()) user.id = Math.max(user.id, id);
		user.id++;
		users.put(user.id, user);
		return user;
	}

	/** "Sends" the SMS code to phone for a request kind: the log is the phone's screen. */
	void sendCode(int kind, String phone) {
		sentCodes.put(kind + ":" + phone, sms.code);
		StandInServer.log("SMS to " + phone + ": verification code " + sms.code);
	}

	/** Whether code is the one sent to phone for kind; a matching code is used up. */
	boolean useCode(int kind, String phone, String code) {
		String sent = sentCodes.get(kind + ":" + phone);
		if (sent == null || !sent.equals(code)) return false;
		sentCodes.remove(kind + ":" + phone);
		return true;
	}
}
