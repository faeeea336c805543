/*
 * Shows a two-row status picker as a full-width drop-down popup below the parent view, dimming the
 * activity window to half opacity while it is open. Callers pass an "accept" value that maps to a
 * row by (accept + 1) % 2 and maps back the same way when a row is tapped, so accept 1 is row 0
 * and accept 0 is row 1. The OnSiftMenuListener hears OnSiftMenuOpen on show, OnSiftMenu with the
 * chosen value after a tap, and OnSiftMenuClose on dismissal, each carrying the tag given to
 * showMenu.
 */
package com.i366.menu;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.i366.com.R;

public class StatusSiftMenu {
	private String tag;
	private Activity mActivity;
	private View parent;
	private ListView listView;
	private PopupWindow window;
	private SiftMenuAdapter mAdapter;
	private SiftMenuListener listener;
	/**
	 * Checked row, shared by the adapter, which shows the check image only on this row, and by the
	 * click handler.
	 */
	private int index;
	private OnSiftMenuListener mListener;
	private final String[] mSiftList;
	private final String[] mExplain;
	/**
	 * mExplain and lefts must have at least as many entries as mSiftList, because getView indexes
	 * all three by the same position.
	 */
	private final int[] lefts;

	public StatusSiftMenu(Activity mActivity, View parent,
			OnSiftMenuListener mListener) {
		this.mActivity = mActivity;
		this.parent = parent;
		this.mListener = mListener;
		mSiftList = mActivity.getResources().getStringArray(R.array.status_sift);
		mExplain = mActivity.getResources().getStringArray(R.array.status_explain_sift);
		this.lefts = new int[]{R.drawable.online, R.drawable.invisible};
		initMenu();
	}

	private void initMenu() {
		listener = new SiftMenuListener();

		FrameLayout layout = new FrameLayout(mActivity);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(params);

		listView = new ListView(mActivity);
		listView.setFadingEdgeLength(0);
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setDivider(null);
		listView.setDividerHeight(0);
		FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		listView.setLayoutParams(params2);
		listView.setOnItemClickListener(listener);
		layout.addView(listView);

		mAdapter = new SiftMenuAdapter();
		listView.setAdapter(mAdapter);

		window = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setOutsideTouchable(true);
		window.setFocusable(true);
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setContentView(layout);
		window.setOnDismissListener(listener);
	}

	/**
	 * Only sets the checked row; the popup reflects it the next time showMenu refreshes the
	 * adapter.
	 */
	public void onSetMenu(int accept) {
		index = (accept + 1) % 2;
	}

	/**
	 * The tag is kept so the selection and close callbacks report the same tag as this open.
	 */
	public void showMenu(String tag) {
		if (window != null) {
			this.tag = tag;
			listView.setSelection(index);
			mAdapter.notifyDataSetChanged();
			window.setAnimationStyle(R.style.AnimationPreviewTop);
			window.setFocusable(true);
			window.update();
			// Anchors the popup one pixel below parent.
			window.showAsDropDown(parent, 0, 1);
			setAlpha(0.5f);
			if (mListener != null) {
				mListener.OnSiftMenuOpen(tag);
			}
		}
	}

	/**
	 * Alpha is restored before dismissing; window.dismiss() also fires onDismiss, which runs this
	 * again and reports OnSiftMenuClose, so a tap yields both a selection and a close callback.
	 */
	private void dismissMenu() {
		setAlpha(1f);
		if (window != null) {
			window.dismiss();
		}
	}

	private void setAlpha(float alpha) {
		WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
		lp.alpha = alpha;
		mActivity.getWindow().setAttributes(lp);
	}

	class SiftMenuListener implements PopupWindow.OnDismissListener,
			AdapterView.OnItemClickListener {

		@Override
		public void onDismiss() {
			dismissMenu();
			if (mListener != null) {
				mListener.OnSiftMenuClose(tag);
			}
		}

		@Override
		public void onItemClick(AdapterView<?> parent, final View view,
				final int position, long id) {
			// The new row is marked and redrawn first; the 100 ms delay lets the check image move
			// before the popup closes.
			index = position;
			mAdapter.notifyDataSetChanged();
			view.postDelayed(new Runnable() {
				public void run() {
					dismissMenu();
					if (mListener != null) {
						// Converts the row back to the caller's value: row 0 reports 1, row 1
						// reports 0.
						mListener.OnSiftMenu(tag, (index + 1) % 2);
					}
				}
			}, 100);
		}
	}

	public class SiftMenuAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mSiftList.length;
		}

		/**
		 * Item objects and ids are unused; rows are built straight from the arrays in getView.
		 */
		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			ViewHolder holder;
			// A recycled row reuses its ViewHolder, so findViewById runs only when a row is first
			// inflated.
			if (view == null) {
				holder = new ViewHolder();
				view = View.inflate(mActivity, R.layout.list_sift_item, null);
				holder.item_name_text = (TextView) view
						.findViewById(R.id.item_name_text);
				holder.item_explain_text = (TextView) view.findViewById(R.id.item_explain_text);
				holder.item_sift_image = (ImageView) view.findViewById(R.id.item_sift_image);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			holder.item_name_text.setText(mSiftList[position]);
			holder.item_name_text.setCompoundDrawablesWithIntrinsicBounds(lefts[position], 0, 0, 0);
			holder.item_explain_text.setText(mExplain[position]);
			if (index == position) {
				holder.item_sift_image.setVisibility(View.VISIBLE);
			} else {
				holder.item_sift_image.setVisibility(View.GONE);
			}
			return view;
		}

		class ViewHolder {
			TextView item_name_text;
			TextView item_explain_text;
			ImageView item_sift_image;
		}
	}

	public interface OnSiftMenuListener {

		public void OnSiftMenu(String tag, int accept);

		public void OnSiftMenuOpen(String tag);

		public void OnSiftMenuClose(String tag);
	}
}
