/*
 * Hosts two child screens, a face shop and a "my faces" list, in one container through
 * LocalActivityManager, and switches between them with two title tabs. init builds one
 * I366Face_Group_Data, fills it from the application's face lists and the intent's user id, and
 * then starts the first child. Each child reads that object through getI366Face_Group_Data.
 * Messages sent to this activity's handler are passed to whichever child is current. onDestroy
 * recycles the cached bitmaps and stops the shared executor.
 */
package com.i366.com.face;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.ui.manager.HandlerManager;
import com.i366.ui.manager.MyActivityGroup;
import com.listener.ChildListener;

import org.i366.data.I366_Data;

public class I366Face_Group extends MyActivityGroup{

	/** Intent 传值的 key */
	public static final String USERID_STRING = "userId";
	/**
	 * Chooses the starting tab. If the extra is missing, the value falls back to GROUP_MYFACE.
	 */
	public static final String GROUP_TYPE = "groupType";
	/** 表情商城 group type */
	public static final int GROUP_FACESHOP = 1;
	/** 我的表情 group type */
	public static final int GROUP_MYFACE = 2;
	
	/** 表情管理 相关控件 */
    private TextView i366face_faceshop , i366face_myface , face_sift;
    private RelativeLayout group_container_layout;
    
    private LocalActivityManager lcaActivityManager;
    private ViewGroup.LayoutParams params;
    /**
     * Starts at 0, which matches neither group type, so the first addActivity call always shows a
     * view. Later calls with the tab already shown do nothing.
     */
    private int Group_Face_iType;
    
    private I366Face_Group_Handler handler;
    private HandlerManager handlerManager;
    private I366_Data i366_Data;
    /** 表情商城、我的表情 需要共享的 数据源 */
    private I366Face_Group_Data i366Face_Group_Data;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTheme(android.R.style.Theme_Translucent_NoTitleBar);
		handler = new I366Face_Group_Handler();
		handlerManager = new HandlerManager();
		// The same handler instance is checked in onRestart and popped in onDestroy, so it must
		// stay assigned until onDestroy runs.
		handlerManager.pushHandler(handler);
		setContentView(R.layout.i366face_group);
		init();
	}
	
	@Override
	protected void onRestart() {
		handlerManager.compareTopHandler(handler);
		super.onRestart();
	}
	
	@Override
	protected void onDestroy() {
		// Bitmaps are recycled before the pool is shut down. Because this object is shared, the
		// children's loaders lose their cache and executor here too.
		i366Face_Group_Data.recycle();
		i366Face_Group_Data.onStopExecutorService();
		handlerManager.popHandler(handler);
		handlerManager = null;
		handler = null;
		params = null;
		super.onDestroy();
	}
	
	private void init(){
		i366_Data = (I366_Data)getApplication();
		i366face_faceshop = (TextView)findViewById(R.id.i366face_faceshop);
		i366face_myface = (TextView)findViewById(R.id.i366face_myface);
		face_sift = (TextView)findViewById(R.id.face_sift);
		group_container_layout = (RelativeLayout)findViewById(R.id.i366shop_face_group_caontainer_layout);
	    Group_Listener listener = new Group_Listener();
	    findViewById(R.id.back_image).setOnClickListener(listener);
		i366face_faceshop.setOnClickListener(listener);
		i366face_myface.setOnClickListener(listener);
		face_sift.setOnClickListener(listener);
		params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		
		// The data object must exist before initFaceShowData fills it and before addActivity
		// starts a child, because the child's init fetches it from this activity.
		i366Face_Group_Data = new I366Face_Group_Data();
		initFaceShowData();
		i366Face_Group_Data.setUserId(getIntent().getIntExtra(USERID_STRING, 0));
		
		lcaActivityManager = getLocalActivityManager();
		addActivity(getIntent().getIntExtra(GROUP_TYPE, GROUP_MYFACE));
	}
	
	/**
	 * Clears the list first, so each call rebuilds it (the child calls this again in onRestart).
	 * Active faces are added before expired ones, so expired entries appear at the end of the
	 * list.
	 */
	protected void initFaceShowData(){
		i366Face_Group_Data.clearMyFaceList();
		i366Face_Group_Data.addAllMyFaceList(i366_Data.getI366Face_Data().getMyFaceList());
		i366Face_Group_Data.addAllMyFaceList(i366_Data.getI366Face_Data().getExpireFaceList());
	}
	
	protected I366Face_Group_Data getI366Face_Group_Data() {
		return i366Face_Group_Data;
	}
	
	private void addActivity(int group_iType){
		// Example: tapping the my-face tab while GROUP_MYFACE is shown leaves the child and its
		// views untouched.
		if(Group_Face_iType != group_iType){
			Group_Face_iType = group_iType;
			if(group_iType == GROUP_FACESHOP){
				showShopView();
			}else if(group_iType == GROUP_MYFACE){
				showMyFaceView();
			}
		}
	}
	
	private void showShopView(){
		i366face_faceshop.setBackgroundResource(R.drawable.title_select_left);
		i366face_faceshop.setTextColor(getResources().getColor(R.color.txt_white));
		i366face_myface.setBackgroundResource(0);
		i366face_myface.setTextColor(getResources().getColor(R.color.txt_orange_f6712a));
		// The sift button is only reachable while the my-face tab is shown.
		face_sift.setVisibility(View.GONE);
		// With FLAG_ACTIVITY_SINGLE_TOP and the fixed id "1", LocalActivityManager reuses the
		// already-started child and delivers onNewIntent to it instead of creating a new one.
		Intent intent = new Intent(this, I366Face_FaceShop.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Only one child's decor view is kept in the container at a time.
		group_container_layout.removeAllViews();
		group_container_layout.addView(lcaActivityManager.startActivity("1", intent).getDecorView(), params);
	}
	
	private void showMyFaceView(){
		i366face_faceshop.setBackgroundResource(0);
		i366face_faceshop.setTextColor(getResources().getColor(R.color.txt_orange_f6712a));
		i366face_myface.setBackgroundResource(R.drawable.title_select_right);
		i366face_myface.setTextColor(getResources().getColor(R.color.txt_white));
		face_sift.setVisibility(View.VISIBLE);
		Intent intent = new Intent(this, I366Face_MyFace.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		group_container_layout.removeAllViews();
		// Id "2" keeps the my-face child alive across tab switches, and switching back to it
		// triggers its onNewIntent refresh.
		group_container_layout.addView(lcaActivityManager.startActivity("2", intent).getDecorView(), params);
	}
	
	private class Group_Listener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.back_image:
				// The caller receives result code 20011 whether the user leaves through this
				// button or the back key.
				setResult(20011);
				finish();
				break;
			case R.id.i366face_faceshop:
				addActivity(GROUP_FACESHOP);
				break;
			case R.id.i366face_myface:
				addActivity(GROUP_MYFACE);
				break;
			case R.id.face_sift:
				startActivity(new Intent(I366Face_Group.this, I366Face_Sift.class));
				break;
			}
		}
	}
	
	private class I366Face_Group_Handler extends Handler{

		@Override
		public void handleMessage(Message msg) {
			// The current child must implement ChildListener, otherwise the cast throws. The what,
			// arg1, arg2 and obj fields are forwarded unchanged.
			super.handleMessage(msg);
			((ChildListener)getCurrentActivity()).onMessageListener(msg.what, msg.arg1, msg.arg2, msg.obj);
		}
	}
	
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
    	// Back is consumed here, and every other key falls through to the default handling.
    	boolean flag = false;
        switch (keyCode) {
	        case KeyEvent.KEYCODE_BACK:
	        	setResult(20011);
		    	finish();
		    	flag = true;
		        break;
	        default:
				flag =  super.onKeyDown(keyCode, event);
			}
    	return flag;
    }
}
