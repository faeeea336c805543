/*
 * Carries one payment's fields across an Android Parcel: writeToParcel writes them in a fixed
 * order, and CREATOR reads them back in that same order through the setters, so the two methods
 * must change together.
 */
package com.i366.recharge.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable holder for one WeChat payment: the pay url, the amount, the order id and the product
 * name. Fields default to "" and 0.
 */
public class WeixinPayItem implements Parcelable {
	private String 	payUrl = "";
	private int 	money = 0;
	private String 	orderId = "";
	private String 	productName = "";
	
	
	public String getPayUrl() {
		return payUrl;
	}
	public void setPayUrl(String payUrl) {
		this.payUrl = payUrl;
	}
	public int getMoney() {
		return money;
	}
	public void setMoney(int money) {
		this.money = money;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	
	
	@Override
	public int describeContents() {
		// 0 means none of the fields holds a file descriptor.
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order is the parcel layout: string, int, string, string.
		dest.writeString(payUrl);
		dest.writeInt(money);
		dest.writeString(orderId);
		dest.writeString(productName);
	}
	
	public static final Parcelable.Creator<WeixinPayItem> CREATOR = 
			new Parcelable.Creator<WeixinPayItem>(){
		@Override
		public WeixinPayItem createFromParcel(Parcel source) {
			// Starts from the defaults, and then each setter takes the next value in the order it
			// was written; a field whose value is null is still null after the read.
			WeixinPayItem	item = new WeixinPayItem();
			item.setPayUrl(source.readString());
			item.setMoney(source.readInt());
			item.setOrderId(source.readString());
			item.setProductName(source.readString());
			return item;
		}

		@Override
		public WeixinPayItem[] newArray(int size) {
			return new WeixinPayItem[size];
		}
	};
}
