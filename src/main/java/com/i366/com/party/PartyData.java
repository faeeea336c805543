/*
 * Holds the party list's state as an ordered list of user ids, which sets row order and may hold
 * duplicates, plus a map from user id to PartyItem that fills itself on lookup.
 */
package com.i366.com.party;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class PartyData
{
	private ArrayList<Integer>			mPartyList;
	private LinkedHashMap<Integer, PartyItem>	mPartyMap;

	public PartyData()
	{
		this.mPartyList = new ArrayList<Integer>();
		this.mPartyMap = new LinkedHashMap<Integer, PartyItem>();
	}
	
	public ArrayList<Integer> getPartyList()
	{
		return mPartyList;
	}

	public int getPartyListSize()
	{
		return mPartyList.size();
	}

	public int getPartyListItem(int index)
	{
		return mPartyList.get(index);
	}

	public void addPartyList(int user_id)
	{
		mPartyList.add(user_id);
	}

	public void clearPartyList()
	{
		mPartyList.clear();
	}

	public boolean containsPartyList(int user_id)
	{
		return mPartyList.contains(user_id);
	}

	/**
	 * Takes an Integer so ArrayList.remove(Object) runs and removes the first matching id by
	 * value, not by index.
	 */
	public void removePartyList(Integer user_id)
	{
		mPartyList.remove(user_id);
	}

	/**
	 * Lazily creates, stores and returns an empty item carrying only the user id, so callers never
	 * get null.
	 */
	public PartyItem getPartyMap(int user_id)
	{
		PartyItem item = mPartyMap.get(user_id);
		if (item == null)
		{
			item = new PartyItem();
			item.setUser_id(user_id);
			mPartyMap.put(user_id, item);
		}
		return item;
	}

}
