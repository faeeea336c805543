/*
 * Holds a picture's id and its two urls and packs them into a Parcel and back; writeToParcel and
 * the CREATOR handle the same three fields in the same order.
 */
package com.i366.com.pic;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture of the big picture viewer: its id, the small picture url and the big picture url.
 */
public class PicItem implements Parcelable {
	/**
	 * The id is 0 and both urls are empty strings until set, so an item that was never filled in
	 * still parcels without nulls.
	 */
	private int pic_id = 0;
	private String small_pic_url = "";
	private String big_pic_url = "";

	public int getPic_id() {
		return pic_id;
	}

	public void setPic_id(int pic_id) {
		this.pic_id = pic_id;
	}

	public String getSmall_pic_url() {
		return small_pic_url;
	}

	public void setSmall_pic_url(String small_pic_url) {
		this.small_pic_url = small_pic_url;
	}

	public String getBig_pic_url() {
		return big_pic_url;
	}

	public void setBig_pic_url(String big_pic_url) {
		this.big_pic_url = big_pic_url;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order is id, small url, big url; createFromParcel must read in this order, or the
		// two urls come back swapped.
		dest.writeInt(pic_id);
		dest.writeString(small_pic_url);
		dest.writeString(big_pic_url);
	}

	public static final Parcelable.Creator<PicItem> CREATOR = new Parcelable.Creator<PicItem>() {
		public PicItem createFromParcel(Parcel source) {
			PicItem item = new PicItem();
			item.pic_id = source.readInt();
			item.small_pic_url = source.readString();
			item.big_pic_url = source.readString();
			return item;
		}

		public PicItem[] newArray(int size) {
			return new PicItem[size];
		}
	};
}
