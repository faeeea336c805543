/*
 * Task center screen: a pull-to-refresh list whose adapter shares one I366Task_Logic and one
 * I366Task_Data. init builds these and has logic make the first mission request. Replies arrive in
 * I366Task_Handler by message code, and each payload is passed to a logic method. onStop calls
 * recycle on the data, onRestart makes the adapter redraw, and onDestroy clears logic data, calls
 * onStopI366FileDownload, and unregisters the handler and the activity.
 */
package com.i366.com.task;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.i366.com.R;
import com.i366.ui.layout.I366Pull_Refresh_Layout;
import com.i366.ui.manager.HandlerManager;
import com.i366.ui.manager.MyActivity;
import com.i366.ui.manager.ScreenManager;
import com.i366.ui.prompts.I366_ProgressDialog;
import com.i366.unpackdata.ST_V_C_GetTimeLimitedGiftList;
import com.i366.unpackdata.ST_V_C_Get_Mission_info_list;
import com.i366.unpackdata.ST_V_C_ReceiveMissionReward;

/**
 * 
 * 任务中心
 *
 */
@SuppressLint("HandlerLeak")  
public class I366Task extends MyActivity
{
	private I366Task_Data i366Task_Data;
	
	private HandlerManager  handlerManager;
	private I366Task_Handler handler;
	private ScreenManager screenManager;
	private I366Pull_Refresh_Layout i366task_list_layout;
	private I366_ProgressDialog mProgressDialog;
	private I366Task_Logic logic;
	private I366Task_Adapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		screenManager = new ScreenManager();
		screenManager.pushActivity(this);
		
		handler = new I366Task_Handler();
		handlerManager = new HandlerManager();
		handlerManager.pushHandler(handler);
		
		setContentView(R.layout.i366task);
		
		init();
	}
	
	@Override
	protected void onRestart()
	{
		handlerManager.compareTopHandler(handler);
		// Runs after onStop has called recycle(), so notifyDataSetChanged makes the list bind its
		// rows again when the screen returns.
		notifyAdapterDataChange();
		super.onRestart();
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
		i366Task_Data.recycle();
	}
	
	@Override
	protected void onDestroy()
	{
		logic.clearAllData();
		i366Task_Data.onStopI366FileDownload();
		handlerManager.popHandler(handler);
		screenManager.popActivity(this);
		super.onDestroy();
	}
	
	private void init()
	{
		i366Task_Data = new I366Task_Data();
		
		ImageView back_img = (ImageView) findViewById(R.id.i366task_back_image);
		back_img.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		
		ListView data_Lv = (ListView) findViewById(R.id.i366task_list);
		data_Lv.setSelector(new ColorDrawable(0));	//设定背景色透明
		
		i366task_list_layout = (I366Pull_Refresh_Layout)findViewById(R.id.i366task_list_layout);
		i366task_list_layout.onCancelFooterView();
		i366task_list_layout.onHeaderView(false);
		
		mProgressDialog = new I366_ProgressDialog(this, R.string.loadingdialog, 3);
		
		// The activity and progress dialog go to logic. The adapter gets the same logic and data
		// objects, so changes logic makes show up when the adapter is notified.
		logic = new I366Task_Logic(this, mProgressDialog);
		adapter  = new I366Task_Adapter(this, logic, i366Task_Data, data_Lv);
		data_Lv.setAdapter(adapter);
		logic.getMissionData();
	}
	
	/**
	 * 更新列表dataSet
	 */
	void notifyAdapterDataChange()
	{
		adapter.notifyDataSetChanged();
	}
	
	class I366Task_Handler extends Handler
	{
		
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				// 任务列表
				case 870:
				{
					// instanceof is false for null or a wrong type, so such a message is ignored
					// and the header refresh is not marked complete.
					if(msg.obj instanceof ST_V_C_Get_Mission_info_list)
					{
						i366task_list_layout.onHeaderRefreshComplete();
						i366task_list_layout.onCancelHeaderView();
						logic.addMissionData((ST_V_C_Get_Mission_info_list)msg.obj);
					}
				}
				break;
				// 领取任务奖励结果
				case 450:
				{
					if(msg.obj instanceof ST_V_C_ReceiveMissionReward)
					{	
						logic.getTaskRewardResult((ST_V_C_ReceiveMissionReward)msg.obj);
					}
				}
				break;
				// 限时礼包列表
				case 452:
				{
					if(msg.obj instanceof ST_V_C_GetTimeLimitedGiftList)
					{
						logic.addRobData((ST_V_C_GetTimeLimitedGiftList)msg.obj);
					}
				}
				break;
				// 签到或礼包奖励结果
				case 440:
				{
					// Unlike the other cases, there is no type check: obj must be a String or
					// null, or the cast throws ClassCastException.
					logic.getSignInOrGiftRewardResult(msg.arg1,(String)msg.obj);
				}
				break;
			}
			super.handleMessage(msg);
		}
	}
	
}
