/*
 * Manages the consultant list behind the fragment. It sends list requests through
 * ConsultantPackage and receives replies via onBroadcastReceiver. The package merges each reply
 * into a ConsultantData, and the logic then calls back into the fragment to redraw.
 * mConsultantList is the id list that clicks index into, rebuilt after each accepted list reply.
 * The constructor reads the fragment's activity, so the fragment must be attached when it runs.
 */
package com.i366.com.consultant;

import android.content.Intent;
import android.os.Parcelable;

import com.i366.com.anchor.SetAnchorActivity;
import com.i366.com.anchor.info.AnchorInfoActivity;
import com.pack.data.ST_V_C_ConsultantInfoChanged;
import com.pack.data.ST_V_C_ReqGetConsultantInfo;
import com.pack.data.ST_V_C_ReqGetConsultantList;
import com.pack.data.V_C_ResUserStatusList;

import java.util.ArrayList;

import org.i366.data.I366Application;

public class ConsultantLogic {

	private ConsultantFragment mFragment;

	private I366Application mApp;

	private ConsultantData mConsultant;

	private ConsultantPackage mPackage;

	private ArrayList<Integer> mConsultantList;

	/**
	 * Set from the last accepted list reply and read by the list through the fragment's
	 * onFootComplete.
	 */
	private boolean isSent_all_flag;

	public ConsultantLogic(ConsultantFragment fragment) {
		mFragment = fragment;
		mApp = (I366Application) mFragment.getActivity().getApplication();
		mPackage = ConsultantPackage.getIntent(mApp);
		mConsultant = new ConsultantData();
		mConsultantList = new ArrayList<Integer>();
	}

	protected ConsultantData getConsultant() {
		return mConsultant;
	}

	protected ArrayList<Integer> getConsultantList() {
		return mConsultantList;
	}

	protected boolean isSent_all_flag() {
		return isSent_all_flag;
	}

	protected void onHeadLoading() {
		// A head refresh asks for 10 entries starting at offset 0.
		mPackage.onGetConsultantList(mApp.getUserInfo().getUser_id(), 0, 10);
	}

	protected void onFootLoading() {
		// Paging asks for 10 more starting at the current count; with 20 ids loaded, it requests
		// offset 20.
		mPackage.onGetConsultantList(mApp.getUserInfo().getUser_id(),
				mConsultantList.size(), 10);
	}

	protected void onItemClick(int index) {
		// Out-of-range indexes, such as -1 from a tap on the refresh header, do nothing.
		if (index >= 0 && index < mConsultantList.size()) {
			int user_id = mConsultantList.get(index);
			// Tapping your own entry opens SetAnchorActivity. Any other entry opens
			// AnchorInfoActivity with its ConsultantItem as the parcelable extra
			// "consultant_info".
			if (user_id == mApp.getUserInfo().getUser_id()) {
				Intent intent = new Intent(mFragment.getActivity(),
						SetAnchorActivity.class);
				mFragment.startActivity(intent);
			} else {
				ConsultantItem item = mConsultant.getConsultantMap(user_id);
				Intent intent = new Intent(mFragment.getActivity(),
						AnchorInfoActivity.class);
				intent.putExtra("consultant_info", item);
				mFragment.startActivity(intent);
			}
		}
	}

	// dispatches received network packets by their type code
	protected void onBroadcastReceiver(Intent intent) {
		// A missing type reads as 0, which matches no case, so the intent is ignored.
		switch (intent.getIntExtra("com.i366.com.receiver.type", 0)) {
		case 883:
			onRevChangedStatus(intent
					.getParcelableExtra("com.i366.com.receiver.data"));
			break;
		case 922:
			onRevGetConsultantInfo(intent
					.getParcelableExtra("com.i366.com.receiver.data"));
			break;
		case 924:
			onRevGetConsultantList(intent
					.getParcelableExtra("com.i366.com.receiver.data"));
			break;
		case 36:
			onRevGetUserStatusList(intent
					.getParcelableExtra("com.i366.com.receiver.data"));
			break;
		}
	}

	private void onRevGetConsultantInfo(Parcelable mParcelable) {
		mPackage.onRevGetConsultantInfo(mConsultant,
				(ST_V_C_ReqGetConsultantInfo) mParcelable);
		mFragment.onNotifyDataSetChanged();
	}

	private void onRevChangedStatus(Parcelable mParcelable) {
		if (mParcelable instanceof ST_V_C_ConsultantInfoChanged) {
			mPackage.onRevChangedStatus(mConsultant,
					(ST_V_C_ConsultantInfoChanged) mParcelable);
			mFragment.onNotifyDataSetChanged();
		}
	}

	private void onRevGetConsultantList(Parcelable mParcelable) {
		if (mParcelable instanceof ST_V_C_ReqGetConsultantList) {
			ST_V_C_ReqGetConsultantList data = (ST_V_C_ReqGetConsultantList) mParcelable;
			// Replies with any other order type are ignored.
			if (data.getServer_order_type() == 10) {
				isSent_all_flag = mPackage.onRevGetConsultantList(mConsultant,
						data);
				// The list is cleared and refilled rather than appended to, so the ids match
				// ConsultantData exactly after each reply.
				mConsultantList.clear();
				mConsultantList.addAll(mConsultant.getConsultantList());
				mFragment.onRefreshComplete();
				mFragment.onStopController();
				mFragment.onNotifyDataSetChanged();
			}
		}
	}

	private void onRevGetUserStatusList(Parcelable mParcelable) {
		if (mParcelable instanceof V_C_ResUserStatusList) {
			mPackage.onRevGetUserStatusList(mConsultant,
					(V_C_ResUserStatusList) mParcelable);
			mFragment.onNotifyDataSetChanged();
		}
	}

}
