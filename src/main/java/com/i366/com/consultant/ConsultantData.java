/*
 * Keeps the ordered list of consultant ids and a map from id to ConsultantItem. getConsultantMap
 * never returns null: for a missing id it creates an item carrying that id, stores it and returns
 * it.
 */
package com.i366.com.consultant;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ConsultantData {
	private ArrayList<Integer> mConsultantList = new ArrayList<Integer>();
	private LinkedHashMap<Integer, ConsultantItem> mConsultantMap = new LinkedHashMap<Integer, ConsultantItem>();

	public ArrayList<Integer> getConsultantList() {
		return mConsultantList;
	}

	public int getConsultantListSize() {
		return mConsultantList.size();
	}

	public int getConsultantListItem(int index) {
		return mConsultantList.get(index);
	}

	public void addConsultantList(int user_id) {
		mConsultantList.add(user_id);
	}

	/**
	 * The Integer parameter makes this remove the first matching id, not the element at that
	 * index.
	 */
	public void removeConsultantList(Integer user_id) {
		mConsultantList.remove(user_id);
	}

	public boolean containsConsultantList(int user_id) {
		return mConsultantList.contains(user_id);
	}

	public void clearConsultantList() {
		mConsultantList.clear();
	}

	public ConsultantItem getConsultantMap(int user_id) {
		ConsultantItem item = mConsultantMap.get(user_id);
		if (item == null) {
			item = new ConsultantItem();
			item.setUser_id(user_id);
			mConsultantMap.put(user_id, item);
		}
		return item;
	}
}
