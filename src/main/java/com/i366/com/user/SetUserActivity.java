/*
 * Profile home screen for the signed-in user: head picture, video preview, name, ID, sex, gifts,
 * balance, level progress, followers and light counts. The activity holds only views. SetUserLogic
 * loads the data and pushes it in through the protected onShow and display methods, and it also
 * supplies the gift list behind the grid. A single SetUserListener handles clicks, grid taps,
 * image-loading callbacks, picture-menu choices and prompt buttons. Results of requests 20008 to
 * 20010 started here are handed back to the logic.
 */
package com.i366.com.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.i366.com.MyActivity;
import com.i366.com.R;
import com.i366.com.gift.user.UserGiftActivity;
import com.i366.com.recharge.RechargeActivity;
import com.i366.com.upload.pic.BitmapMenu;
import com.i366.com.user.edit.UserEditActivity;
import com.i366.dialog.PromptDialog;
import com.i366.imageloader.ImageLoader;
import com.i366.imageloader.ImageLoadingListener;
import com.i366.imageloader.ImageOptions;
import com.i366.net.NetworkData;

import org.i366.system.AndroidSystem;

/**
 * 用户信息首页
 *
 */
public class SetUserActivity extends MyActivity {

	/**头像*/
	private ImageView head_image;
	/**视频播放*/
	private ImageView video_image;
	/**姓名*/
	private TextView name_text;
	/**ID号*/
	private TextView user_id_text;
	/**性别*/
	private TextView user_sex_text;
	/**礼物数*/
	private TextView gift_size_text;
	/**等级*/
	private ImageView light_leve_image;
	/**收益*/
	private TextView money_text;
	/**等级级别*/
	private TextView level_text;
	/**下一等级级别*/
	private TextView next_level_text;
	/**等级进度*/
	private ProgressBar level_progress;
	/**等级点亮量*/
	private TextView level_num_text;
	/**粉丝数*/
	private TextView follow_text;
	/**礼品墙*/
	private GridView gift_grid;
	
	/**每日点亮*/
	private LinearLayout daily_light_layout;
	/**每周点亮*/
	private LinearLayout weekly_light_layout;
	/**每月点亮*/
	private LinearLayout monthly_light_layout;
	/**点亮总赞数*/
	private LinearLayout all_light_layout;
	
	/**
	 * Built over the list from mLogic.getGiftList(); onNotifyGiftSetChanged redraws it.
	 */
	private UserGiftAdapter mGiftAdapter;
	
	/**事件监听*/
	private SetUserListener listener;
	/**处理逻辑*/
	private SetUserLogic mLogic;
	/**菜单逻辑*/
	private BitmapMenu mBitmapMenu;
	/**状态提示*/
	private PromptDialog mPromptDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		boolean isStatus=AndroidSystem.getIntent().setTranslucentStatus(this);
		setContentView(R.layout.activity_set_user);
		init(isStatus);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes every result to the logic, including picture requests 20008 and 20009 and edit
		// request 20010.
		mLogic.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	protected void onRestart() {
		// Refreshes the balance on return, for example after the recharge screen.
		mLogic.onShowMoney();
		super.onRestart();
	}
	@Override
	protected void onDestroy() {
		// Lets the logic unregister its receiver before the activity is torn down.
		mLogic.onUnRegisterReceiver();
		super.onDestroy();
	}
	private void init(boolean isStatus){
		ImageView status_bar_image=(ImageView)findViewById(R.id.status_bar_image);
		status_bar_image.setVisibility(isStatus?View.VISIBLE:View.GONE);
		
		RelativeLayout user_head_layout=(RelativeLayout)findViewById(R.id.user_head_layout);
		DisplayMetrics metrics=getResources().getDisplayMetrics();
		LinearLayout.LayoutParams params=(LinearLayout.LayoutParams)user_head_layout.getLayoutParams();
		// Sets the head area's height to the screen width, making it square.
		params.height=metrics.widthPixels;
		user_head_layout.setLayoutParams(params);
		
		head_image=(ImageView)findViewById(R.id.head_image);
		video_image=(ImageView)findViewById(R.id.video_image);
		name_text=(TextView)findViewById(R.id.name_text);
		user_id_text=(TextView)findViewById(R.id.user_id_text);
		user_sex_text=(TextView)findViewById(R.id.user_sex_text);
		gift_size_text=(TextView)findViewById(R.id.gift_size_text);
		
		money_text=(TextView)findViewById(R.id.money_text);
		level_text=(TextView)findViewById(R.id.level_text);
		next_level_text=(TextView)findViewById(R.id.next_level_text);
		level_progress=(ProgressBar)findViewById(R.id.level_progress);
		level_num_text=(TextView)findViewById(R.id.level_num_text);
		follow_text=(TextView)findViewById(R.id.follow_text);
		gift_grid=(GridView)findViewById(R.id.gift_grid);
		// A transparent selector hides the default press highlight on grid cells.
		gift_grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		
		daily_light_layout=(LinearLayout)findViewById(R.id.daily_light_layout);
		weekly_light_layout=(LinearLayout)findViewById(R.id.weekly_light_layout);
		monthly_light_layout=(LinearLayout)findViewById(R.id.monthly_light_layout);
		all_light_layout=(LinearLayout)findViewById(R.id.all_light_layout);
		light_leve_image=(ImageView)findViewById(R.id.light_leve_image);
		
		listener=new SetUserListener();
		findViewById(R.id.back_text).setOnClickListener(listener);
		findViewById(R.id.recharge_text).setOnClickListener(listener);
		findViewById(R.id.light_leve_layout).setOnClickListener(listener);
		name_text.setOnClickListener(listener);
		head_image.setOnClickListener(listener);
		findViewById(R.id.gift_layout).setOnClickListener(listener);
		gift_grid.setOnItemClickListener(listener);
		
		// Every helper reports back to the same listener instance.
		mBitmapMenu=new BitmapMenu(this, listener);
		mLogic=new SetUserLogic(this);
		mPromptDialog=new PromptDialog(this,listener);
		
		// The logic must exist before this line because the adapter takes its gift list.
		mGiftAdapter=new UserGiftAdapter(this,mLogic.getGiftList(),gift_grid);
		gift_grid.setAdapter(mGiftAdapter);

		// Runs last so all views and the adapter exist before the logic pushes data into them.
		mLogic.onInitData();
	}
	/**更新相关显示*/
	protected void onShowName(String name){
		name_text.setText(name);
	}
	/**更新相关显示*/
	protected void onShowMoney(String money){
		money_text.setText(money);
	}
	/**更新相关显示*/
	protected void onShowUserId(String user_id){
		user_id_text.setText(user_id);
	}
	/**更新相关显示*/
	protected void onShowSex(int sex){
		// 1 selects the male icon; any other value selects the female icon.
		if(sex==1) user_sex_text.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ranking_men_icon, 0);
		else user_sex_text.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ranking_female_icon, 0);
	}
	/**更新相关显示*/
	protected void onNotifyGiftSetChanged(){
		mGiftAdapter.notifyDataSetChanged();
	}
	/**更新相关显示*/
	protected void onShowLight(int resId,int daily,int weekly,int monthly,int total){
		light_leve_image.setImageResource(resId);
		// The logic fills each of the four layouts with its own count.
		mLogic.onSetLight(daily_light_layout,daily);
		mLogic.onSetLight(weekly_light_layout,weekly);
		mLogic.onSetLight(monthly_light_layout,monthly);
		mLogic.onSetLight(all_light_layout,total);
	}
	/**更新相关显示*/
	protected void onShowGiftSize(int num){
		// The int is concatenated into a String because setText(int) would treat it as a string
		// resource id.
		gift_size_text.setText(""+num);
	}
	/**更新相关显示*/
	protected void onShowLevel(int level,int next_level,String lvs,int progress){
		level_text.setText(""+level);
		next_level_text.setText(""+next_level);
		level_num_text.setText(lvs);
		level_progress.setProgress(progress);
	}
	/**更新相关显示*/
	protected void onShowFollow(int follow){
		follow_text.setText(""+follow);
		// A positive follower count swaps in the followed icon.
		if(follow>0){
			follow_text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.follow_yes_icon, 0, 0, 0);
		}else{
			follow_text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.follow_on_icon, 0, 0, 0);
		}
	}
	/**显示网络图*/
	protected void displayImage(String path){
		// The tag "head_image" is what onLoadingComplete uses to route the bitmap back to this
		// view.
		ImageOptions options=new ImageOptions.Builder().setKey(path+"_"+640)
		.setPictureType(ImageOptions.PictureType.PREVIEW)
		.setTag("head_image").setUri(path)
		.setDstName(NetworkData.TcpPicAddress).setDstPort(NetworkData.TcpPicPort)
		.setType((short)43).setShowWidth(150)
		.setRoundPixels(640).bitmapConfig(Bitmap.Config.RGB_565)
		.cacheOnDisc(true).build();
		// Results arrive through the listener's ImageLoadingListener methods.
		ImageLoader.getInstance().displayImage(head_image, options, listener);
	}
	/**显示网络图*/
	protected void displayVideoImage(String path){
		// Keyed on the path alone with tag "video_image"; no rounding or show width is applied.
		ImageOptions options=new ImageOptions.Builder().setKey(path)
		.setPictureType(ImageOptions.PictureType.PREVIEW)
		.setTag("video_image").setUri(path)
		.setDstName(NetworkData.TcpPicAddress).setDstPort(NetworkData.TcpPicPort)
		.setType((short)101)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.cacheOnDisc(true).build();
		ImageLoader.getInstance().displayImage(video_image, options, listener);
	}
	/**显示提示框*/
	protected void onShowDialog(){
		// The right button opens the picture menu; the left button only closes the dialog.
		mPromptDialog.showDialog("", "上传头像别人才能邀请你互动", R.string.next_set_text, R.string.now_perfect_text);
	}
	class SetUserListener implements View.OnClickListener,ImageLoadingListener,BitmapMenu.OnMenuItemClickListener,AdapterView.OnItemClickListener,PromptDialog.OnPromptListener{
		@Override
		public void onProgressUpdate(String tag, int offset, int len) {}
		@Override
		public void onLoadingDefault(ImageView imageView, Bitmap mBitmap,int imageRes) {
			// The default is applied only when the loader supplies a bitmap.
			if(mBitmap!=null) imageView.setImageBitmap(mBitmap);
		}
		@Override
		public void onLoadingComplete(String tag, Bitmap loadedImage) {
			// Any tag other than "head_image" goes to the video view.
			if(tag.equals("head_image")) head_image.setImageBitmap(loadedImage);
			else video_image.setImageBitmap(loadedImage);
		}
		@Override
		public void onLoadingFailed(String tag, int imageFailRes) {}
		@Override
		public void onLoadingStarted(String tag, int imageStratRes) {}
		@Override
		public void onClick(View v) {
			Intent intent;
			switch(v.getId()){
			case R.id.back_text:
				finish();
				break;
			case R.id.head_image:
				// The user's choice comes back in onMenuItemClick.
				mBitmapMenu.showMenu("");
				break;
			case R.id.name_text:
				// The result comes back through onActivityResult with code 20010.
				startActivityForResult(new Intent(SetUserActivity.this,UserEditActivity.class), 20010);
				break;
			case R.id.gift_layout:
				intent=new Intent(SetUserActivity.this,UserGiftActivity.class);
				startActivity(intent);
				break;
			case R.id.recharge_text:
				//充值
				Intent intent2=new Intent(SetUserActivity.this,RechargeActivity.class);
				startActivity(intent2);
				break;
			case R.id.light_leve_layout:
				// Opening the level screen is left to the logic.
				mLogic.onGotLeveLight();
				break;
			
			}
		}
		@Override
		public void onMenuItemClick(String tag, int index) {
			// Index 0 uses request 20008 and index 1 uses 20009; other indexes do nothing.
			if(index==0){
				mBitmapMenu.onGotTakePicture(SetUserActivity.this, 20008);
			}else if(index==1){
				mBitmapMenu.onGotTakePhoto(SetUserActivity.this, 20009);
			}
		}
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
			// Any cell opens the full gift screen; the tapped position is ignored.
			Intent intent2=new Intent(SetUserActivity.this,UserGiftActivity.class);
			startActivity(intent2);
		}
		@Override
		public void onPromptLeftListener(String tag) {
			mPromptDialog.cancelDialog();
		}
		@Override
		public void onPromptRightListener(String tag) {
			mPromptDialog.cancelDialog();
			mBitmapMenu.showMenu("");
		}
	}
}
