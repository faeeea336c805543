/*
 * Keeps the followed-user list for PartyFollowFragment, pages it in steps of 20 and applies server
 * replies. Requests go out through PartyPackage, and the replies arrive as broadcasts routed by
 * type number into PartyData. mPartyList is rebuilt from PartyData after each list reply and is
 * the id order the adapter draws. An unfollow reported by the detail screen removes that id from
 * both.
 */
package com.i366.com.follow.user;

import android.content.Intent;
import android.os.Parcelable;

import com.i366.com.party.PartyData;
import com.i366.com.party.PartyItem;
import com.i366.com.party.PartyPackage;
import com.i366.com.party.info.PartyInfoActivity;
import com.pack.data.ST_V_C_GetUserInfoById;
import com.pack.data.ST_V_C_MyBookmarkUserList;
import com.pack.data.V_C_ResUserStatusList;

import java.util.ArrayList;

import org.i366.data.I366Application;

/**
 * 我收藏的主播
 */
public class PartyFollowLogic
{
	private I366Application mApp;
	private PartyPackage mPackage;
	private PartyFollowFragment mFragment;
	private PartyData mPartyData;
	/**
	 * Display order of user ids; its size is the offset of the next page.
	 */
	private ArrayList<Integer> mPartyList;
	private boolean isSent_all_flag;
	public PartyFollowLogic(PartyFollowFragment mFragment)
	{
		this.mFragment = mFragment;
		this.mApp = (I366Application) mFragment.getActivity().getApplication();
		this.mPackage = PartyPackage.getIntent(mApp);
		this.mPartyData = new PartyData();
		this.mPartyList = new ArrayList<Integer>();
	}
	protected PartyData getPartyData()
	{
		return mPartyData;
	}
	protected ArrayList<Integer> getPartyList()
	{
		return mPartyList;
	}
	protected boolean isSent_all_flag()
	{
		return isSent_all_flag;
	}
	protected void onHeadLoading()
	{
		// A header refresh asks for the first 20 from offset 0. A footer load uses the current
		// count, so with 20 held it asks for 20 more from offset 20.
		mPackage.onGetMyBookmarkUserList(0, 20);
	}
	protected void onFootLoading()
	{
		mPackage.onGetMyBookmarkUserList(mPartyList.size(), 20);
	}
	protected void onBroadcastReceiver(Intent intent)
	{
		// A missing type extra reads as 0 and is ignored; types 36, 367 and 1124 each need their
		// own payload class.
		switch (intent.getIntExtra("com.i366.com.receiver.type", 0))
		{
			case 36:
				Parcelable mParcelablePS = intent.getParcelableExtra("com.i366.com.receiver.data");
				onRevGetUserStatusList(mParcelablePS);
				break;
			case 367:
				Parcelable mParcelablePC = intent.getParcelableExtra("com.i366.com.receiver.data");
				onRevGetUserInfoById(mParcelablePC);
				break;
			case 1124:
				Parcelable mParcelablePCT = intent.getParcelableExtra("com.i366.com.receiver.data");
				onRevGetPartyList(mParcelablePCT);
				break;
			default:
				break;
		}
	}
	private void onRevGetPartyList(Parcelable mParcelable)
	{
		if (mParcelable instanceof ST_V_C_MyBookmarkUserList)
		{
			// Unlike the consultant list, every list reply is accepted, with no order-type filter.
			// The returned flag records whether the server has sent everything.
			isSent_all_flag = mPackage.onRevGetMyBookmarkUserList(mPartyData, (ST_V_C_MyBookmarkUserList) mParcelable);
			mFragment.onRefreshComplete();
			// Rebuilding from PartyData, rather than appending the page, keeps ids unique and in
			// the data's order.
			mPartyList.clear();
			mPartyList.addAll(mPartyData.getPartyList());
			mFragment.onNotifyDataSetChanged();
		}
	}
	protected void onRevGetUserInfoById(Parcelable mParcelablePC)
	{
		if (mParcelablePC instanceof ST_V_C_GetUserInfoById)
		{
			mPackage.onRevGetUserInfoById(mPartyData, (ST_V_C_GetUserInfoById) mParcelablePC);
			mFragment.onNotifyDataSetChanged();
		}
	}
	private void onRevGetUserStatusList(Parcelable mParcelablePS)
	{
		if (mParcelablePS instanceof V_C_ResUserStatusList)
		{
			mPackage.onRevGetUserStatusList(mPartyData, (V_C_ResUserStatusList) mParcelablePS);
			mFragment.onNotifyDataSetChanged();
		}
	}
	protected void onItemClick(int position)
	{
		// Ignores positions outside the list, such as the -1 the fragment passes for the header
		// row.
		if (position >= 0 && position < mPartyList.size())
		{
			int user_id = (Integer) mPartyList.get(position);
			PartyItem item = mPartyData.getPartyMap(user_id);
			Intent intent = new Intent(mFragment.getActivity(), PartyInfoActivity.class);
			intent.putExtra("PartyItem", item);
			mFragment.startActivityForResult(intent, 1);
		}
	}
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only result code 10011 carries an updated item; a bookmark flag of 0 means it was
		// unfollowed on the detail screen.
		if (resultCode == 10011)
		{
			PartyItem mItem = data.getParcelableExtra("PartyItem");
			if (mItem != null)
			{
				if (mItem.getBookmark_flag() == 0)
				{
					// The Integer cast selects remove(Object), so the matching id is removed, not
					// the element at that index.
					mPartyList.remove((Integer) mItem.getUser_id());
					mPartyData.removePartyList(mItem.getUser_id());
					mFragment.onNotifyDataSetChanged();
				}
			}
		}
	}
}
