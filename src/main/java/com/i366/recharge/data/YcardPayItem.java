/*
 * Parcelable holder for one host string and one port, laid out like GameCardPayItem: the string
 * first, then the int, read back in the same order by CREATOR.
 */
package com.i366.recharge.data;

import android.os.Parcel;
import android.os.Parcelable;

public class YcardPayItem implements Parcelable {
	/**
	 * Empty text and port 0 are the values RechargeInfo carries for this item when nothing was
	 * set.
	 */
	private String 		ycpMip = "";
	private int 		ycpMport = 0;
	
	
	public String getYcpMip() {
		return ycpMip;
	}
	public void setYcpMip(String ycpMip) {
		this.ycpMip = ycpMip;
	}
	public int getYcpMport() {
		return ycpMport;
	}
	public void setYcpMport(int ycpMport) {
		this.ycpMport = ycpMport;
	}
	
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(ycpMip);
		dest.writeInt(ycpMport);
	}

	public static final Parcelable.Creator<YcardPayItem> CREATOR =
			new Parcelable.Creator<YcardPayItem>(){

				@Override
				public YcardPayItem createFromParcel(Parcel source) {
					YcardPayItem yi = new YcardPayItem();
					yi.setYcpMip(source.readString());
					yi.setYcpMport(source.readInt());
					return yi;
				}

				@Override
				public YcardPayItem[] newArray(int size) {
					return new YcardPayItem[size];
				}
	};
	
	
	
}
