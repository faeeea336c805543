package com.i366.com.anchor;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One photo of a consultant: its id, the small picture url and the big picture url.
 */
public class PhotoItem implements Parcelable {
	private int photo_id = 0;
	private String url = "";		// small picture
	private String big_url = "";	// big picture

	public int getPhoto_id() {
		return photo_id;
	}

	public void setPhoto_id(int photo_id) {
		this.photo_id = photo_id;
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

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(photo_id);
		dest.writeString(url);
		dest.writeString(big_url);
	}

	public static final Parcelable.Creator<PhotoItem> CREATOR = new Parcelable.Creator<PhotoItem>() {
		public PhotoItem createFromParcel(Parcel source) {
			PhotoItem item = new PhotoItem();
			item.photo_id = source.readInt();
			item.url = source.readString();
			item.big_url = source.readString();
			return item;
		}

		public PhotoItem[] newArray(int size) {
			return new PhotoItem[size];
		}
	};
}
