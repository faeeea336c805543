/*
 * Shows one user's profile: head picture, name with sex icon, ID, level, follower count and follow
 * state, gift grid, four light counters and an invite button. The activity only finds views and
 * exposes the onShow methods; PartyInfoLogic reads the user from the launching intent and calls
 * those methods, both at start and again when the server reply arrives. One PartyInfoListener
 * sends every click to the logic and also receives image loader callbacks for the head picture.
 * The logic's receiver is registered in init and unregistered in onDestroy.
 */
package com.i366.com.party.info;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.i366.com.MyActivity;
import com.i366.com.R;
import com.i366.com.user.UserGiftAdapter;
import com.i366.imageloader.ImageLoader;
import com.i366.imageloader.ImageLoadingListener;
import com.i366.imageloader.ImageOptions;
import com.i366.net.NetworkData;

import org.i366.system.AndroidSystem;

public class PartyInfoActivity extends MyActivity{
	private TextView name_text,user_id_text,gift_size_text,level_text,follow_text,invite_text;
	private GridView gift_grid;
	private UserGiftAdapter mGiftAdapter;
	private PartyInfoLogic mLogic;
	private PartyInfoListener listener;
	private LinearLayout daily_light_layout,weekly_light_layout,monthly_light_layout,all_light_layout;
	private ImageView light_leve_image,head_image;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The returned flag says whether a translucent status bar was applied. It decides whether
		// init shows the status bar spacer image.
		boolean isStatus = AndroidSystem.getIntent().setTranslucentStatus(this);
		setContentView(R.layout.activity_party_info);
		init(isStatus);
	}
	@Override
	protected void onDestroy() {
		// Unregisters before super. This relies on init having registered the receiver, which
		// happens during onCreate.
		mLogic.onUnRegisterReceiver();
		super.onDestroy();
	}
	private void init(boolean isStatus){
		ImageView status_bar_image = (ImageView) findViewById(R.id.status_bar_image);
		status_bar_image.setVisibility(isStatus?View.VISIBLE:View.GONE);

		RelativeLayout user_head_layout = (RelativeLayout) findViewById(R.id.user_head_layout);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) user_head_layout.getLayoutParams();
		// Makes the head area square by giving it the screen width as height, for example 1080 px
		// wide gives 1080 px tall. The cast requires the area's parent to be a LinearLayout.
		params.height = (int) (metrics.widthPixels);
		user_head_layout.setLayoutParams(params);

		head_image = (ImageView) findViewById(R.id.head_image);

		name_text = (TextView) findViewById(R.id.name_text);
		invite_text = (TextView) findViewById(R.id.invite_text);
		user_id_text = (TextView) findViewById(R.id.user_id_text);
		gift_size_text = (TextView) findViewById(R.id.gift_size_text);
		level_text = (TextView) findViewById(R.id.user_level_text);
		gift_grid = (GridView) findViewById(R.id.gift_grid);
		// A transparent selector, so tapped gift cells show no highlight.
		gift_grid.setSelector(new ColorDrawable(0));
		daily_light_layout = (LinearLayout) findViewById(R.id.daily_light_layout);
		weekly_light_layout = (LinearLayout) findViewById(R.id.weekly_light_layout);
		monthly_light_layout = (LinearLayout) findViewById(R.id.monthly_light_layout);
		all_light_layout = (LinearLayout) findViewById(R.id.all_light_layout);
		light_leve_image = (ImageView) findViewById(R.id.light_leve_image);
		follow_text = (TextView) findViewById(R.id.follow_text);

		listener = new PartyInfoListener();
		findViewById(R.id.back_text).setOnClickListener(listener);
		findViewById(R.id.report_text).setOnClickListener(listener);
		findViewById(R.id.light_leve_layout).setOnClickListener(listener);
		follow_text.setOnClickListener(listener);
		invite_text.setOnClickListener(listener);
		findViewById(R.id.gift_layout).setOnClickListener(listener);
		gift_grid.setOnItemClickListener(listener);

		// The order matters. The logic must exist before the adapter, because the adapter is given
		// the logic's own gift list. onInitData fills that list and the views. The receiver is
		// registered before the user info request is sent, so the reply broadcast (type 367) is
		// caught and triggers a second onInitData.
		mLogic = new PartyInfoLogic(this);

		// The adapter shares the list object that the logic clears and refills. Each refill must
		// be followed by onNotifyGiftSetChanged.
		mGiftAdapter = new UserGiftAdapter(this, mLogic.getGiftList(),gift_grid);
		gift_grid.setAdapter(mGiftAdapter);

		mLogic.onInitData();
		mLogic.onRegisterReceiver();
		mLogic.onGetUserInfoById();
	}
	protected void onShowName(String name){
		name_text.setText(name);
	}
	protected void onShowUserId(String user_id){
		user_id_text.setText(user_id);
	}
	protected void onShowSex(int sex){
		// Sex 2 shows the female icon; every other value, including 0, shows the male icon.
		if(sex == 2){//女士
			name_text.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ranking_female_icon, 0);
		}else{//男士
			name_text.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ranking_men_icon, 0);
		}
	}
	protected void onShowGiftSize(int num){
		gift_size_text.setText(num+"");
	}
	protected void onNotifyGiftSetChanged(){
		mGiftAdapter.notifyDataSetChanged();
	}
	/**
	 * resId is the light level picture. Each of the four counts is redrawn by the logic as a row
	 * of digit images inside its layout.
	 */
	protected void onShowLight(int resId,int daily,int weekly,int monthly,int total){
		light_leve_image.setImageResource(resId);
		mLogic.onSetLight(daily_light_layout, daily);
		mLogic.onSetLight(weekly_light_layout, weekly);
		mLogic.onSetLight(monthly_light_layout, monthly);
		mLogic.onSetLight(all_light_layout, total);
	}
	protected void onShowLevel(int level){
		level_text.setText(level+"");
	}

	/**
	 * Overloaded by type: the int version writes the follower count as text, and the boolean
	 * version sets the left icon for followed or not followed.
	 */
	protected void onShowFollow(int follow){
		follow_text.setText(follow+"");
	}
	protected void onShowFollow(boolean isFollow){
		follow_text.setCompoundDrawablesWithIntrinsicBounds(isFollow?R.drawable.follow_yes_icon:R.drawable.follow_on_icon, 0, 0, 0);
	}


	/**
	 * Besides the background, clickability changes too, so taps on a disabled invite button never
	 * reach the listener.
	 */
	protected void onShowInvite(boolean isInvite){
		if(isInvite){
			invite_text.setBackgroundResource(R.color.text_fa5687);
			invite_text.setClickable(true);
		}else{
			invite_text.setBackgroundResource(R.color.text_7a7a7a);
			invite_text.setClickable(false);
		}
	}

	/**
	 * Builds loader options in which the path is both cache key and URI, and the type is also
	 * passed as the failure image. Pictures are decoded as RGB_565 and cached on disk. Results
	 * come back through listener.
	 */
	protected void displayImage(String tag,String path,short type){
		ImageOptions options = new ImageOptions.Builder()
				.setKey(path)
				.setPictureType(ImageOptions.PictureType.PREVIEW)
				.setTag(tag)
				.setUri(path)
				.setDstName(NetworkData.TcpPicAddress)
				.setDstPort(NetworkData.TcpPicPort)
				.setType(type)
				.showImageOnFail(type)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.cacheOnDisc(true)
				.build();
		ImageLoader.getInstance().displayImage(head_image, options, listener);
	}
	class PartyInfoListener implements View.OnClickListener,ImageLoadingListener,AdapterView.OnItemClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.back_text:
					finish();
					break;
				case R.id.invite_text:
					mLogic.onInvite();
					break;
				case R.id.follow_text:
					mLogic.onFollow();
					break;
				case R.id.report_text:
					mLogic.onReport();
					break;
				case R.id.light_leve_layout:
					mLogic.onGotLeveLight();
					break;
				case R.id.gift_layout:
					mLogic.onGotGift();
					break;
				default:
					break;
			}
		}

		@Override
		public void onLoadingStarted(String tag, int imageStratRes) {

		}

		@Override
		public void onLoadingFailed(String tag, int imageFailRes) {
			// The first load from PartyInfoLogic uses 101 as type and failure value. When that
			// fails, the tag, which there is the small picture URL, is loaded as path with type
			// 43. A failure with 43 or any other value stops here, so there is at most one retry.
			if (imageFailRes != 0) {
				switch (imageFailRes) {
					case 101:
						displayImage(tag, tag, (short) 43);
						break;
					default:
						break;
				}
			}

		}

		@Override
		public void onLoadingComplete(String tag, Bitmap loadedImage) {
			// Puts the loaded picture into head_image no matter which of the two attempts produced
			// it.
			head_image.setImageBitmap(loadedImage);
		}

		@Override
		public void onLoadingDefault(ImageView imageView, Bitmap mBitmap, int imageRes) {
			// Shows the loader's default bitmap only when one exists, leaving the view unchanged
			// otherwise.
			if (mBitmap != null) {
				imageView.setImageBitmap(mBitmap);
			}
		}

		@Override
		public void onProgressUpdate(String tag, int offset, int len) {

		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Every cell opens the same gift page. The position is ignored.
			mLogic.onGotGift();
		}
	}
}
