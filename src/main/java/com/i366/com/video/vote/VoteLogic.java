/*
 * Holds the invite for the consultation review screen, sends the review and handles its reply. The
 * constructor reads the invite from the activity's intent, onInitData registers the receiver and
 * fills the views, and onSubmit shows the progress dialog before sending.
 * onRevReportUserReviewConsultantServiceV5 closes the dialog when the reply arrives.
 */
package com.i366.com.video.vote;

import android.content.IntentFilter;

import com.i366.com.R;
import com.i366.com.anchor.AnchorPackage;
import com.i366.com.invite.InviteInfo;
import com.i366.com.invite.InviteManager;
import com.i366.com.video.VideoPackage;

import org.i366.log.I366Toast;

public class VoteLogic {
	// 上下文
	private VoteActivity mActivity;
	// 弹出消息
	private I366Toast mToast;
	// 邀请信息
	private InviteInfo mInfo;
	// 接收者
	private VoteReceiver mReceiver;

	public VoteLogic(VoteActivity mActivity) {
		this.mActivity = mActivity;
		mToast = I366Toast.getToast(mActivity);
		mInfo = (InviteInfo) mActivity.getIntent().getParcelableExtra("invite_info");
	}

	protected void onInitData() {
		onRegisterReceiver();
		// The follower count becomes text by joining it to an empty string; only a bookmark flag
		// of exactly 1 counts as already followed.
		mActivity.onShowFollow("" + mInfo.getFollower(),
				mInfo.getBookmark_flag() == 1);
		mActivity.onShowName(mInfo.getNick_name());
		mActivity.displayImage(mInfo.getPic_name());
	}

	protected void onRegisterReceiver() {
		mReceiver = new VoteReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.i366.com.receiver.Action");
		mActivity.registerReceiver(mReceiver, filter);
	}

	protected void onUnRegisterReceiver() {
		mActivity.unregisterReceiver(mReceiver);
	}

	protected void onSubmit(int review_score, boolean isBookmark) {
		mActivity.onShowProgressDialog();
		// Sends the user id, the follow choice as 1 or 0, the doubled score and the invite's
		// service key id.
		VideoPackage.getIntent(mActivity).onReviewConsultantServiceV5(
				mInfo.getUser_id(), isBookmark ? 1 : 0, review_score,
				mInfo.getService_key_id());
	}

	protected void onRevReportUserReviewConsultantServiceV5(int result) {
		mActivity.onCancelProgressDialog();
		// A result of 0 is success: the consultant's info is fetched again, the screen closes and
		// the invite goes idle. Any other result shows the failure toast and keeps the screen open
		// for another try.
		switch (result) {
		case 0:
			// 更新用户信息
			AnchorPackage.getIntent(mActivity).getConsultantInfo(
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
