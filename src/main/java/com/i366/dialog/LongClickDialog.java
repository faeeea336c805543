/*
 * Shows a titled list dialog built from ClickData and reports the picked ClickItem with the
 * caller's tag through OnListItemDialogListener. onShowDialog clears and rebuilds the rows on each
 * show, and a row click notifies the listener and then cancels the dialog.
 */
package com.i366.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.i366.com.R;

public class LongClickDialog implements View.OnClickListener {
	private Activity mActivity;
	private Dialog mDialog;
	private View mView;
	private TextView group_tilte_text;
	private LinearLayout dialog_list_layout;
	private OnListItemDialogListener listener;
	private String tag;

	public LongClickDialog(Activity mActivity, OnListItemDialogListener listener) {
		this.mActivity = mActivity;
		this.listener = listener;
		initView();
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		mDialog = new Dialog(mActivity, R.style.MYdialog);
		mView = View.inflate(mActivity, R.layout.dialog_list, null);
		group_tilte_text = (TextView) mView.findViewById(R.id.group_tilte_text);
		dialog_list_layout = (LinearLayout) mView
				.findViewById(R.id.dialog_list_layout);
		mDialog.setCanceledOnTouchOutside(true);
		mDialog.setContentView(mView);
	}

	public void onShowDialog(String tag, ClickData data) {
		if (!mDialog.isShowing()) {
			this.tag = tag;
			group_tilte_text.setText(data.getTitle());
			// Old rows are removed first, otherwise rows from the previous ClickData would stay
			// above the new ones.
			dialog_list_layout.removeAllViews();
			addListItemView(data);
			mDialog.show();
		}
	}

	public boolean isShowing() {
		// Reports false rather than failing if the dialog is null.
		return mDialog != null ? mDialog.isShowing() : false;
	}

	public void onCancelDialog() {
		mDialog.cancel();
	}

	private void addListItemView(ClickData data) {
		for (int i = 0; i < data.getClickItemListSize(); i++) {
			ClickItem mItem = data.getClickItemList(i);
			View mView = View.inflate(mActivity, R.layout.dialog_list_item, null);
			TextView item_name_text = (TextView) mView
					.findViewById(R.id.item_name_text);
			item_name_text.setText(mItem.getTitle());
			// The last row gets the bottom background and no separator line; with one item, that
			// single row is the last.
			if (i == data.getClickItemListSize() - 1) {
				item_name_text.setBackgroundResource(R.drawable.item_bottom_click_selector);
				mView.findViewById(R.id.item_line_image).setVisibility(View.GONE);
			}
			// The item rides on the view's tag so onClick can recover it without an index lookup.
			item_name_text.setTag(mItem);
			item_name_text.setOnClickListener(this);
			dialog_list_layout.addView(mView);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item_name_text:
			if (listener != null) {
				Object obj = v.getTag();
				if (obj instanceof ClickItem) {
					listener.onListItemDialog(tag, (ClickItem) obj);
				}
			}
			// Cancels after any row click, even when no listener is set.
			onCancelDialog();
			break;
		default:
			break;
		}
	}

	public interface OnListItemDialogListener {
		public void onListItemDialog(String tag, ClickItem click);
	}
}
