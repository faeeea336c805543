package com.i366.com.main;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.i366.com.R;
import com.i366.com.consultant.ConsultantFragment;
import com.i366.com.follow.FollowFragment;
import com.i366.com.friends.I366MainFriendGroup;
import com.i366.com.gift.GiftMovie;
import com.i366.com.hotline.I366Main_Hotline;
import com.i366.com.logging_in.I366Logic_Land;
import com.i366.com.party.PartyFragment;
import com.i366.com.ranking.RankingFragment;
import com.i366.com.recently.I366Main_Recently;
import com.i366.com.recharge.RechargeMoneyFragment;
import com.i366.com.set.SetFragment;
import com.i366.com.square.I366Main_Square;
import com.i366.ui.dialog.Task_Sign_Data;
import com.i366.ui.dialog.Task_Sign_Item;
import com.i366.unpackdata.ST_V_C_DailySignInfoList;
import com.i366.unpackdata.ST_V_C_ReqDailySigned;
import com.i366.unpackdata.ST_V_C_ReqGetSevenDayReward;
import com.i366.unpackdata.ST_V_C_SendGiftNoticeOnline;
import com.i366.unpackdata.ST_V_C_SevenDayRewardInfoList;
import com.pack.LoginService;

import java.io.File;

import org.i366.data.I366Application;
import org.i366.data.I366_Data;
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

	/** The older main screen (I366Main) and its application; null in the newer screen's logic. */
	private I366Main i366Main;
	private I366_Data i366Data;
	/** Made on the first gift notice. */
	private GiftMovie giftMovie;

	/**
	 * Logic of the older main screen: the four tab children and the sign-in and gift notices.
	 */
	public I366MainLogic(I366Main i366Main) {
		this.i366Main = i366Main;
		this.i366Data = (I366_Data) i366Main.getApplication();
	}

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

	/**
	 * A main screen started from a push while logged out ("Welcome") logs in again. A restored
	 * one is logged in by MyActivityGroup.onRestoreInstanceState. After a third-party account's
	 * first login the profile is filled from the third party's (I366Logic_Land.dealThirdLoginData).
	 */
	protected void onCreateBundle(Bundle savedInstanceState) {
		if (savedInstanceState == null && i366Main.getIntent().getBooleanExtra("Welcome", false)) {
			i366Main.startService(new Intent(i366Main, LoginService.class));
		}
		new I366Logic_Land(i366Main).dealThirdLoginData();
	}

	/**
	 * Back closes the menu or the new-user guide first; otherwise the app goes to the background.
	 */
	protected void onBackDown() {
		if (!i366Main.dismissMenu() && !i366Main.closeNewGuide()) {
			i366Main.moveTaskToBack(true);
		}
	}

	/**
	 * Shows tab child_iType {1 recently, 2 friends, 3 hotline, 4 personal centre} in the content
	 * area. The child's id is the tab number as a string, so a started child is kept and shown
	 * again.
	 */
	protected void switchChildActivity(int child_iType) {
		Intent intent;
		switch (child_iType) {
		case 1:
			intent = new Intent(i366Main, I366Main_Recently.class);
			break;
		case 2:
			intent = new Intent(i366Main, I366MainFriendGroup.class);
			break;
		case 3:
			intent = new Intent(i366Main, I366Main_Hotline.class);
			break;
		case 4:
			intent = new Intent(i366Main, I366Main_Square.class);
			break;
		default:
			return;
		}
		i366Main.setActivity("" + child_iType, intent);
		i366Main.showChildSelect(child_iType);
	}

	/**
	 * Keeps the seven-day list for I366DialogSignSevenDays (reward ids are the sign ids 1..7) and
	 * offers the popups again.
	 */
	protected void reqGetSevenDaysSignInfoList(ST_V_C_SevenDayRewardInfoList obj) {
		if (obj.getStatus() == 0) {
			Task_Sign_Data data = i366Data.getSignData().getSignDataOfSevenDays();
			data.clearArrayList();
			for (int i = 0; i < obj.getList_size(); i++) {
				int sign_id = obj.getReward_id()[i];
				data.addArrayList(sign_id);
				Task_Sign_Item item = data.getTaskSignMap(sign_id);
				item.setReward_value(obj.getReward_value()[i]);
				item.setIs_signed(obj.getIs_signed_type()[i]);
			}
			data.setNext_sign_id(obj.getNext_sign_id());
			data.setIs_show_dialog(obj.getIs_show_dialog());
			// The server asks for the dialog only while today's reward is unclaimed.
			data.setSignedToday(obj.getIs_show_dialog() != 1);
			data.setGetSignData(true);
			if (i366Main.isWindowsFocus()) {
				i366Main.getPopupManger().showPopo(false);
			}
		}
	}

	/** Reply to the seven-day reward claim: the new balance and a toast. */
	protected void reqSevenDaysSigned(ST_V_C_ReqGetSevenDayReward obj) {
		if (obj.getStatus() == 0) {
			i366Data.myData.setLemi(obj.getLeft_lemi());
			i366Main.getPopupManger().showSianedToast(false);
		}
	}

	/**
	 * Keeps the member sign list for I366DialogSignMember and offers the popups again.
	 */
	protected void reqGetMemberSignInfoList(ST_V_C_DailySignInfoList obj) {
		if (obj.getStatus() == 0) {
			Task_Sign_Data data = i366Data.getSignData().getSignDataOfMember();
			data.clearArrayList();
			for (int i = 0; i < obj.getList_size(); i++) {
				int sign_id = obj.getSign_id()[i];
				data.addArrayList(sign_id);
				Task_Sign_Item item = data.getTaskSignMap(sign_id);
				item.setReward_value(obj.getReward_value()[i]);
				item.setGreen_vip_reward_value(obj.getGreen_vip_reward_value()[i]);
				item.setBlue_vip_reward_value(obj.getBlue_vip_reward_value()[i]);
				item.setRed_vip_reward_value(obj.getRed_vip_reward_value()[i]);
			}
			data.setNext_sign_id(obj.getNext_sign_id());
			data.setSignedToday(obj.getIs_signed_today() == 1);
			data.setGetSignData(true);
			if (i366Main.isWindowsFocus()) {
				i366Main.getPopupManger().showPopo(false);
			}
		}
	}

	/** Reply to the member sign-in: status 0 adds score_num to the balance and shows a toast. */
	protected void reqMemberSigned(ST_V_C_ReqDailySigned obj) {
		if (obj.getStatus() == 0) {
			i366Data.myData.setLemi(i366Data.myData.getLemi() + obj.getScore_num());
			i366Main.getPopupManger().showSianedToast(true);
		}
	}

	/** Plays a gift notice over the screen. */
	protected void reqGift(ST_V_C_SendGiftNoticeOnline obj) {
		if (giftMovie == null) {
			giftMovie = new GiftMovie(i366Main);
		}
		giftMovie.addGiftMovie(obj);
	}

	/** Removes the gift overlay, if a gift notice made one, when the screen is destroyed. */
	protected void onDestroy() {
		if (giftMovie != null) {
			giftMovie.onDestroy();
		}
	}

}
