/*
 * Carries a URL, an amount and a product name for one payment channel as a Parcelable.
 * writeToParcel and CREATOR must keep the same order (string, int, string), because the parcel
 * stores values without names.
 */
package com.i366.recharge.data;

import android.os.Parcel;
import android.os.Parcelable;

public class CupPayItem implements Parcelable {
	/**
	 * With these empty and zero defaults, an item whose fields were never set still writes and
	 * reads back without null text.
	 */
	private String cup_url = "";
	private int money = 0;
	private String productName = "";
	
	
	public String getCup_url() {
		return cup_url;
	}
	public void setCup_url(String cup_url) {
		this.cup_url = cup_url;
	}
	public int getMoney() {
		return money;
	}
	public void setMoney(int money) {
		this.money = money;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	
	
	

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(cup_url);
		dest.writeInt(money);
		dest.writeString(productName);
	}
	
	public static final Parcelable.Creator<CupPayItem> CREATOR = 
			new Parcelable.Creator<CupPayItem>(){

				@Override
				public CupPayItem createFromParcel(Parcel source) {
					CupPayItem item = new CupPayItem();
					item.setCup_url(source.readString());
					item.setMoney(source.readInt());
					item.setProductName(source.readString());
					return item;
				}

				@Override
				public CupPayItem[] newArray(int size) {
					return new CupPayItem[size];
				}
	};
	
}
