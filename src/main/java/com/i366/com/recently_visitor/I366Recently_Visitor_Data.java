/*
 * Keeps the state of the recent-visitor screen: the ordered visitor ids, profile records keyed by
 * id, a soft-reference avatar cache and the file downloader. Recently_Visitor_Logic writes the ids
 * and records. The adapter and the activity read them by position and id. The activity calls
 * recycle when the screen stops and onStopI366FileDownload when it is destroyed.
 */
package com.i366.com.recently_visitor;

import android.graphics.Bitmap;

import com.i366.file.I366FileDownload;
import com.i366.unpackdata.ST_V_C_DATA;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

public class I366Recently_Visitor_Data
{
	//最近访客列表
	private ArrayList<Integer> recentlyList;
	//用户资料列表
	private LinkedHashMap<Integer, ST_V_C_DATA> userData_LinkeMap;
	
	//用户头像
	private LinkedHashMap<String, SoftReference<Bitmap>> imageCache;
	private I366FileDownload i366FileDownload;
	
	public I366Recently_Visitor_Data()
	{
		//用户资料列表
		userData_LinkeMap = new LinkedHashMap<Integer, ST_V_C_DATA>(5, 5);
		//最近访客列表
		recentlyList = new ArrayList<Integer>(1);
		imageCache = new LinkedHashMap<String, SoftReference<Bitmap>>(5, 5);
		i366FileDownload = new I366FileDownload();
	}
	
	/**
	 * 获取用户资料列表
	 * @param UserId
	 */
	public ST_V_C_DATA getUserData(int UserId)
	{
		// Looks the id up and, on a miss, creates a record holding only the id and stores it, so
		// callers always get the same non-null object for that id.
		ST_V_C_DATA data = userData_LinkeMap.get(UserId);
		if(data == null)
		{
			data = new ST_V_C_DATA();
			data.setiUserID(UserId);
			
			putUserData(UserId, data);
		}
		return data;
	}
	
	/**
	 * 添加用户资料列表
	 */
	public void putUserData(int UserId, ST_V_C_DATA data)
	{
		userData_LinkeMap.put(UserId, data);
	}
	
	/**
	 * 清除用户资料列表
	 */
	public void clearUserData()
	{
		userData_LinkeMap.clear();
	}
	
	/**
	 * 获取最近访客列表
	 */
	public ArrayList<Integer> getRecentlyList()
	{
		return recentlyList;
	}
	
	/**
	 * 获取最近访客列表
	 * @param index
	 */
	public Integer getRecentlyList(int index)
	{
		// Throws IndexOutOfBoundsException for an index outside 0 to size minus 1.
		return recentlyList.get(index);
	}
	
	/**
	 * 获取最近访客列表长度
	 */
	public Integer getRecentlyList_Size()
	{
		return recentlyList.size();
	}
	
	/**
	 * 添加最近访客列表
	 */
	public boolean addRecentlyList(Integer UserId)
	{
		// Duplicates are kept; the list grows by one per call.
		return recentlyList.add(UserId);
	}

	/**
	 * 清除最近访客列表
	 */
	public void clearRecentlyList()
	{
		recentlyList.clear();
	}
	
	public LinkedHashMap<String, SoftReference<Bitmap>> getImageCache()
	{
		return imageCache;
	}

	public void clearImageCache()
	{
		imageCache.clear();
	}

	/**
	 * Recycles each bitmap that its soft reference still holds, then clears the map; if the map
	 * changes during the walk, the exception is caught and clearing is skipped.
	 */
	protected void recycle()
	{
		try
		{
			Set<String> set = imageCache.keySet();
			Iterator<String> it = set.iterator();
			while (it.hasNext())
			{
				String picName = it.next();
				SoftReference<Bitmap> softReference = imageCache.get(picName);
				if (softReference != null)
				{
					Bitmap bitmap = softReference.get();
					if (bitmap != null)
					{
						bitmap.recycle();
					}
				}
			}
			clearImageCache();
		}
		catch (ConcurrentModificationException e)
		{
		}
	}
	
	public I366FileDownload getI366FileDownload()
	{
		return i366FileDownload;
	}
	
	public void onStopI366FileDownload()
	{
		// Stops the downloader shared with the adapter's image loader.
		i366FileDownload.OnStop();
	}
}
