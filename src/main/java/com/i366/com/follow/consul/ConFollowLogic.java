/*
 * Keeps the followed-consultant list for a fragment, pages it from the server and applies server
 * replies to it. Header and footer refreshes send list requests through ConsultantPackage, and the
 * replies come back as broadcasts that onBroadcastReceiver routes by a type number. mConsultant
 * holds the items, and mConsultantList is a snapshot of their user ids in display order that the
 * fragment reads. A detail screen opened from an item can report an unfollow, which drops that id
 * from both.
 */
package com.i366.com.follow.consul;

import android.content.Intent;
import android.os.Parcelable;

import com.i366.com.anchor.info.AnchorInfoActivity;
import com.i366.com.consultant.ConsultantData;
import com.i366.com.consultant.ConsultantItem;
import com.i366.com.consultant.ConsultantPackage;
import com.pack.data.ST_V_C_ConsultantInfoChanged;
import com.pack.data.ST_V_C_ReqGetConsultantInfo;
import com.pack.data.ST_V_C_ReqGetConsultantList;
import com.pack.data.V_C_ResUserStatusList;

import java.util.ArrayList;

import org.i366.data.I366Application;

public class ConFollowLogic
{
	private I366Application mApp;
	private ConsultantPackage mPackage;
	private ConFollowFragment mFragment;
	/**
	 * Holds the consultant items, looked up by user id; every reply handler merges into it before
	 * the fragment is told to redraw.
	 */
	private ConsultantData mConsultant;
	/**
	 * Ids in display order, rebuilt wholesale on each list reply; its size doubles as the paging
	 * offset.
	 */
	private ArrayList<Integer> mConsultantList;
	/**
	 * Set from each list reply; the fragment reads it through isSent_all_flag() to decide whether
	 * more pages exist.
	 */
	private boolean isSent_all_flag;
	public ConFollowLogic(ConFollowFragment mFragment)
	{
		this.mFragment = mFragment;
		this.mApp = (I366Application) mFragment.getActivity().getApplication();
		this.mPackage = ConsultantPackage.getIntent(mApp);
		this.mConsultant = new ConsultantData();
		this.mConsultantList = new ArrayList<Integer>();
	}
	protected ConsultantData getConsultant()
	{
		return mConsultant;
	}
	protected ArrayList<Integer> getConsultantList()
	{
		return mConsultantList;
	}
	protected boolean isSent_all_flag()
	{
		return isSent_all_flag;
	}
	/**
	 * A header refresh asks for the followed consultants (order type 40) from offset 0.
	 */
	protected void onHeadLoading()
	{
		mPackage.onGetConsultantList(
				mApp.getUserInfo().getUser_id(),
				0,
				40);
	}
	/**
	 * Paging uses the number of ids already held as the offset, in the followed order 40, so the
	 * list must only ever be rebuilt from mConsultant.
	 */
	protected void onFootLoading()
	{
		mPackage.onGetConsultantList(
				mApp.getUserInfo().getUser_id(),
				mConsultantList.size(),
				40);
	}
	protected void onBroadcastReceiver(Intent intent)
	{
		// A missing type extra reads as 0, which falls through to default and is ignored.
		switch (intent.getIntExtra("com.i366.com.receiver.type", 0))
		{
			case 36:
				Parcelable mParcelablePS = intent.getParcelableExtra("com.i366.com.receiver.data");
				onRevGetUserStatusList(mParcelablePS);
				break;
			case 924:
				Parcelable mParcelable = intent.getParcelableExtra("com.i366.com.receiver.data");
				onRevGetConsultantList(mParcelable);
				break;
			case 922:
				Parcelable mParcelablePC = intent.getParcelableExtra("com.i366.com.receiver.data");
				onRevGetConsultantInfo(mParcelablePC);
				break;
			case 883:
				Parcelable mParcelableCC = intent.getParcelableExtra("com.i366.com.receiver.data");
				onRevChangedStatus(mParcelableCC);
				break;
			default:
				break;
		}
	}
	private void onRevGetConsultantInfo(Parcelable mParcelablePC)
	{
		mPackage.onRevGetConsultantInfo(mConsultant, (ST_V_C_ReqGetConsultantInfo) mParcelablePC);
		mFragment.onNotifyDataSetChanged();
	}
	private void onRevChangedStatus(Parcelable mParcelableCC)
	{
		// Status-change and status-list replies are checked with instanceof, so a mismatched
		// payload is skipped rather than cast.
		if (mParcelableCC instanceof ST_V_C_ConsultantInfoChanged)
		{
			mPackage.onRevChangedStatus(mConsultant, (ST_V_C_ConsultantInfoChanged) mParcelableCC);
			mFragment.onNotifyDataSetChanged();
		}
	}
	private void onRevGetConsultantList(Parcelable mParcelable)
	{
		if (mParcelable instanceof ST_V_C_ReqGetConsultantList)
		{
			ST_V_C_ReqGetConsultantList data = (ST_V_C_ReqGetConsultantList) mParcelable;
			// Replies for any other order type are ignored, so they cannot overwrite this list.
			if (data.getServer_order_type() == 40)
			{
				// The package merges the page into mConsultant and returns whether the server has
				// sent everything.
				isSent_all_flag = mPackage.onRevGetConsultantList(mConsultant, (ST_V_C_ReqGetConsultantList) mParcelable);
				mFragment.onRefreshComplete();
				// Clear then addAll rebuilds the id snapshot from mConsultant, so ids already
				// present are not added twice.
				mConsultantList.clear();
				mConsultantList.addAll(mConsultant.getConsultantList());
				mFragment.onStopController();
				mFragment.onNotifyDataSetChanged();
			}
		}
	}
	private void onRevGetUserStatusList(Parcelable mParcelablePS)
	{
		if (mParcelablePS instanceof V_C_ResUserStatusList)
		{
			mPackage.onRevGetUserStatusList(mConsultant, (V_C_ResUserStatusList) mParcelablePS);
			mFragment.onNotifyDataSetChanged();
		}
	}
	protected void onItemClick(int position)
	{
		// Out-of-range positions, including negatives, are ignored, so a stale or header position
		// does nothing.
		if (position >= 0 && position < mConsultantList.size())
		{
			int user_id = (Integer) mConsultantList.get(position);
			ConsultantItem item = mConsultant.getConsultantMap(user_id);
			Intent intent = new Intent(mFragment.getActivity(), AnchorInfoActivity.class);
			intent.putExtra("consultant_info", item);
			// Request code 1; the detail screen's answer comes back through onActivityResult
			// below.
			mFragment.startActivityForResult(intent, 1);
		}
	}
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only result code 10010 carries an updated item; a bookmark flag of 0 means the user
		// unfollowed it there.
		if (resultCode == 10010)
		{
			ConsultantItem mItem = data.getParcelableExtra("consultant_info");
			if (mItem != null)
			{
				if (mItem.getBookmark_flag() == 0)
				{
					// The Integer cast makes this remove(Object), so user id 5 removes the entry
					// equal to 5 rather than the element at index 5.
					mConsultantList.remove((Integer) mItem.getUser_id());
					mConsultant.removeConsultantList(mItem.getUser_id());
					mFragment.onNotifyDataSetChanged();
				}
			}
		}
	}
}
