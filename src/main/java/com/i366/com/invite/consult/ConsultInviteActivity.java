/*
 * Shows the incoming consultant video invite: the inviter's name and round avatar, a ringing tone,
 * and accept and refuse buttons. A screen wake lock keeps the display on. ConsultInviteLogic
 * handles network work and broadcasts. The inner listener handles clicks, image-load results and
 * rotate-timer ticks, and the timer ticks keep the ringtone going. Ringing stops once the ringtone
 * has been stopped and cleared, and onDestroy releases the receiver, the rotate view and the wake
 * lock.
 */
package com.i366.com.invite.consult;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.i366.com.MyActivity;
import com.i366.com.R;
import com.i366.imageloader.ImageLoader;
import com.i366.imageloader.ImageLoadingListener;
import com.i366.imageloader.ImageOptions;
import com.i366.net.NetworkData;
import com.i366.view.RotateView;

public class ConsultInviteActivity extends MyActivity {
	private ConsultInviteLogic mLogic;
	private Ringtone mRingtone;
	private PowerManager.WakeLock mWakeLock;

	private RotateView mRotateView;
	private ImageView invite_head_image;
	private TextView invite_name_text;
	private LinearLayout accept_layout;

	private ConsultInviteListener listener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consult_invite);
		init();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false without calling super means the Activity never starts tracking the back
		// key. The screen therefore cannot be dismissed with back; the user must accept or refuse.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Undoes what init set up: the rotate view, the broadcast receiver registered in
		// onInitData, and the wake lock.
		mRotateView.recycle();
		mLogic.onUnRegisterReceiver();
		if (mWakeLock != null) {
			mWakeLock.release();
		}
		super.onDestroy();
	}

	private void init() {
		invite_head_image = (ImageView) findViewById(R.id.invite_head_image);
		mRotateView = (RotateView) findViewById(R.id.invite_process_image);
		invite_name_text = (TextView) findViewById(R.id.invite_name_text);
		accept_layout = (LinearLayout) findViewById(R.id.accept_layout);

		listener = new ConsultInviteListener();
		findViewById(R.id.refuse_layout).setOnClickListener(listener);
		accept_layout.setOnClickListener(listener);

		mLogic = new ConsultInviteLogic(this);
		// Registers the receiver and fills in the name and avatar, so it must run after the views
		// above are bound.
		mLogic.onInitData();
		mRingtone = RingtoneManager.getRingtone(getBaseContext(), Uri.parse("android.resource://" + getPackageName() + "/2131034112"));
		mRotateView.setOnRotateTimeListener(listener);

		// FULL_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP turns the screen on for the incoming invite.
		// ON_AFTER_RELEASE keeps it lit briefly after onDestroy releases the lock.
		mWakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "BeInvite");
		mWakeLock.acquire();
		mLogic.onRevScreenON();
	}

	protected void onShowName(String name) {
		invite_name_text.setText(name);
	}

	protected void onStopRingtone() {
		try {
			if (mRingtone != null) {
				mRingtone.stop();
				// Clearing the field stops onRotateTime from starting the tone again on its next
				// tick.
				mRingtone = null;
			}
		} catch (IllegalStateException | NullPointerException e) {
		}
	}

	class ConsultInviteListener implements View.OnClickListener, ImageLoadingListener, RotateView.OnRotateTimeListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.refuse_layout:
				mLogic.onRefuseVideo();
				break;

			case R.id.accept_layout:
				// The first tap disables the button, so repeated taps send only one accept;
				// nothing in this class re-enables it.
				if (accept_layout.isClickable()) {
					accept_layout.setClickable(false);
					mLogic.onAcceptVideo();
				}
				break;
			}
		}

		@Override
		public void onLoadingDefault(ImageView imageView, Bitmap mBitmap, int imageRes) {
			if (mBitmap != null) {
				imageView.setImageBitmap(mBitmap);
			} else {
				imageView.setImageResource(imageRes);
			}
		}

		@Override
		public void onLoadingStarted(String tag, int imageStratRes) {
		}

		@Override
		public void onLoadingFailed(String tag, int imageFailRes) {
		}

		@Override
		public void onLoadingComplete(String tag, Bitmap loadedImage) {
			invite_head_image.setImageBitmap(loadedImage);
		}

		@Override
		public void onProgressUpdate(String tag, int offset, int len) {
		}

		/** 转动计时回调，铃声未在播放时重新播放 */
		@Override
		public void onRotateTime(String tag, long time) {
			try {
				// Restarts the tone each time it finishes, while it has not been stopped, so it
				// keeps ringing until the user answers or the invite ends.
				if (mRingtone != null && !mRingtone.isPlaying()) {
					mRingtone.play();
				}
			} catch (IllegalStateException | NullPointerException e) {
			}
		}
	};

	protected void displayImage(String path) {
		// The cache key is the path plus "_640", matching the round size. The head icon is shown
		// while loading, for an empty path and on failure. The loaded bitmap comes back through
		// listener.onLoadingComplete.
		ImageOptions options = new ImageOptions.Builder().setKey(path + "_" + 640).setPictureType(ImageOptions.PictureType.PREVIEW)
				.setTag(path).setUri(path).setRoundPixels(640).setDstName(NetworkData.TcpPicAddress)
				.setDstPort(NetworkData.TcpPicPort).showStratImage(R.drawable.create_head_icon).showImageForEmptyUri(R.drawable.create_head_icon)
				.showImageOnFail(R.drawable.create_head_icon).setType((short) 43).setShowWidth(150.0F)
				.bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisc(true).build();

		ImageLoader.getInstance().displayImage(invite_head_image, options, listener);
	}
}
