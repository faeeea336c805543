/*
 * Holds one user's profile as plain fields with getters and setters. It is filled a field at a
 * time, wholesale from another profile by setDate(ST_V_C_DATA), or partly from a friend list entry
 * by setDate(Friend_Data). Fields start at zero, false, empty strings and empty arrays, except
 * notWifiNotice, which starts true. The two setDate overloads differ in reach: the profile copy
 * takes every field, while the friend copy takes only identity, looks, status, VIP flags, the two
 * microblog flags and the add-friend flag, and leaves the rest as it was. Getters hand out the
 * stored arrays themselves, not copies.
 */
package com.i366.unpackdata;

import com.i366.com.friends.Friend_Data;

/**
 * A user's profile as the older screens keep it: the signed-in user (I366_Data.myData) and the
 * users shown in lists and detail pages.
 */
public class ST_V_C_DATA {

	private int iUserID = 0;
	/**
	 * Has a getter but no setter, so it changes only through setDate(ST_V_C_DATA), which copies it
	 * from another profile.
	 */
	private int ServerID = 0;
	/**
	 * Has no setter; only the two setDate overloads write it, and the friend copy takes it from
	 * the entry's status.
	 */
	private int iStatus = 0;
	private int iSex = 0;
	private int iAge = 0;
	private int iYear = 0;
	private int iMonth = 0;
	private int iDay = 0;
	private int iBlood = 0;		// blood type
	private int iLv = 0;
	private int iMoney = 0;		// ledou
	private int lemi = 0;
	private int iScore = 0;
	private int lost_score_sum = 0;
	private int wealth_level = 0;
	private int iRecentlytime = 0;		// last visit, in seconds
	private int photonum = 0;
	private int visitornum = 0;
	private int recvgiftnum = 0;
	private int real_gift_num = 0;
	private int real_recv_gift_sum = 0;
	/**
	 * Every string starts empty rather than null, so readers can call methods on it; a setter
	 * given null stores null, and that no longer holds.
	 */
	private String str_NickName = "";
	private String str_NoteName = "";
	private String str_Mood = "";
	private String str_PicName = "";
	private String str_BigPicName = "";
	private String str_City = "";
	private String str_Job = "";
	private String str_School = "";
	private String str_Hobby = "";
	private String str_Notes = "";
	private String str_Phone = "";
	/**
	 * Both arrays start with length 0. Setters store the array passed to them, and getters and
	 * setDate(ST_V_C_DATA) pass that same array on, so its elements are shared with whoever holds
	 * it.
	 */
	private String[] str_Photoname = new String[0];		// album photo names
	private String[] str_Giftname = new String[0];		// received gift names
	private int addFriend_Flag = 0;
	private int integral_Flag = 0;		// 1: has the points badge
	private boolean vip_green = false;
	private boolean vip_blue = false;
	private boolean vip_red = false;
	private int vip_green_time = 0;
	private int vip_blue_time = 0;
	private int vip_red_time = 0;
	private int vip_expire_time = 0;
	private boolean mb_Sina = false;
	private boolean mb_Tencent = false;
	private int liveRoomId = 0;		// live room the user is in
	private String broadcast_login_key = "";
	private boolean experience = false;		// signed in as a guest
	private boolean notWifiNotice = true;		// warn before a call off WiFi; cleared once warned

	public int getiUserID() {
		return iUserID;
	}

	public void setiUserID(int iUserID) {
		this.iUserID = iUserID;
	}

	public int getServerID() {
		return ServerID;
	}

	public int getiStatus() {
		return iStatus;
	}

	public int getiSex() {
		return iSex;
	}

	public void setiSex(int iSex) {
		this.iSex = iSex;
	}

	public int getiAge() {
		return iAge;
	}

	public void setiAge(int iAge) {
		this.iAge = iAge;
	}

	public int getiYear() {
		return iYear;
	}

	public void setiYear(int iYear) {
		this.iYear = iYear;
	}

	public int getiMonth() {
		return iMonth;
	}

	public void setiMonth(int iMonth) {
		this.iMonth = iMonth;
	}

	public int getiDay() {
		return iDay;
	}

	public void setiDay(int iDay) {
		this.iDay = iDay;
	}

	public int getiBlood() {
		return iBlood;
	}

	public void setiBlood(int iBlood) {
		this.iBlood = iBlood;
	}

	public int getiLv() {
		return iLv;
	}

	public void setiLv(int iLv) {
		this.iLv = iLv;
	}

	public int getiMoney() {
		return iMoney;
	}

	public void setiMoney(int iMoney) {
		this.iMoney = iMoney;
	}

	public int getLemi() {
		return lemi;
	}

	public void setLemi(int lemi) {
		this.lemi = lemi;
	}

	public int getiScore() {
		return iScore;
	}

	public void setiScore(int iScore) {
		this.iScore = iScore;
	}

	public int getLost_score_sum() {
		return lost_score_sum;
	}

	public void setLost_score_sum(int lost_score_sum) {
		this.lost_score_sum = lost_score_sum;
	}

	public int getWealth_level() {
		return wealth_level;
	}

	public void setWealth_level(int wealth_level) {
		this.wealth_level = wealth_level;
	}

	public int getiRecentlytime() {
		return iRecentlytime;
	}

	public void setiRecentlytime(int iRecentlytime) {
		this.iRecentlytime = iRecentlytime;
	}

	public int getPhotonum() {
		return photonum;
	}

	public void setPhotonum(int photonum) {
		this.photonum = photonum;
	}

	public int getVisitornum() {
		return visitornum;
	}

	public void setVisitornum(int visitornum) {
		this.visitornum = visitornum;
	}

	public int getRecvgiftnum() {
		return recvgiftnum;
	}

	public void setRecvgiftnum(int recvgiftnum) {
		this.recvgiftnum = recvgiftnum;
	}

	public int getReal_gift_num() {
		return real_gift_num;
	}

	public void setReal_gift_num(int real_gift_num) {
		this.real_gift_num = real_gift_num;
	}

	public int getReal_recv_gift_sum() {
		return real_recv_gift_sum;
	}

	public void setReal_recv_gift_sum(int real_recv_gift_sum) {
		this.real_recv_gift_sum = real_recv_gift_sum;
	}

	public String getStr_NickName() {
		return str_NickName;
	}

	public void setStr_NickName(String str_NickName) {
		this.str_NickName = str_NickName;
	}

	public String getStr_NoteName() {
		return str_NoteName;
	}

	public void setStr_NoteName(String str_NoteName) {
		this.str_NoteName = str_NoteName;
	}

	public String getStr_Mood() {
		return str_Mood;
	}

	public void setStr_Mood(String str_Mood) {
		this.str_Mood = str_Mood;
	}

	public String getStr_PicName() {
		return str_PicName;
	}

	public void setStr_PicName(String str_PicName) {
		this.str_PicName = str_PicName;
	}

	public String getStr_BigPicName() {
		return str_BigPicName;
	}

	public void setStr_BigPicName(String str_BigPicName) {
		this.str_BigPicName = str_BigPicName;
	}

	public String getStr_City() {
		return str_City;
	}

	public void setStr_City(String str_City) {
		this.str_City = str_City;
	}

	public String getStr_Job() {
		return str_Job;
	}

	public void setStr_Job(String str_Job) {
		this.str_Job = str_Job;
	}

	public String getStr_School() {
		return str_School;
	}

	public void setStr_School(String str_School) {
		this.str_School = str_School;
	}

	public String getStr_Hobby() {
		return str_Hobby;
	}

	public void setStr_Hobby(String str_Hobby) {
		this.str_Hobby = str_Hobby;
	}

	public String getStr_Notes() {
		return str_Notes;
	}

	public void setStr_Notes(String str_Notes) {
		this.str_Notes = str_Notes;
	}

	public String getStr_Phone() {
		return str_Phone;
	}

	public void setStr_Phone(String str_Phone) {
		this.str_Phone = str_Phone;
	}

	public String[] getStr_Photoname() {
		return str_Photoname;
	}

	public void setStr_Photoname(String[] str_Photoname) {
		this.str_Photoname = str_Photoname;
	}

	public String[] getStr_Giftname() {
		return str_Giftname;
	}

	public void setStr_Giftname(String[] str_Giftname) {
		this.str_Giftname = str_Giftname;
	}

	public int getAddFriend_Flag() {
		return addFriend_Flag;
	}

	public void setAddFriend_Flag(int addFriend_Flag) {
		this.addFriend_Flag = addFriend_Flag;
	}

	public int getIntegral_Flag() {
		return integral_Flag;
	}

	public void setIntegral_Flag(int integral_Flag) {
		this.integral_Flag = integral_Flag;
	}

	public boolean isVip_green() {
		return vip_green;
	}

	public void setVip_green(boolean vip_green) {
		this.vip_green = vip_green;
	}

	public boolean isVip_blue() {
		return vip_blue;
	}

	public void setVip_blue(boolean vip_blue) {
		this.vip_blue = vip_blue;
	}

	public boolean isVip_red() {
		return vip_red;
	}

	public void setVip_red(boolean vip_red) {
		this.vip_red = vip_red;
	}

	public int getVip_green_time() {
		return vip_green_time;
	}

	public void setVip_green_time(int vip_green_time) {
		this.vip_green_time = vip_green_time;
	}

	public int getVip_blue_time() {
		return vip_blue_time;
	}

	public void setVip_blue_time(int vip_blue_time) {
		this.vip_blue_time = vip_blue_time;
	}

	public int getVip_red_time() {
		return vip_red_time;
	}

	public void setVip_red_time(int vip_red_time) {
		this.vip_red_time = vip_red_time;
	}

	public void setVip_expire_time(int vip_expire_time) {
		this.vip_expire_time = vip_expire_time;
	}

	public boolean isMb_Sina() {
		return mb_Sina;
	}

	public void setMb_Sina(boolean mb_Sina) {
		this.mb_Sina = mb_Sina;
	}

	public boolean isMb_Tencent() {
		return mb_Tencent;
	}

	public void setMb_Tencent(boolean mb_Tencent) {
		this.mb_Tencent = mb_Tencent;
	}

	public int getLiveRoomId() {
		return liveRoomId;
	}

	public void setLiveRoomId(int liveRoomId) {
		this.liveRoomId = liveRoomId;
	}

	public String getBroadcast_login_key() {
		return broadcast_login_key;
	}

	public void setBroadcast_login_key(String broadcast_login_key) {
		this.broadcast_login_key = broadcast_login_key;
	}

	public boolean isExperience() {
		return experience;
	}

	public void setExperience(boolean experience) {
		this.experience = experience;
	}

	public boolean isNotWifiNotice() {
		return notWifiNotice;
	}

	/**
	 * Takes no argument and only clears the flag, so calling it twice is the same as calling it
	 * once. The flag returns to true only when setDate(ST_V_C_DATA) copies true from another
	 * profile, such as a new one.
	 */
	public void setNotWifiNotice() {
		notWifiNotice = false;
	}

	/**
	 * Copies every field of data into this profile; a new ST_V_C_DATA clears it.
	 */
	public void setDate(ST_V_C_DATA data) {
		// A null data throws NullPointerException here, before any field changes, and passing this
		// profile itself just reassigns each field to its own value. A field added to the class
		// must also be added to this list, or this copy leaves it at its old value.
		iUserID = data.iUserID;
		ServerID = data.ServerID;
		iStatus = data.iStatus;
		iSex = data.iSex;
		iAge = data.iAge;
		iYear = data.iYear;
		iMonth = data.iMonth;
		iDay = data.iDay;
		iBlood = data.iBlood;
		iLv = data.iLv;
		iMoney = data.iMoney;
		lemi = data.lemi;
		iScore = data.iScore;
		lost_score_sum = data.lost_score_sum;
		wealth_level = data.wealth_level;
		iRecentlytime = data.iRecentlytime;
		photonum = data.photonum;
		visitornum = data.visitornum;
		recvgiftnum = data.recvgiftnum;
		real_gift_num = data.real_gift_num;
		real_recv_gift_sum = data.real_recv_gift_sum;
		// Strings are shared as references too, but a String cannot change, so unlike the arrays a
		// later set on one profile never shows in the other.
		str_NickName = data.str_NickName;
		str_NoteName = data.str_NoteName;
		str_Mood = data.str_Mood;
		str_PicName = data.str_PicName;
		str_BigPicName = data.str_BigPicName;
		str_City = data.str_City;
		str_Job = data.str_Job;
		str_School = data.str_School;
		str_Hobby = data.str_Hobby;
		str_Notes = data.str_Notes;
		str_Phone = data.str_Phone;
		// Copies the array references, not their contents. Afterwards both profiles hold the same
		// two arrays, so an element changed through either one shows in both. Passing new
		// ST_V_C_DATA() gives this profile new empty arrays of its own.
		str_Photoname = data.str_Photoname;
		str_Giftname = data.str_Giftname;
		addFriend_Flag = data.addFriend_Flag;
		integral_Flag = data.integral_Flag;
		vip_green = data.vip_green;
		vip_blue = data.vip_blue;
		vip_red = data.vip_red;
		vip_green_time = data.vip_green_time;
		vip_blue_time = data.vip_blue_time;
		vip_red_time = data.vip_red_time;
		vip_expire_time = data.vip_expire_time;
		mb_Sina = data.mb_Sina;
		mb_Tencent = data.mb_Tencent;
		liveRoomId = data.liveRoomId;
		broadcast_login_key = data.broadcast_login_key;
		// experience and broadcast_login_key reach this profile only through this copy;
		// setDate(Friend_Data) never touches them, so they keep their values across a refill from
		// a friend entry.
		experience = data.experience;
		notWifiNotice = data.notWifiNotice;
	}

	/**
	 * Fills this profile from a friend list entry, the fields the entry has.
	 */
	public void setDate(Friend_Data data) {
		// Fields the entry lacks, such as ServerID, birthday, money, city and photos, keep their
		// previous values. To get a profile holding only the entry's data, call setDate(new
		// ST_V_C_DATA()) first. A null entry throws NullPointerException here, before any field
		// changes.
		iUserID = data.getiUserID();
		iSex = data.getiSex();
		iAge = data.getiAge();
		iLv = data.getiLv();
		iStatus = data.getiStatus();
		// Strings are stored as the entry returns them, so a null from the entry replaces the
		// empty default with null.
		str_NickName = data.getNickName();
		str_NoteName = data.getNoteName();
		str_Mood = data.getMood();
		str_PicName = data.getPicName();
		vip_green = data.isVip_green();
		vip_blue = data.isVip_blue();
		vip_red = data.isVip_red();
		// Only a value of exactly 1 sets either microblog flag; 0, 2 or any other number gives
		// false.
		mb_Sina = data.getSina_weibo() == 1;
		mb_Tencent = data.getTencent_weibo() == 1;
		// Taken as the entry's raw number, unlike the microblog values just above, which are
		// narrowed to true or false.
		addFriend_Flag = data.getAddFlag();
	}
}
