package com.i366.ui.adapter;

import android.view.View;

import java.util.ArrayList;

/**
 * The older screens' name for the pager adapter over ready-made page views.
 */
public class MyPagerAdapter extends com.i366.com.gift.MyPagerAdapter {

	public MyPagerAdapter(ArrayList<View> mListViews, ArrayList<View> mOtherViews) {
		super(mListViews, mOtherViews);
	}
}
