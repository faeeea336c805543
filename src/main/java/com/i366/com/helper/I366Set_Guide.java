/*
 * Shows the usage guide as an expandable list built from the guider section of the shared help
 * data manager. When that section is empty, it starts I366Logic_HelperFile to parse the local file
 * and ask the server for a newer one. Its receiver rebuilds the list when ACTION_HELPER_READ
 * arrives. Expanding one group collapses all the others, so at most one group is open.
 */
package com.i366.com.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.i366.com.R;
import com.i366.ui.manager.MyActivity;

import java.util.ArrayList;

import org.i366.data.I366_Data;

/**
 * 使用向导 <br>
 * 继承MyActivity
 */
public class I366Set_Guide extends MyActivity {

	/** 可展开列表 */
	private ExpandableListView el;
	/** 存储控件值 */
	private ArrayList<FAQ_Data> guideList;
	/** 适配 */
	private FAQ_Expandable_Adapter adapter;
	/** i366数据 */
	private I366_Data i366Data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.i366set_about_help_expandablelistview);

		init();
	}

	@Override
	protected void onDestroy() {
		// This matches the registration in init. It is unregistered before super.onDestroy, while
		// the activity is still valid.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	/**
	 * 初始数据
	 */
	private void init() {
		i366Data = (I366_Data) getApplication();
		el = (ExpandableListView) findViewById(R.id.expandableListView1);

		// guideList is filled in the else branch of addData, before the adapter is built, and
		// again by the receiver once a help file has been read.
		guideList = new ArrayList<FAQ_Data>();
		addData();
		adapter = new FAQ_Expandable_Adapter(this, guideList);
		el.setAdapter(adapter);
		// Registered only after the adapter exists, because the receiver calls
		// notifyDataSetChanged on it.
		registerReceiver(receiver, new IntentFilter(I366Logic_HelperFile.ACTION_HELPER_READ));

		I366Set_Guide_Listener listener = new I366Set_Guide_Listener();
		el.setOnGroupExpandListener(new I366Set_Guide_Listener());
		// 取消按钮
		findViewById(R.id.i366set_about_help_back_image).setOnClickListener(
				listener);
	}

	/**
	 * 添加数据源
	 */
	private void addData() {
		String key = I366UseHelper_Data_Manager.XML_DATA_KEY_GUIDER;
		I366UseHelper_Data_Manager manager = i366Data.getHelper_Data_Manager();
		// 获取所有数据的长度
		int size = manager.getDataSize(key);
		// 如果数据长度为0，则读取本地xml文档并向服务器请求
		if (size == 0) {
			// readXML may fill the manager on this thread from a local file, but guideList is
			// rebuilt only when the broadcast arrives.
			I366Logic_HelperFile logic_HelperFile = new I366Logic_HelperFile(
					this);
			logic_HelperFile.readXML();
		} else {
			// Copies the manager's entries into new FAQ_Data objects. The manager's getters return
			// "" for an out-of-range index, so these loops never throw.
			for (int i = 0; i < size; i++) {
				FAQ_Data data = new FAQ_Data();
				data.setTitle(manager.getTitle(key, i));
				int contentSize = manager.getContentListSize(key, i);
				for (int index = 0; index < contentSize; index++) {
					FAQ_Data_Content contentData = new FAQ_Data_Content();
					contentData.setContentTitle(manager.getContentTitle(key, i,
							index));
					contentData
							.setContent(manager.getContentData(key, i, index));
					data.addContentDataToList(contentData);
				}
				guideList.add(data);
			}
		}
	}

	/** 帮助文档读完后刷新列表 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// An empty file leaves the list as it is, so it asks the server no second time.
			if (i366Data.getHelper_Data_Manager().getDataSize(
					I366UseHelper_Data_Manager.XML_DATA_KEY_GUIDER) > 0) {
				// The list is cleared first because addData appends; without the clear, 4 groups
				// would become 8.
				guideList.clear();
				addData();
				adapter.notifyDataSetChanged();
			}
		}
	};

	/**
	 * 界面监听
	 */
	private class I366Set_Guide_Listener implements ExpandableListView.OnGroupExpandListener,
			View.OnClickListener {

		@Override
		public void onGroupExpand(int groupPosition) {
			// Walks every group except the one just opened and collapses any that is expanded.
			for (int i = 0; i < adapter.getGroupCount(); i++) {
				if (i != groupPosition) {
					if (el.isGroupExpanded(i)) {
						el.collapseGroup(i);
					}
				}
			}
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Only the back image uses this click handler.
			case R.id.i366set_about_help_back_image:
				finish();
				break;
			}
		}
	}

}
