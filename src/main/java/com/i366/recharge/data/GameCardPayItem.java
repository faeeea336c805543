/*
 * Parcelable holder for one host string and one port number, written and read back in that order
 * (string then int) so it can be nested inside RechargeInfo's parcel.
 */
package com.i366.recharge.data;

import android.os.Parcel;
import android.os.Parcelable;

public class GameCardPayItem implements Parcelable {
	private String 	ygpMip = "";
	private int 	ygpMport = 0;
	
	public String getYgpMip() {
		return ygpMip;
	}
	public void setYgpMip(String ygpMip) {
		this.ygpMip = ygpMip;
	}
	public int getYgpMport() {
		return ygpMport;
	}
	public void setYgpMport(int ygpMport) {
		this.ygpMport = ygpMport;
	}
	
	
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(ygpMip);
		dest.writeInt(ygpMport);
	}
	
	public static final Parcelable.Creator<GameCardPayItem> CREATOR =
			new Parcelable.Creator<GameCardPayItem>(){
		@Override
		public GameCardPayItem createFromParcel(Parcel source) {
			GameCardPayItem item = new GameCardPayItem();
			item.setYgpMip(source.readString());
			item.setYgpMport(source.readInt());
			return item;
		}

		@Override
		public GameCardPayItem[] newArray(int size) {
			return new GameCardPayItem[size];
		}
	};
	
	
	
}
