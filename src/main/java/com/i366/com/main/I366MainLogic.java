package com.i366.com.main;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.i366.com.R;
import com.i366.com.consultant.ConsultantFragment;
import com.i366.com.follow.FollowFragment;
import com.i366.com.party.PartyFragment;
import com.i366.com.ranking.RankingFragment;
import com.i366.com.recharge.RechargeMoneyFragment;
import com.i366.com.set.SetFragment;

import java.io.File;

import org.i366.data.I366Application;
import org.i366.log.I366Toast;
import org.i366.system.AndroidSystem;

public class I366MainLogic {

	private I366Application mApp;
	private I366Toast mToast;

	private PartyFragment mPartyFragment;
	private ConsultantFragment mConsultantFragment;
	private FollowFragment mFollowFragment;
	private RankingFragment mRankingFragment;
	private SetFragment mSetFragment;
	private RechargeMoneyFragment mRechargeMoneyFragment;

	private I366MainActivity mActivity;

	private ThirdPartyUserLogic mLogic;

	private I366MainReceiver mReceiver;

	private int fragment_type;

	public static final int consultant_fragment_type = 1;
	public static final int party_fragment_type = 2;
	public static final int follow_fragment_type = 3;
	public static final int ranking_fragment_type = 4;
	public static final int set_fragment_type = 5;
	public static final int recharge_fragment_type = 6;

	public I366MainLogic(I366MainActivity mActivity) {
		this.mActivity = mActivity;
		this.mApp = (I366Application) mActivity.getApplication();
		this.mToast = I366Toast.getToast(mActivity);
		this.mPartyFragment = new PartyFragment();
		this.mConsultantFragment = new ConsultantFragment();
		this.mFollowFragment = new FollowFragment();
		this.mRankingFragment = new RankingFragment();
		this.mSetFragment = new SetFragment();
		this.mRechargeMoneyFragment = new RechargeMoneyFragment();
		this.mLogic = new ThirdPartyUserLogic(mActivity);
	}

	protected void onRegisterReceiver() {
		mReceiver = new I366MainReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.i366.com.receiver.Action");
		mActivity.registerReceiver(mReceiver, filter);
	}

	protected void onUnRegisterReceiver() {
		mActivity.unregisterReceiver(mReceiver);
	}

	protected void onGetUserInfo() {
		int code = mActivity.getIntent().getIntExtra("First_third_party_login", 0);
		mLogic.onGetUserInfo(code);
	}

	protected boolean isPartyFragment() {
		return fragment_type == party_fragment_type;
	}

	protected void onSetFragment(int fragment_type) {
		if (this.fragment_type != fragment_type) {
			Fragment mHideFragment = getFragment();
			switch (fragment_type) {
			case consultant_fragment_type:
				this.fragment_type = fragment_type;
				mActivity.onShowFragment(mConsultantFragment, mHideFragment);
				break;

			case party_fragment_type:
				this.fragment_type = fragment_type;
				mActivity.onShowFragment(mPartyFragment, mHideFragment);
				break;

			case follow_fragment_type:
				this.fragment_type = fragment_type;
				mFollowFragment.onRefreshHeadView();
				mActivity.onShowFragment(mFollowFragment, mHideFragment);
				break;

			case ranking_fragment_type:
				this.fragment_type = fragment_type;
				mRankingFragment.onRefreshHeadView();
				mActivity.onShowFragment(mRankingFragment, mHideFragment);
				break;

			case set_fragment_type:
				this.fragment_type = fragment_type;
				mActivity.onShowFragment(mSetFragment, mHideFragment);
				break;

			case recharge_fragment_type:
				this.fragment_type = fragment_type;
				mActivity.onShowFragment(mRechargeMoneyFragment, mHideFragment);
				break;

			}
		} else {
			mActivity.showContent();
		}
	}

	private Fragment getFragment() {
		Fragment mShowFragment = null;
		switch (fragment_type) {
		case consultant_fragment_type:
			mShowFragment = mConsultantFragment;
			break;

		case party_fragment_type:
			mShowFragment = mPartyFragment;
			break;

		case follow_fragment_type:
			mShowFragment = mFollowFragment;
			break;

		case ranking_fragment_type:
			mShowFragment = mRankingFragment;
			break;

		case set_fragment_type:
			mShowFragment = mSetFragment;
			break;

		case recharge_fragment_type:
			mShowFragment = mRechargeMoneyFragment;
			break;

		}

		return mShowFragment;
	}

	protected void onPartyReceiver(Intent intent) {
		mPartyFragment.onBroadcastReceiver(intent);
	}

	protected void onConsultantReceiver(Intent intent) {
		mConsultantFragment.onBroadcastReceiver(intent);
	}

	protected void onFollowReceiver(Intent intent) {
		mFollowFragment.onBroadcastReceiver(intent);
	}

	protected void onRankingBroadcastReceiver(Intent intent) {
		mRankingFragment.onBroadcastReceiver(intent);
	}

	protected void onRightFragmentBroadcastReceiver(Intent intent) {
		mActivity.onRightFragmentBroadcastReceiver(intent);
	}

	protected void onRechargeMoneyBroadcastReceiver(Intent intent) {
		mRechargeMoneyFragment.onBroadcastReceiver(intent);
	}

	protected void onUpdateVersionInfo() {
		if (mApp.getVersionInfo().getVersion() > AndroidSystem.getIntent().getiVersionCode(mApp)) {
			mActivity.onShowUpdateDialog(mApp.getVersionInfo().getUrl(), mApp.getVersionInfo().getNotice());
		}
	}

	protected void onUpdateResult(String result) {
		if (TextUtils.isEmpty(result)) {
			mToast.showToast(R.string.update_version_failure_hint);
		} else {
			File file = new File(result);
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			mActivity.startActivity(i);
		}
	}

	protected void onSetImageResource(int resid) {
		mPartyFragment.onSetImageResource(resid);
		mConsultantFragment.onSetImageResource(resid);
		mFollowFragment.onSetImageResource(resid);
		mRankingFragment.onSetImageResource(resid);
		mSetFragment.onSetImageResource(resid);
		mRechargeMoneyFragment.onSetImageResource(resid);
	}

}
