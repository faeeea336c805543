/*
 * Shows the signed-in user's profile summary as a child screen of I366Main: avatar, name, balance,
 * score, id and up to three diamond badges. Data and navigation are delegated to
 * I366Main_Square_Logic. The summary and the ad-center row are rebuilt on create, on restart and
 * on a new intent. The ad row is also rebuilt when message 1104 arrives. Clicks on the seven
 * tappable areas all go through one listener that maps view ids to navigation calls on the logic
 * object.
 */
package com.i366.com.square;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.com.main.I366Main;
import com.listener.ChildListener;

import org.i366.data.I366_Data;

public class I366Main_Square extends Activity implements
	ChildListener{

	private ImageView my_head_img;
	private TextView my_name_tv,my_ibeans_tv,my_scroe_tv,my_id_tv;
	private I366Main_Square_Logic logic;
	private LinearLayout diamond_layout;
	private ImageView[] diamondImgs;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.i366main_square);
		init();
		((I366Main)getParent()).newGuide.closeNewGuide();
	}
	
	@Override
	protected void onRestart() {
		setMyData();
		judgeAdShow();
		super.onRestart();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		((I366Main)getParent()).newGuide.closeNewGuide();
		setMyData();
		judgeAdShow();
		super.onNewIntent(intent);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Reports every key as unhandled, so no key is consumed by this screen.
		return false;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Menus belong to the parent activity, so both menu callbacks forward to it.
		return getParent().onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		return getParent().onMenuOpened(featureId, menu);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 is the one GoToSet uses to open the settings screen, and only its result
		// code 2 triggers the parent's annul.
		if(requestCode == 1 && resultCode == 2){
			if(getParent() instanceof I366Main){
				((I366Main) getParent()).annul();
			}
		}
	}
	
	private void init(){
		// The logic must exist before setMyData runs at the end of init.
		logic = new I366Main_Square_Logic(this);
		my_head_img = (ImageView) findViewById(R.id.i366more_my_data_my_head_img);
		my_name_tv = (TextView) findViewById(R.id.i366more_my_data_my_name_tv);
		my_ibeans_tv = (TextView) findViewById(R.id.i366more_my_data_my_ibeans_tv);
		my_scroe_tv = (TextView) findViewById(R.id.i366more_my_data_my_scroe_tv);
		my_id_tv = (TextView) findViewById(R.id.i366more_my_data_my_id_tv);
		diamond_layout  = (LinearLayout) findViewById(R.id.diamond_layout);
		// Three fixed badge slots, which showMyDiamond fills in order rather than by color.
		diamondImgs = new ImageView[3];
		diamondImgs[0] = (ImageView) findViewById(R.id.green_diamond_image);
		diamondImgs[1] = (ImageView) findViewById(R.id.blue_diamond_image);
		diamondImgs[2] = (ImageView) findViewById(R.id.red_diamond_image);
		
		I366Main_Square_Listener listener = new I366Main_Square_Listener();
		findViewById(R.id.i366main_square_set_img).setOnClickListener(listener);
		findViewById(R.id.i366more_my_data_bg).setOnClickListener(listener);
		findViewById(R.id.i366more_my_goods_bg).setOnClickListener(listener);
		findViewById(R.id.i366more_recharge_bg).setOnClickListener(listener);
		findViewById(R.id.i366more_shop_bg).setOnClickListener(listener);
		findViewById(R.id.i366more_face_bg).setOnClickListener(listener);
		findViewById(R.id.i366more_ad_center_bg).setOnClickListener(listener);
		
		setMyData();
		judgeAdShow();
	}
	
	private void setMyData() {
		logic.setMyData(my_head_img, my_name_tv, my_ibeans_tv, my_scroe_tv, my_id_tv);
		showMyDiamond();
	}
	
	private void showMyDiamond() {
		// Every slot is cleared first so badges from an earlier call do not linger when a VIP flag
		// has been dropped.
		for(int i = 0 ; i < diamondImgs.length ; i++){
			diamondImgs[i].setImageResource(0);
		}
		// count is the next free slot, so shown badges pack to the left. With only blue and red
		// set, slot 0 shows blue, slot 1 shows red and slot 2 stays empty.
		int count = 0;
		if(logic.isGreenDiamond()){
			diamondImgs[count].setImageResource(R.drawable.i366main_friends_list_child_item_green);
			count++;
		}
		if(logic.isBlueDiamond()){
			diamondImgs[count].setImageResource(R.drawable.i366main_friends_list_child_item_blue);
			count++;
		}
		if(logic.isRedDiamond()){
			diamondImgs[count].setImageResource(R.drawable.i366main_friends_list_child_item_red);
			count++;
		}
		
		// Any badge switches the name to a highlight color and shows the badge row. No badges
		// restores black text and removes the row from layout.
		if(count > 0){
			my_name_tv.setTextColor(0xffe71614);
			diamond_layout.setVisibility(View.VISIBLE);
		}else{
			my_name_tv.setTextColor(Color.BLACK);
			diamond_layout.setVisibility(View.GONE);
		}
	}
	
	private void judgeAdShow(){
		I366_Data i366Data = (I366_Data) getApplication();
		// The ad-center row is hidden when the HD ad list size is zero and shown for any other
		// size.
		int size = i366Data.getAd_Data_Manager().getHDSize();
		if(size==0){
			findViewById(R.id.ad_center_layout).setVisibility(View.GONE);
		}else{
			findViewById(R.id.ad_center_layout).setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onMessageListener(int what, int arg1, int arg2, Object obj) {
		switch(what){
		/**
		 * 更新活动数据
		 */
		case 1104:
			judgeAdShow();
			break;
		}	
	}
	
	private class I366Main_Square_Listener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.i366main_square_set_img:
				logic.GoToSet();
				break;
			case R.id.i366more_my_data_bg:
				logic.GoToMyData();
				break;
			case R.id.i366more_my_goods_bg:
				logic.GoToMyGoods();
				break;
			case R.id.i366more_recharge_bg:
				logic.GoToRecharge();
				break;
			case R.id.i366more_shop_bg:
				logic.GoToMyMall();
				break;
			case R.id.i366more_face_bg:
				logic.GoToFace();
				break;
			case R.id.i366more_ad_center_bg:
				logic.GoToAdCenter();
				break;
			}
		}
	}
}
