/*
 * Holds the invite for the rating screen, sends the rating and handles the reply. The constructor
 * reads the invite from the activity's intent, onInitData registers the receiver and fills the
 * views, and onSubmit shows the progress dialog before sending. onRevLightForSomebody closes the
 * dialog when the reply arrives.
 */
package com.i366.com.video.uservote;

import android.content.IntentFilter;

import com.i366.com.R;
import com.i366.com.invite.InviteInfo;
import com.i366.com.invite.InviteManager;
import com.i366.com.user.UserPackage;
import com.i366.com.video.VideoPackage;

import org.i366.log.I366Toast;

public class UserVoteLogic {
	// 上下文
	private UserVoteActivity mActivity;
	// 弹出消息
	private I366Toast mToast;
	// 邀请信息
	private InviteInfo mInfo;
	// 接收者
	private UserVoteReceiver mReceiver;

	public UserVoteLogic(UserVoteActivity mActivity) {
		this.mActivity = mActivity;
		mToast = I366Toast.getToast(mActivity);
		// Later calls take the user id, nick name and picture from this invite.
		mInfo = (InviteInfo) mActivity.getIntent().getParcelableExtra("invite_info");
	}

	protected void onInitData() {
		onRegisterReceiver();
		mActivity.onShowName(mInfo.getNick_name());
		mActivity.displayImage(mInfo.getPic_name());
	}

	protected void onRegisterReceiver() {
		mReceiver = new UserVoteReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.i366.com.receiver.Action");
		mActivity.registerReceiver(mReceiver, filter);
	}

	protected void onUnRegisterReceiver() {
		mActivity.unregisterReceiver(mReceiver);
	}

	protected void onSubmit(int light_num, boolean isBookmark) {
		mActivity.onShowProgressDialog();
		// The follow choice goes as 1 or 0 together with the whole-star count.
		VideoPackage.getIntent(mActivity).onLightForSomebody(
				mInfo.getUser_id(), isBookmark ? 1 : 0, light_num);
	}

	protected void onRevLightForSomebody(int result) {
		mActivity.onCancelProgressDialog();
		// A result of 0 is success: the user's info is requested again, the screen closes and the
		// invite goes idle. Any other result shows the failure toast and leaves the screen open
		// for another try.
		switch (result) {
		case 0:
			// 更新用户信息
			UserPackage.getIntent(mActivity).onGetUserInfoById(
					mInfo.getUser_id());
			mToast.showToast(R.string.vote_result_success);
			mActivity.finish();
			InviteManager.getInstance(mActivity).onSetStartsIdle();
			break;
		default:
			// 请求数据失败
			mToast.showToast(R.string.vote_result_failure);
			break;
		}
	}

	// 设置为空闲
	protected void onSetStartsIdle() {
		InviteManager.getInstance(mActivity).onSetStartsIdle();
	}

}
