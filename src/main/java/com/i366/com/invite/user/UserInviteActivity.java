/*
 * Shows a video invitation screen with the name and round avatar from the invite info, a rotating
 * progress view and a looping ringtone, while a UserInviteLogic drives the exchange. init wires
 * one UserInviteListener to the cancel button, the image loader and the rotate view's timer, then
 * creates the logic, which registers its receiver and fills the name and avatar through onShowName
 * and displayImage. Each timer tick either keeps the ringtone playing or, once the delay reaches
 * 60, hands off to the logic's timeout path. onStopRingtone is the shared cleanup the logic calls
 * on every exit.
 */
package com.i366.com.invite.user;

import android.graphics.Bitmap;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.i366.com.MyActivity;
import com.i366.com.R;
import com.i366.imageloader.ImageLoader;
import com.i366.imageloader.ImageLoadingListener;
import com.i366.imageloader.ImageOptions;
import com.i366.net.NetworkData;
import com.i366.view.RotateView;

public class UserInviteActivity extends MyActivity {

	private ImageView invite_head_image;
	private RotateView mRotateView;
	private TextView invite_name_text;
	private UserInviteListener listener;
	/**
	 * Set to null once stopped, so later timer ticks find nothing to replay.
	 */
	private Ringtone mRingtone;
	
	/**
	 * Logic
	 */
	protected UserInviteLogic mLogic;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.gc();
		setContentView(R.layout.activity_user_invite);
		init();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Skipping the default back handling keeps the back key from closing the screen, so it
		// ends only through cancel, timeout or a server reply.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	protected void onDestroy() {
		// Unregisters the receiver registered in onInitData, so init must have run before the
		// screen is destroyed.
		mRotateView.recycle();
		mLogic.onUnRegisterReceiver();
		super.onDestroy();
	}
	
	/**
	 * 初始化
	 */
	private void init() {
		invite_head_image = (ImageView) findViewById(R.id.invite_head_image);
		mRotateView = (RotateView) findViewById(R.id.invite_process_image);
		invite_name_text = (TextView) findViewById(R.id.invite_name_text);
		listener = new UserInviteListener();
		findViewById(R.id.cancel_layout).setOnClickListener(listener);
		// Created only after the views are found, because onInitData calls onShowName and
		// displayImage, which write into them.
		mLogic = new UserInviteLogic(this);
		mLogic.onInitData();
		mRingtone = RingtoneManager.getRingtone(getBaseContext(), Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.ringtone));
		// Attached last, after the ringtone exists, so no tick reaches onRotateTime before
		// mRingtone is set.
		mRotateView.setOnRotateTimeListener(listener);
	}
	
	protected void onShowName(String name) {
		invite_name_text.setText(name);
	}
	
	protected void onStopRingtone() {
		try {
			if (mRingtone != null) {
				mRingtone.stop();
				// Nulling makes the stop one-shot and keeps onRotateTime from restarting it
				// afterwards.
				mRingtone = null; 
			}
		} catch (IllegalStateException | NullPointerException e) {}
		// Runs even when the ringtone was already stopped; onDestroy recycles the view again.
		mRotateView.recycle();
	}
	
	/**
	 * 显示头像
	 * @param path
	 */
	protected void displayImage(String path) {
		// The width feeds both the cache key and the rounding, e.g. path "a.jpg" gives key
		// "a.jpg_640".
		int mImageWidth  = 640;
		ImageOptions options = new ImageOptions.Builder()
		.setKey(path + "_" + mImageWidth)
		.setPictureType(ImageOptions.PictureType.PREVIEW)
		.setTag(path)
		.setUri(path) 
		.setRoundPixels(mImageWidth)
		.setDstName(NetworkData.TcpPicAddress)
		.setDstPort(NetworkData.TcpPicPort)
		.showStratImage(R.drawable.create_head_icon)       /**开始加载时显示的图片**/
		.showImageForEmptyUri(R.drawable.create_head_icon)     /**Uri为空时显示的图片**/
		.showImageOnFail(R.drawable.create_head_icon)          /**加载异常显示的图片**/
		.setType((short)111)
		.setShowWidth(240)                             /**显示等比缩放后的图片宽度**/
		.bitmapConfig(Bitmap.Config.RGB_565)
		.cacheOnDisc(true)  
		.build();
		// The listener gets the load callbacks; onLoadingComplete replaces the placeholder with
		// the loaded bitmap.
		ImageLoader.getInstance().displayImage(invite_head_image, options, listener);
	}
	
	/**
	 * UserInviteListener
	 */
	class UserInviteListener implements View.OnClickListener, ImageLoadingListener, RotateView.OnRotateTimeListener{
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.cancel_layout:
				mLogic.onCancelVideo();
				break;
			default:
				break;
			}
		}

		@Override
		public void onLoadingStarted(String tag, int stratRes) {}

		@Override
		public void onLoadingFailed(String tag, int failRes) {}

		@Override
		public void onLoadingComplete(String tag, Bitmap loadedImage) {
			invite_head_image.setImageBitmap(loadedImage);
		}

		/**
		 * 加载默认图片
		 */
		@Override
		public void onLoadingDefault(ImageView imageView, Bitmap mBitmap, int defaultRes) {
			// Prefers the bitmap the loader supplies and falls back to the resource id when it is
			// null.
			if (mBitmap != null) {
				imageView.setImageBitmap(mBitmap);
			} else {
				imageView.setImageResource(defaultRes);
			}
		}

		@Override
		public void onProgressUpdate(String tag, int current, int total) {}

		@Override
		public void onRotateTime(String time, long delay) {
			// A delay of 60 or more ends the invite as a timeout; e.g. 59 only keeps the ringtone
			// going, 60 calls onRotateTime.
			if (delay >= 60) {
				mLogic.onRotateTime();
			} else {
				try {
					// Restarts the ringtone whenever it has finished, so it loops across ticks
					// until stopped.
					if (mRingtone != null && !mRingtone.isPlaying()) {
						mRingtone.play();
					}
				} catch (IllegalStateException | NullPointerException e) {}
			}
		}
	}
}
