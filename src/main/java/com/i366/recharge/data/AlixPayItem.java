/*
 * Holds two host and port pairs, a charge amount and product text for one payment channel, and
 * moves them through an Android Parcel. writeToParcel writes the seven fields in a fixed order,
 * and CREATOR reads them back in that same order through the setters. The two lists must change
 * together: adding, removing or reordering a field on only one side makes every later read take
 * the wrong value or type.
 */
package com.i366.recharge.data;

import android.os.Parcel;
import android.os.Parcelable;

public class AlixPayItem  implements Parcelable {
	/**
	 * Defaults are empty strings and zero, so a new item starts with empty text rather than null
	 * before anything is set.
	 */
	private String 	alixMip = "";
	private int 	alixMport = 0;
	private String 	alixNip = "";
	private int 	alixNport = 0;
	private int 	chargeamount = 0;
	private String 	productName = "";
	private String 	productDesc = "";
	
	
	
	public String getAlixMip() {
		return alixMip;
	}
	public void setAlixMip(String alixMip) {
		this.alixMip = alixMip;
	}
	public int getAlixMport() {
		return alixMport;
	}
	public void setAlixMport(int alixMport) {
		this.alixMport = alixMport;
	}
	public String getAlixNip() {
		return alixNip;
	}
	public void setAlixNip(String alixNip) {
		this.alixNip = alixNip;
	}
	public int getAlixNport() {
		return alixNport;
	}
	public void setAlixNport(int alixNport) {
		this.alixNport = alixNport;
	}
	public int getChargeamount() {
		return chargeamount;
	}
	public void setChargeamount(int chargeamount) {
		this.chargeamount = chargeamount;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getProductDesc() {
		return productDesc;
	}
	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}
	
	
	
	
	@Override
	public int describeContents() {
		// Returns 0 because only strings and ints are written and no file descriptors.
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(alixMip);
		dest.writeInt(alixMport);
		dest.writeString(alixNip);
		dest.writeInt(alixNport);
		dest.writeInt(chargeamount);
		dest.writeString(productName);
		dest.writeString(productDesc);
	}
	
	public static final Parcelable.Creator<AlixPayItem> CREATOR = 
			new Parcelable.Creator<AlixPayItem>(){
		@Override
		public AlixPayItem createFromParcel(Parcel source) {
			AlixPayItem	item = new AlixPayItem();
			item.setAlixMip(source.readString());
			item.setAlixMport(source.readInt());
			item.setAlixNip(source.readString());
			item.setAlixNport(source.readInt());
			item.setChargeamount(source.readInt());
			item.setProductName(source.readString());
			item.setProductDesc(source.readString());
			return item;
		}

		@Override
		public AlixPayItem[] newArray(int size) {
			return new AlixPayItem[size];
		}
	};
}
