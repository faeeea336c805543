/*
 * Holds the user's local chat bubble state: the owned theme IDs, the ID in use, and the nine image
 * byte arrays of the theme in use. switchChatTheme records a new ID and runs a database query for
 * it only when the ID actually changes. setChatThemePicArrData clears the old arrays with recycle
 * and then sets all nine plus the ID in one call. The arrays are held by reference, and recycle
 * only drops those references.
 */
package com.i366.com.chattheme;

import android.content.Context;

import java.util.ArrayList;

import org.i366.sql.SqlData;

/**
 * 功能：本地聊天气泡主题配置数据对象
 */
public class ChatThemeLocData {
	private Context context;
	private ArrayList<Integer> hasThemeIdList;
	/**
	 * 0 until setUesChatThemeId, switchChatTheme or setChatThemePicArrData sets it.
	 */
	private int useThemeId = 0;

	private byte[] themeBgArr;
	private byte[] selfInfoBgArr;
	private byte[] selfInfoBgArr_Press;
	private byte[] friendInfoBgArr;
	private byte[] friendInfoBgArr_Press;
	private byte[] selfPicBgArr;
	private byte[] selfPicBgArr_Press;
	private byte[] friendPicBgArr;
	private byte[] friendPicBgArr_Press;

	/**
	 * 方法名：ChatThemeLocData()
	 * 功能：构造函数
	 * 参数：Context
	 **/
	public ChatThemeLocData(Context context) {
		this.context = context;
		hasThemeIdList = new ArrayList<Integer>(1);
	}

	/**
	 * 方法名：isNoThemeData()
	 * 功能：判断是否没有数据
	 * 返回：true,false
	 **/
	public boolean isNoThemeData() {
		// True only when all nine arrays are null; a single stored image makes it false.
		return themeBgArr == null && selfInfoBgArr == null
				&& selfInfoBgArr_Press == null && friendInfoBgArr == null
				&& friendInfoBgArr_Press == null && selfPicBgArr == null
				&& selfPicBgArr_Press == null && friendPicBgArr == null
				&& friendPicBgArr_Press == null;
	}

	/**
	 * 方法名：setUesChatThemeId()
	 * 功能：设置用户聊天气泡ID
	 * 参数：爱聊通聊天气泡ID
	 **/
	public void setUesChatThemeId(int themeId) {
		// Unlike switchChatTheme, only records the ID and runs no query.
		useThemeId = themeId;
	}

	/**
	 * 方法名：addChatThemeIdToList()
	 * 功能：添加Id到ArrayList<Integer>中
	 * 参数：爱聊通聊天气泡ID
	 **/
	public void addChatThemeIdToList(Integer themeId) {
		// No duplicate check; adding the same ID twice stores it twice.
		hasThemeIdList.add(themeId);
	}

	/**
	 * 方法名：removeChatThemeIdFromList()
	 * 功能：从ArrayList<Integer>中删除Id
	 * 参数：爱聊通聊天气泡ID
	 **/
	public void removeChatThemeIdFromList(Integer themeId) {
		// The Integer parameter selects List.remove(Object), so the value is removed, not the
		// position. For example, removing 3 from [5, 3, 3] gives [5, 3], because only the first
		// match goes.
		hasThemeIdList.remove(themeId);
	}

	/**
	 * 方法名：isContainTheme()
	 * 功能：从ArrayList<Integer>中是否含有themeId
	 * 参数：爱聊通聊天气泡ID
	 * 返回：true,false
	 **/
	protected boolean isContainTheme(Integer themeId) {
		// Compares by Integer equality, so any boxed ID with the same value matches.
		return hasThemeIdList.contains(themeId);
	}

	/**
	 * 方法名：clearThemeIdList()
	 * 功能：清空hasThemeIdList
	 **/
	public void clearThemeIdList() {
		hasThemeIdList.clear();
	}

	/**
	 * 方法名：getUseThemeId()
	 * 功能：获取用户当前使用聊天气泡的ID
	 * 返回：用户当前使用聊天气泡的ID
	 **/
	public int getUseThemeId() {
		return useThemeId;
	}

	/**
	 * 方法名：switchChatTheme()
	 * 功能：切换聊天气泡，当切换新气泡时，通过SQLite查询新气泡
	 * 参数：爱聊通气泡ID
	 **/
	public void switchChatTheme(int themeId) {
		// Same ID as now does nothing, so repeated selection skips the database query.
		if (themeId != useThemeId) {
			this.useThemeId = themeId;
			SqlData sqlData = new SqlData(context);
			sqlData.queryClass.queryChatThemeUse(useThemeId);
		}
	}

	/**
	 * 方法名：setChatThemePicArrData()
	 * 功能：设置气泡图片
	 * 参数：爱聊通气泡ID
	 * 参数：themeBgArr
	 * 参数：selfInfoBgArr
	 * 参数：selfInfoBgArr_Press
	 * 参数：friendInfoBgArr
	 * 参数：friendInfoBgArr_Press
	 * 参数：selfPicBgArr
	 * 参数：selfPicBgArr_Press
	 * 参数：friendPicBgArr
	 * 参数：friendPicBgArr_Press
	 **/
	public void setChatThemePicArrData(int themeId, byte[] themeBgArr,
			byte[] selfInfoBgArr, byte[] selfInfoBgArr_Press,
			byte[] friendInfoBgArr, byte[] friendInfoBgArr_Press,
			byte[] selfPicBgArr, byte[] selfPicBgArr_Press,
			byte[] friendPicBgArr, byte[] friendPicBgArr_Press) {
		// Clears the old references first; any parameter passed as null leaves that slot null
		// afterwards.
		recycle();

		this.useThemeId = themeId;
		this.themeBgArr = themeBgArr;
		this.selfInfoBgArr = selfInfoBgArr;
		this.selfInfoBgArr_Press = selfInfoBgArr_Press;
		this.friendInfoBgArr = friendInfoBgArr;
		this.friendInfoBgArr_Press = friendInfoBgArr_Press;

		this.selfPicBgArr = selfPicBgArr;
		this.selfPicBgArr_Press = selfPicBgArr_Press;
		this.friendPicBgArr = friendPicBgArr;
		this.friendPicBgArr_Press = friendPicBgArr_Press;
	}

	/**
	 * 方法名：getThemeBgArr()
	 * 功能：获取themeBgArr
	 * 返回：themeBgArr
	 **/
	public byte[] getThemeBgArr() {
		return themeBgArr;
	};

	/**
	 * 方法名：getSelfInfoBgArr()
	 * 功能：获取selfInfoBgArr
	 * 返回：selfInfoBgArr
	 **/
	public byte[] getSelfInfoBgArr() {
		return selfInfoBgArr;
	}

	/**
	 * 方法名：getSelfInfoBgArr_Press()
	 * 功能：获取selfInfoBgArr_Press
	 * 返回：selfInfoBgArr_Press
	 **/
	public byte[] getSelfInfoBgArr_Press() {
		return selfInfoBgArr_Press;
	}

	/**
	 * 方法名：getSelfPicBgArr()
	 * 功能：获取selfPicBgArr
	 * 返回：selfPicBgArr
	 **/
	public byte[] getSelfPicBgArr() {
		return selfPicBgArr;
	}

	/**
	 * 方法名：getSelfPicBgArr_Press()
	 * 功能：获取selfPicBgArr_Press
	 * 返回：selfPicBgArr_Press
	 **/
	public byte[] getSelfPicBgArr_Press() {
		return selfPicBgArr_Press;
	}

	/**
	 * 方法名：getFriendInfoBgArr()
	 * 功能：获取friendInfoBgArr
	 * 返回：friendInfoBgArr
	 **/
	public byte[] getFriendInfoBgArr() {
		return friendInfoBgArr;
	}

	/**
	 * 方法名：getFriendInfoBgArr_Press()
	 * 功能：获取friendInfoBgArr_Press
	 * 返回：friendInfoBgArr_Press
	 **/
	public byte[] getFriendInfoBgArr_Press() {
		return friendInfoBgArr_Press;
	}

	/**
	 * 方法名：getFriendPicBgArr()
	 * 功能：获取friendPicBgArr
	 * 返回：friendPicBgArr
	 **/
	public byte[] getFriendPicBgArr() {
		return friendPicBgArr;
	}

	/**
	 * 方法名：getFriendPicBgArr_Press()
	 * 功能：获取friendPicBgArr_Press
	 * 返回：friendPicBgArr_Press
	 **/
	public byte[] getFriendPicBgArr_Press() {
		return friendPicBgArr_Press;
	}

	/**
	 * 方法名：recycle()
	 * 功能：回收图片内存
	 **/
	public void recycle() {
		// Only drops references so the garbage collector can reclaim the arrays once nothing else
		// holds them.
		themeBgArr = null;
		selfInfoBgArr = null;
		friendInfoBgArr = null;
		selfInfoBgArr_Press = null;
		friendInfoBgArr_Press = null;

		selfPicBgArr = null;
		friendPicBgArr = null;
		selfPicBgArr_Press = null;
		friendPicBgArr_Press = null;
	}
}
