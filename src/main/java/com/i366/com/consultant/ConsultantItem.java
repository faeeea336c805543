/*
 * Holds one consultant's profile (ids, flags, texts, counters, a photo list and a gift list) and
 * moves it between components as a Parcelable. Strings start as "" and ints start as 0.
 * writeToParcel and CREATOR must keep the same field order and types, because a Parcel is read
 * back by position, not by name. A field that is missed or reordered on one side shifts every
 * value read after it.
 */
package com.i366.com.consultant;

import android.os.Parcel;
import android.os.Parcelable;

import com.i366.com.anchor.PhotoItem;

import java.util.ArrayList;

public class ConsultantItem implements Parcelable {

	private int user_id = 0;

	private int status = 0;

	private int is_service = 0;

	private String nick_name = "";

	private String url = "";

	private String big_url = "";

	private String statement = "";

	private int service_price = 0;

	private int level = 0;

	/**
	 * Starts at -1, unlike the other ints, so an unset value can be told apart from 0.
	 */
	private int is_anchor = -1;

	private int weekly_score = 0;

	private int service_sum = 0;

	private int service_score = 0;

	private int follower = 0;

	private int bookmark_flag = 0;

	private String mood = "";

	/**
	 * This count is stored separately from mGiftList; adding to or clearing the list does not
	 * change it.
	 */
	private int gift_size = 0;

	/**
	 * The list is created with the item and never replaced, so the CREATOR reads straight into it.
	 */
	private ArrayList<PhotoItem> mPhotoList = new ArrayList<PhotoItem>();

	private ArrayList<String> mGiftList = new ArrayList<String>();

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getIs_service() {
		return is_service;
	}

	public void setIs_service(int is_service) {
		this.is_service = is_service;
	}

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getBig_url() {
		return big_url;
	}

	public void setBig_url(String big_url) {
		this.big_url = big_url;
	}

	public String getStatement() {
		return statement;
	}

	public void setStatement(String statement) {
		this.statement = statement;
	}

	public int getService_price() {
		return service_price;
	}

	public void setService_price(int service_price) {
		this.service_price = service_price;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getIs_anchor() {
		return is_anchor;
	}

	public void setIs_anchor(int is_anchor) {
		this.is_anchor = is_anchor;
	}

	public int getWeekly_score() {
		return weekly_score;
	}

	public void setWeekly_score(int weekly_score) {
		this.weekly_score = weekly_score;
	}

	public int getService_sum() {
		return service_sum;
	}

	public void setService_sum(int service_sum) {
		this.service_sum = service_sum;
	}

	public int getService_score() {
		return service_score;
	}

	public void setService_score(int service_score) {
		this.service_score = service_score;
	}

	public int getFollower() {
		return follower;
	}

	public void setFollower(int follower) {
		this.follower = follower;
	}

	public int getBookmark_flag() {
		return bookmark_flag;
	}

	public void setBookmark_flag(int bookmark_flag) {
		this.bookmark_flag = bookmark_flag;
	}

	public String getMood() {
		return mood;
	}

	public void setMood(String mood) {
		this.mood = mood;
	}

	public int getVideo_intro() {
		return video_intro;
	}

	public void setVideo_intro(int video_intro) {
		this.video_intro = video_intro;
	}

	public String getVideo_intro_url() {
		return video_intro_url;
	}

	public void setVideo_intro_url(String video_intro_url) {
		this.video_intro_url = video_intro_url;
	}

	public String getVideo_preview_pic() {
		return video_preview_pic;
	}

	public void setVideo_preview_pic(String video_preview_pic) {
		this.video_preview_pic = video_preview_pic;
	}

	public int getGift_size() {
		return gift_size;
	}

	public void setGift_size(int gift_size) {
		this.gift_size = gift_size;
	}

	/**
	 * Returns the live list, not a copy, so changes made through it change this item.
	 */
	public ArrayList<PhotoItem> getPhotoList() {
		return mPhotoList;
	}

	public void addPhotoList(PhotoItem photo) {
		mPhotoList.add(photo);
	}

	public void clearPhotoList() {
		mPhotoList.clear();
	}

	public ArrayList<String> getGiftList() {
		return mGiftList;
	}

	public void clearGiftList() {
		mGiftList.clear();
	}

	public void addGiftList(String gift) {
		mGiftList.add(gift);
	}

	/**
	 * Declared after the accessors, but in the parcel these three fields are written and read
	 * last, after mGiftList.
	 */
	private int video_intro = 0;

	private String video_intro_url = "";

	private String video_preview_pic = "";

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(user_id);
		dest.writeInt(status);
		dest.writeInt(is_service);
		dest.writeString(nick_name);
		dest.writeString(url);
		dest.writeString(big_url);
		dest.writeString(statement);
		dest.writeInt(service_price);
		dest.writeInt(level);
		dest.writeInt(is_anchor);
		dest.writeInt(weekly_score);
		dest.writeInt(service_sum);
		dest.writeInt(service_score);
		dest.writeInt(follower);
		dest.writeInt(bookmark_flag);
		dest.writeString(mood);
		dest.writeInt(gift_size);
		// writeTypedList writes each PhotoItem through its own writeToParcel, so the read side
		// must pass PhotoItem.CREATOR.
		dest.writeTypedList(mPhotoList);
		dest.writeStringList(mGiftList);
		dest.writeInt(video_intro);
		dest.writeString(video_intro_url);
		dest.writeString(video_preview_pic);
	}

	public static final Parcelable.Creator<ConsultantItem> CREATOR = new Creator<ConsultantItem>() {
		@Override
		public ConsultantItem createFromParcel(Parcel source) {
			// Starts from a fresh item, so both lists are empty before the reads append to them.
			ConsultantItem item = new ConsultantItem();
			item.user_id = source.readInt();
			item.status = source.readInt();
			item.is_service = source.readInt();
			item.nick_name = source.readString();
			item.url = source.readString();
			item.big_url = source.readString();
			item.statement = source.readString();
			item.service_price = source.readInt();
			item.level = source.readInt();
			item.is_anchor = source.readInt();
			item.weekly_score = source.readInt();
			item.service_sum = source.readInt();
			item.service_score = source.readInt();
			item.follower = source.readInt();
			item.bookmark_flag = source.readInt();
			item.mood = source.readString();
			item.gift_size = source.readInt();
			// readTypedList appends to the existing list using PhotoItem.CREATOR, matching
			// writeTypedList in the write order.
			source.readTypedList(item.mPhotoList, PhotoItem.CREATOR);
			source.readStringList(item.mGiftList);
			item.video_intro = source.readInt();
			item.video_intro_url = source.readString();
			item.video_preview_pic = source.readString();
			return item;
		}

		@Override
		public ConsultantItem[] newArray(int size) {
			// Returns an array of nulls of the given size, as the Creator contract expects.
			return new ConsultantItem[size];
		}
	};

}
