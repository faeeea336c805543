/*
 * Holds the state of one gift list screen: which user it shows, the GiftData the adapter reads,
 * and the receiver for server replies. On construction it picks the user from the launching intent
 * and sets the activity title. A refresh sends a request through UserGiftPackage, and a matching
 * broadcast reply refills GiftData, then makes the activity redraw and end the refresh.
 */
package com.i366.com.gift.user;

import android.content.IntentFilter;
import android.os.Parcelable;
import android.text.TextUtils;

import com.i366.com.R;
import com.i366.com.gift.anchor.GiftData;
import com.pack.data.ST_V_C_MyRecentlyGiftList;

import org.i366.data.I366Application;

public class UserGiftLogic {

	private UserGiftActivity mActivity;
	private UserGiftReceiver mReceiver;

	private I366Application mApp;
	private UserGiftPackage mPackage;
	/**
	 * The user whose received gifts are listed; the adapter compares it with the logged-in user to
	 * choose the row wording.
	 */
	private final int user_id;

	private GiftData mGiftData;

	public UserGiftLogic(UserGiftActivity mActivity) {
		this.mActivity = mActivity;
		this.mGiftData = new GiftData();
		this.mApp = (I366Application) mActivity.getApplication();
		this.mPackage = UserGiftPackage.getIntent(mActivity);

		int user_id = mActivity.getIntent().getIntExtra("user_id", 0);

		// An intent with no "user_id" extra (read as 0) means the logged-in user's own list, with
		// the "mine" title.
		if (user_id == 0) {
			this.user_id = mApp.getUserInfo().getUser_id();
			mActivity.onShowTitle(mActivity
					.getString(R.string.abchor_gift_mine_recv));
		} else {
			this.user_id = user_id;
			String name = mActivity.getIntent().getStringExtra("user_name");

			// A name over 6 characters is cut to its first 5 plus "...", for example "abcdefgh"
			// becomes "abcde...". A null name is passed to the title as is.
			if (!TextUtils.isEmpty(name) && name.length() > 6) {
				name = name.subSequence(0, 5) + "...";
			}
			mActivity.onShowTitle(mActivity.getString(
					R.string.abchor_gift_ta_recv, name));
		}
	}

	protected GiftData getGiftData() {
		return mGiftData;
	}

	protected int getUser_id() {
		return user_id;
	}

	protected void onRegisterReceiver() {
		mReceiver = new UserGiftReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.i366.com.receiver.Action");
		filter.addAction("com.i366.com.connect.Action");
		// Listens for two actions, but the receiver acts only on the first.
		mActivity.registerReceiver(mReceiver, filter);
	}

	protected void onUnRegisterReceiver() {
		mActivity.unregisterReceiver(mReceiver);
	}

	protected void onHeadLoading() {
		// Asks for the received gifts of the shown user, with 50 as the count field.
		mPackage.onGetMyRecentlyRecvGift(user_id, 50);
	}

	protected void onRevGetReceiveGiftLog(Parcelable parcelable) {
		// Replies of any other type are ignored, and then the refresh indicator is not ended here.
		if (parcelable instanceof ST_V_C_MyRecentlyGiftList) {
			ST_V_C_MyRecentlyGiftList obj = (ST_V_C_MyRecentlyGiftList) parcelable;
			// The data is replaced first, so the redraw that follows reads the new list.
			mPackage.onRevGetMyRecentlyRecvGift(mGiftData, obj);
			mActivity.onNotifyDataSetChanged();
			mActivity.onRefreshComplete();
		}
	}

}
