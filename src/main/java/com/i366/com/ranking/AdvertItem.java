/*
 * Holds an advert's title, picture url and link url and packs them into a Parcel and back;
 * AdvertActivity reads the title and link url from it.
 */
package com.i366.com.ranking;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One advert of the ranking banner. Passed to AdvertActivity as the "AdvertItem" extra.
 */
public class AdvertItem implements Parcelable {
	/**
	 * All three fields are empty strings until set; a null passed to a setter is written and read
	 * back as null.
	 */
	private String title = "";
	private String pic_url = "";
	private String link_url = "";

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPic_url() {
		return pic_url;
	}

	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}

	public String getLink_url() {
		return link_url;
	}

	public void setLink_url(String link_url) {
		this.link_url = link_url;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// All three fields are strings, so reading them in another order raises no error but puts
		// each value in the wrong field.
		dest.writeString(title);
		dest.writeString(pic_url);
		dest.writeString(link_url);
	}

	public static final Parcelable.Creator<AdvertItem> CREATOR = new Parcelable.Creator<AdvertItem>() {
		public AdvertItem createFromParcel(Parcel source) {
			AdvertItem item = new AdvertItem();
			item.title = source.readString();
			item.pic_url = source.readString();
			item.link_url = source.readString();
			return item;
		}

		public AdvertItem[] newArray(int size) {
			return new AdvertItem[size];
		}
	};
}
