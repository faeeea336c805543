/*
 * Activity that hosts two pages in a CircleScrollLayout: the casual-look page at index 0 of
 * pageViews and the my-friends page at index 1. The title tabs and the search button switch pages
 * through snapToScreen. onSelectedScreen then records the visible page in witchChild, toggles the
 * search button and redraws the title. Lifecycle calls and message codes are forwarded to
 * whichever page object handles them. The parent activity must be an I366Main, because showTitle
 * casts getParent() to it.
 */
package com.i366.com.friends;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.com.casual_look.I366Casual_Look;
import com.i366.com.main.I366Main;
import com.i366.com.search.I366Search_Friend;
import com.i366.view.CircleScrollLayout;
import com.i366.view.OnCircleScrollListener;
import com.listener.ChildListener;

import java.util.ArrayList;

import org.i366.data.I366_Data;

/**
 * 好友
 *
 */
public class I366MainFriendGroup extends Activity implements ChildListener,
																View.OnClickListener,
																OnCircleScrollListener{
	
	private I366_Data i366Data;
	
	private I366Main_Friends i366Main_Friends;
	private I366Casual_Look i366Casual_Look;
	
	private ArrayList<View> pageViews;
	private CircleScrollLayout circleScroll;
	private TextView findFriend,myFriend;
	private ImageView searchBtn;
	
	private final int Child_MyFriend = 0;
	private final int Child_FindFriend = 1;
	/**
	 * The activity starts on the find page. onResume and onStop compare against the literal 1,
	 * which equals Child_FindFriend.
	 */
	private int witchChild = Child_FindFriend;	// 找朋友
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.friend_group_find:			// 随便看看
			// The guard keeps a tap on the tab already shown from snapping again.
			if (witchChild != Child_FindFriend) {
				circleScroll.snapToScreen(2);
			}
			break;
		case R.id.friend_group_myfriend:		// 我的好友
			if (witchChild != Child_MyFriend ) {
				circleScroll.snapToScreen(1);
			}
			break;
		case R.id.friend_group_search:
			// Falls through to default, which only breaks.
			startActivity(new Intent(I366MainFriendGroup.this, I366Search_Friend.class));
		default:
			break;
		}
	}

	@Override
	public void onSelectedScreen(int screen) {
		// Screen 1 from the listener is treated as the find page and anything else as my friends.
		// Switching to my friends refreshes that list and hides the search button.
		if (screen == 1) {
			witchChild = Child_FindFriend;
			searchBtn.setVisibility(View.VISIBLE);
		}else {
			witchChild = Child_MyFriend;
			searchBtn.setVisibility(View.GONE);
			i366Main_Friends.onRestart();
		}
		showTitle();
	}

	@Override
	public void onMessageListener(int what, int arg1, int arg2, Object obj){
		switch (what) {
		// Codes 2003, 2002, 36, 90 and 813 refresh the friend page, and 384 closes its dialog.
		// Code 992 reruns its search, while 31 and 99 hand their payload to the casual-look page.
		case 2003:
		case 2002:
		case 36:
		case 90:
		case 813:
			i366Main_Friends.onRestart();
			break;
		case 384:
			i366Main_Friends.cancelDialog();
			break;
		case 992:
			i366Main_Friends.searchFriends(false,false);
			break;
		case 31:
			i366Casual_Look.setUsrStaus(obj);
			break;
		case 99:
			i366Casual_Look.showUserList(obj);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		i366Data = (I366_Data) getApplication();
		setContentView(R.layout.activity_friend_group);
		init();
	}
	
	@Override
	protected void onResume() {
		if(witchChild == 1){
			i366Casual_Look.onRestart();
		}else {
			i366Main_Friends.onRestart();
		}
		super.onResume();
	}
	
	@Override
	protected void onStop() {
		if(witchChild == 1){
			i366Casual_Look.onStop();
		}else {
			i366Main_Friends.hideSoftInput();
		}
		
		super.onStop();
	}
		
	@Override
	protected void onDestroy() {
		i366Casual_Look.onDestroy();
		i366Main_Friends.onDestroy();
		pageViews.clear();
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		  // Returns false without calling super, so this activity handles no key itself.
		  return false;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		i366Main_Friends.hideSoftInput();
		// Both menu callbacks hide the keyboard and then delegate to the parent activity.
		return getParent().onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		i366Main_Friends.hideSoftInput();
		return getParent().onMenuOpened(featureId, menu);
	}
	
	private void init(){
		circleScroll = (CircleScrollLayout)findViewById(R.id.friend_group_circlescroll);
		findFriend = (TextView)findViewById(R.id.friend_group_find);
		myFriend = (TextView)findViewById(R.id.friend_group_myfriend);
		searchBtn = (ImageView)findViewById(R.id.friend_group_search);
		
		searchBtn.setOnClickListener(this);
		findFriend.setOnClickListener(this);
		myFriend.setOnClickListener(this);
		
		circleScroll.setOnCircleScrollListener(this);
		
		// The pages are built after the views are found. Their order in pageViews fixes the page
		// indexes, and showTitle runs last because it uses i366Main_Friends.
		i366Main_Friends = new I366Main_Friends(I366MainFriendGroup.this,i366Data);
		i366Casual_Look = new I366Casual_Look(I366MainFriendGroup.this,i366Data);
		
		pageViews = new ArrayList<View>();
		pageViews.add(i366Casual_Look.getChildView());		//随便看看
		pageViews.add(i366Main_Friends.getChildView());		//我的好友
		circleScroll.initView(pageViews);
		showTitle();
	}
	
	public void showNullSearchText(){
		i366Main_Friends.showNullSearchText();
	}
	
	private void showTitle(){
		i366Main_Friends.hideSoftInput();
		if (witchChild == Child_FindFriend) {
			// The new-user guide (2 here, 4 on the friends side) is shown only while the parent
			// window has focus.
			if (((I366Main)getParent()).isWindowsFocus()) {
				((I366Main)getParent()).newGuide.showNewGuide(2);
			}
			findFriend.setBackgroundResource(R.drawable.title_select_left);
			findFriend.setTextColor(this.getResources().getColor(R.color.txt_white));
			myFriend.setBackgroundResource(0);
			myFriend.setTextColor(this.getResources().getColor(R.color.txt_orange_f6712a));
		}else {
			if (((I366Main)getParent()).isWindowsFocus()) {
				((I366Main)getParent()).newGuide.showNewGuide(4);
			}
			findFriend.setBackgroundResource(0);
			findFriend.setTextColor(this.getResources().getColor(R.color.txt_orange_f6712a));
			myFriend.setBackgroundResource(R.drawable.title_select_right);
			myFriend.setTextColor(this.getResources().getColor(R.color.txt_white));
		}
	}
}
