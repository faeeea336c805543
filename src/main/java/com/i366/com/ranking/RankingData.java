/*
 * Holds the ranking state that RankingAdapter reads: three ordered lists of user ids for the
 * daily, weekly and monthly rankings, one map from user id to RankingItem shared by all three, the
 * advert list, and one flag per ranking type. The adapter treats a set flag with an empty list as
 * meaning that type has no data. The list getters hand out the live lists, so changes made through
 * them reach this object.
 */
package com.i366.com.ranking;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class RankingData {
	/**
	 * Rank type values that the adapter switches on to pick tabs and light counts.
	 */
	public static final int daily_rank_type = 1, weekly_rank_type = 2, monthly_rank_type = 3;
	private ArrayList<Integer> mDayList, mWeekList, mMonthList;
	private LinkedHashMap<Integer, RankingItem> mRankingMap;
	private ArrayList<AdvertItem> mAdvertList;
	private boolean isDayflag, isWeekflag, isMonthflag;

	public RankingData() {
		mDayList = new ArrayList<Integer>();
		mWeekList = new ArrayList<Integer>();
		mMonthList = new ArrayList<Integer>();
		mRankingMap = new LinkedHashMap<Integer, RankingItem>();
		mAdvertList = new ArrayList<AdvertItem>();
		isDayflag = isWeekflag = isMonthflag = false;
	}

	public ArrayList<Integer> getDayList() {
		return mDayList;
	}

	public int getDayListSize() {
		return mDayList.size();
	}

	public int getDayListItem(int i) {
		return mDayList.get(i);
	}

	public void addDayList(int user_id) {
		mDayList.add(user_id);
	}

	public void clearDayList() {
		mDayList.clear();
	}

	public ArrayList<Integer> getWeekList() {
		return mWeekList;
	}

	public int getWeekListSize() {
		return mWeekList.size();
	}

	public int getWeekListItem(int i) {
		return mWeekList.get(i);
	}

	public void addWeekList(int user_id) {
		mWeekList.add(user_id);
	}

	public void clearWeekList() {
		mWeekList.clear();
	}

	public ArrayList<Integer> getMonthList() {
		return mMonthList;
	}

	public int getMonthListItem(int i) {
		return mMonthList.get(i);
	}

	public int getMonthListSize() {
		return mMonthList.size();
	}

	public void addMonthList(int user_id) {
		mMonthList.add(user_id);
	}

	public void clearMonthList() {
		mMonthList.clear();
	}

	/**
	 * Returns the stored item for the id, or creates and stores one with only its user id set, so
	 * it never returns null. The LinkedHashMap keeps ids in the order they were first requested.
	 */
	public RankingItem getRankingMap(int user_id) {
		RankingItem item = mRankingMap.get(user_id);
		if (item == null) {
			item = new RankingItem();
			item.setUser_id(user_id);
			mRankingMap.put(user_id, item);
		}
		return item;
	}

	public ArrayList<AdvertItem> getAdvertList() {
		return mAdvertList;
	}

	public AdvertItem getAdvertListItem(int i) {
		return mAdvertList.get(i);
	}

	public int getAdvertListSize() {
		return mAdvertList.size();
	}

	public void addAdvertList(AdvertItem item) {
		mAdvertList.add(item);
	}

	public void clearAdvertList() {
		mAdvertList.clear();

	}

	public boolean isDayflag() {
		return isDayflag;
	}

	public void setDayflag(boolean isDayflag) {
		this.isDayflag = isDayflag;
	}

	public boolean isWeekflag() {
		return isWeekflag;
	}

	public void setWeekflag(boolean isWeekflag) {
		this.isWeekflag = isWeekflag;
	}

	public boolean isMonthflag() {
		return isMonthflag;
	}

	public void setMonthflag(boolean isMonthflag) {
		this.isMonthflag = isMonthflag;
	}

	/**
	 * Resets all three flags and empties all four lists. mRankingMap is left as is, so items
	 * already built stay available by id.
	 */
	public void clearAllData() {
		isDayflag = isWeekflag = isMonthflag = false;
		mDayList.clear();
		mWeekList.clear();
		mMonthList.clear();
		mAdvertList.clear();
	}
}
