/*
 * Stores saved login entries for the login drop-down. It keeps a map from row id to Land_Data,
 * filled on demand, and an ordered list of the row ids loaded when the login box opens. The
 * selected rowId starts at -1, meaning no row is chosen.
 */
package com.i366.com.logging_in;

import com.i366.unpackdata.Land_Data;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class I366Login_Data {
	
	private ArrayList<Integer> landRowIdList;//打开登陆框之时所加载的登陆信息列表
	private LinkedHashMap<Integer, Land_Data> landMap;//所有登陆过的信息
	
	private int rowId;
	
	public I366Login_Data()
	{
		landRowIdList = new ArrayList<Integer>(10);
		// Initial capacity 5 and load factor 1. LinkedHashMap keeps entries in insertion order.
		landMap = new LinkedHashMap<Integer, Land_Data>(5,1);
		rowId = -1;
	}
	
	public ArrayList<Integer> getLandRowIdList()
	{
		return landRowIdList;
	}
	
	public int getLandRowIdListItem(int i)
	{
		// An out-of-range index returns 1 instead of throwing. For example, index 0 on an empty
		// list gives 1.
		if ((i < 0) || (i >= getLandRowIdListSize()))
			return 1;//默认为1
		
		return landRowIdList.get(i);
	}
	
	public void addLandRowIdListItem(Integer item)
	{
		// Duplicate ids are ignored, so each row id appears at most once.
		if (!landRowIdList.contains(item))
			landRowIdList.add(item);
	}
	
	public int getLandRowIdListSize()
	{
		return landRowIdList.size();
	}
	
	public void clearLandRowIdListSize()
	{
		landRowIdList.clear();
	}
	
	public void removeLandRowIdListItem(Integer item)
	{
		// An Integer argument calls remove(Object), so this deletes the matching id value, not the
		// element at that position.
		landRowIdList.remove(item);
	}
	
	/**根据索引的得到登陆结构*/
	public Land_Data getLandMapItem(int i)
	{
		// A missing id makes a new Land_Data with that id and stores it, so this never returns
		// null.
		Land_Data land = landMap.get(i);
		if(land == null)
		{
			land = new Land_Data();
			land.setID(i);
			landMap.put(i, land);
		}
		return land;
	}
	
	public void setRowId(int i)
	{
		this.rowId = i;
	}
	
	public int getRowId()
	{
		return rowId;
	}

}
