/*
 * Holds the gallery's picture list and the position to open at, and travels between activities as
 * a Parcelable.
 */
package com.i366.com.pic;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PicData implements Parcelable {
	private int index = 0;
	private ArrayList<PicItem> imageUrls;

	public PicData() {
		imageUrls = new ArrayList<PicItem>(5);
	}

	public ArrayList<PicItem> getImageUrls() {
		return imageUrls;
	}

	public int getImageUrlsSize() {
		return imageUrls.size();
	}

	public void addImageUrl(PicItem item) {
		this.imageUrls.add(item);
	}

	/**
	 * Returns null instead of throwing for a position outside the list, which the adapter relies
	 * on when a page has no item.
	 */
	public PicItem getImageUrlsItem(int index) {
		if (index >= 0 && index < getImageUrlsSize()) {
			return imageUrls.get(index);
		}
		return null;
	}

	public void setImageUrls(ArrayList<PicItem> imageUrls) {
		this.imageUrls = imageUrls;
	}

	public PicItem removeImageUrls(int location) {
		return imageUrls.remove(location);
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(index);
		dest.writeTypedList(imageUrls);
	}

	public static final Parcelable.Creator<PicData> CREATOR = new Parcelable.Creator<PicData>() {
		public PicData createFromParcel(Parcel source) {
			PicData item = new PicData();
			item.index = source.readInt();
			// Reads into the empty list made by the constructor, so the rebuilt object starts from
			// a fresh list.
			source.readTypedList(item.imageUrls, PicItem.CREATOR);
			return item;
		}

		public PicData[] newArray(int size) {
			return new PicData[size];
		}
	};
}
