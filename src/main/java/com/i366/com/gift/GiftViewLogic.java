/*
 * Coordinates the gift panel's data: it registers a broadcast receiver, asks the server for the
 * gift list, feeds each reply to GiftPackage and, once the last batch is in, builds the paged
 * grids and tells the menu to refresh. It owns the GiftData and the list of grid views that the
 * menu's pager shows.
 */
package com.i366.com.gift;

import android.content.Context;
import android.content.IntentFilter;
import android.view.View;
import android.widget.LinearLayout;

import com.pack.data.ST_V_C_ChattingGiftInfoList;

import java.util.ArrayList;

public class GiftViewLogic {

	private GiftViewReceiver mReceiver;
	private Context mContext;
	private GiftGridView mGiftGridView;
	private ArrayList<View> mGiftViews;
	private LinearLayout gift_page;
	private GiftData mGiftData;
	private GiftPackage mPackage;

	private GiftViewMenu mViewMenu;
	private GiftViewMenu.OnGiftViewListener mListener;

	public GiftViewLogic(Context mContext, GiftViewMenu mViewMenu, LinearLayout gift_page, GiftViewMenu.OnGiftViewListener mListener) {
		this.mContext = mContext;
		this.mViewMenu = mViewMenu;
		this.gift_page = gift_page;
		this.mListener = mListener;
		mGiftGridView = new GiftGridView();
		mGiftViews = new ArrayList<>();
		this.mPackage = GiftPackage.getInstance(mContext);
		this.mGiftData = new GiftData();
	}

	protected ArrayList<View> getGiftViews() {
		return this.mGiftViews;
	}

	public GiftData getGiftData() {
		return this.mGiftData;
	}

	protected void onRegisterReceiver() {
		mReceiver = new GiftViewReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.i366.com.receiver.Action");
		mContext.registerReceiver(mReceiver, filter);
	}

	/** 注销广播 */
	protected void onUnRegisterReceiver() {
		// unregisterReceiver throws if onRegisterReceiver hasn't run or this has already been
		// called.
		mContext.unregisterReceiver(mReceiver);
	}

	protected void onInitData() {
		// Registering before sending the request ensures the reply broadcast has a receiver.
		onRegisterReceiver();
		mPackage.onGetChattingGiftInfo(0);
	}

	protected void onRevGetChattingGiftInfo(ST_V_C_ChattingGiftInfoList obj) {
		boolean isSentAll = mPackage.onRevGetChattingGiftInfo(mGiftData, obj);
		// Partial batches only update the data; grids are built once, after the final batch.
		if (isSentAll) {
			mGiftGridView.onShowGift(mContext, mGiftViews, gift_page, mGiftData, mListener);
			mViewMenu.onNotifyDataSetChanged();
		}
	}

	protected void onShowPageSelected(int index) {
		mGiftGridView.onShowPageSelected(index);
	}

	protected void onClear() {
		// Empties the view list that the menu handed to its pager adapter at setup.
		this.mGiftViews.clear();
	}
}
