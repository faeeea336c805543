/*
 * Drives the party list screen: fragment actions (menu choice, refresh, load more, item tap,
 * status toggle) become requests sent through PartyPackage, and broadcast replies become updates
 * to the shared PartyData and mPartyList before the fragment is told to redraw. Loading runs in
 * two steps. First a random user list request fills PartyData's ID list. Then profile requests
 * fetch pages of up to 10 of those IDs, and each reply appends to mPartyList, the ordered IDs the
 * fragment shows. isGetInfo turns true once a profile reply or an empty random list arrives, and
 * never turns false again here.
 */
package com.i366.com.party;

import android.content.Intent;
import android.os.Parcelable;

import com.i366.com.R;
import com.i366.com.party.info.PartyInfoActivity;
import com.i366.com.party.search.PartySearchActivity;
import com.pack.data.ST_V_C_GetRandomUserlist;
import com.pack.data.ST_V_C_GetUserInfoById;
import com.pack.data.ST_V_C_GetUserListInfo;
import com.pack.data.ST_V_C_NotifyOnlineUserCase;
import com.pack.data.V_C_ResUserStatusList;

import java.util.ArrayList;

import org.i366.data.I366Application;

public class PartyLogic {
	
	private I366Application mApp;
	private PartyFragment mFragment;
	/**
	 * Labels read once from R.array.party_select in the constructor and handed to the fragment
	 * unchanged.
	 */
	private final String[] party_select;
	private PartyData mPartyData;
	/**
	 * IDs whose profiles have arrived, in display order; its size is the offset of the next page
	 * to request.
	 */
	private ArrayList<Integer> mPartyList;
	private PartyPackage mPackage;
	
	private boolean isGetInfo;
	/**
	 * Last chosen menu index, sent as the sex filter; starts at 0.
	 */
	private int sex;
	
	public PartyLogic(PartyFragment fragment){
		mFragment = fragment;
		mApp = (I366Application) mFragment.getActivity().getApplication();
		mPartyData = new PartyData();
		mPartyList = new ArrayList<Integer>();
		mPackage = PartyPackage.getIntent(mFragment.getActivity());
		party_select = mFragment.getResources().getStringArray(R.array.party_select);
	}
	
	/**
	 * The online icon is used only when the flag is exactly 1, and any other value shows
	 * invisible; the raw flag also goes to the menu.
	 */
	protected void onInitData() {
		if(mApp.getUserInfo().getIs_accept_invite() == 1){
			mFragment.onShowStatus(R.drawable.online);
		}else{
			mFragment.onShowStatus(R.drawable.invisible);
		}
		mFragment.onSetMenu(mApp.getUserInfo().getIs_accept_invite());
	}
	
	protected String[] getParty_select() {
		return party_select;
	}
	protected PartyData getPartyData() {
		return mPartyData;
	}
	protected ArrayList<Integer> getPartyList() {
		return mPartyList;
	}
	protected boolean isGetInfo() {
		return isGetInfo;
	}

	/**
	 * Only a changed index reloads, so picking index 0 before any other choice does nothing, since
	 * sex starts at 0.
	 */
	protected void onSelecMenu(int idx){
		if(sex != idx){
			sex=idx;
			onHeadLoading();
		}
	}
	
	protected void onHeadLoading() {
		mPackage.onGetRandomUserlist(sex);
	}
	
	/**
	 * True when every ID in PartyData's list has a shown profile, for example 30 IDs and 30 shown.
	 */
	protected boolean isFootComplete(){
		return mPartyList.size() == mPartyData.getPartyListSize();
	}
	
	/**
	 * Once all are shown, a fresh random list is requested instead of a further page; otherwise
	 * the next page starts at the shown count, so 20 shown of 35 requests IDs 20 to 29.
	 */
	protected void onFootLoading(){
		if(isFootComplete())
			mPackage.onGetRandomUserlist(sex);
		else
			mPackage.onGetUserInfoByIDList(mPartyData.getPartyList(), mPartyList.size(), 10);
	}

	/**
	 * Positions outside the shown list are ignored; the item is looked up in PartyData by user ID.
	 */
	protected void onItemClick(int position) {
		if(position < 0 || position >= mPartyList.size()) 
			return;
		int user_id = mPartyList.get(position);
		PartyItem item = mPartyData.getPartyMap(user_id);
		Intent intent=new Intent(mFragment.getActivity(), PartyInfoActivity.class);
		intent.putExtra("PartyItem", item);
		mFragment.startActivity(intent);
	}
	
	/**
	 * The icon changes at once, before any server reply; status 1 shows online.
	 */
	protected void onSetStatus(int status) {
		if(status == 1) mFragment.onShowStatus(R.drawable.online);
		else mFragment.onShowStatus(R.drawable.invisible);
		mPackage.onSetAcceptInviteVideoFlag(status);
	}
	
	protected void onSearch(){
		mFragment.startActivity(new Intent(mFragment.getActivity(), PartySearchActivity.class));
	}
	
	protected void onBroadcastReceiver(Intent intent){
		// The type code defaults to 0 and unknown codes fall to default; each handler checks the
		// parcel with instanceof, so a null or mismatched extra is dropped.
		switch (intent.getIntExtra("com.i366.com.receiver.type", 0)) {
			case 36: {
				Parcelable mParcelable = intent.getParcelableExtra("com.i366.com.receiver.data");
				onRevGetUserStatusList(mParcelable);
			}
				break;
			case 370:{
				Parcelable mParcelable = intent.getParcelableExtra("com.i366.com.receiver.data");
				onRevGetRandomUserlist(mParcelable);
			}
				break;
			case 1121:{
				Parcelable mParcelable = intent.getParcelableExtra("com.i366.com.receiver.data");
				onRevGetUserInfoByIDList(mParcelable);
			}
				break;
			case 2004:{
				Parcelable mParcelable = intent.getParcelableExtra("com.i366.com.receiver.data");
				onRevNotifyOnlineUserCase(mParcelable);
			}
				break;
			case 367:{
				Parcelable mParcelable = intent.getParcelableExtra("com.i366.com.receiver.data");
				onRevGetUserInfoById(mParcelable);
			}
				break;
	
			default:
				break;
		}
	}


	private void onRevNotifyOnlineUserCase(Parcelable mParcelable) {
		if (mParcelable instanceof ST_V_C_NotifyOnlineUserCase) {
			mPackage.onRevNotifyOnlineUserCase(mPartyData, (ST_V_C_NotifyOnlineUserCase) mParcelable);
			mFragment.onNotifyDataSetChanged();
		}
	}

	private void onRevGetUserStatusList(Parcelable mParcelable) {
		if (mParcelable instanceof V_C_ResUserStatusList) {
			mPackage.onRevGetUserStatusList(mPartyData, mPartyList, (V_C_ResUserStatusList) mParcelable);
			mFragment.onNotifyDataSetChanged();
		}
	}

	private void onRevGetUserInfoByIDList(Parcelable mParcelable) {
		if (mParcelable instanceof ST_V_C_GetUserListInfo) {
			// Only the first page (offset 0) returns true, and then the list is scrolled to
			// position 2; refresh completion is signalled for every page.
			boolean isSelection = mPackage.onRevGetUserInfoByIDList(mPartyData, mPartyList, (ST_V_C_GetUserListInfo) mParcelable);
			isGetInfo = true;
			mFragment.onNotifyDataSetChanged();
			mFragment.onRefreshComplete();
			if(isSelection) mFragment.onSetSelection(2);
		}
	}
	
	protected void onRevGetUserInfoById(Parcelable mParcelable) {
		if (mParcelable instanceof ST_V_C_GetUserInfoById) {
			ST_V_C_GetUserInfoById obj = (ST_V_C_GetUserInfoById) mParcelable;
			mPackage.onRevGetUserInfoById(mPartyData, obj);
			mFragment.onNotifyDataSetChanged();
			// When the profile is the logged-in user's own, the status icon and menu are rebuilt
			// from the app's user info.
			if(obj.getTagid() == mApp.getUserInfo().getUser_id()){
				onInitData();
			}
		}
	}

	private void onRevGetRandomUserlist(Parcelable mParcelable) {
		if (mParcelable instanceof ST_V_C_GetRandomUserlist) {
			ST_V_C_GetRandomUserlist obj = (ST_V_C_GetRandomUserlist) mParcelable;
			mPackage.onRevGetRandomUserlist(mPartyData, obj);
			// A non-empty list triggers the first page of 10 from offset 0, and mPartyList is
			// cleared only when that reply comes back; an empty list clears the shown IDs right
			// away and ends the refresh.
			if(mPartyData.getPartyListSize() > 0){
				mPackage.onGetUserInfoByIDList(mPartyData.getPartyList(), 0, 10);
			}else{
				isGetInfo = true;
				mPartyList.clear();
				mFragment.onRefreshComplete();
				mFragment.onNotifyDataSetChanged();
			}
		}
	}
	
}
