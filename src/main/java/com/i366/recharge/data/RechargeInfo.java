/*
 * Bundles an order id, an amount, one detail item for each payment channel, and the list of
 * channel codes on offer, then passes the whole set through a Parcel. Each channel item is nested
 * with writeParcelable, so its own CREATOR rebuilds it. The outer order is id, money, four items,
 * the code list, then the item from getWeixinPayItem, and createFromParcel must follow it step for
 * step.
 */
package com.i366.recharge.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class RechargeInfo implements Parcelable {
	/**
	 * Channel codes that are stored in mPayList. They are plain ints, so the list accepts any
	 * value and keeps duplicates.
	 */
	public static final int ALIX_PAY = 200;
	public static final int YEE_PAY = 300;
	public static final int CUP_PAY = 500;
	public static final int GAME_CARD = 301;
	public static final int YCARD_PAY = 302;
	public static final int WEIXIN_PAY = 303;

	private String OrderId = "";
	private int money = 0;

	private AlixPayItem mAlixPay = new AlixPayItem();
	private CupPayItem mCupPay = new CupPayItem();
	private GameCardPayItem mGameCardPay = new GameCardPayItem();
	private YcardPayItem mYcardPay = new YcardPayItem();
	private WeixinPayItem wxPayItem = new WeixinPayItem();
	/**
	 * getPayList returns this live list, so a caller's changes appear in the object and in the
	 * next parcel.
	 */
	private ArrayList<Integer> mPayList = new ArrayList<Integer>();

	public ArrayList<Integer> getPayList() {
		return mPayList;
	}

	public int getPayListSize() {
		return mPayList.size();
	}

	public int getPayListItem(int index) {
		// Unboxes the stored Integer. An index outside 0..size-1 throws IndexOutOfBoundsException.
		return mPayList.get(index);
	}

	public void addPayList(int pay_type) {
		mPayList.add(pay_type);
	}

	public String getOrderId() {
		return OrderId;
	}

	public void setOrderId(String orderId) {
		OrderId = orderId;
	}

	public int getMoney() {
		return money;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public AlixPayItem getAlixPay() {
		return mAlixPay;
	}

	public CupPayItem getCupPay() {
		return mCupPay;
	}

	public GameCardPayItem getGameCardPay() {
		return mGameCardPay;
	}

	public YcardPayItem getYcardPay() {
		return mYcardPay;
	}
	
	public WeixinPayItem getWeixinPayItem(){
		return wxPayItem;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(OrderId);
		dest.writeInt(money);
		dest.writeParcelable(mAlixPay, flags);
		dest.writeParcelable(mCupPay, flags);
		dest.writeParcelable(mGameCardPay, flags);
		dest.writeParcelable(mYcardPay, flags);
		// The list sits between the fourth nested item and the last one, and reading must take it
		// at the same point.
		dest.writeList(mPayList);
		dest.writeParcelable(wxPayItem, flags);

	}

	public static final Parcelable.Creator<RechargeInfo> CREATOR = new Parcelable.Creator<RechargeInfo>() {
		@Override
		public RechargeInfo createFromParcel(Parcel source) {
			RechargeInfo item = new RechargeInfo();
			item.setOrderId(source.readString());
			item.setMoney(source.readInt());
			// readParcelable needs a class loader that can resolve the stored class name, so each
			// call passes the loader of that item's class.
			item.mAlixPay = source.readParcelable(AlixPayItem.class
					.getClassLoader());
			item.mCupPay = source.readParcelable(CupPayItem.class
					.getClassLoader());
			item.mGameCardPay = source.readParcelable(GameCardPayItem.class
					.getClassLoader());
			item.mYcardPay = source.readParcelable(YcardPayItem.class
					.getClassLoader());
			// readList appends to the existing list, which starts empty, so a new item ends up
			// holding exactly the written codes.
			source.readList(item.mPayList, ArrayList.class.getClassLoader());
			item.wxPayItem = source.readParcelable(WeixinPayItem.class.getClassLoader());
			return item;
		}

		@Override
		public RechargeInfo[] newArray(int size) {
			return new RechargeInfo[size];
		}
	};

}
