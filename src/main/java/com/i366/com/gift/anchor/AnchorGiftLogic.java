/*
 * Holds the state behind the gift screen: the viewed consultant, the shared GiftData and the
 * broadcast receiver. The constructor takes the consultant from the intent extra, or else from the
 * app's stored item, and sets the title. onHeadLoading sends the request through
 * AnchorGiftPackage. The receiver hands the reply to onRevGetReceiveGiftLog, which refills
 * GiftData and tells the activity to redraw and end the refresh.
 */
package com.i366.com.gift.anchor;

import android.content.IntentFilter;
import android.os.Parcelable;

import com.i366.com.R;
import com.i366.com.consultant.ConsultantItem;
import com.pack.data.ST_V_C_ConsultantReceiveGiftList;

import org.i366.data.I366Application;

public class AnchorGiftLogic {
	private AnchorGiftActivity mActivity;

	private AnchorGiftReceiver mReceiver;
	private AnchorGiftPackage mPackage;
	private GiftData mGiftData;

	private I366Application mApp;
	private ConsultantItem mItem;
	
	public AnchorGiftLogic(AnchorGiftActivity mActivity){
		this.mActivity = mActivity;

		mGiftData = new GiftData();

		mApp = (I366Application)mActivity.getApplication();
		mPackage = AnchorGiftPackage.getIntent(mActivity);

		mItem = mActivity.getIntent().getParcelableExtra("consultant_info");
		if(mItem == null){
			mItem = mApp.getConsultantItem();
		}

		if(mItem.getUser_id() == mApp.getUserInfo().getUser_id()){
			mActivity.onShowTitle(mActivity.getString(R.string.abchor_gift_mine_recv));
		}
		else{
			String name;
			// Nicknames longer than six characters keep the first five plus "...", so "abcdefgh"
			// becomes "abcde..."; six or fewer are shown whole.
			if(mItem.getNick_name().length()>6){
				name = mItem.getNick_name().subSequence(0, 5) + "...";
			}
			else{
				name = mItem.getNick_name();
			}
			mActivity.onShowTitle(mActivity.getString(R.string.abchor_gift_ta_recv,name));
		}
	}

	protected GiftData getGiftData(){
		return mGiftData;
	}

	protected int getUser_id(){
		return mItem.getUser_id();
	}

	protected void onRegisterReceiver(){
		mReceiver = new AnchorGiftReceiver(this);
		IntentFilter filter = new IntentFilter();
		// This is the same action string the receiver checks in onReceive.
		filter.addAction("com.i366.com.receiver.Action");
		mActivity.registerReceiver(mReceiver, filter);
	}

	protected void onUnRegisterReceiver(){
		mActivity.unregisterReceiver(mReceiver);
	}

	protected void onHeadLoading(){
		// The start index is 0, so each refresh asks for the list from its beginning.
		mPackage.onGetConsultantReceiveGiftLog(mItem.getUser_id(),0);
	}

	protected void onRevGetReceiveGiftLog(Parcelable parcelable){
		// Any other parcelable type, including null, is ignored, and onRefreshComplete is not
		// called.
		if(parcelable instanceof ST_V_C_ConsultantReceiveGiftList){
			ST_V_C_ConsultantReceiveGiftList obj = (ST_V_C_ConsultantReceiveGiftList)parcelable;
			mPackage.onRevGetReceiveGiftLog(mGiftData, obj);

			mActivity.onNotifyDataSetChanged();
			mActivity.onRefreshComplete();
		}
	}
}
