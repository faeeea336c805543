/*
 * Shows the recommended-friend list in a ListView whose rows RecomendAdapter builds from the
 * application's I366_Data. onCreate registers a MyHandler with a HandlerManager. onDestroy
 * recycles the I366MainData that init created for the adapter, then pops the handler. A message
 * with what 90, or a restart, redraws the rows, and the adapter calls back into addFriend when a
 * row's add button is tapped.
 */
package com.i366.com.friendrecomend;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.i366.com.R;
import com.i366.com.main.I366MainData;
import com.i366.ui.dialog.Add_Friend_Dialog;
import com.i366.ui.dialog.DialogTipsBinding;
import com.i366.ui.manager.HandlerManager;
import com.i366.ui.manager.MyActivity;

import org.i366.data.I366_Data;

public class ActivityFriendRecomend extends MyActivity implements View.OnClickListener {
	private I366_Data i366Data;
	private I366MainData i366MainData;
	private ListView listView;
	private RecomendAdapter adapter;
	private MyHandler handler = new MyHandler();
	private HandlerManager handlerManager;
	private Add_Friend_Dialog addFriendDialog;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		default:break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		i366Data=(I366_Data)this.getApplication();
		handlerManager = new HandlerManager();
        handlerManager.pushHandler(handler);
		// The layout must be set before init, since init looks up the list and back views in it.
		setContentView(R.layout.activity_friend_recomend);
		init();
	}
	
	@Override
	protected void onRestart() {
		// Redraws every row on return, so the add and is-friend buttons reflect the current friend
		// data.
		handlerManager.compareTopHandler(handler);
		adapter.notifyDataSetChanged();
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		i366MainData.recycle();
		handlerManager.popHandler(handler);
		super.onDestroy();
	}



	private void init(){
		listView=(ListView) findViewById(R.id.listview);
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		findViewById(R.id.back).setOnClickListener(this);
		// This instance supplies the file downloader and image cache used by the adapter's avatar
		// loader, and onDestroy recycles it.
		i366MainData = new I366MainData();
		adapter = new RecomendAdapter(this, i366MainData, listView);
		listView.setAdapter(adapter);
	}



private class MyHandler extends Handler{
		
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
				case 90:
					adapter.notifyDataSetChanged();
					break;
			}
			super.handleMessage(msg);
		}
	}



	protected void addFriend(int userId, int addFlag) {
		// When isExperience is set, only the DialogTipsBinding dialog is shown; otherwise one
		// Add_Friend_Dialog is created on first use and reused for later adds.
		if(i366Data.myData.isExperience()){
			DialogTipsBinding dialogTipsBinding=new DialogTipsBinding(this, null);
			dialogTipsBinding.showDialog();
		}else{
			if(addFriendDialog==null){
				addFriendDialog=new Add_Friend_Dialog(this, null);
			}
			addFriendDialog.AddFriend(userId, addFlag);
		}
	}
}
