/*
 * Holds the gift catalogue: an ordered id list for display plus a map from id to GiftItem.
 * Clearing the list leaves the map intact, so items loaded earlier are reused and overwritten on
 * reload.
 */
package com.i366.com.gift;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class GiftData{
	
	private LinkedHashMap<Integer, GiftItem> mGiftMap;
	private ArrayList<Integer> mGiftList;
	
	public GiftData(){
		mGiftList = new ArrayList<Integer>();
		mGiftMap = new LinkedHashMap<>();
	}
	
	public ArrayList<Integer> getGiftList(){
		return mGiftList;
	}
	
	public int getGiftListItem(int i){
		return mGiftList.get(i);
	}
	
	public int getGiftListSize(){
		return mGiftList.size();
	}
	
	public void addGiftList(int gift_id){
		mGiftList.add(gift_id);
	}
	
	public void clearGiftList(){
		mGiftList.clear();
	}

	/**
	 * 礼物列表
	 * @param gift_id 礼物ID
	 * @return 礼物
	 */
	public GiftItem getGiftMap(int gift_id){
		// A missing id gets a new item with only its id set, stored so later calls return the same
		// object.
		GiftItem mItem = mGiftMap.get(gift_id);
		if(mItem == null){
			mItem = new GiftItem();
			mItem.setGift_id(gift_id);
			mGiftMap.put(gift_id, mItem);
		}
		return mItem;
	}
}
