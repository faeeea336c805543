package com.i366.com.friendaddapply;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.i366.com.R;
import com.i366.com.chatmessage.I366ReceveMessage_Manager;
import com.i366.com.userdata.I366User_Data_Friend_Data;
import com.i366.manager.msg_list.RecentlyMessageManager;
import com.i366.ui.manager.HandlerManager;
import com.i366.ui.manager.MyActivity;

import java.util.ArrayList;

import org.i366.data.I366_Data;
import org.i366.data.ST_V_C_SMSMessage;
import org.i366.sql.SqlData;

/**
 * Friend requests (message type 5), newest first, read from the message table. Opening the screen
 * marks them read. A pending request (apply state 2) opens the profile with its agree and refuse
 * bar; the list is read again on return from that screen and when a new request arrives.
 * <p>
 * Shown in the message center's layout (title, list, empty placeholder) until a layout of its own
 * exists.
 */
public class I366Friends_Apply extends MyActivity
{
	private I366Friends_Apply_Handler handler;
	private HandlerManager handlerManager;
	private I366_Data i366Data;
	private SqlData sqlData;
	private RecentlyMessageManager rManager;
	private ListView listview;
	private RelativeLayout no_message_rlayout;
	private ArrayList<ST_V_C_SMSMessage> list_data;
	private I366Friends_Apply_Adapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		i366Data = (I366_Data) getApplication();
		handler = new I366Friends_Apply_Handler();
		handlerManager = new HandlerManager();
		// Popped in onDestroy.
		handlerManager.pushHandler(handler);
		setContentView(R.layout.i366message_center);
		init();
	}

	@Override
	protected void onRestart()
	{
		handlerManager.compareTopHandler(handler);
		// A request agreed or refused on the profile screen now shows its new text.
		updateUI();
		super.onRestart();
	}

	@Override
	protected void onStop()
	{
		// Leaving the screen counts as reading: the recent entry of the requests (-1) shows none.
		rManager.getRecentlyChatMsg(rManager.MsgType_addFriend).setiReadNum(0);
		super.onStop();
	}

	@Override
	protected void onDestroy()
	{
		handlerManager.popHandler(handler);
		adapter.recycle();
		super.onDestroy();
	}

	private void init()
	{
		sqlData = new SqlData(this);
		rManager = i366Data.getI366Main_Recently_MsgData_Manager();
		I366Friends_Apply_Listener listener = new I366Friends_Apply_Listener();
		findViewById(R.id.i366message_center_back_image).setOnClickListener(listener);
		no_message_rlayout = (RelativeLayout) findViewById(R.id.i366message_center_no_message_rlayout);
		listview = (ListView) findViewById(R.id.i366message_center_list);
		list_data = new ArrayList<ST_V_C_SMSMessage>(1);
		adapter = new I366Friends_Apply_Adapter(this, list_data, listview);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(listener);
		listview.setSelector(new ColorDrawable(0));
		updateUI();
	}

	/** Reads the requests again and marks them read. */
	private void updateUI()
	{
		sqlData.queryClass.queryFriendApply(list_data);
		sqlData.upDateClass.updateFriendApplyReadType();
		rManager.getRecentlyChatMsg(rManager.MsgType_addFriend).setiReadNum(0);
		if (list_data.size() == 0)
		{
			no_message_rlayout.setVisibility(View.VISIBLE);
			listview.setVisibility(View.GONE);
		}
		else
		{
			no_message_rlayout.setVisibility(View.GONE);
			listview.setVisibility(View.VISIBLE);
		}
		adapter.notifyDataSetChanged();
	}

	private class I366Friends_Apply_Handler extends Handler
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
			// A new message; obj is its type, 5 for a friend request.
			case 90:
				if (msg.obj instanceof Integer && (Integer) msg.obj == 5)
				{
					updateUI();
				}
				break;
			}
		}
	}

	private class I366Friends_Apply_Listener implements View.OnClickListener, AdapterView.OnItemClickListener
	{
		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
			case R.id.i366message_center_back_image:
				finish();
				break;
			}
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			ST_V_C_SMSMessage data = list_data.get(position);
			int userId = data.getiUserID();
			Bundle b = new Bundle();
			b.putSerializable(I366User_Data_Friend_Data.NAME_STRING,
					i366Data.getI366MainFriendData().getFriendData().getFriendMapItem(userId));
			Intent intent = new Intent(I366Friends_Apply.this, I366User_Data_Friend_Data.class);
			intent.putExtras(b);
			// A pending request opens with the agree and refuse bar.
			if (data.getApplyState() == I366ReceveMessage_Manager.type_recv_add)
			{
				intent.putExtra(I366User_Data_Friend_Data.FROM_FRIEND_APPLY, true);
				intent.putExtra("ApplyState", data.getApplyState());
			}
			startActivity(intent);
		}
	}
}
