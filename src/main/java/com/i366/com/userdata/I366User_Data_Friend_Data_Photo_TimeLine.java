/*
 * Activity that lists one user's photo timeline in a pull-refresh ListView. It reads
 * Photo_TimeLine_Data from the intent, builds the data manager, the logic and the adapter, and
 * asks for the first page at offset 0. A footer pull asks for the next page at an offset equal to
 * the number of photos already loaded. Its Handler is pushed onto a HandlerManager in onCreate,
 * checked again in onRestart and popped in onDestroy. Message 800 carrying an
 * ST_V_C_GetPhotoWallInfo is passed to the logic's setPhotoData. Package-level methods let other
 * classes refresh the list, end a refresh, toggle the footer and open a photo.
 */
package com.i366.com.userdata;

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

import java.io.Serializable;

public class I366User_Data_Friend_Data_Photo_TimeLine extends MyActivity {

	private I366User_Data_Friend_Data_Photo_TimeLine_Handler handler;
	private HandlerManager handlerManager;
	
	private I366Pull_Refresh_Layout user_photo_push_layout;
	private ListView user_photo_list;
	
	private Photo_TimeLine_Data timeLine_Data;
	
	private I366User_Data_Friend_Data_Photo_TimeLine_Logic logic;
	private I366User_Data_Friend_Data_Photo_TimeLine_Adapter adapter;
	
	
	private I366User_Data_Friend_Data_Photo_TimeLine_Data_Manager data_Manager;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		handler = new I366User_Data_Friend_Data_Photo_TimeLine_Handler();
		handlerManager = new HandlerManager();
		// Registered before the layout and init run, so a reply to the first data request always
		// has a registered handler.
		handlerManager.pushHandler(handler);
		
		setContentView(R.layout.i366user_data_photo_timeline);
		init();
		
	}
	
	Photo_TimeLine_Data getTimeLine_Data(){
		return timeLine_Data;
	}
	
	@Override
	protected void onRestart() {
		// Runs before super.onRestart so the manager checks this screen's handler as soon as the
		// activity comes back.
		handlerManager.compareTopHandler(handler);
		super.onRestart();
	}
	
	@Override
	protected void onDestroy() {
		// Cached data is released before the handler is popped and the activity is torn down.
		data_Manager.recycle();
		handlerManager.popHandler(handler);
		super.onDestroy();
	}
	
	
	private void init(){
		ImageView user_photo_back_image = (ImageView) findViewById(R.id.user_photo_back_image);
		user_photo_push_layout = (I366Pull_Refresh_Layout) findViewById(R.id.user_photo_push_layout);
		// Both the pull header and footer start hidden; the footer is turned on or off later
		// through onShowFooterView and onCancelFooterView.
		user_photo_push_layout.onCancelHeaderView();
		user_photo_push_layout.onCancelFooterView();
		user_photo_list = (ListView) findViewById(R.id.user_photo_list);
		
		
		data_Manager = new I366User_Data_Friend_Data_Photo_TimeLine_Data_Manager();
		
		Serializable  mSerializable = getIntent().getSerializableExtra("Photo_TimeLine_Data");
		// instanceof is also false for null, so a missing or mistyped extra yields a fresh default
		// object instead of a crash.
		if(mSerializable instanceof Photo_TimeLine_Data){
			timeLine_Data = (Photo_TimeLine_Data) mSerializable;
		}else{
			timeLine_Data = new Photo_TimeLine_Data();
		}
		
		// timeLine_Data must be set first, since both the logic and the adapter read its user id.
		logic = new I366User_Data_Friend_Data_Photo_TimeLine_Logic(this, data_Manager, timeLine_Data.getUserId());
		
		I366User_Data_Friend_Data_Photo_TimeLine_Listener listener = new I366User_Data_Friend_Data_Photo_TimeLine_Listener();
		user_photo_back_image.setOnClickListener(listener);
		user_photo_push_layout.setOnFooterRefreshListener(listener);
		adapter = new I366User_Data_Friend_Data_Photo_TimeLine_Adapter(this, data_Manager, user_photo_list,timeLine_Data.getUserId() );
		user_photo_list.setAdapter(adapter);
		// Offset 0 requests the first page.
		logic.getUserPhotoData(0);

	}
	
	

	void notifyPhotoSetChanged(){
		// setAdapter resets the scroll position, so the first visible row is saved and restored
		// afterward.
		int First = user_photo_list.getFirstVisiblePosition();
		user_photo_list.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		user_photo_list.setSelection(First);
	}
	
	void onRefreshComplete(){
		user_photo_push_layout.onRefreshComplete();
	}
	
	void onCancelFooterView(){
		user_photo_push_layout.onCancelFooterView();
	}
	
	void onShowFooterView(){
		user_photo_push_layout.onShowFooterView();
	}
	
	void checkPhoto(int position){
		logic.checkPhoto(position);
	}
	
	class I366User_Data_Friend_Data_Photo_TimeLine_Listener implements View.OnClickListener,OnFooterRefreshListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.user_photo_back_image:
				finish();
				break;

			default:
				break;
			}
			
		}

		@Override
		public void onFooterRefresh(I366Pull_Refresh_Layout view) {
			// The offset is the count already loaded: with 20 photos shown, the next request
			// starts at 20.
			logic.getUserPhotoData(data_Manager.getInfoListSize());
		}
		
	}
	
	
	class I366User_Data_Friend_Data_Photo_TimeLine_Handler extends Handler{

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			// 相册照片墙数据返回
			case 800:
				// The type check drops a message with a null or unexpected payload.
				if(msg.obj instanceof ST_V_C_GetPhotoWallInfo){
					logic.setPhotoData((ST_V_C_GetPhotoWallInfo)msg.obj);
				}
				
				
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
		
	}
	
	
}
