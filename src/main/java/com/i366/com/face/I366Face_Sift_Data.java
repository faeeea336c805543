/*
 * Holds state that the adapter and the image loader share. This covers the ordered list of the
 * user's face IDs, a bitmap cache of soft references, a pool of three worker threads and the face
 * ID whose delete button is open, with -1 meaning none. recycle frees the cached bitmaps, and
 * onStopExecutorService stops the threads.
 */
package com.i366.com.face;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class I366Face_Sift_Data
{
	//我的表情ID列表
	private ArrayList<Integer> myFaceList = new ArrayList<Integer>(10);
	//图片缓存
	private LinkedHashMap<String, SoftReference<Bitmap>> imageCache = new LinkedHashMap<String, SoftReference<Bitmap>>(5, 1.0F);
	//多线程控制
	private ExecutorService executorService = Executors.newFixedThreadPool(3);
	//显示删除按钮的表情ID
	private int showDeleteId = -1;
	public ArrayList<Integer> getMyFaceList()
	{
		return myFaceList;
	}
	public void removeMyFaceList(Integer faceId)
	{
		// The Integer parameter selects List.remove(Object), so the value is removed rather than
		// an index. For example, removing 3 from [5,3] leaves [5].
		myFaceList.remove(faceId);
	}
	public int getMyFaceListItem(int position)
	{
		// Throws IndexOutOfBoundsException for a position outside the list.
		return myFaceList.get(position);
	}
	public int getMyFaceListSize()
	{
		return myFaceList.size();
	}
	public void addMyFaceList(int faceId)
	{
		myFaceList.add(faceId);
	}
	public void addAllMyFaceList(ArrayList<Integer> myPackList)
	{
		myFaceList.addAll(myPackList);
	}
	public boolean containsMyFaceList(int faceId)
	{
		return myFaceList.contains(faceId);
	}
	public LinkedHashMap<String, SoftReference<Bitmap>> getImageCache()
	{
		return imageCache;
	}
	public void clearImageCache()
	{
		imageCache.clear();
	}
	public void recycle()
	{
		try
		{
			Set<String> set = imageCache.keySet();
            Iterator<String> iter = set.iterator();
            while(iter.hasNext())
            {
				String picName = (String) iter.next();
				SoftReference<Bitmap> softReference = imageCache.get(picName);
                // Entries whose reference was already cleared are skipped. Every bitmap still held
                // is recycled before the map is emptied.
                if (softReference != null)
				{
                	Bitmap bitmap = softReference.get();
                	if(bitmap != null)
                	{
                		bitmap.recycle();
					}
				}
			}
            clearImageCache();
		}catch (ConcurrentModificationException e)
		{
		}
	}
	public ExecutorService getExecutorService()
	{
		return executorService;
	}
	public void onStopExecutorService()
	{
		// shutdownNow interrupts running tasks and drops queued ones, and the pool takes no work
		// afterwards.
		executorService.shutdownNow();
	}
	public int getShowDeleteId()
	{
		return showDeleteId;
	}
	public void setShowDeleteId(int showDeleteId)
	{
		this.showDeleteId = showDeleteId;
	}
}
