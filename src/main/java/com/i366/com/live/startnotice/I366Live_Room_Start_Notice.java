/*
 * Shows the list of live-start notices and keeps it current while the screen is open. On creation
 * it gets the application-wide I366_Data, builds the adapter over that data's
 * Notice_Message_Manager, and registers a receiver whose callback clears the unread count and
 * refreshes the list. onDestroy undoes the screen-manager push and the registration. Tapping a
 * message row opens I366Live_Room for that row's room, while tapping a date separator does
 * nothing.
 */
package com.i366.com.live.startnotice;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.i366.com.R;
import com.i366.com.live.I366Live_Room;
import com.i366.com.live.I366Main_Live_Hall_Item;
import com.i366.ui.manager.MyActivity;
import com.i366.ui.manager.ScreenManager;

import org.i366.data.I366_Data;

/**
 * 
 * I366开播通知界面
 */
public class I366Live_Room_Start_Notice extends MyActivity {
	private ScreenManager screenManager;	
	
	private I366_Data			   i366Data;
	private I366Live_Room_Start_Notice_Receiver receiver;
	
	private I366Live_Room_Start_Notice_Adapter  adapter;

	
@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		// Sends the invite action as a broadcast on every creation, before any view is set up.
		Intent intent=new Intent("com.i366.com.live.invite");
		sendBroadcast(intent);
		// The activity is pushed onto the screen stack here and popped in onDestroy, so the two
		// calls stay paired.
		screenManager = new ScreenManager();
		screenManager.pushActivity(this);
		i366Data = (I366_Data)getApplication();	
		setContentView(R.layout.i366live_room_start_notice);
		init();
	}   
	
	/**
	 * 初始化数据
	 */
	private void init() {
		// init must run after setContentView, because it looks up views from that layout.
		ListView listView = (ListView)findViewById(R.id.i366live_room_start_list);	
		MyListener myListener = new MyListener();
		findViewById(R.id.back_image).
				setOnClickListener(myListener);
		adapter = new I366Live_Room_Start_Notice_Adapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(myListener);
		// A fully transparent selector, so tapped rows show no highlight.
		listView.setSelector(new ColorDrawable(0));
		// The receiver is registered only after the adapter exists, because its callback calls
		// adapter.notifyDataSetChanged.
		registerReceiver();
		updateReadNum();
	}	
	
	protected void updateReadNum() {
		// 撤销会话最近数据的未读数
		i366Data.getI366Main_Recently_MsgData_Manager().
					getRecentlyChatMsg(-4).setiReadNum(0);
	}	
	
	/**
	 * 注册广播
	 */
	private void registerReceiver(){
		receiver = new I366Live_Room_Start_Notice_Receiver (){
			@Override
			public void onRecvNotice() {
				updateReadNum();
				adapter.notifyDataSetChanged();	
			}			
		};
		IntentFilter filter = new IntentFilter();
		filter.addAction(I366Live_Room_Start_Notice_Receiver.REV_Start_Notice);		
		registerReceiver(receiver, filter);
	}

	
	//撤销广播
	protected void UnRegisterReceiver() {
		unregisterReceiver(receiver);		
	}	
	@Override
	protected void onDestroy() {
		screenManager.popActivity(this);
		// Pairs with registerReceiver in init; onDestroy is the only place the receiver is
		// removed.
		UnRegisterReceiver();
		super.onDestroy();
    }

	private class MyListener implements View.OnClickListener ,AdapterView.OnItemClickListener{

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
				case R.id.back_image:
					finish();
					break;
				default:
					break;
				}
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
				Notice_Message_Manager message_Manager = i366Data.getNotice_Message_Manager();
				// Position maps directly to the manager's list, which holds date separators as
				// well as messages.
				Notice_Message_Data message_Data = message_Manager.getMsgData(position);
				// Date separator rows carry no room, so tapping one opens nothing.
				if (message_Data.isSeparator()) {
					return;
				}
				Intent intent = new Intent(I366Live_Room_Start_Notice.this, I366Live_Room.class);
				// The room screen gets the login flag and a hall item holding only the room id,
				// server IP and server port, serialized under the key roomData.
				intent.putExtra("isLogin", true);
						I366Main_Live_Hall_Item item = new I366Main_Live_Hall_Item();
						item.setRoom_id(message_Data.getRoom_id());
						item.setBls_server_ip(message_Data.getBls_server_ip());
						item.setBls_server_port(message_Data.getBls_server_port());	
						Bundle mBundle = new Bundle(); 				
						mBundle.putSerializable("roomData", item);		
						intent.putExtras(mBundle);
					startActivity(intent);
		}			
	}
}
