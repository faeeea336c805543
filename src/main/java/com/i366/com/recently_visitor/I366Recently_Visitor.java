/*
 * Shows the recent visitors of one user and opens a visitor's profile on tap. onCreate registers a
 * message handler, builds a data holder that is shared by the logic object and the list adapter,
 * and then sends the visitor request. Message 364 carries the reply. The handler has the logic
 * fill the shared holder, refreshes the adapter, and switches between the list and the empty-state
 * layout. onStop frees the cached avatar bitmaps and onDestroy unregisters the handler and stops
 * downloads, so the holder must already exist when either one runs.
 */
package com.i366.com.recently_visitor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.i366.com.R;
import com.i366.com.friends.Friend_Data;
import com.i366.com.userdata.I366User_Data_Friend_Data;
import com.i366.com.userdata.I366User_Data_Personal_Data;
import com.i366.ui.manager.HandlerManager;
import com.i366.ui.manager.MyActivity;
import com.i366.unpackdata.ST_V_C_DATA;
import com.i366.unpackdata.ST_V_C_VistorInfoList;

import org.i366.data.I366_Data;
import org.i366.logic.I366UserManager;

public class I366Recently_Visitor extends MyActivity
{

	private I366_Data i366Data;

	private I366UserManager i366UserManager;

	private Recently_Visitor_Logic recently_Visitor_Logic;

	private I366Recently_Visitor_Data i366Recently_Visitor_Data;

	
	private I366Recently_Visitor_Adapter i366Recently_Visitor_Adapter;

	private ListView i366recently_visitor_listview;
	private RelativeLayout i366recently_visitor_no_visitor_rlayout;

	/**
	 * Whose visitors are listed: the "UserId" intent extra, or the signed-in user's id when the
	 * extra is absent.
	 */
	private int UserId;

	/** 创建一个Handler */
	private I366Recently_Visitor_Handler i366Recently_Visitor_Handler;
	/** Handler管理器 */
	private HandlerManager handlerManager;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		/** 创建一个Handler */
		i366Recently_Visitor_Handler = new I366Recently_Visitor_Handler();
		handlerManager = new HandlerManager();
		// The handler is pushed before getVisitor is called below, so it is already registered
		// when the request goes out.
		handlerManager.pushHandler(i366Recently_Visitor_Handler);

		i366Data = (I366_Data) getApplication();
		setContentView(R.layout.i366recently_visitor);

		// init must run first: it creates recently_Visitor_Logic, the data holder and the adapter,
		// and getVisitor and the handler rely on all three.
		init();

		recently_Visitor_Logic.getVisitor(UserId);
	}

	@Override
	protected void onRestart()
	{
		handlerManager.compareTopHandler(i366Recently_Visitor_Handler);
		// onStop emptied the image cache, so rebinding the rows makes getView request every
		// visible avatar again.
		i366Recently_Visitor_Adapter.notifyDataSetChanged();
		super.onRestart();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		// Recycles every bitmap still held by the avatar cache and empties the cache while the
		// screen is hidden.
		i366Recently_Visitor_Data.recycle();
	}

	@Override
	protected void onDestroy()
	{
		handlerManager.popHandler(i366Recently_Visitor_Handler);
		i366Recently_Visitor_Data.onStopI366FileDownload();
		super.onDestroy();
	}

	private void init()
	{
		i366UserManager = new I366UserManager();
		
		UserId = getIntent().getIntExtra("UserId", i366Data.myData.getiUserID());
		
		i366Recently_Visitor_Data = new I366Recently_Visitor_Data();
		recently_Visitor_Logic = new Recently_Visitor_Logic(i366Data, i366Recently_Visitor_Data);

		ImageView i366personal_data_back_image = (ImageView) findViewById(R.id.i366personal_data_back_image);
		i366recently_visitor_listview = (ListView) findViewById(R.id.i366recently_visitor_list);
		i366recently_visitor_no_visitor_rlayout = (RelativeLayout) findViewById(R.id.i366recently_visitor_no_visitor_rlayout);

		// The adapter gets the same holder that the logic fills, so a notifyDataSetChanged after
		// parsing shows the new rows.
		i366Recently_Visitor_Adapter = new I366Recently_Visitor_Adapter(this,
				i366recently_visitor_listview, i366Recently_Visitor_Data);
		i366recently_visitor_listview.setAdapter(i366Recently_Visitor_Adapter);

		I366Recently_Visitor_Listener listener = new I366Recently_Visitor_Listener();
		i366personal_data_back_image.setOnClickListener(listener);
		i366recently_visitor_listview.setOnItemClickListener(listener);
	}

	class I366Recently_Visitor_Listener implements View.OnClickListener,
			AdapterView.OnItemClickListener
	{

		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
			case R.id.i366personal_data_back_image:
				finish();
				break;

			default:
				break;
			}
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			// A tap opens a profile only while fewer than 10 "I366Friend" activities are on the
			// stack; otherwise it is ignored.
			if(getScreenManager().getNumOfActivityInStack("I366Friend") < 10)
			{
				int userId = i366Recently_Visitor_Data.getRecentlyList(position);
			
				// Tapping your own entry opens the personal-data screen with no extras.
				if (userId == i366Data.myData.getiUserID())
				{
					Intent intent = new Intent(I366Recently_Visitor.this,
							I366User_Data_Personal_Data.class);
					startActivity(intent);
				}
				else
				{
					// getUserData never returns null; an unknown id gets a blank record holding
					// only the id.
					ST_V_C_DATA data = i366Recently_Visitor_Data.getUserData(userId);
					Friend_Data fData = new Friend_Data();
					fData.setiUserID(userId);
					fData.setiSex(data.getiSex());
					fData.setNickName(data.getStr_NickName());
					fData.setPicName(data.getStr_PicName());
					fData.setiAge(data.getiAge());
					fData.setiLv(data.getiLv());
					
					// A note name exists only for friends, so it is copied from the friend map
					// only when isFriend confirms the id.
					if(i366UserManager.isFriend(i366Data, userId))
					{
						fData.setNoteName(i366Data.getI366MainFriendData().getFriendData().getFriendMapItem(userId).getNoteName());
					}
					
					Bundle b = new Bundle();
					b.putSerializable("I366User_Data", fData);
					Intent intent = new Intent(I366Recently_Visitor.this,
							I366User_Data_Friend_Data.class);
					intent.putExtras(b);
					startActivity(intent);
				}
			}
		}

	}

	class I366Recently_Visitor_Handler extends Handler
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);

			switch (msg.what)
			{
			// 获取最近访客列表
			case 364:
				// The holder is filled before notifyDataSetChanged, so the size check below sees
				// the new count.
				recently_Visitor_Logic.getVistorInfo((ST_V_C_VistorInfoList) msg.obj);
				i366Recently_Visitor_Adapter.notifyDataSetChanged();
				// With zero visitors the list is hidden and the no-visitor layout is shown in its
				// place.
				if(i366Recently_Visitor_Data.getRecentlyList_Size() > 0)
				{
					i366recently_visitor_listview.setVisibility(View.VISIBLE);
					i366recently_visitor_no_visitor_rlayout.setVisibility(View.GONE);
				}
				else
				{
					i366recently_visitor_listview.setVisibility(View.GONE);
					i366recently_visitor_no_visitor_rlayout.setVisibility(View.VISIBLE);
				}
				break;
			}
		}
	}

}
