/*
 * Reads the logged-in user's data from I366Application, pushes it into RightFragment's views and
 * picks which anchor screen to open. It refreshes the whole panel at start and on broadcast types
 * 8 and 367, only the message count on 90 and 2001, and single fields on activity results.
 */
package com.i366.com.main;

import android.content.Intent;

import com.i366.com.R;
import com.i366.com.anchor.SetAnchorActivity;
import com.i366.com.anchor.create.CreateAnchorActivity;
import com.i366.com.anchor.create.VerifyAnchorActivity;

import org.i366.data.I366Application;
import org.i366.logic.TextLogic;

public class RightLogic {

	private RightFragment mFragment;
	private I366Application mApp;

	private TextLogic mTextLogic;

	public RightLogic(RightFragment mFragment) {
		this.mFragment = mFragment;
		this.mApp = (I366Application) mFragment.getActivity().getApplication();
		this.mTextLogic = new TextLogic();
	}

	protected void onInitData() {
		onSetUserData();
	}

	/**
	 * Money is divided by 100 before formatting, so 12345 becomes 123.45, and the result is put
	 * into money_num_text.
	 */
	protected void onShowMoney() {
		mFragment.onShowMoney(mApp.getString(R.string.money_num_text,
				mTextLogic.getFormatMoney(mApp.getUserInfo().getMoney() / 100.0f)));
		mFragment.onShowName(mApp.getUserInfo().getNick_name());
	}

	private void onSetUserData() {
		mFragment.displayImage(mApp.getUserInfo().getPic_url());
		mFragment.onShowName(mApp.getUserInfo().getNick_name());
		mFragment.onShowMoney(mApp.getString(R.string.money_num_text,
				mTextLogic.getFormatMoney(mApp.getUserInfo().getMoney() / 100.0f)));
		// The level shown is element 0 of the array getLevelInfo returns for consume_ledou.
		mFragment.onShowLevel(
				mApp.getLevelInfo().getLevelInfo(mApp.getUserInfo().getConsume_ledou())[0] + "");
		int size = mApp.getSQLiteHelper().queryReadMsgSize(mApp, mApp.getUserInfo().getUser_id());
		mFragment.onShowMsgNum(size);
	}

	/**
	 * An is_anchor value other than -1, 0, 1 or 2 opens nothing.
	 */
	protected void onShowAnchor() {
		// open the anchor screen that matches the user's anchor state
		switch (mApp.getConsultantItem().getIs_anchor()) {
		case -1:
			mFragment.startActivity(new Intent(mFragment.getActivity(), CreateAnchorActivity.class));
			break;

		case 0:
			mFragment.startActivity(new Intent(mFragment.getActivity(), VerifyAnchorActivity.class));
			break;

		case 1:
		case 2:
			mFragment.startActivity(new Intent(mFragment.getActivity(), SetAnchorActivity.class));
			break;
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode is ignored. Result 10007 also marks the user's messages read in the database
		// before clearing the badge.
		switch (resultCode) {
		case 10005:
			mFragment.displayImage(mApp.getUserInfo().getPic_url());
			break;

		case 10006:
			mFragment.onShowName(mApp.getUserInfo().getNick_name());
			break;

		case 10007:
			mApp.getSQLiteHelper().updateReadMsg(mApp, mApp.getUserInfo().getUser_id());
			mFragment.onShowMsgNum(0);
			break;
		}

	}

	protected void onBroadcastReceiver(Intent intent) {
		int type = intent.getIntExtra("com.i366.com.receiver.type", 0);
		switch (type) {

		case 8:
			onSetUserData();
			break;

		case 90:
		case 2001:
			int size = mApp.getSQLiteHelper().queryReadMsgSize(mApp, mApp.getUserInfo().getUser_id());
			mFragment.onShowMsgNum(size);
			break;

		case 367:
			onSetUserData();
			break;

		}
	}
}
