/*
 * Screen for an incoming video invite, whose InviteInfo comes in the intent under "invite_info".
 * init registers the broadcast receiver, shows the inviter's name and head picture, loads the ring
 * tone and takes a wake lock that turns the screen on. Each RotateView tick starts the tone again
 * if it has stopped. Broadcast type 30 opens the video screen and type 101 closes with a toast.
 * Refuse tells InviteManager and closes, while accept tells it once and then waits for type 30.
 * onDestroy releases the receiver, the wake lock and the rotate view.
 */
package com.i366.com.invite.party;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.i366.com.invite.InviteInfo;
import com.i366.com.invite.InviteManager;
import com.i366.com.video.party.PartyVideoAcvtivity;
import com.i366.imageloader.ImageLoader;
import com.i366.imageloader.ImageLoadingListener;
import com.i366.imageloader.ImageOptions;
import com.i366.net.NetworkData;
import com.i366.view.RotateView;

import org.i366.log.I366Toast;

/**
 * Incoming video invite from another user. It wakes the screen, shows the inviter's name and
 * head picture and rings until the invite is accepted, refused or cancelled by the inviter. The
 * call's UDP address, which follows an accept, opens the party video screen.
 */
public class PartyBeInviteActivity extends MyActivity {

	private Ringtone mRingtone;
	private PowerManager.WakeLock mWakeLock;

	private RotateView mRotateView;
	private ImageView invite_head_image;
	private TextView invite_name_text;
	private LinearLayout accept_layout;

	private PartyBeInviteListener listener;
	private PartyBeInviteReceiver mReceiver;

	private I366Toast mToast;
	private InviteManager mInviteManager;
	private InviteInfo mInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consult_invite);
		init();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is swallowed, so the invite ends only through a button or a broadcast.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		mRotateView.recycle();
		// The receiver is always registered in init, so this unregister always has its match.
		unregisterReceiver(mReceiver);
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

		listener = new PartyBeInviteListener();
		findViewById(R.id.refuse_layout).setOnClickListener(listener);
		accept_layout.setOnClickListener(listener);

		mToast = I366Toast.getToast(this);
		mInviteManager = InviteManager.getInstance(this);
		// init reads the name and picture from mInfo right away, so the intent must carry it.
		mInfo = getIntent().getParcelableExtra("invite_info");

		mReceiver = new PartyBeInviteReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.i366.com.receiver.Action");
		registerReceiver(mReceiver, filter);

		invite_name_text.setText(mInfo.getNick_name());
		displayImage(mInfo.getPic_name());

		// The tone is loaded from the app's raw resource but not started here; the first rotate
		// tick plays it.
		mRingtone = RingtoneManager.getRingtone(getBaseContext(), Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.call));
		mRotateView.setOnRotateTimeListener(listener);

		// FULL_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP turns the screen on for the invite;
		// ON_AFTER_RELEASE keeps it lit briefly after the release in onDestroy.
		mWakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "BeInvite");
		mWakeLock.acquire();
		mInviteManager.onRevScreenON();
	}

	private void onStopRingtone() {
		// Nulling the tone makes later rotate ticks skip it, so it cannot ring again; a player in
		// a bad state throws, and that is ignored.
		try {
			if (mRingtone != null) {
				mRingtone.stop();
				mRingtone = null;
			}
		} catch (IllegalStateException | NullPointerException e) {
		}
	}

	/** The call's UDP address came after the accept: the video screen takes over. */
	private void onRevUdpAddr() {
		// The same InviteInfo goes on to the video screen; finish keeps back from returning here.
		Intent intent = new Intent(this, PartyVideoAcvtivity.class);
		intent.putExtra("invite_info", mInfo);
		startActivity(intent);
		finish();
		onStopRingtone();
	}

	/** The inviter cancelled. */
	private void onRevCancelVideo() {
		mToast.showToast(R.string.invite_user_cancel_video);
		finish();
		onStopRingtone();
		// The inviter ended it, so the manager is only set idle; the user's own refusal goes
		// through onUserRefuseVideo instead.
		mInviteManager.onSetStartsIdle();
	}

	private void onRefuseVideo() {
		onStopRingtone();
		finish();
		mInviteManager.onUserRefuseVideo();
	}

	private void displayImage(String path) {
		// The key joins the path with 640, the same value given to setRoundPixels; one head icon
		// covers the start, empty and failed cases.
		ImageOptions options = new ImageOptions.Builder().setKey(path + "_" + 640).setPictureType(ImageOptions.PictureType.PREVIEW)
				.setTag(path).setUri(path).setRoundPixels(640).setDstName(NetworkData.TcpPicAddress)
				.setDstPort(NetworkData.TcpPicPort).showStratImage(R.drawable.create_head_icon).showImageForEmptyUri(R.drawable.create_head_icon)
				.showImageOnFail(R.drawable.create_head_icon).setType((short) 43).setShowWidth(150.0F)
				.bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisc(true).build();
		ImageLoader.getInstance().displayImage(invite_head_image, options, listener);
	}

	class PartyBeInviteReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.i366.com.receiver.Action".equals(intent.getAction())) {
				// A missing type reads as 0, and any type other than 30 or 101 is ignored.
				switch (intent.getIntExtra("com.i366.com.receiver.type", 0)) {
				case 30:
					onRevUdpAddr();
					break;

				case 101:
					onRevCancelVideo();
					break;
				}
			}
		}
	}

	class PartyBeInviteListener implements View.OnClickListener, ImageLoadingListener, RotateView.OnRotateTimeListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.refuse_layout:
				onRefuseVideo();
				break;

			case R.id.accept_layout:
				// One accept only: a second tap would send the accept again.
				if (accept_layout.isClickable()) {
					accept_layout.setClickable(false);
					mInviteManager.onUserAcceptVideo();
				}
				break;
			}
		}

		@Override
		public void onLoadingDefault(ImageView imageView, Bitmap mBitmap, int imageRes) {
			// Shows the bitmap the loader already has, else the given resource.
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
			// The finished picture is set straight onto the head image, whatever the tag.
			invite_head_image.setImageBitmap(loadedImage);
		}

		@Override
		public void onProgressUpdate(String tag, int offset, int len) {
		}

		/** Rings again whenever the tone has stopped. */
		@Override
		public void onRotateTime(String tag, long time) {
			try {
				// After onStopRingtone the tone is null, so ticks that come after the accept,
				// refuse or cancel stay silent.
				if (mRingtone != null && !mRingtone.isPlaying()) {
					mRingtone.play();
				}
			} catch (IllegalStateException | NullPointerException e) {
			}
		}
	}
}
