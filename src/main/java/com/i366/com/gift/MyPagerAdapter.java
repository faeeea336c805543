package com.i366.com.gift;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Pager adapter over ready-made page views: page i is mListViews.get(i). The list is read on
 * every call, so pages added to it show after notifyDataSetChanged.
 */
public class MyPagerAdapter extends PagerAdapter {

	private ArrayList<View> mListViews;

	/**
	 * @param mListViews the page views
	 * @param mOtherViews no caller fills this list; the pages come from mListViews only
	 */
	public MyPagerAdapter(ArrayList<View> mListViews, ArrayList<View> mOtherViews) {
		this.mListViews = mListViews;
	}

	@Override
	public int getCount() {
		return mListViews.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = mListViews.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
