/*
 * Shows a pull-to-refresh grid of consultants filtered by the "sift_type" extra, which sets both
 * the title and the empty-state text. Pulls, item taps and activity results are passed to
 * I366Main_Hotline_Sift_Logic, which queues list requests. Server replies come back as messages on
 * MyHandler, which is pushed on a HandlerManager in onCreate, checked again in onResume and popped
 * in onDestroy. The logic object calls the protected methods here to refresh the adapter, toggle
 * the footer and switch between the grid and the empty layout. The logic and the adapter share
 * hotlineData, so list changes appear on the next notifyDataSetChanged.
 */
package com.i366.com.hotline;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.com.main.I366MainData;
import com.i366.ui.layout.I366Pull_Refresh_Layout;
import com.i366.ui.manager.HandlerManager;
import com.i366.ui.manager.MyActivity;
import com.i366.unpackdata.ST_V_C_ConsultantInfoChanged;
import com.i366.unpackdata.ST_V_C_ReqGetConsultantList;
import com.i366.unpackdata.V_C_ResUserStatusList;
import com.listener.OnFooterRefreshListener;
import com.listener.OnHeaderRefreshListener;

import org.i366.data.I366_Data;

public class I366Main_Hotline_Sift
		extends MyActivity
		implements OnHeaderRefreshListener, OnFooterRefreshListener, View.OnClickListener, AdapterView.OnItemClickListener {
	
	/*************************
	 * 常量
	 *************************/
	public static final String Sift_Type_Key = "sift_type";
	
	
	/*************************
	 * 顯示
	 *************************/
	private I366Pull_Refresh_Layout pullLayout;
	private GridView gridView;
	private RelativeLayout noResultLayout;
	
	/*************************
	 * 數據
	 *************************/
	private I366_Data i366Data;
	private I366MainData i366MainData;
	private I366Main_Hotline_Data_UI hotlineData;
	private I366Main_Hotline_Adapter adapter;
	private I366Main_Hotline_Sift_Logic logic;
	
	/*************************
	 * 接口
	 *************************/
	private HandlerManager handlerManager;
	
	/*************************
	 * Handler
	 *************************/
	private MyHandler handler = new MyHandler();
	
	/**
	 * Dispatches on msg.what, and each case that reads msg.obj checks its type first, so a payload
	 * of the wrong type is ignored rather than cast.
	 */
	private class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// A single consultant's change is passed to the logic object along with its
				// consultant id.
				case 883://单个刷新key
					if (msg.obj instanceof ST_V_C_ConsultantInfoChanged) {
						ST_V_C_ConsultantInfoChanged mdata = (ST_V_C_ConsultantInfoChanged) msg.obj;
						logic.reqConsultantInfoHasChanged(mdata);
					}
					break;
				// A list reply goes to the logic object, which refills the shared list from the
				// application cache and picks the visible layout.
				case 924:
					if (msg.obj instanceof ST_V_C_ReqGetConsultantList) {
						ST_V_C_ReqGetConsultantList mdata = (ST_V_C_ReqGetConsultantList) msg.obj;
						logic.reqGetBookMarkConsultantList(mdata);
					}
					break;
				case 886:
					notifyDataSetChanged();
					break;
				// arg1 picks the toast for the leave-message result: 0 success, 1 and 2 their own
				// notices, and any other value the failure text.
				case 981://留言组件
					switch (msg.arg1) {
						case 0:
							i366Data.getI366_Toast().showToast(R.string.counselor_leave_msg_ok);
							break;
						case 1:
							i366Data.getI366_Toast().showToast(R.string.i366friend_data_not_tong_time_interval);
							break;
						case 2:
							i366Data.getI366_Toast().showToast(R.string.i366counselor_qualification_be_revocation);
							break;
						default:
							i366Data.getI366_Toast().showToast(R.string.counselor_leave_msg_fail);
							break;
					}
					break;
				case 36://获取用户信息
					if (msg.obj instanceof V_C_ResUserStatusList) {
						V_C_ResUserStatusList vdata = (V_C_ResUserStatusList) msg.obj;
						notifyDataSetChanged();
						// A client flag of 1 also scrolls the grid back to its first item.
						if (vdata.getiClientFlg() == 1) {
							setSelectionFrist();
						}
					}
					break;
			}
			super.handleMessage(msg);
		}
	}
	
	
	/**
	 * Loading more passes the current list size as the start value, for example refreshData(20)
	 * with 20 items shown. A header pull passes 0 to reload from the beginning.
	 */
	@Override
	public void onFooterRefresh(I366Pull_Refresh_Layout view) {
		logic.refreshData(hotlineData.getArrayListSize());
	}
	
	@Override
	public void onHeaderRefresh(I366Pull_Refresh_Layout view) {
		logic.refreshData(0);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				this.finish();
				break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		logic.onItemClick(position);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		i366Data = (I366_Data) this.getApplication();
		handlerManager = new HandlerManager();
		// The handler stays registered until onDestroy pops it, and onResume calls
		// compareTopHandler with it each time the screen returns.
		handlerManager.pushHandler(handler);
		setContentView(R.layout.activity_hotline_sift);
		init();
	}
	
	@Override
	protected void onResume() {
		handlerManager.compareTopHandler(handler);
		super.onResume();
	}
	
	@Override
	protected void onRestart() {
		// On return, the adapter is refreshed and any pending pull animation is ended. The logic
		// object then picks the grid or the empty layout from the cached data.
		notifyDataSetChanged();
		pullLayout.onRefreshComplete();
		logic.onRestartData();
		super.onRestart();
	}
	
	@Override
	protected void onDestroy() {
		// i366MainData is created in init and shared with the adapter, so it is recycled here with
		// the activity.
		i366MainData.recycle();
		handlerManager.popHandler(handler);
		super.onDestroy();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a result code of 1 is handled; other results, including a cancel, leave the list
		// untouched.
		if (resultCode == 1) {
			logic.onActivityResult(data);
		}
		
	}
	
	/**
	 * 初始化UI
	 */
	private void init() {
		TextView titleTxt = (TextView) this.findViewById(R.id.title);
		pullLayout = (I366Pull_Refresh_Layout) this.findViewById(R.id.gridview_layout);
		gridView = (GridView) findViewById(R.id.gridview);
		noResultLayout = (RelativeLayout) findViewById(R.id.no_result_layout);
		TextView noResultTxt = (TextView) findViewById(R.id.no_result_txt);
		// Without the extra the type defaults to 40, which gets the attention title. Any other
		// value gets the popularity title. The value is also stored as the order type sent with
		// every list request.
		int siftType = getIntent().getIntExtra(Sift_Type_Key, 40);
		if (siftType == 40) {
			titleTxt.setText(R.string.i366hotline_attention);
			noResultTxt.setText(R.string.i366hotline_attention_no_tips);
		} else {
			titleTxt.setText(R.string.i366hotline_popularity);
			noResultTxt.setText(R.string.i366hotline_no_person);
		}
		//刷新及加载更多监听
		pullLayout.setOnHeaderRefreshListener(this);
		pullLayout.setOnFooterRefreshListener(this);
		//退出按钮
		findViewById(R.id.back).setOnClickListener(this);
		gridView.setOnItemClickListener(this);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		i366MainData = new I366MainData();
		hotlineData = new I366Main_Hotline_Data_UI();
		hotlineData.setOrder_type(siftType);
		logic = new I366Main_Hotline_Sift_Logic(this, hotlineData);
		adapter = new I366Main_Hotline_Adapter(this, hotlineData, i366MainData, gridView);
		// The footer starts hidden, and only a reply whose all-sent flag is not 1 shows it again.
		pullLayout.onCancelFooterView();
		onHeaderView(true);
	}
	
	protected void onHeaderRefreshComplete(int Sent_all_flag) {
		notifyDataSetChanged();
		pullLayout.onRefreshComplete();
		// A flag of 1 means the server has sent everything, so the footer is hidden. Any other
		// value keeps it visible for loading more.
		if (Sent_all_flag != 1) {//还没有全部发送 需要加载更多
			pullLayout.onShowFooterView();
		} else {
			pullLayout.onCancelFooterView();
		}
	}
	
	protected void onRefreshComplete() {
		pullLayout.onRefreshComplete();
	}
	
	protected void onHeaderView(boolean bool) {
		pullLayout.onHeaderView(bool);
	}
	
	protected void notifyDataSetChanged() {
		adapter.notifyDataSetChanged();
	}
	
	protected void showNotData() {
		noResultLayout.setVisibility(View.VISIBLE);
		pullLayout.setVisibility(View.GONE);
	}
	
	protected void showData() {
		noResultLayout.setVisibility(View.GONE);
		pullLayout.setVisibility(View.VISIBLE);
	}
	
	protected void notifyOneDataSetChanged(int consultant_id) {
	}
	
	protected void onCancelFooterView() {
		pullLayout.onCancelFooterView();
	}
	
	protected void onShowFooterView() {
		pullLayout.onShowFooterView();
	}
	
	/**
	 * 数据回到第一位
	 */
	protected void setSelectionFrist() {
		// Setting the adapter again makes the grid rebuild from its first item, which is how the
		// scroll goes back to the top.
		gridView.setAdapter(adapter);
	}
	
	
}
