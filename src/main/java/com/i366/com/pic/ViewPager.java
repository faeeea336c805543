package com.i366.com.pic;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The support ViewPager, with a page listener that is also told which page was selected before.
 */
public class ViewPager extends android.support.v4.view.ViewPager {

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Page callbacks; onPageSelected gets the new page and the one selected before it.
	 */
	public interface OnPageChangeListener {
		void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

		void onPageSelected(int select, int precursor);

		void onPageScrollStateChanged(int state);
	}

	public void setOnPageChangeListener(final OnPageChangeListener listener) {
		super.setOnPageChangeListener(new android.support.v4.view.ViewPager.OnPageChangeListener() {
			/** The page selected before the next selection. */
			private int mPrecursor = getCurrentItem();

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}

			@Override
			public void onPageSelected(int position) {
				int precursor = mPrecursor;
				mPrecursor = position;
				listener.onPageSelected(position, precursor);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				listener.onPageScrollStateChanged(state);
			}
		});
	}
}
