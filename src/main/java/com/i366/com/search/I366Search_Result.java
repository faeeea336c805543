/*
 * Shows the users found by a search and opens a profile when one is tapped. The activity builds
 * one I366Search_Result_Data and shares it with the logic object, which fills it, and with the
 * adapter, which reads it. I366Search_Result_Handler takes replies by msg.what, hands each to the
 * logic, then sets how many rows are visible and redraws. A 366 reply with a nonzero count, or a
 * type 11 reply, keeps the list in view, while a zero count or an unexpected object swaps it for
 * the empty-result layout. Pulling the list down or up calls the logic's header or footer
 * user-info request.
 */
package com.i366.com.search;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.i366.com.R;
import com.i366.com.friends.Friend_Data;
import com.i366.com.userdata.I366User_Data_Friend_Data;
import com.i366.com.userdata.I366User_Data_Personal_Data;
import com.i366.ui.layout.I366Pull_Refresh_Layout;
import com.i366.ui.manager.HandlerManager;
import com.i366.ui.manager.MyActivity;
import com.i366.unpackdata.ST_V_C_ADVANCED_SEARCH;
import com.i366.unpackdata.ST_V_C_AdvSearchResult;
import com.i366.unpackdata.ST_V_C_ResUserInfoList;
import com.i366.unpackdata.ST_V_C_USER_STATUS_LIST_INFO;
import com.i366.unpackdata.V_C_ResUserStatusList;
import com.listener.OnFooterRefreshListener;
import com.listener.OnHeaderRefreshListener;

import org.i366.data.I366_Data;
import org.i366.logic.I366UserManager;

/**
 * 搜索结果列表
 */
public class I366Search_Result extends MyActivity {

	private I366Pull_Refresh_Layout pull_list_layout; // 下拉刷新列表
	private ListView listView; // 匹配到的好友列表
	private I366Search_Result_Adapter adapter;
	/**
	 * Shared with the logic and the adapter. Its visible size, not its list length, decides how
	 * many rows the adapter draws.
	 */
	private I366Search_Result_Data i366Search_Result_Data; // 匹配的数据

	private I366_Data i366Data;
	private I366Search_Result_Logic i366Search_Result_Logic;
	private I366Search_Result_Handler i366Search_Result_Handler;
	private HandlerManager handlerManager;
	private RelativeLayout no_search_rlayout;
	/**
	 * Search criteria read from the "SearchData" intent extra and passed to the logic.
	 */
	private I366SearchData i366SearchData;
	/**
	 * Used here only to check whether a tapped user is a friend, so the note name can be copied.
	 */
	private I366UserManager i366UserManager;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		i366Search_Result_Handler = new I366Search_Result_Handler();
		handlerManager = new HandlerManager();
		// Pushed here and popped in onDestroy, so the handler stays registered for the activity's
		// whole life.
		handlerManager.pushHandler(i366Search_Result_Handler);
		setContentView(R.layout.i366search_friend_resault);
		init();
		// Must come after init, which binds pull_list_layout; before that the field is null.
		pull_list_layout.onHeaderView(true);
	}

	protected void onRestart() {
		// On return, ends any refresh indicator still showing and redraws rows from whatever the
		// shared data now holds.
		handlerManager.compareTopHandler(i366Search_Result_Handler);
		pull_list_layout.onRefreshComplete();
		adapter.notifyDataSetChanged();
		super.onRestart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Recycles the cached avatar bitmaps and empties the cache each time the activity stops,
		// so avatars have to go through the loader again when rows are next drawn.
		i366Search_Result_Data.recycle();
	}

	protected void onDestroy() {
		handlerManager.popHandler(i366Search_Result_Handler);
		// Stops the download object that the adapter's image loader was built with.
		i366Search_Result_Data.onStopI366FileDownload();
		super.onDestroy();
	}

	/**
	 * Order matters: the data object must exist before the logic and the adapter, which both hold
	 * it, and the adapter must exist before setAdapter.
	 */
	private void init() {
		i366UserManager=new I366UserManager();
		i366SearchData = (I366SearchData) getIntent().getSerializableExtra(
				"SearchData");
		I366Search_Result_Listener listener = new I366Search_Result_Listener();
		i366Data = (I366_Data) getApplication();
		i366Search_Result_Data = new I366Search_Result_Data();
		i366Search_Result_Logic = new I366Search_Result_Logic(i366Data,
				i366Search_Result_Data, i366SearchData);
		listView = (ListView) findViewById(R.id.i366nearby_friend_list);
		no_search_rlayout = (RelativeLayout) findViewById(R.id.i366nearby_friend_no_search_rlayout);
		adapter = new I366Search_Result_Adapter(this, i366Search_Result_Data,
				listView);
		listView.setAdapter(adapter);
		pull_list_layout = (I366Pull_Refresh_Layout) findViewById(R.id.i366nearby_friend_pull_list_layout);
		// The footer stays hidden until a case 99 reply finds buffered IDs and shows it.
		pull_list_layout.onCancelFooterView();
		pull_list_layout.setOnHeaderRefreshListener(listener);
		pull_list_layout.setOnFooterRefreshListener(listener);
		pull_list_layout.setVisibility(View.VISIBLE);
		findViewById(R.id.i366may_concern_back_image).setOnClickListener(
				listener);
		listView.setOnScrollListener(listener);
	}

	/**
	 * position comes from a row's click listener. It is checked against the visible count, so a
	 * position beyond the shown rows does nothing.
	 */
	public void onItemClick(int position) {
		if (position < i366Search_Result_Data.getSearch_Result_size()) {
			int userId = i366Search_Result_Data
					.getSearch_Result_List(position);
			// Tapping one's own entry opens the personal data page with no extras.
			if (userId == i366Data.myData.getiUserID()) {//点击的是自己
				Intent intent=new Intent(this, I366User_Data_Personal_Data.class);
				startActivity(intent);
			} else {
				// getUserData never returns null; an unknown ID gets a new empty Search_Info.
				Search_Info data = i366Search_Result_Data.getUserData(userId);
				Friend_Data fData=new Friend_Data();
				fData.setiUserID(userId);
				fData.setiSex(data.getiSex());
				fData.setNickName(data.getStr_NickName());
				fData.setPicName(data.getStr_PicName());
				fData.setiAge(data.getiAge());
				fData.setiLv(data.getiLv());
				fData.setScore_vip(data.getIntegral_Flag());
				// The friend page takes the binding flags as 1 or 0, not as booleans.
				fData.setSina_weibo(data.isMb_Sina()? 1 : 0);
				fData.setTencent_weibo(data.isMb_Tencent()? 1 : 0);
				fData.setMood(data.getStr_Mood());
				// A note name is copied only for friends, read from the main friend map by user
				// ID.
				if(i366UserManager.isFriend(i366Data, userId)){
					fData.setNoteName(i366Data.getI366MainFriendData().getFriendData().getFriendMapItem(userId).getNoteName());
				}
				Bundle b=new Bundle();
				b.putSerializable("I366User_Data", fData);
				Intent intent=new Intent();
				intent.setClass(this, I366User_Data_Friend_Data.class);
				intent.putExtras(b);
				startActivity(intent);
			}
		}
	}

	private class I366Search_Result_Listener implements View.OnClickListener,
			AbsListView.OnScrollListener, OnHeaderRefreshListener, OnFooterRefreshListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.i366may_concern_back_image:
				finish();
				break;
			default:
				break;
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onHeaderRefresh(I366Pull_Refresh_Layout view) {
			i366Search_Result_Logic.getHeaderUserInfoList();
		}

		@Override
		public void onFooterRefresh(I366Pull_Refresh_Layout view) {
			i366Search_Result_Logic.getFooterUserInfoList();
		}
	}

	private class I366Search_Result_Handler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Codes 31 and 36 carry status updates in two different types. Each goes to the
			// matching getUsrStaus overload and then the rows are redrawn.
			case 31:// 其他返回信息
				if (msg.obj instanceof ST_V_C_USER_STATUS_LIST_INFO) {
					i366Search_Result_Logic
							.getUsrStaus((ST_V_C_USER_STATUS_LIST_INFO) msg.obj);
					adapter.notifyDataSetChanged();
				}

				break;
			case 36:
				if (msg.obj instanceof V_C_ResUserStatusList) {
					i366Search_Result_Logic
							.getUsrStaus((V_C_ResUserStatusList) msg.obj);
					adapter.notifyDataSetChanged();
				}
				break;
			case 99: // 根据列表请求玩家资料返回数据
				if (msg.obj instanceof ST_V_C_ResUserInfoList) {
					ST_V_C_ResUserInfoList listobj = (ST_V_C_ResUserInfoList) msg.obj;
					// Only user-info lists with custom data 366 are handled here; any other value
					// is ignored.
					if (listobj.getClient_custom_data() == 366) {
						i366Search_Result_Logic
								.getUsrInfo((ST_V_C_ResUserInfoList) msg.obj);

						// The visible count grows by 8 per reply, or by 32 when a new batch of
						// buffered IDs replaces the shown list.
						int offindex = 8;
						// Buffered IDs replace the shown list, with any ID that occurs more than
						// once removed. The buffer is cleared only after addAll has copied it, and
						// the footer is then shown.
						if (i366Search_Result_Data.getSearch_Result_ID_size() != 0) {
							pull_list_layout.onShowFooterView();
							i366Search_Result_Data.clearSearch_Result_List();
							i366Search_Result_Data
									.addAllSearch_Result_List(i366Search_Result_Data
											.getSearch_Result_ID_List());
							i366Search_Result_Data
									.clearSearch_Result_ID_List();
							offindex = 32;
						}
						pull_list_layout.onRefreshComplete();

						// Example: 36 buffered IDs with visible size 0 give 0+32=32 rows. A later
						// reply with an empty buffer gives 32+8=40, which is capped to the list's
						// 36.
						int index = i366Search_Result_Data
								.getSearch_Result_size() + offindex;
						if (index > i366Search_Result_Data
								.getSearch_Result_List_Size()) {// 如果大于列表，则以列表为准
							index = i366Search_Result_Data
									.getSearch_Result_List_Size();
						}
						i366Search_Result_Data.setSearch_Result_size(index);
						adapter.notifyDataSetChanged();
					}
				}
				break;
			case 366:
				if (msg.obj instanceof ST_V_C_AdvSearchResult) {
					ST_V_C_AdvSearchResult obj = (ST_V_C_AdvSearchResult) msg.obj;
					// A nonzero count goes to the logic and the break leaves the list shown. A
					// zero count or another object type falls through to the empty layout below.
					if (obj.getNum() != 0) {
						i366Search_Result_Logic.getSearchUserInfo(obj);
						break;
					}
				}
				pull_list_layout.onCancelHeaderView();
				pull_list_layout.setVisibility(View.GONE);
				no_search_rlayout.setVisibility(View.VISIBLE);
				break;
			case 11:
				// 数据处理
				if (msg.obj instanceof ST_V_C_ADVANCED_SEARCH) {
					ST_V_C_ADVANCED_SEARCH data = (ST_V_C_ADVANCED_SEARCH) msg.obj;
					// A single-user result: the visible count is set to 1 and the shown list is
					// replaced by just that ID.
					i366Search_Result_Data.setSearch_Result_size(1);
					i366Search_Result_Logic.getUsrInfo(data);
					pull_list_layout.onRefreshComplete();
					i366Search_Result_Data.clearSearch_Result_List();
					i366Search_Result_Data.addSearch_Result_List(data
							.getUserID());
					adapter.notifyDataSetChanged();
				}
				else{
					no_search_rlayout.setVisibility(View.VISIBLE);
					pull_list_layout.setVisibility(View.GONE);
				}
				break;
			default:
				break;
			}
		}
	}
}
