/*
 * Controls the casual-look page inside the friends screen. getChildView inflates the layout and
 * wires the list, the pull-to-refresh layout, the adapter and the logic. After that, network
 * responses come in through showUserList and setUsrStaus. Pulling the header requests a new user
 * list, and pulling the footer requests details for the next batch of listed IDs. The shown users
 * live in the shared application data (userShow), which this class, the adapter and the logic all
 * read. getChildView must run before onRestart or any response handler, because it creates logic,
 * adapter and refresh_Layout.
 */
package com.i366.com.casual_look;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.i366.com.R;
import com.i366.com.friends.Friend_Data;
import com.i366.com.friends.I366MainFriendGroup;
import com.i366.com.userdata.I366User_Data_Friend_Data;
import com.i366.ui.layout.I366Pull_Refresh_Layout;
import com.i366.unpackdata.ST_V_C_ResUserInfoList;
import com.i366.unpackdata.ST_V_C_USER_STATUS_LIST_INFO;
import com.listener.OnFooterRefreshListener;
import com.listener.OnHeaderRefreshListener;

import org.i366.data.I366_Data;
import org.i366.logic.I366UserManager;

public class I366Casual_Look {
	
	private ListView listView;  	 // 列表控件
	private I366_Data i366Data;      // 全局应用类
	private I366UserManager i366UserManager; // 操作类
	private I366MainFriendGroup friendGroup; // 父界面
	private I366Casual_Look_Logic logic;     // 逻辑处理类
	private I366Casual_Look_Adapter adapter; // 列表适配器
	private I366Pull_Refresh_Layout refresh_Layout; // 刷新类
	
	public I366Casual_Look(I366MainFriendGroup friendGroup,I366_Data i366Data) {
		this.friendGroup = friendGroup;
		this.i366Data = i366Data;
	}
	
	public void onRestart() {
		// When no users are held, a fresh header request is sent. Otherwise the existing rows are
		// redrawn and the refresh indicator is stopped.
		if (i366Data.getI366Casual_look_Data().userShow.getUserNum() == 0) {
			logic.getHeaderUserInfoList();
		} else {
			adapter.notifyDataSetChanged();
			refresh_Layout.onRefreshComplete();
		}
	}
	
	public void onStop() {
		i366Data.getI366Casual_look_Data().recycle();
	}
	
	public void onDestroy() {
		i366Data.getI366Casual_look_Data().onStopI366FileDownload();
	}
	
	/**
	 * 获取布局
	 * @return 布局
	 */
	public View getChildView() {
		// Inflates with the parent activity as context; init then assigns the fields every other
		// method depends on.
		View view = View.inflate(friendGroup, R.layout.i366casual_look, null);
		init(view);
		return view;
	}
	
	
	// 初始化数据
	private void init(View view) {
		i366UserManager =  new I366UserManager();
		logic = new I366Casual_Look_Logic(i366Data);
		I366Casual_Look_Listener listener = new I366Casual_Look_Listener();
		listView = (ListView) view.findViewById(R.id.i366casual_look_list);
		refresh_Layout = (I366Pull_Refresh_Layout) view.findViewById(R.id.i366casual_look_pull_list_layout);
		// The footer starts hidden and is only shown once the first batch of user details arrives
		// in showUserList.
		refresh_Layout.onCancelFooterView();
		refresh_Layout.setOnHeaderRefreshListener(listener);
		refresh_Layout.setOnFooterRefreshListener(listener);
		adapter = new I366Casual_Look_Adapter(friendGroup,listView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(listener);
		refresh_Layout.onHeaderView(true);
	}
	
	public void showUserList(Object obj) {
		if (obj instanceof ST_V_C_ResUserInfoList) {
			ST_V_C_ResUserInfoList info = (ST_V_C_ResUserInfoList) obj;
			// Only responses tagged 370 are handled here; that is the tag getFooterUserInfoList
			// passes to ReqUserInfoList, so other user-info responses are ignored.
			if (info.getClient_custom_data() == 370) {
				I366Casual_look_Data look_Data = i366Data.getI366Casual_look_Data();
				int sIdx = look_Data.getGetUserIdx();
				// A running index of 0 marks the first batch, so the old ID list is cleared before
				// the new users are appended.
				if (sIdx == 0) {
					refresh_Layout.onShowFooterView();
					look_Data.userShow.clearIdList();
				}
				logic.getUserInfo((ST_V_C_ResUserInfoList)obj);
				// Advances the running index by the count just received; for example 0 + 8 gives
				// 8, so the next response is treated as a later page.
				look_Data.setGetUserIdx(sIdx+((ST_V_C_ResUserInfoList)obj).getiUsNum());
				refresh_Layout.onRefreshComplete();
				adapter.notifyDataSetChanged();
				// A later page moves the selection two rows past the first visible row so the new
				// rows come into view. The first batch re-attaches the adapter instead, which
				// rebuilds the list.
				if (sIdx != 0) {
					listView.setSelection(listView.getFirstVisiblePosition()+2);
				} else {
					listView.setAdapter(adapter);
				}
			}
		}
	}
	
	public void setUsrStaus(Object obj) {
		if (obj instanceof ST_V_C_USER_STATUS_LIST_INFO) {
			logic.getUsrStaus((ST_V_C_USER_STATUS_LIST_INFO)obj);
		}
	}
	
	
	private class I366Casual_Look_Listener implements AdapterView.OnItemClickListener,OnHeaderRefreshListener,OnFooterRefreshListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Ignores positions at or beyond the user count.
			if (position < i366Data.getI366Casual_look_Data().userShow.getUserNum()) {
				int UserId = i366Data.getI366Casual_look_Data().userShow.getUserIdByIdx(position);
				Casual_Look_UserData bidData =  i366Data.getI366Casual_look_Data().userShow.getUserData(UserId);
				Friend_Data data = new Friend_Data();
				data.setiUserID(UserId);
				data.setiSex(bidData.getiSex());
				data.setNickName(bidData.getStr_NickName());
				data.setPicName(bidData.getStr_PicName());
				data.setiAge(bidData.getiAge());
				data.setiLv(bidData.getiLv());
				data.setScore_vip(bidData.getIntegral_Flag());
				data.setSina_weibo(bidData.isMb_Sina() ? 1 : 0);
				data.setTencent_weibo(bidData.isMb_Tencent() ? 1 : 0);
				data.setMood(bidData.getStr_Mood());
				// The note name is copied only for existing friends, since only they have an entry
				// in the friend map.
				if (i366UserManager.isFriend(i366Data, UserId)) {
					data.setNoteName(i366Data.getI366MainFriendData().getFriendData().getFriendMapItem(UserId).getNoteName());
				}
				Bundle b =  new Bundle();
				// The detail screen receives the record as a serialized extra under the key
				// I366User_Data.
				b.putSerializable("I366User_Data", data);
				Intent intent = new Intent(friendGroup, I366User_Data_Friend_Data.class);
				intent.putExtras(b);
				friendGroup.startActivity(intent);
			}
		}

		@Override
		public void onHeaderRefresh(I366Pull_Refresh_Layout view) {
			adapter.notifyDataSetChanged();
			logic.getHeaderUserInfoList();
		}

		@Override
		public void onFooterRefresh(I366Pull_Refresh_Layout view) {
			logic.getFooterUserInfoList();
		}
		
	}
}
