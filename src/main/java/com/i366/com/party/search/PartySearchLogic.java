/*
 * Holds the search state: mPartyData keeps party items keyed by user id and mPartyList keeps the
 * ids in display order, both read by the adapter. Searches are sent through PartyPackage; replies
 * come back as broadcasts, which PartySearchReceiver routes to the onRev methods. Each one lets
 * PartyPackage fold the payload into mPartyData and then asks the activity to refresh.
 * onRegisterReceiver must run before replies can arrive and be paired with onUnRegisterReceiver.
 */
package com.i366.com.party.search;

import android.content.Intent;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Parcelable;
import android.text.TextUtils;

import com.i366.com.party.PartyData;
import com.i366.com.party.PartyItem;
import com.i366.com.party.PartyPackage;
import com.i366.com.party.info.PartyInfoActivity;
import com.i366.com.user.SetUserActivity;
import com.pack.data.ST_V_C_GetUserInfoById;
import com.pack.data.ST_V_C_SearchUserInfo;
import com.pack.data.V_C_ResUserStatusList;

import java.util.ArrayList;

import org.i366.data.I366Application;

public class PartySearchLogic {

	private PartySearchActivity mActivity;
	
	private PartyData mPartyData;
	/**
	 * Display-order ids, replaced wholesale after each search reply; the adapter reads this list
	 * directly.
	 */
	private ArrayList<Integer> mPartyList;
	
	private PartyPackage mPackage;
	
	private I366Application mApp;
	private PartySearchReceiver mReceiver;
	
	public PartySearchLogic(PartySearchActivity mActivity) {
		this.mActivity = mActivity;
		mPartyData = new PartyData();
		mPartyList = new ArrayList<>();
		mPackage = PartyPackage.getIntent(mActivity);
		mApp = (I366Application)mActivity.getApplication();
	}
	
	protected PartyData getPartyData() {
		return mPartyData;
	}
	
	protected ArrayList<Integer> getPartyList() {
		return mPartyList;
	}
	
	protected void onRegisterReceiver() {
		mReceiver = new PartySearchReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.i366.com.receiver.Action");
		// From API 33 the exported flag is passed; RECEIVER_NOT_EXPORTED keeps broadcasts from
		// other apps out of this receiver.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			mActivity.registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			mActivity.registerReceiver(mReceiver, filter);
		}
	}
	
	protected void onUnRegisterReceiver() {
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered, so onRegisterReceiver must have run first.
		mActivity.unregisterReceiver(mReceiver);
	}
	
	protected void onSearch(String search) {
		// An empty or null query sends nothing; the second argument 1 is passed on as is.
		if (!TextUtils.isEmpty(search)) {
			mPackage.onSearchUserInfo(search, 1);
		}
	}
	
	protected void onItemClick(int index) {
		// Positions outside the current list are ignored, which guards against taps on rows whose
		// list has since changed.
		if ((index >= 0) && (index < mPartyList.size())) {
			int user_id = mPartyList.get(index);
			// Tapping one's own id opens SetUserActivity; any other id opens PartyInfoActivity
			// with its PartyItem under the "PartyItem" extra.
			if (user_id == mApp.getUserInfo().getUser_id()) {
				mActivity.startActivity(new Intent(mActivity, 
						SetUserActivity.class));
			} else {
				PartyItem item = mPartyData.getPartyMap(user_id);
				Intent intent = new Intent(mActivity, 
						PartyInfoActivity.class);
				intent.putExtra("PartyItem", item);
				mActivity.startActivity(intent);
			}
		}
	}
	
	protected void onRevSearchUserInfo(Parcelable mParcelable) {
		if (mParcelable instanceof ST_V_C_SearchUserInfo) {
			mPackage.onRevSearchUserInfo(mPartyData, (ST_V_C_SearchUserInfo)mParcelable);
			// Clearing before refilling drops ids from the previous search, so the list follows
			// PartyData's order after this reply.
			mPartyList.clear();
			mPartyList.addAll(mPartyData.getPartyList());
			mActivity.onNotifyDataSetChanged();
		}
	}
	
	protected void onRevGetUserStatusList(Parcelable mParcelable) {
		if (mParcelable instanceof V_C_ResUserStatusList) {
			// Status replies change items in mPartyData but leave mPartyList as is, so only row
			// contents are redrawn.
			mPackage.onRevGetUserStatusList(mPartyData, (V_C_ResUserStatusList)mParcelable);
			mActivity.onNotifyDataSetChanged();
		}
	}
	
	protected void onRevGetUserInfoById(Parcelable mParcelable) {
		if (mParcelable instanceof ST_V_C_GetUserInfoById) {
			mPackage.onRevGetUserInfoById(mPartyData, (ST_V_C_GetUserInfoById)mParcelable);
			mActivity.onNotifyDataSetChanged();
		}
	}
	
}
