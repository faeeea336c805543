/*
 * Screen for an outgoing video invite, whose InviteInfo comes in the intent under "invite_info".
 * init registers the broadcast receiver, shows the user's name and picture, sends the invite
 * through InviteManager and loads the tone. Each RotateView tick rings, and at 60 it times out.
 * Broadcast type 30 brings a server id into mInfo and opens the video screen; type 25 brings a
 * reject reason. The cancel button and the timeout both go through onCancelVideo, and every exit
 * calls finish and onStopRingtone.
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
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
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

import org.i366.data.I366Application;
import org.i366.log.I366Toast;

/**
 * Outgoing video invite to another user. It sends the invite, shows the user's name and head
 * picture and rings while waiting. The call's UDP address opens the party video screen; a
 * refusal, cancel or the 60 second timeout closes the screen. Cancels and refusals are stored,
 * so InviteManager can hold back a new invite to the same user for a while.
 */
public class PartyInviteActivity extends MyActivity {

	private ImageView invite_head_image;
	private RotateView mRotateView;
	private TextView invite_name_text;
	private PartyInviteListener listener;
	private PartyInviteReceiver mReceiver;
	private Ringtone mRingtone;

	private I366Application mApp;
	private I366Toast mToast;
	private InviteManager mInviteManager;
	private InviteInfo mInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_invite);
		init();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back does not close the invite; the cancel button does.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		mRotateView.recycle();
		// Unregisters the receiver that init always registers.
		unregisterReceiver(mReceiver);
		super.onDestroy();
	}

	private void init() {
		invite_head_image = (ImageView) findViewById(R.id.invite_head_image);
		mRotateView = (RotateView) findViewById(R.id.invite_process_image);
		invite_name_text = (TextView) findViewById(R.id.invite_name_text);
		listener = new PartyInviteListener();
		findViewById(R.id.cancel_layout).setOnClickListener(listener);

		mApp = (I366Application) getApplication();
		mToast = I366Toast.getToast(this);
		mInviteManager = InviteManager.getInstance(this);
		// mInfo supplies the name, the picture and the user id that the stored refusal and cancel
		// times are keyed by.
		mInfo = getIntent().getParcelableExtra("invite_info");

		// Registered before the invite is sent, so the reply already has a listener.
		mReceiver = new PartyInviteReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.i366.com.receiver.Action");
		registerReceiver(mReceiver, filter);

		invite_name_text.setText(mInfo.getNick_name());
		displayImage(mInfo.getPic_name());
		mInviteManager.onUserInviteVideo();

		// Created after the invite is sent and not started here; the first rotate tick plays it.
		mRingtone = RingtoneManager.getRingtone(getBaseContext(), Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.ringtone));
		mRotateView.setOnRotateTimeListener(listener);
	}

	private void onStopRingtone() {
		try {
			if (mRingtone != null) {
				mRingtone.stop();
				mRingtone = null;
			}
		} catch (IllegalStateException | NullPointerException e) {
		}
		// The rotate view is recycled together with the tone, and each exit path calls this.
		mRotateView.recycle();
	}

	/** The user accepted: the call's UDP address came, with the server id to call through. */
	private void onRevUdpAddr(Parcelable parcelable) {
		// Only the server id is taken from the broadcast; name, picture and user id stay as this
		// screen got them, and mInfo is left unchanged if the extra is not an InviteInfo.
		if (parcelable instanceof InviteInfo) {
			mInfo.setServer_id(((InviteInfo) parcelable).getServer_id());
		}
		Intent intent = new Intent(this, PartyVideoAcvtivity.class);
		intent.putExtra("invite_info", mInfo);
		startActivity(intent);
		finish();
		onStopRingtone();
	}

	/** Reason 10: the user refused; 50: offline; anything else: busy. */
	private void onRevRefuseVideo(int reject_reason) {
		switch (reject_reason) {
		case 10:
			mToast.showToast(R.string.invite_refuse);
			// Only reason 10 stores a time, keyed by own user id and the invited user's id with
			// the app's system time; offline and busy store nothing.
			mApp.getSQLiteHelper().insertInviteRefuseTime(mApp, mApp.getUserInfo().getUser_id(), mInfo.getUser_id(), mApp.getSystermTime());
			break;
		case 50:
			mToast.showToast(R.string.invite_refuse_offline);
			break;
		default:
			mToast.showToast(R.string.invite_refuse_busy);
			break;
		}
		finish();
		onStopRingtone();
		// The other side ended the invite, so the manager is only set idle; an own cancel calls
		// onUserCancelVideo instead.
		mInviteManager.onSetStartsIdle();
	}

	private void onCancelVideo() {
		// The cancel time is stored before the screen closes, both for the button and for the
		// timeout.
		mApp.getSQLiteHelper().insertInviteCancelTime(mApp, mApp.getUserInfo().getUser_id(), mInfo.getUser_id(), mApp.getSystermTime());
		finish();
		onStopRingtone();
		mInviteManager.onUserCancelVideo();
	}

	private void displayImage(String path) {
		ImageOptions options = new ImageOptions.Builder().setKey(path + "_" + 640).setPictureType(ImageOptions.PictureType.PREVIEW)
				.setTag(path).setUri(path).setRoundPixels(640).setDstName(NetworkData.TcpPicAddress)
				.setDstPort(NetworkData.TcpPicPort).showStratImage(R.drawable.create_head_icon).showImageForEmptyUri(R.drawable.create_head_icon)
				.showImageOnFail(R.drawable.create_head_icon).setType((short) 43).setShowWidth(150.0F)
				.bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisc(true).build();
		ImageLoader.getInstance().displayImage(invite_head_image, options, listener);
	}

	class PartyInviteReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.i366.com.receiver.Action".equals(intent.getAction())) {
				// A missing type reads as 0 and is ignored, like any type other than 30 or 25.
				switch (intent.getIntExtra("com.i366.com.receiver.type", 0)) {
				// the call's UDP address: the user accepted
				case 30:
					onRevUdpAddr(intent.getParcelableExtra("invite_info"));
					break;

				// the user refused
				case 25:
					// A missing reason reads as 0 and falls to the busy toast; reason 50 shows the
					// offline toast and stores nothing.
					onRevRefuseVideo(intent.getIntExtra("reject_reason_id", 0));
					break;
				}
			}
		}
	}

	class PartyInviteListener implements View.OnClickListener, ImageLoadingListener, RotateView.OnRotateTimeListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.cancel_layout:
				onCancelVideo();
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

		/** After 60 seconds without an answer the invite is cancelled; until then it rings. */
		@Override
		public void onRotateTime(String tag, long time) {
			// Example: a tick with time 60 shows the timeout toast, then cancels just as the
			// button does, storing the cancel time.
			if (time >= 60) {
				mToast.showToast(R.string.invite_refuse_time);
				onCancelVideo();
			} else {
				try {
					// The tone is null once stopped, so a late tick does not ring again.
					if (mRingtone != null && !mRingtone.isPlaying()) {
						mRingtone.play();
					}
				} catch (IllegalStateException | NullPointerException e) {
				}
			}
		}
	}
}
