/*
 * Drives the chat background theme grid: it asks the server for theme listings over the shared TCP
 * queue, turns the reply into a list of server theme ids plus a theme XML download, and reacts to
 * grid taps by selecting a theme already on the device or by starting or cancelling its package
 * download. State lives in the shared ChatThemeUiData, which the ChatThemeDown helper and the
 * ChatTheme screen also read, and after each change the screen is told to refresh its grid.
 */
package com.i366.com.chattheme;

import android.widget.GridView;

import com.i366.com.R;
import com.i366.com.system_settings.I366System;
import com.i366.unpackdata.OUT_REQUEST_DATA;
import com.i366.unpackdata.ST_V_C_ReqGetThemeInfo;

import org.i366.data.I366_Data;
import org.i366.sql.SqlData;

/**
 * ////////////////////////////////////////////////////////////////////////////////
 * 
 * 聊天对话框背景主题逻辑处理类
 * 
 */
// //////////////////////////////////////////////////////////////////////////////
public class ChatTheme_Logic {
	// ////////////////////////////////////////////////////////////////////////////////
	// 变量部分

	private ChatTheme theme;
	private I366_Data i366Data;
	private ChatThemeDown themeDown;
	/**
	 * True until the first download started on a 2G connection; it keeps the 2G notice toast to
	 * once per instance of this class.
	 */
	private boolean isFirstDownLoad;
	private ChatThemeUiData mChatThemeUiData;
	private I366System i366System;

	// ////////////////////////////////////////////////////////////////////////////////
	// 构造函数

	public ChatTheme_Logic(ChatTheme theme, ChatThemeUiData mChatThemeUiData,
			GridView gridView) {
		this.theme = theme;
		this.mChatThemeUiData = mChatThemeUiData;
		isFirstDownLoad = true;
		i366Data = (I366_Data) theme.getApplication();
		themeDown = new ChatThemeDown(theme, mChatThemeUiData, gridView);
		i366System = new I366System(theme, i366Data.myData.getiUserID());
		// Runs the local theme query as the last constructor step, after all fields are set.
		queryMyChatTheme();
	}

	public ChatThemeDown getThemeDown() {
		return themeDown;
	}

	private void queryMyChatTheme() {
		new SqlData(theme).queryClass.queryChatThemeHas();
	}

	// ////////////////////////////////////////////////////////////////////////////////
	// 网络请求服务器聊天框背景主题数据处理

	/**
	 * 请求服务器聊天框背景主题数据
	 * 
	 * @param start_idx
	 *            开始编号
	 * @param get_num
	 *            请求数量
	 */
	protected void getChatThemeDataFromServer(int start_idx, int get_num) {
		// Packs the screen width, a fixed 0, the start index and the count into a request; sending
		// is asynchronous, and the reply comes back through reqThemeData.
		OUT_REQUEST_DATA outData = i366Data.getPackage().ReqGetThemeInfo(
				i366Data.S_DATA.getiWidth(), 0, start_idx, get_num);
		i366Data.getTcpManager().addDataItem(outData);
	}

	/**
	 * 服务器返回聊天框背景主题数据
	 * 
	 * @param obj
	 *            服务器返回聊天框背景主题数据
	 */
	protected void reqThemeData(ST_V_C_ReqGetThemeInfo obj) {
		// The refresh indicator is closed first, so it stops even when the reply carries a
		// non-zero status and nothing else happens.
		theme.onRefreshComplete();
		addChatThemeInfo(obj);
	}

	/**
	 * 处理服务器下来的聊天框背景主题数据
	 * 
	 * @param obj
	 *            服务器返回聊天框背景主题数据
	 */
	private void addChatThemeInfo(ST_V_C_ReqGetThemeInfo obj) {
		if (obj.getStatus() == 0) {
			// A reply starting at index 0 is a fresh listing: the id list is reset and id 0 is put
			// first, which itemClick treats as the built-in choice that needs no download.
			if (obj.getStart_idx() == 0) {
				mChatThemeUiData.clearThemeServerId();
				mChatThemeUiData.addThemeServerId(0);
			}
			if (obj.getTotal_num() > 0) {
				// Only the first version and URL are used; the theme XML download then fills the
				// grid, so the grid is refreshed here only when the total is 0.
				themeDown.downThemeXml(obj.getTheme_download_version()[0],
						obj.getTheme_download_url()[0]);

			} else {
				theme.notifyDataSetChanged();
			}
		}
	}

	// ////////////////////////////////////////////////////////////////////////////////
	// 表控件监听类

	/**
	 * 表格项点击事件处理方法
	 * 
	 * @param pos
	 *            项位置
	 */
	protected void itemClick(int pos) {
		int themeId = mChatThemeUiData.getThemeServerId(pos);
		// Id 0 and themes already stored on the device are selected at once, without any download.
		if (themeId == 0) {
			mChatThemeUiData.setThemeId(themeId);
			theme.notifyDataSetChanged();
		} else if (i366Data.getChatThemeLocData().isContainTheme(themeId)) {
			mChatThemeUiData.setThemeId(themeId);
			theme.notifyDataSetChanged();
		} else {
			ChatThemeServerData data = mChatThemeUiData
					.getChatThemeServerData(themeId);
			// A second tap on a theme that is downloading cancels it: the id is dropped from the
			// downloading list and the package transfer is stopped.
			if (!mChatThemeUiData.isDowningTheme(themeId)) {
				// 1 表示 2G 网络
				if (i366System.getNetType() == 1
						&& isFirstDownLoad) {
					isFirstDownLoad = false;
					i366Data.getI366_Toast().showToast(
							R.string.i366network_2g_notice);
				}
				// The id is marked as downloading before the grid refresh, so the cell can show
				// its downloading state as the transfer starts.
				mChatThemeUiData.addDowningThemeIdToList(themeId);
				theme.notifyDataSetChanged();
				themeDown.downThemePackage(themeId, data.getThemeFileName(),
						data.getThemeDownUrl());
			} else {
				mChatThemeUiData.removeDownedThemeId(themeId);
				themeDown.stopDownTheme(data.getThemeFileName());
			}
		}
	}

	// ////////////////////////////////////////////////////////////////////////////////
	// 发送用户选择了某个聊天主题的请求方法

	/**
	 * 发送用户选择了某个聊天主题的请求方法
	 * 
	 * @param theme_id
	 *            用户选择的主题id
	 */
	protected void reqUseTheme(int theme_id) {
		OUT_REQUEST_DATA outData = i366Data.getPackage().ReqUseTheme(theme_id);
		i366Data.getTcpManager().addDataItem(outData);
	}

}
