/*
 * Hosts the live hall screen, a ListView of rooms inside a pull-to-refresh wrapper. Pulling down
 * reloads the list from the start, and pulling up requests the next page; both requests go through
 * the hall logic object, which shares one data object with the list adapter. The protected methods
 * let other classes in the package redraw the list, end a refresh, toggle the footer, enable or
 * disable taps, and start a version check or update. onDestroy unregisters the logic's receiver
 * and recycles the adapter.
 */
package com.i366.com.live;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.i366.com.R;
import com.i366.com.car.I366Car_Group;
import com.i366.com.main.I366MainData;
import com.i366.com.version.I366Logic_UpdateVerion;
import com.i366.ui.layout.I366Pull_Refresh_Layout;
import com.i366.unpackdata.ST_V_C_ResVersionInfo;
import com.listener.ChildListener;
import com.listener.OnFooterRefreshListener;
import com.listener.OnHeaderRefreshListener;

/**
 * 直播大厅界面
 */
public class I366Main_Live_Hall extends Activity implements ChildListener {

	private ListView i366main_live_hall_list;
	private I366Pull_Refresh_Layout i366main_live_hall_pull_list_layout;
	
	private I366Main_Live_Hall_Data hall_Data;
	private I366Main_Live_Hall_Logic hall_Logic;
	private I366Main_Live_Hall_Adapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.i366main_live_hall);
		init();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both objects are created in init, which onCreate runs before the activity can be
		// destroyed.
		hall_Logic.UnRegisterReceiver();
		adapter.recycle();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Turns list taps back on each time the screen returns to the foreground, undoing any
		// earlier setClickable(false).
		setClickable(true);
	}

	/**
	 * 初始化控件
	 */
	private void init(){
		i366main_live_hall_pull_list_layout = (I366Pull_Refresh_Layout) findViewById(R.id.i366main_live_hall_pull_list_layout);
		i366main_live_hall_list = (ListView) findViewById(R.id.i366main_live_hall_list);
		
		I366Main_Live_Hall_Listener listener = new I366Main_Live_Hall_Listener();
		i366main_live_hall_pull_list_layout.setOnHeaderRefreshListener(listener); // 添加下拉监听
		i366main_live_hall_pull_list_layout.setOnFooterRefreshListener(listener); // 添加上拉监听
        findViewById(R.id.i366main_hall_back_image).setOnClickListener(listener); //返回按钮
        findViewById(R.id.i366main_hall_car_btn).setOnClickListener(listener); //车库按钮
		
		// The data object is created first because both the logic and the adapter take it, so they
		// read and write the same instance.
		hall_Data = new I366Main_Live_Hall_Data();
		hall_Logic = new I366Main_Live_Hall_Logic(this, hall_Data);
		adapter = new I366Main_Live_Hall_Adapter(this, hall_Data, new I366MainData(), i366main_live_hall_list);
		i366main_live_hall_list.setAdapter(adapter);
		i366main_live_hall_list.setSelector(new ColorDrawable(0));
		i366main_live_hall_pull_list_layout.onHeaderView(true);
	}
	
	/**
	 * One listener object handles both pull directions and both buttons.
	 */
	private class I366Main_Live_Hall_Listener implements OnHeaderRefreshListener, OnFooterRefreshListener, View.OnClickListener {

		@Override
		public void onFooterRefresh(I366Pull_Refresh_Layout view) {
			// Passes the number of rooms already held as the offset; with 50 rooms loaded, the
			// call is onGetRoomList(50, 50). A header refresh passes 0 instead, to reload from the
			// first room.
			hall_Logic.onGetRoomList(hall_Data.getLiveListSize(), 50);
		}

		@Override
		public void onHeaderRefresh(I366Pull_Refresh_Layout view) {
			hall_Logic.onGetRoomList(0, 50);
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.i366main_hall_back_image: //返回按钮
				finish();
				break;
			case R.id.i366main_hall_car_btn: //车库按钮
				startActivity(new Intent(I366Main_Live_Hall.this, I366Car_Group.class));
				break;
			default:
				break;
			}
		}
		
	}

	protected void notifyDataSetChanged(){
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * 下拉刷新完成
	 */
	protected void onRefreshComplete(){
		i366main_live_hall_pull_list_layout.onRefreshComplete();
	}
	/**
	 * 取消底部刷新
	 */
	protected void onCancelFooterView(){
		i366main_live_hall_pull_list_layout.onCancelFooterView();
	}
	
	/**
	 * 显示底部刷新
	 */
	protected void onShowFooterView(){
		i366main_live_hall_pull_list_layout.onShowFooterView();
	}
	
	/** 设置列表是否可点击 */
	public void setClickable(boolean isClickable){
		i366main_live_hall_list.setClickable(isClickable);
		// Focusability is switched together with clickability, so a disabled list also stops
		// taking focus.
		i366main_live_hall_list.setFocusable(isClickable);
	}
	
	/** 列表是否可点击 */
	protected boolean isClickable(){
		return i366main_live_hall_list.isClickable();
	}
	/** 请求客户端版本信息 */
	protected void reqNewClientVerInfo(String jsonString){
		hall_Logic.reqNewClientVerInfo(jsonString);
	}
	/** 更新版本 */
	protected void undate_Version(String update_url, String update_desc, int version){
		// Packs the version number, download URL and description into a version info object, then
		// hands it to a new update logic object bound to this activity.
		ST_V_C_ResVersionInfo obj = new ST_V_C_ResVersionInfo();
		obj.setiVersionBig(version);
		obj.setArrUrl(update_url);
		obj.setArrTitle(update_desc);
		I366Logic_UpdateVerion logic_UpdateVerion = new I366Logic_UpdateVerion(this);
		logic_UpdateVerion.unVersion(obj);
	}

	@Override
	public void onMessageListener(int what, int arg1, int arg2, Object obj) {
		
	}

}
