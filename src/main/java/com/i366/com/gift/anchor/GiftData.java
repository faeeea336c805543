/*
 * Ordered list of gift records, filled by the logic and read by the adapter.
 */
package com.i366.com.gift.anchor;

import java.util.ArrayList;

public class GiftData {
	private ArrayList<GiftItem> mGiftList = new ArrayList<GiftItem>();

	public ArrayList<GiftItem> getGiftList() {
		return mGiftList;
	}

	public int getGiftListSize() {
		return mGiftList.size();
	}

	public GiftItem getGiftListItem(int index) {
		// Throws IndexOutOfBoundsException for an index outside 0 to size minus one.
		return mGiftList.get(index);
	}

	public void addGiftList(GiftItem item) {
		mGiftList.add(item);
	}
	
	public void clearGiftList() {
		mGiftList.clear();
	}
}
