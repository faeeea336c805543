/*
 * Lists the user's faces from the shared group data, showing either the list or an empty-state
 * layout. Tapping a row opens one of two manager screens, chosen by comparing the face's expiry
 * time with the server time. The list is redrawn when the parent re-selects this tab (onNewIntent)
 * and when the activity restarts, after the parent reloads the shared list. The pull-refresh
 * callbacks and onMessageListener do nothing.
 */
package com.i366.com.face;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.i366.com.R;
import com.i366.ui.layout.I366Pull_Refresh_Layout;
import com.listener.ChildListener;
import com.listener.OnFooterRefreshListener;
import com.listener.OnHeaderRefreshListener;

import org.i366.data.I366_Data;

public class I366Face_MyFace extends Activity implements ChildListener{

	/** listView 外层的 刷新 View */
	private I366Pull_Refresh_Layout face_grid_pull;
	private ListView face_listview;
	private RelativeLayout face_has_no_rlayout;
	
	private I366_Data i366Data;
	private I366Face_MyFace_Adapter adapter;
	
	/** 共享的 数据源  先设定好 */
	private I366Face_Group_Data i366Face_Group_Data;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.i366face_myface);
		init();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		// Reached when the group activity switches back to this tab, because it reuses this child
		// with FLAG_ACTIVITY_SINGLE_TOP.
		showHasFace();
		face_listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		super.onNewIntent(intent);
	}
	
	@Override
	protected void onRestart() {
		// Refills the shared list from the application data before redrawing, so the rows reflect
		// the current face data.
		if(getParent() instanceof I366Face_Group){
			((I366Face_Group)getParent()).initFaceShowData();
		}
		showHasFace();
		super.onRestart();
	}
	
	private void init(){
		i366Data = (I366_Data)getApplication();
		face_grid_pull = (I366Pull_Refresh_Layout)findViewById(R.id.i366face_myface_pull);
		face_listview = (ListView)findViewById(R.id.face_listview);
		face_has_no_rlayout = (RelativeLayout)findViewById(R.id.face_has_no_rlayout);
		MyFace_Listener listener = new MyFace_Listener();
		face_listview.setOnItemClickListener(listener);
		face_grid_pull.setOnHeaderRefreshListener(listener);
		face_grid_pull.setOnFooterRefreshListener(listener);
		// When running without the group as parent, the screen gets its own empty data object with
		// its own thread pool, so the empty layout is shown.
		if(getParent() instanceof I366Face_Group){
			i366Face_Group_Data = ((I366Face_Group)getParent()).getI366Face_Group_Data();
		}else{
			i366Face_Group_Data = new I366Face_Group_Data();
		}
		
		/** 设置手动取消 Header、FooterView */
		face_grid_pull.onCancelFooterView();
		face_grid_pull.onCancelHeaderView();
		
		// The adapter shares this data object and its executor and cache with the group.
		adapter = new I366Face_MyFace_Adapter(this, face_listview, i366Face_Group_Data);
		face_listview.setAdapter(adapter);
        showHasFace();
	}
	
	/** 显示和隐藏  我的表情列表 */
	protected void showHasFace(){
		// Resetting the adapter and then notifying it rebinds every visible row from the current
		// list.
		if(i366Face_Group_Data.getMyFaceListSize() > 0){
			face_grid_pull.setVisibility(View.VISIBLE);
			face_listview.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			face_has_no_rlayout.setVisibility(View.GONE);
		}else{
			face_grid_pull.setVisibility(View.GONE);
			face_has_no_rlayout.setVisibility(View.VISIBLE);
		}
	}
	
	private class MyFace_Listener implements OnHeaderRefreshListener, OnFooterRefreshListener, AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// position indexes the same shared list that the adapter draws from. Example: an
			// expiry of 100 against a server time of 150 counts as expired and opens the exceed
			// screen.
			int faceId = i366Face_Group_Data.getMyFaceListItem(position);
			I366Face_Data_Pack_Data data = i366Data.getI366Face_Data().getFaceMap(faceId);
			if(data.getFaceExpireTime() < i366Data.getServerTime()){
				Intent intent = new Intent(I366Face_MyFace.this, I366Face_MyFace_Manager_Exceed.class);
				// Both target screens receive the same "faceId" and "userId" extras.
				intent.putExtra("faceId", faceId);
				intent.putExtra("userId", i366Face_Group_Data.getUserId());
				startActivity(intent);
			}else{
				Intent intent = new Intent(I366Face_MyFace.this, I366Face_MyFace_Manager.class);
				intent.putExtra("faceId", faceId);
				intent.putExtra("userId", i366Face_Group_Data.getUserId());
				startActivity(intent);
			}
		}

		@Override
		public void onFooterRefresh(I366Pull_Refresh_Layout view) {
			
		}

		@Override
		public void onHeaderRefresh(I366Pull_Refresh_Layout view) {
			
		}
		
	}
	
	@Override
	public void onMessageListener(int what, int arg1, int arg2, Object obj) {
		
	}
	
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
    	// Reports every key as not handled, so this child never finishes itself on back.
    	return false;
    }
}
