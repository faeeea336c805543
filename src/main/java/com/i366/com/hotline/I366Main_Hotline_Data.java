/*
 * Keeps the shared hotline member state: four ordered lists of user IDs, one per page, plus one
 * map from user ID to member details. An order type picks the page, where 70, 80 and 60 select
 * their own lists and every other value falls to the fourth list; sent_all_flag uses the same
 * mapping. The lists hold only IDs, so display code pairs a list entry with getDataMapItem to get
 * the details. getArrayList hands out the live list, and I366Main_Hotline_Data_UI copies it with
 * addAll, so the display list is a snapshot that later changes here do not reach.
 */
package com.i366.com.hotline;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 用户数据
 */
public class I366Main_Hotline_Data
{
	// 新页ArrayList
	private ArrayList<Integer> mNewArrayList = new ArrayList<Integer>(1);

	// 5星页ArrayList
	private ArrayList<Integer> mStarsArrayList = new ArrayList<Integer>(1);

	// 推荐页ArrayList
	private ArrayList<Integer> mRecommandArrayList = new ArrayList<Integer>(1);

	// 收藏页ArrayList
	private ArrayList<Integer> mArrayList = new ArrayList<Integer>(1);

	// 热线会员数据
	private LinkedHashMap<Integer, I366HotlineItemData> dataMap = new LinkedHashMap<Integer, I366HotlineItemData>(5, 1);
	
	// 各页面是否已获取全部数据，为1表示已全部获取
	private int[] sent_all_flag = new int[4];
	
	/**
	 * 通过订单类型获取对应页面的ArrayList
	 * @param order_type
	 * @return
	 */
	public ArrayList<Integer> getArrayList(int order_type)
	{
		// Returns the live list itself, so changes made through it change the stored page.
		ArrayList<Integer> tempArrayList;
		switch (order_type) 
		{
		case 70: // 新页
			tempArrayList = mNewArrayList;
			break;
		case 80:
			tempArrayList = mStarsArrayList;
			break;
		case 60:
			tempArrayList = mRecommandArrayList;
			break;
		default:
			tempArrayList = mArrayList;
			break;
		}
		return tempArrayList;
	}
	
	/**
	 * 获取对应页面ArrayList的大小
	 * @param order_type
	 * @return
	 */
	public int getArrayListSize(int order_type)
	{
		int size;
		switch (order_type) 
		{
			case 70: // 新页
				size = mNewArrayList.size();
				break;
			case 80:
				size = mStarsArrayList.size();
				break;
			case 60:
				size = mRecommandArrayList.size();
				break;
			default:
				size = mArrayList.size();
				break;
		}
		return size;
	}
	
	public int getSent_all_flag(int order_type)
	{
		// Slots 0 to 3 follow the same order-type mapping as the lists; 1 marks a page the server
		// has sent completely, and every slot starts at 0.
		int sent;
		switch (order_type) 
		{
		case 70: // 新页
			sent = sent_all_flag[0];
			break;
		case 80:
			sent = sent_all_flag[1];
			break;
		case 60:
			sent = sent_all_flag[2];
			break;
		default:
			sent = sent_all_flag[3];
			break;
		}
		return sent;
	}
	/***
	 * 设置是否发了所有的包
	 * @param order_type
	 * @param sent_all_flag
	 */
	public void setSent_all_flag(int order_type, int sent_all_flag)
	{
		switch (order_type) {
		case 70: // 新页
			this.sent_all_flag[0] = sent_all_flag;
			break;
		case 80:
			this.sent_all_flag[1] = sent_all_flag;
			break;
		case 60:
			this.sent_all_flag[2] = sent_all_flag;
			break;
		default:
			this.sent_all_flag[3] = sent_all_flag;
			break;
		}
	}
	/**
	 * 通过订单类型获取对应页面的ArrayList所对应的Item
	 * @param order_type
	 * @param index
	 */
	
	public int getArrayListItem(int order_type,int index)
	{
		// index must lie within the chosen list, or ArrayList.get throws
		// IndexOutOfBoundsException.
		int value;
		switch (order_type) 
		{
			case 70: // 新页
				value = mNewArrayList.get(index);
				break;
			case 80:
				value = mStarsArrayList.get(index);
				break;
			case 60:
				value = mRecommandArrayList.get(index);
				break;
			default:
				value = mArrayList.get(index);
				break;
		}
		return value;
	}
	
	/**
	 * 向订单类型对应页面的ArrayList添加用户（已存在时不添加）
	 * @param order_type
	 * @param UserID
	 */
	
	public boolean addArrayList(int order_type,int UserID)
	{
		// Returns false when the ID is already present, so each list holds an ID at most once and
		// keeps the order of first insertion.
		boolean flag = false;
		switch (order_type) 
		{
			case 70: // 新页
				if (!mNewArrayList.contains(UserID))
				{
					flag = mNewArrayList.add(Integer.valueOf(UserID));
				}
				break;
			case 80:
				if (!mStarsArrayList.contains(UserID))
				{
					flag = mStarsArrayList.add(Integer.valueOf(UserID));
				}
				break;
			case 60:
				if (!mRecommandArrayList.contains(UserID))
				{
					flag = mRecommandArrayList.add(Integer.valueOf(UserID));
				}
				break;
			default:
				if (!mArrayList.contains(Integer.valueOf(UserID))) 
				{
					flag = mArrayList.add(Integer.valueOf(UserID));
				}
				break;
		}
		return flag;
	}
	
	
	public boolean removeArrayList(int order_type,int UserID)
	{
		// Integer.valueOf forces List.remove(Object); passing the bare int would call remove(int)
		// and delete by position instead.
		boolean flag;
		switch (order_type) 
		{
			case 70: // 新页
				flag = mNewArrayList.remove(Integer.valueOf(UserID));
				break;
			case 80:
				flag = mStarsArrayList.remove(Integer.valueOf(UserID));
				break;
			case 60:
				flag = mRecommandArrayList.remove(Integer.valueOf(UserID));
				break;
			default:
				flag = mArrayList.remove(Integer.valueOf(UserID));
				break;
		}
		return flag;
	}
	
	public void removeAllArrayList(int UserID)
	{
		// Removes the ID from all four lists but leaves its dataMap entry in place.
		mNewArrayList.remove(Integer.valueOf(UserID));
		mStarsArrayList.remove(Integer.valueOf(UserID));
		mRecommandArrayList.remove(Integer.valueOf(UserID));
		mArrayList.remove(Integer.valueOf(UserID));
	}
	
	public void clearArrayList(int order_type)
	{
		switch (order_type) 
		{
			case 70: // 新页
				mNewArrayList.clear();
				break;
			case 80:
				mStarsArrayList.clear();
				break;
			case 60:
				mRecommandArrayList.clear();
				break;
			default:
				mArrayList.clear();
				break;
		}
	}
	
	public int indexOfArrayList(int order_type,int UserID)
	{
		// Returns -1 when the ID is not in the chosen list.
		int index;
		switch (order_type) 
		{
			case 70: // 新页
				index = mNewArrayList.indexOf(UserID);
				break;
			case 80:
				index = mStarsArrayList.indexOf(UserID);
				break;
			case 60:
				index = mRecommandArrayList.indexOf(UserID);
				break;
			default:
				index = mArrayList.indexOf(UserID);
				break;
		}
		return index;
	}
	
	public LinkedHashMap<Integer, I366HotlineItemData> getDataMap()
	{
		return dataMap;
	}

	public I366HotlineItemData getDataMapItem(int UserID)
	{
		// An unknown ID never yields null: a blank item carrying only the ID is created and
		// stored, so later calls return that same object.
		I366HotlineItemData data = dataMap.get(UserID);
		if (data == null)
		{
			data = new I366HotlineItemData();
			data.setiUserID(UserID);

			putDataMapItem(UserID, data);
		}
		return data;
	}
	
	public boolean containsDataMapItem(int UserID)
	{
		return dataMap.containsKey(UserID);
	}

	public void putDataMapItem(int UserID, I366HotlineItemData data)
	{
		// Replaces any existing item for that ID, and LinkedHashMap keeps the entry's original
		// insertion position on replacement.
		dataMap.put(UserID, data);
	}

	public void removeDataMapItem(int UserID)
	{
		dataMap.remove(Integer.valueOf(UserID));
	}

	public void clearDataMapItem()
	{
		dataMap.clear();
	}
}
