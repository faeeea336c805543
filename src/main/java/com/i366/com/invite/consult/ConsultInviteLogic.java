/*
 * Connects the invite screen to InviteManager and to broadcast events. It reads the InviteInfo
 * passed in the launching Intent, registers a receiver for the app's action, and reacts to accept,
 * refuse, cancel and UDP-address events. When the UDP address arrives, it moves on to the video
 * screen.
 */
package com.i366.com.invite.consult;

import android.content.Intent;
import android.content.IntentFilter;

import com.i366.com.R;
import com.i366.com.anchor.AnchorPackage;
import com.i366.com.invite.InviteInfo;
import com.i366.com.invite.InviteManager;
import com.i366.com.video.consult.ConsultVideoAcvtivity;

import org.i366.data.I366Application;
import org.i366.log.I366Toast;

public class ConsultInviteLogic {
	private ConsultInviteActivity mActivity;
	private I366Application mApp;
	private ConsultInviteReceiver mReceiver;
	private InviteManager mInviteManager;
	private InviteInfo mInfo;
	private I366Toast mToast;

	public ConsultInviteLogic(ConsultInviteActivity mActivity) {
		this.mActivity = mActivity;
		mInviteManager = InviteManager.getInstance(mActivity);
		// The screen relies on this extra: methods such as onInitData dereference mInfo without a
		// null check.
		mInfo = (InviteInfo) mActivity.getIntent().getParcelableExtra("invite_info");
		mToast = I366Toast.getToast(mActivity);
		mApp = (I366Application) mActivity.getApplication();
	}

	protected void onInitData() {
		onRegisterReceiver();
		mActivity.onShowName(mInfo.getNick_name());
		mActivity.displayImage(mInfo.getPic_name());
	}

	/** 注册广播 */
	protected void onRegisterReceiver() {
		mReceiver = new ConsultInviteReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.i366.com.receiver.Action");
		mActivity.registerReceiver(mReceiver, filter);
	}

	/** 注销广播 */
	protected void onUnRegisterReceiver() {
		mActivity.unregisterReceiver(mReceiver);
	}

	/** 获得拨打视频udp地址，准备登陆房间 */
	protected void onRevUdpAddr() {
		Intent intent = new Intent(mActivity, ConsultVideoAcvtivity.class);
		// Passes the same InviteInfo on under the key it was read from.
		intent.putExtra("invite_info", mInfo);
		mActivity.startActivity(intent);
		mActivity.finish();

		mActivity.onStopRingtone();
	}

	/** 对方取消了视频 */
	protected void onRevCancelVideo() {
		mToast.showToast(R.string.invite_cancel_video);
		mActivity.finish();
		mActivity.onStopRingtone();

		mInviteManager.onSetStartsIdle();
	}

	/** 拒绝视频 */
	protected void onRefuseVideo() {
		// The service flag is cleared before onUpdateConsultantInfoService, so the update sends
		// is_service 0.
		mApp.getConsultantItem().setIs_service(0);
		mActivity.onStopRingtone();
		mActivity.finish();

		mInviteManager.onConsulRefuseVideo();
		AnchorPackage.getIntent(mApp).onUpdateConsultantInfoService(mApp.getConsultantItem());
	}

	/** 接受视频 */
	protected void onAcceptVideo() {
		// This only sends the accept. The screen changes later, when the receiver reports the UDP
		// address.
		mInviteManager.onConsulAcceptVideo();
	}

	/** 开启屏幕锁 */
	protected void onRevScreenON() {
		mInviteManager.onRevScreenON();
	}

}
