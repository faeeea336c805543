/*
 * Data behind the theme grid: a bitmap cache held through soft references, an ordered list of
 * theme IDs with a map to their server data, the IDs now downloading, and a class ID.
 * addChatThemeServerData moves an ID to the end of the order. getChatThemeServerData creates an
 * empty entry on a miss. recycle returns everything to its initial state.
 */
package com.i366.com.chattheme;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * 功能：聊天气泡GridView UI 配置数据对象
 */
public class ChatThemeUiData {
	/**
	 * Soft references let the garbage collector clear cached bitmaps under memory pressure, so a
	 * lookup can find the key but get null from the reference.
	 */
	private LinkedHashMap<String, SoftReference<Bitmap>> imageCache = new LinkedHashMap<String, SoftReference<Bitmap>>(10, 10);
	// 底图图片缓存

	private int themeId = 0;
	// 爱聊通基础气泡类别对象ID

	private ArrayList<Integer> downingThemeIdList = new ArrayList<Integer>(1);
	// 下载爱聊通聊天气泡ID列表，用于下载完成后移除该ID

	private ArrayList<Integer> themeServerIdList = new ArrayList<Integer>(10);
	// 基础气泡ID排序列表定义
	private LinkedHashMap<Integer, ChatThemeServerData> themeServerMap = new LinkedHashMap<Integer, ChatThemeServerData>(1, 1);
	// 基础气泡数据信息列表

	/**
	 * 方法名：getThemeId()
	 * 功能：获取爱聊通基础气泡类别对象ID
	 * 返回：爱聊通基础气泡类别对象ID
	 **/
	public int getThemeId() {
		return themeId;
	}

	/**
	 * 方法名：setThemeId()
	 * 功能：设置爱聊通基础气泡类别对象ID
	 * 参数：爱聊通基础气泡类别对象ID
	 **/
	public void setThemeId(int themeId) {
		this.themeId = themeId;
	}

	/**
	 * 方法名：getImageCache()
	 * 功能：获取图象缓存Map
	 * 返回：图象缓存Map
	 **/
	public LinkedHashMap<String, SoftReference<Bitmap>> getImageCache() {
		return imageCache;
	}

	/**
	 * 方法名：clearImageCache()
	 * 功能：清空图象缓存Map
	 **/
	public void clearImageCache() {
		imageCache.clear();
	}

	/**
	 * 方法名：recycle()
	 * 功能：回收图片内存
	 **/
	public void recycle() {
		try {
			// Recycles every bitmap still reachable. If the map changes during iteration, the
			// exception ends the loop and skips clearImageCache, but the remaining resets below
			// still run.
			Set<String> set = imageCache.keySet();
			Iterator<String> iterator = set.iterator();
			while (iterator.hasNext()) {
				String picName = iterator.next();
				SoftReference<Bitmap> softReference = imageCache.get(picName);
				Bitmap bitmap = softReference != null ? softReference.get() : null;
				if (bitmap != null) {
					bitmap.recycle();
				}
			}
			clearImageCache();
		} catch (ConcurrentModificationException e) {
		}
		themeServerMap.clear();
		downingThemeIdList.clear();
		clearThemeServerId();
		themeId = 0;
	}

	/**
	 * 方法名：getThemeServerIdListSize()
	 * 功能：获取基础气泡ID的数量
	 * 返回：基础气泡ID的数量
	 **/
	public int getThemeServerIdListSize() {
		return themeServerIdList.size();
	}

	/**
	 * 方法名：getThemeServerId()
	 * 功能：获取爱聊通气泡ID
	 * 参数：序号
	 * 返回：爱聊通气泡ID
	 **/
	public int getThemeServerId(int index) {
		// The index must be from 0 to size minus 1, otherwise ArrayList throws
		// IndexOutOfBoundsException.
		return themeServerIdList.get(index);
	}

	/**
	 * 方法名：clearThemeServerId()
	 * 功能：清空基础气泡ID列表
	 **/
	public void clearThemeServerId() {
		themeServerIdList.clear();
	}

	/**
	 * 方法名：addThemeServerId()
	 * 功能：添加爱聊通气泡ID到基础气泡ID列表
	 * 参数：爱聊通气泡ID
	 **/
	protected void addThemeServerId(Integer ctId) {
		// Moves an existing ID to the end instead of duplicating it: [1, 2, 3] plus 2 gives [1, 3,
		// 2]. The Integer argument makes remove act on the value.
		if (themeServerIdList.contains(ctId)) {
			themeServerIdList.remove(ctId);
		}
		themeServerIdList.add(ctId);
	}

	/**
	 * 方法名：addChatThemeServerData()
	 * 功能：添加ChatThemeServerData对象
	 * 参数：ChatThemeServerData对象
	 **/
	public synchronized void addChatThemeServerData(ChatThemeServerData data) {
		addThemeServerId(data.getThemeId());
		themeServerMap.put(data.getThemeId(), data);
	}

	/**
	 * 方法名：getChatThemeServerData()
	 * 功能：获取气泡信息数据
	 * 参数：爱聊通气泡ID
	 * 返回：ChatThemeServerData对象
	 **/
	public synchronized ChatThemeServerData getChatThemeServerData(int ctId) {
		// Never returns null; a miss stores a new entry holding only the ID, but does not add it
		// to themeServerIdList.
		ChatThemeServerData themeServerData = themeServerMap.get(ctId);
		if (themeServerData == null) {
			themeServerData = new ChatThemeServerData();
			themeServerData.setThemeId(ctId);
			themeServerMap.put(ctId, themeServerData);
		}
		return themeServerData;
	}

	/**
	 * 方法名：addDowningThemeIdToList()
	 * 功能：添加正在下载的气泡ID
	 * 参数：气泡Id
	 **/
	protected void addDowningThemeIdToList(Integer themeId) {
		// No duplicate check; one removeDownedThemeId call removes only one copy.
		downingThemeIdList.add(themeId);
	}

	/**
	 * 方法名：isDowningTheme()
	 * 功能：是否正在下载该气泡
	 * 参数：气泡Id
	 * 返回：true,false
	 **/
	protected boolean isDowningTheme(Integer themeId) {
		return downingThemeIdList.contains(themeId);
	}

	/**
	 * 方法名：removeDownedThemeId()
	 * 功能：移除下载完成的气泡
	 * 参数：气泡Id
	 **/
	protected boolean removeDownedThemeId(Integer themeId) {
		// Removes the first element equal to the value and reports whether one was found.
		return downingThemeIdList.remove(themeId);
	}

}
