/*
 * Activity that shows the message-center list. It copies the application's shared list into
 * list_data, which backs the adapter, and updateUI recopies that list when the handler gets code
 * 126, 139 or 2000. The handler is pushed to HandlerManager in onCreate, compared in onRestart and
 * popped in onDestroy. The read counter of recent-chat entry -2 is set to 0 on stop and on those
 * codes. Tapping a row of type 0 whose recvid is above 100000 opens the friend-data screen.
 */
package com.i366.com.msgcenter;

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
import com.i366.com.userdata.I366User_Data_Friend_Data;
import com.i366.manager.msg_list.RecentlyMessageManager;
import com.i366.ui.manager.HandlerManager;
import com.i366.ui.manager.MyActivity;

import java.util.ArrayList;

import org.i366.data.I366_Data;

public class I366Message_Center extends MyActivity
{
	protected I366Message_Center_Logic message_Center_Logic = null;
	private I366Message_Center_Handler i366Message_Center_Handler = null;
	private HandlerManager handlerManager = null;
	private I366_Data i366Data = null;
	private ListView listview = null;
	private RelativeLayout no_message_rlayout = null;
	private ArrayList<MessageCenterData> list_data = null;
	private I366Message_Center_Adapter adapter = null;
	private RecentlyMessageManager rManager = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.i366Data = (I366_Data) this.getApplication();
		this.i366Message_Center_Handler = new I366Message_Center_Handler();
		this.handlerManager = new HandlerManager();
		// The handler is pushed before the layout is built and is popped in onDestroy, so each
		// push has a matching pop.
		this.handlerManager.pushHandler(this.i366Message_Center_Handler);
		setContentView(R.layout.i366message_center);
		this.init();
	}

	@Override
	protected void onRestart()
	{
		this.handlerManager.compareTopHandler(i366Message_Center_Handler);
		// This only redraws list_data. Entries added to the shared list show up after updateUI
		// copies them in.
		this.adapter.notifyDataSetChanged();// refresh list data
		super.onRestart();
	}

	@Override
	protected void onStop()
	{
		// Resets the counter that FillMsgCenterList raises for each online public message.
		this.rManager.getRecentlyChatMsg(-2).setiReadNum(0);
		super.onStop();
	}

	@Override
	protected void onDestroy()
	{
		this.handlerManager.popHandler(i366Message_Center_Handler);
		// Frees the adapter's cached avatar bitmaps before the activity is torn down.
		this.adapter.recycle();
		super.onDestroy();
	}

	private void init()
	{
		this.message_Center_Logic = new I366Message_Center_Logic(this);
		I366Message_Center_Listener listener = new I366Message_Center_Listener();
		this.findViewById(R.id.i366message_center_back_image).setOnClickListener(listener);

		this.no_message_rlayout = (RelativeLayout) this
				.findViewById(R.id.i366message_center_no_message_rlayout);

		this.listview = (ListView) this.findViewById(R.id.i366message_center_list);
		this.list_data = new ArrayList<MessageCenterData>(1);
		this.list_data.clear();
		// The adapter gets this snapshot, not the shared list, so later changes to the shared list
		// need an explicit recopy.
		this.list_data.addAll(this.i366Data.getMcList());
		this.adapter = new I366Message_Center_Adapter(this, this.list_data, this.listview);
		this.listview.setAdapter(this.adapter);
		this.listview.setOnItemClickListener(listener);
		// A color value of 0 is fully transparent, so rows show no press highlight.
		this.listview.setSelector(new ColorDrawable(0));

		// Must be set before updateUI runs and before onStop or the handler use it.
		this.rManager = this.i366Data.getI366Main_Recently_MsgData_Manager();

		this.updateUI();
	}

	private class I366Message_Center_Handler extends Handler
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);

			// All three codes cause the same refresh, and any other code is ignored.
			switch (msg.what)
			{
			case 126:
			case 139:
			case 2000:
				rManager.getRecentlyChatMsg(-2).setiReadNum(0);
				updateUI();
				break;
			}
		}
	}

	private void updateUI()
	{
		// When the shared list is empty, list_data keeps its old rows, but the list view is hidden
		// behind the placeholder.
		if (i366Data.getMcList().size() == 0)
		{
			no_message_rlayout.setVisibility(View.VISIBLE);
			listview.setVisibility(View.GONE);
		} else
		{
			no_message_rlayout.setVisibility(View.GONE);
			listview.setVisibility(View.VISIBLE);
			list_data.clear();
			list_data.addAll(i366Data.getMcList());
			adapter.notifyDataSetChanged();
		}
	}

	private class I366Message_Center_Listener implements View.OnClickListener,
			AdapterView.OnItemClickListener
	{
		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
			case R.id.i366message_center_back_image:
				I366Message_Center.this.finish();
				break;
			}
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			// position indexes list_data, which the adapter renders in the same order.
			MessageCenterData data = list_data.get(position);
			int UserId = data.getInt_Recvid();
			// Only type-0 rows with an id strictly above 100000 open a profile, so an id of 100000
			// itself does nothing. The friend record is passed as a Serializable under the key
			// "I366User_Data".
			if (UserId > 100000 && data.getInt_Type() == 0)
			{
				Bundle b = new Bundle();
				b.putSerializable("I366User_Data",
						i366Data.getI366MainFriendData().getFriendData()
								.getFriendMapItem(UserId));
				Intent intent = new Intent(I366Message_Center.this,
						I366User_Data_Friend_Data.class);
				intent.putExtras(b);
				startActivity(intent);
			}
		}
	}
}
