/*
 * Splits the gift id list into pages of eight, builds one grid per page with its own GiftAdapter,
 * and draws a row of dots that marks the current page. onShowGift must run before
 * onShowPageSelected, which reads the dot array it creates; the grids are appended to the caller's
 * view list for a pager.
 */
package com.i366.com.gift;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.i366.com.R;
import com.i366.view.MyGridView;

import java.util.ArrayList;

import org.i366.logic.PictureLogic;

public class GiftGridView {

	/**
	 * Cells per page; both the page count and the slicing depend on it.
	 */
	private final int maxPageNum = 8;

	private ImageView[] gift_page_contains;

	private MyGridView gift_grids[];
	private GiftAdapter mAdapters[];

	private int gift_page_index;

	protected void onShowGift(Context mContext, ArrayList<View> mGiftViews, LinearLayout gift_page, GiftData mGiftData, GiftViewMenu.OnGiftViewListener mListener) {
		// For example, 17 gifts give 3 pages; zero gifts give 0 pages, no grids and no dots.
		int page_size = getPageNum(mGiftData.getGiftListSize());
		gift_grids = new MyGridView[page_size];
		mAdapters = new GiftAdapter[page_size];
		gift_page_contains = new ImageView[page_size];

		// Old dots are removed so a rebuild doesn't keep stale indicators.
		gift_page.removeAllViews();

		int ml = PictureLogic.getIntent().dip2px(mContext, 10.0F);
		// Selection resets to the first page, whose dot starts red.
		gift_page_index = 0;
		for (int i = 0; i < page_size; i++) {
			gift_grids[i] = (MyGridView) MyGridView.inflate(mContext, R.layout.gift_info_geid, null);
			gift_grids[i].setSelector(new ColorDrawable(0));
			mAdapters[i] = new GiftAdapter(mContext, getGiftList(i, mGiftData), mGiftData, gift_grids[i], mListener);
			gift_grids[i].setAdapter(mAdapters[i]);

			mGiftViews.add(gift_grids[i]);

			gift_page_contains[i] = (ImageView) ImageView.inflate(mContext, R.layout.gift_info_page, null);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// The first dot has no left margin; later dots are spaced 10dp apart, converted to
			// pixels above.
			if (i == 0) {
				params.setMargins(0, 0, 0, 0);
				gift_page_contains[i].setImageResource(R.drawable.red_dot_icon);
			} else {
				params.setMargins(ml, 0, 0, 0);
				gift_page_contains[i].setImageResource(R.drawable.gray_dot_icon);
			}
			gift_page.addView(gift_page_contains[i], params);
		}
	}

	private int getPageNum(int num) {
		// Rounds up: 17 / 8 = 2 with remainder 1, so 3 pages.
		int page = num / maxPageNum;
		if (num % maxPageNum != 0) {
			page = page + 1;
		}
		return page;
	}

	private ArrayList<Integer> getGiftList(int i, GiftData mGiftData) {
		ArrayList<Integer> mGiftList = new ArrayList<>();
		int start = i * maxPageNum;
		// The last page is cut at the list size: page 2 of 17 gifts runs from index 16 up to 17,
		// giving one gift.
		int end = start + maxPageNum > mGiftData.getGiftListSize() ? mGiftData.getGiftListSize() : start + maxPageNum;
		while (start < end) {
			mGiftList.add(mGiftData.getGiftListItem(start));
			start = start + 1;
		}
		return mGiftList;
	}

	protected void onShowPageSelected(int index) {
		// The bounds checks skip the dot update for an index outside the dots built, such as any
		// index when there are no pages.
		if (gift_page_index >= 0 && gift_page_index < gift_page_contains.length)
			gift_page_contains[gift_page_index].setImageResource(R.drawable.gray_dot_icon);
		gift_page_index = index;
		if (gift_page_index >= 0 && gift_page_index < gift_page_contains.length)
			gift_page_contains[gift_page_index].setImageResource(R.drawable.red_dot_icon);
	}
}
