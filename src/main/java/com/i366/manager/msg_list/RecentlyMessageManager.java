package com.i366.manager.msg_list;

import java.util.Set;

/**
 * The recent-message list of the older screens: RecentlyMessageListManager (one latest message
 * per user id, the special ids included) with the key set and clearing they need.
 */
public class RecentlyMessageManager extends RecentlyMessageListManager {

	/**
	 * The live key set in insertion order; iterating it while messages arrive may throw
	 * ConcurrentModificationException.
	 */
	public Set<Integer> getRecentlyMsgMapKeySet() {
		return getRecentlyMsgMap().keySet();
	}

	/**
	 * Whether the user id (or special id) has an entry, even one mapped to null.
	 */
	public boolean isContainsKey(int UserId) {
		synchronized (getRecentlyMsgMap()) {
			return getRecentlyMsgMap().containsKey(UserId);
		}
	}

	/**
	 * Empties the list, special entries included (on log-out).
	 */
	public void clearRecentlyMsg() {
		synchronized (getRecentlyMsgMap()) {
			getRecentlyMsgMap().clear();
		}
	}
}
