/*
 * Holds the user IDs the grid currently shows and the order type of the page being shown.
 * I366Main_Hotline_Logic refills it from the shared page list on page switches and server replies,
 * and the adapter reads it by position.
 */
package com.i366.com.hotline;

import java.util.ArrayList;

public class I366Main_Hotline_Data_UI
{
	
	// 用于显示列表的ArrayList
	private ArrayList<Integer> mArrayList = new ArrayList<Integer>(1);
	private int order_type;// 页面状态
	public ArrayList<Integer> getArrayList()
	{
		return mArrayList;
	}
	public int getArrayListSize()
	{
		return mArrayList.size();
	}
	
	public int getArrayListItem(int index)
	{
		return mArrayList.get(index);
	}
	
	public boolean addArrayList(int UserID)
	{
		return mArrayList.add(Integer.valueOf(UserID));
	}
	
	public void addAllArrayList(ArrayList<Integer> orderType)
	{
		mArrayList.addAll(orderType);
	}
	
	public boolean removeArrayList(int UserID)
	{
		// Boxed so the ID is removed by value rather than treated as a position.
		return mArrayList.remove(Integer.valueOf(UserID));
	}
	
	public void clearArrayList()
	{
		mArrayList.clear();
	}
	
	public int indexOfArrayList(int UserID)
	{
		return mArrayList.indexOf(UserID);
	}
	public boolean containsArrayList(int UserID)
	{
		return mArrayList.contains(UserID);
	}
	public int getOrder_type()
	{
		return order_type;
	}
	public void setOrder_type(int order_type)
	{
		this.order_type = order_type;
	}
	
}
