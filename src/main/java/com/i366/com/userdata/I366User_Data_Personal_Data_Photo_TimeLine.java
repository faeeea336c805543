/*
 * Activity that lists the user's album photos, fed by a data manager seeded from the application's
 * info list and driven by a logic object. A footer pull asks logic for more photo data, and
 * message 800 hands the reply to logic.setPhotoData. onCreate pushes the handler onto the
 * HandlerManager and onDestroy pops it. onStop recycles cached bitmaps, and onRestart adds photos
 * through logic and redraws the list. Header and footer start hidden; logic can end a refresh or
 * show and hide the footer through the package-level methods below.
 */
package com.i366.com.userdata;

import android.content.Intent;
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
import com.i366.unpackdata.ST_V_C_GetPhotoWallInfo;
import com.listener.OnFooterRefreshListener;

import org.i366.data.I366_Data;

/**
 * @Title 我的相册--时间页
 */
public class I366User_Data_Personal_Data_Photo_TimeLine extends MyActivity {
	
	private ListView user_photo_list;
	private HandlerManager handlerManager;
	private I366_Data i366_Data = null;
	private I366Pull_Refresh_Layout user_photo_push_layout;
	private I366User_Data_Personal_Data_Photo_TimeLine_Handler handler;
	private I366User_Data_Personal_Data_Photo_TimeLine_Data_Manager data_Manager;
	private I366User_Data_Personal_Data_Photo_TimeLine_Logic logic;
	private I366User_Data_Personal_Data_Photo_TimeLine_Adapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Handler is created and pushed before init issues the first getMyPhotoData request.
		handler = new I366User_Data_Personal_Data_Photo_TimeLine_Handler();
		handlerManager = new  HandlerManager();
		handlerManager.pushHandler(handler);
		i366_Data = (I366_Data ) getApplication();
		setContentView(R.layout.i366user_data_photo_timeline);
		init();
	}
	
	@Override
	protected void onRestart() {
		handlerManager.compareTopHandler(handler);
		// addPhoto runs before notifyPhotoSetChanged so the redrawn list includes its changes.
		logic.addPhoto();
		notifyPhotoSetChanged();
		super.onRestart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Frees cached bitmaps while the screen is not visible; onRestart redraws the list after
		// this.
		data_Manager.recycle();
	}
	
	@Override
	protected void onDestroy() {
		// Stops downloads and pops the handler before the superclass tears the activity down.
		data_Manager.onStopI366FileDownload();
		handlerManager.popHandler(handler);
		super.onDestroy();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results reach logic; requestCode is forwarded so takeAvatar can tell the
		// requests apart.
		if ( resultCode == RESULT_OK) {
			logic.takeAvatar(requestCode,data);
		} 
	}
	
	private void init() {
		
		ImageView user_photo_back_image = (ImageView) findViewById(R.id.user_photo_back_image);
		
		user_photo_push_layout = (I366Pull_Refresh_Layout) findViewById(R.id.user_photo_push_layout);
		user_photo_push_layout.onCancelHeaderView();
		// Both pull views start disabled; onShowFooterView turns the footer back on later.
		user_photo_push_layout.onCancelFooterView();
		user_photo_list = (ListView) findViewById(R.id.user_photo_list);
		
		data_Manager = new I366User_Data_Personal_Data_Photo_TimeLine_Data_Manager();
		// Seeded before logic and adapter are built so both start from the existing ids.
		data_Manager.addAllInfoList(i366_Data.getInfoList());
		
		logic = new I366User_Data_Personal_Data_Photo_TimeLine_Logic(this, data_Manager);
		I366User_Data_Personal_Data_Photo_TimeLine_Listener listener = new I366User_Data_Personal_Data_Photo_TimeLine_Listener();
		user_photo_back_image.setOnClickListener(listener);
		user_photo_push_layout.setOnFooterRefreshListener(listener);
		
		adapter = new I366User_Data_Personal_Data_Photo_TimeLine_Adapter(this, data_Manager, user_photo_list);
		user_photo_list.setAdapter(adapter);
		
		logic.getMyPhotoData();
	}
	
	/**
	 * 刷新adapter
	 */
	void notifyPhotoSetChanged() {
		// Resetting the adapter scrolls back to the top, so the first visible row is saved and
		// restored. If row 12 was at the top, setSelection(12) returns there.
		int First = user_photo_list.getFirstVisiblePosition();
		user_photo_list.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		user_photo_list.setSelection(First);
	}

	class I366User_Data_Personal_Data_Photo_TimeLine_Listener implements View.OnClickListener, OnFooterRefreshListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			
			case R.id.user_photo_back_image:
				finish();
				break;

			}
		}

		@Override
		public void onFooterRefresh(I366Pull_Refresh_Layout view) {
			// Each footer pull issues another request; onRefreshComplete ends the pull state once
			// logic handles the reply.
			logic.getMyPhotoData();
		}
	}
	
	class I366User_Data_Personal_Data_Photo_TimeLine_Handler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			
			// photo wall info reply
			case 800:
				// The cast means any message 800 must carry an ST_V_C_GetPhotoWallInfo in obj.
				logic.setPhotoData((ST_V_C_GetPhotoWallInfo)msg.obj);
				break;

			}
			// Other message codes are not handled here and pass straight to the superclass.
			super.handleMessage(msg);
		}
	}

	/**
	 * 刷新完成
	 */
	void onRefreshComplete() {
		user_photo_push_layout.onRefreshComplete();
	}

	/**
	 * 不显示
	 */
	void onCancelFooterView() {
		user_photo_push_layout.onCancelFooterView();
	}
	
	/**
	 * 显示
	 */
	void onShowFooterView() {
		user_photo_push_layout.onShowFooterView();
	}
	
	void checkPhoto(int position) {
		// Forwards a row position to logic.checkPhoto.
		logic.checkPhoto(position);
	}
	
}
