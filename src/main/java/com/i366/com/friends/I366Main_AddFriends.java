/*
 * Menu screen that sends the user to nearby-friend or friend-search screens, or back to the home's
 * friends tab. Registers with ScreenManager while alive so the home screen can be found by name,
 * and one shared listener routes every tap by view id.
 */
package com.i366.com.friends;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.com.nearby.I366Nearby_Friends;
import com.i366.com.search.I366Search_Friend;
import com.i366.ui.manager.MyActivity;
import com.i366.ui.manager.ScreenManager;

public class I366Main_AddFriends extends MyActivity
{
	
	private ScreenManager screenManager;
	
	private ImageView i366main_friends_break_image;
	private TextView i366main_friends_make_text;
	private TextView i366main_friends_near_text;
	private TextView i366main_friends_search_text;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		screenManager = new ScreenManager();
		screenManager.pushActivity(this);
		setContentView(R.layout.i366main_addfriends);
		init();
	}
	
	@Override
	protected void onDestroy()
	{
		// Pops itself from ScreenManager so that it no longer appears in name lookups after it
		// closes.
		screenManager.popActivity(this);
		super.onDestroy();
	}

	private void init()
	{	
		// A single listener serves all four views and dispatches on the clicked view's id.
		I366Main_AddFriends_Listener listener = new I366Main_AddFriends_Listener();
		
		i366main_friends_break_image = (ImageView)findViewById(R.id.i366main_friends_break_image);
		i366main_friends_make_text = (TextView)findViewById(R.id.i366main_friends_make_text);
		i366main_friends_near_text = (TextView)findViewById(R.id.i366main_friends_near_text);
		i366main_friends_search_text = (TextView)findViewById(R.id.i366main_friends_search_text);
		
		i366main_friends_break_image.setOnClickListener(listener);
		i366main_friends_make_text.setOnClickListener(listener);
		i366main_friends_near_text.setOnClickListener(listener);
		i366main_friends_search_text.setOnClickListener(listener);
	}
	
	class I366Main_AddFriends_Listener implements View.OnClickListener
	{

		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
				case R.id.i366main_friends_break_image:
					
					finish();
					
					break;
					
				case R.id.i366main_friends_make_text:
					
					// "Look around" (I366Casual_Look) is no screen of its own but the first page of
					// the home's friends tab: back to the home, on that tab.
					finish();
					// If the home is not on the ScreenManager stack, getActivity returns null here
					// and only this screen closes.
					Activity home = screenManager.getActivity("main.I366Main");
					// performClick runs the tab's own click listener, so the home switches tabs
					// just as it would on a tap.
					if (home != null) home.findViewById(R.id.i366main_friends_llayout).performClick();
					
					break;
					
				case R.id.i366main_friends_near_text:
					
					// Started on top of this screen, so going back from it returns here.
					startActivity(new Intent(I366Main_AddFriends.this, I366Nearby_Friends.class));
					
					break;
					
				case R.id.i366main_friends_search_text:
					
					startActivity(new Intent(I366Main_AddFriends.this, I366Search_Friend.class));
					
					break;

				default:
					break;
			}
		}
		
	}
	
}
