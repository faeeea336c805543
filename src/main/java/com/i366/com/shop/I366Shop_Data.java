/*
 * Holds a list of shop gift ids together with a selected item and a score value, with no logic
 * beyond plain get, add and clear.
 */
package com.i366.com.shop;

import java.util.ArrayList;

/**
 * 数据类
 */
public class I366Shop_Data {

	private ArrayList<Integer> mShopList = new ArrayList<Integer>(1);
	
	private int iShop_item = 0;
	
	private int myScore = 0;
	
	public ArrayList<Integer> getShopList() {
		return mShopList;
	}

	public Integer getShopListItem(int position) { 
		// A position outside 0 to size minus one throws IndexOutOfBoundsException.
		return mShopList.get(position);
	}

	public int getShopListSize() {
		return mShopList.size();
	}

	public boolean addShopList(Integer id) {
		return mShopList.add(id);
	}

	public boolean addAllShopList(ArrayList<Integer> list) {
		// Appends without removing duplicates, so callers clear the list first when replacing it.
		return mShopList.addAll(list);
	}

	public void clearShopList() {
		mShopList.clear();
	}

	public int getiShop_item() {
		return iShop_item;
	}

	public void setiShop_item(int iShop_item) {
		this.iShop_item = iShop_item;
	}

	public int getMyScore() {
		return myScore;
	}

	public void setMyScore(int myScore) {
		this.myScore = myScore;
	}

	
}
