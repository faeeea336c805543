// Stand-in server: everything it knows, in memory - the records seeded from the data file
// (users, consultants, level tables, versions, mails, game subject classes, friends) and the live
// sessions.
package com.i366.stubs.server;

import java.util.ArrayList;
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

	// ---- Older home (its four tabs): friendships, random user lists ----

	/** Each user's friends (both ways), in the order they became friends. */
	final Map<Integer, Set<Integer>> friends = new LinkedHashMap<Integer, Set<Integer>>();
	/** Draws the random user lists (370); seeded, so they come in the same order after every start or reset. */
	final Random randomUsers = new Random(370);

	/** A friendship between two users, as the data file seeds it. */
	static final class Friend {
		int user;
		int friend;
	}

	/** The set of user in map, made empty on first use. */
	static Set<Integer> setOf(Map<Integer, Set<Integer>> map, int user) {
		Set<Integer> set = map.get(user);
		if (set == null) {
			set = new LinkedHashSet<Integer>();
			map.put(user, set);
		}
		return set;
	}
}
