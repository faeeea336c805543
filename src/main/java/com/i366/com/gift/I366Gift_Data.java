/*
 * Holds the user's gift id list and a plain int value that starts at 0; the list accepts
 * duplicates.
 */
package com.i366.com.gift;

import java.util.ArrayList;

public class I366Gift_Data 
{
	private ArrayList<Integer> MY_GIFT;//我的礼物
	
	private int handlePersonalGfTime;
	
	public I366Gift_Data()
	{
		MY_GIFT = new ArrayList<Integer>(1);//我的礼物
		
		handlePersonalGfTime = 0;
	}

	public ArrayList<Integer> getMyGift() {
		return MY_GIFT;
	}

	/**
	 * Takes an Integer, so remove(Object) drops the first equal value instead of treating the
	 * number as an index.
	 */
	public void removeMyGift(Integer obj) {
		MY_GIFT.remove(obj);
	}
	
	public int getMyGiftSize() {
		return MY_GIFT.size();
	}
	
	public void clearMyGift() {
		MY_GIFT.clear();
	}

	public boolean containsMyGift(int Object) {
		return MY_GIFT.contains(Object);
	}
	
	public void addMyGift(int Object) {
		MY_GIFT.add(Object);
	}

	public int getHandlePersonalGfTime() {
		return handlePersonalGfTime;
	}

	public void setHandlePersonalGfTime(int handlePersonalGfTime) {
		this.handlePersonalGfTime = handlePersonalGfTime;
	}
}
