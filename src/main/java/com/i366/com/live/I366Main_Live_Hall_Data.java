package com.i366.com.live;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Holds the room ids in display order, plus one item per room id.
 */
public class I366Main_Live_Hall_Data {
	private ArrayList<Integer> 												liveList;
	private LinkedHashMap<Integer,I366Main_Live_Hall_Item> 	mhallMap;
	
	public I366Main_Live_Hall_Data() {
		liveList                       = new ArrayList<Integer>(10);
		// Keyed by room id. Items are created on demand by getHallMap.
		mhallMap                       = new LinkedHashMap<Integer,I366Main_Live_Hall_Item>(5, 1.0f);
	}
	
	/**
	 * @return the liveList
	 */
	public ArrayList<Integer> getLiveList() {
		// Returns the list itself. Edits made through it change the adapter's rows directly.
		return liveList;
	}

	/**
	 * @return the liveListSize
	 */
	public int getLiveListSize() {
		return liveList.size();
	}

	/**
	 * @return the liveListItem
	 */
	public int getLiveListItem(int index) {
		return liveList.get(index);
	}
	
	/**
	 * @param liveId the live id to add
	 */
	public void addLiveList(int liveId) {
		this.liveList.add(liveId);
	}
	
	/**
	 * Clears the liveList.
	 */
	public void clearLiveList() {
		// Only the id list is cleared. Items in the map stay, so an id that is added again gets
		// its old item back.
		this.liveList.clear();;
	}
	
	
	/**
	 * @param liveId the live id whose item is returned, created if absent
	 */
	public I366Main_Live_Hall_Item getHallMap(int liveId) {
		// Never returns null. A missing id gets a new item that carries only its room id.
		I366Main_Live_Hall_Item item                   = mhallMap.get(liveId);
		if (item == null) {
			item                       = new I366Main_Live_Hall_Item();
			item.setRoom_id(liveId);
			mhallMap.put(liveId, item);
		}
		return item;
	}
	
}
