/*
 * Carries a menu title and ClickItem entries in insertion order; LongClickDialog shows the title
 * and one row per entry.
 */
package com.i366.dialog;

import java.util.ArrayList;

public class ClickData {
	private ArrayList<ClickItem> mClickItemList=new ArrayList<ClickItem>();
	private String title="";
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Returns the live backing list, not a copy.
	 */
	public ArrayList<ClickItem> getClickItemList() {
		return mClickItemList;
	}

	public int getClickItemListSize() {
		return mClickItemList.size();
	}
	public ClickItem getClickItemList(int index) {
		return mClickItemList.get(index);
	}

	public void addClickItemList(ClickItem item) {
		mClickItemList.add(item);
	}

}
