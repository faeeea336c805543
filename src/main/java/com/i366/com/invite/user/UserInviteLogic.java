/*
 * Mediates between the invite screen and InviteManager. onInitData registers a UserInviteReceiver,
 * shows the name and avatar from the "invite_info" extra and sends the invite request. Receiver
 * callbacks then end the screen, either by opening the video screen on an address reply or by
 * toasting a refusal reason; cancel and timeout send a cancel through InviteManager. Each exit
 * finishes the activity and stops the ringtone.
 */
package com.i366.com.invite.user;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Parcelable;

import com.i366.com.R;
import com.i366.com.invite.InviteInfo;
import com.i366.com.invite.InviteManager;
import com.i366.com.video.user.UserVideoAcvtivity;

import org.i366.log.I366Toast;

public class UserInviteLogic {

	private UserInviteActivity mActivity;
	private UserInviteReceiver mReceiver;
	private InviteInfo mInfo;
	private I366Toast mToast;
	private InviteManager mInviteManager;
	
	public UserInviteLogic(UserInviteActivity activity) {
		mActivity = activity;
		// The intent must carry this extra, since onInitData dereferences mInfo straight away.
		mInfo = activity.getIntent().getParcelableExtra("invite_info");
		mInviteManager = InviteManager.getInstance(mActivity);
		mToast = I366Toast.getToast(activity);
	}
	
	protected void onInitData() {
		// Registered before the request goes out, so a fast reply is not lost.
		onRegisterReceiver();
		mActivity.onShowName(mInfo.getNick_name());
		mActivity.displayImage(mInfo.getPic_name());
		mInviteManager.onConsulInviteVideo();
	}
	
	protected void onRegisterReceiver() {
		mReceiver = new UserInviteReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.i366.com.receiver.Action");
		mActivity.registerReceiver(mReceiver, filter);
	}
	
	protected void onUnRegisterReceiver() {
		mActivity.unregisterReceiver(mReceiver);
	}
	
	protected void onRevUdpAddr(Parcelable parcelable) {
		if (parcelable instanceof InviteInfo) {
			InviteInfo item = (InviteInfo) parcelable;
			// Only the server id comes from the reply; the rest of the original info is kept and
			// forwarded to the video screen.
			mInfo.setServer_id(item.getServer_id());
		}
		Intent intent = new Intent(mActivity, UserVideoAcvtivity.class);
		intent.putExtra("invite_info", mInfo);
		mActivity.startActivity(intent);
		mActivity.finish();
		mActivity.onStopRingtone();
	}
	
	protected void onRevRefuseVideo(int reject_reason) {
		// Several codes share a message, and any unlisted code, including 0 when the extra is
		// absent, shows the busy message.
		switch (reject_reason) {
		case 1: 
		case 2: 
		case 13:
			mToast.showToast(R.string.invite_refuse_not_active);
			break;
		case 3:
			mToast.showToast(R.string.invite_refuse_offline);
			break;
		case 8:
			mToast.showToast(R.string.invite_refuse_nonsupport);
			break;
		case 10:
			mToast.showToast(R.string.invite_refuse_no_freedom_card);
			break;
		case 11:
			mToast.showToast(R.string.invite_refuse_not_money);
			break;
		default:
			mToast.showToast(R.string.invite_refuse_busy);
			break;
		}
		mActivity.finish();
		mActivity.onStopRingtone();
		// Only the refusal path resets InviteManager to idle; cancel and timeout send a cancel
		// instead.
		mInviteManager.onSetStartsIdle();
	}
	
	protected void onCancelVideo() {
		mActivity.finish();
		mActivity.onStopRingtone();
		mInviteManager.onConsulCancelVideo();
	}
	
	protected void onRotateTime() {
		mToast.showToast(R.string.invite_refuse_time);
		mActivity.finish();
		mActivity.onStopRingtone();
		mInviteManager.onConsulCancelVideo();
	}
}
