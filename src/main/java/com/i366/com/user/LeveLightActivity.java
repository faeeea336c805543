/*
 * Shows how many more lights a user needs to reach the next light level, plus the icon for that
 * user's current level. onCreate sets the status bar, inflates the layout and calls init. init
 * reads "light_number" and "user_id" from the launching intent, defaulting each to 0. It then
 * looks up the matching item in the application's shared level table and calls onShowLeve to fill
 * the text and icon. The back text is the only control, and it closes the screen.
 */
package com.i366.com.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.i366.com.MyActivity;
import com.i366.com.R;

import org.i366.data.I366Application;
import org.i366.system.AndroidSystem;

public class LeveLightActivity extends MyActivity {
	/**点亮等级*/
	private ImageView item_light_image;
	/**点亮等级*/
	private TextView leve_text;
	
	private int light_number;
	private int user_id;
	
	private LevelLightItem mItem;
	private I366Application mApp;
	
	/**点击监听*/
	private LeveLightListener listener;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		boolean isStatus=AndroidSystem.getIntent().setTranslucentStatus(this);
		setContentView(R.layout.activity_leve_light);
		init(isStatus);
	}
	private void init(boolean isStatus){
		ImageView status_bar_image=(ImageView)findViewById(R.id.status_bar_image);
		status_bar_image.setVisibility(isStatus?View.VISIBLE:View.GONE);
		mApp=(I366Application)getApplication();
		
		// A missing extra gives 0 lights, which getLightLevelInfo resolves to its level-1
		// fallback.
		light_number=getIntent().getIntExtra("light_number", 0);
		user_id=getIntent().getIntExtra("user_id", 0);
		
		mItem=mApp.getLevelInfo().getLightLevelInfo(light_number);
		leve_text=(TextView)this.findViewById(R.id.item_next_leve_text);
		item_light_image=(ImageView)this.findViewById(R.id.item_light_image);
		
		listener=new LeveLightListener();
		this.findViewById(R.id.back_text).setOnClickListener(listener);
		
		onShowLeve();
	}
	/**更新相关显示*/
	protected void onShowLeve(){
		String name;
		// The pronoun depends on whether the shown user is the signed-in user.
		if(user_id==mApp.getUserInfo().getUser_id()) name="你";
		else name="Ta";
		// The remaining count is the next threshold minus the current lights; next_number 50 with
		// light_number 32 gives 18.
		String str=this.getString(R.string.light_leve_text, name,mItem.getNext_nick_name(),mItem.getNext_number()-light_number);
		leve_text.setText(str);
		
		// Levels are 1-based and resIds is 0-based, and levels past the table clamp to the last
		// icon; level 40 with 30 icons gives index 29.
		int i=(mItem.getLevel()-1)<LevelInfo.resIds.length?(mItem.getLevel()-1):LevelInfo.resIds.length-1;
		// Catches level 0 or below, which would otherwise give index -1 or less.
		i=i<0?0:i;
		item_light_image.setImageResource(LevelInfo.resIds[i]);
	}
	class LeveLightListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.back_text:
				finish();
				break;
			}
		}
	}
}
