/*
 * Wraps an AddDialog for the points shop purchase prompt. showBuyTipsDialog stores the tapped grid
 * index and shows the message, and the OK handler later reads that index through getIndex. Until a
 * dialog has been shown, getIndex returns 0.
 */
package com.i366.com.shop;

import android.app.Activity;
import android.view.View;

import com.i366.com.R;
import com.i366.ui.dialog.AddDialog;

/**
 * 积分商城中的Dialog操作
 *
 */
public class I366Shop_Integration_Dialog {
	/**
	 * 父级Activity
	 */
	private Activity mActivity;
	/**
	 * Dialog
	 */
	private AddDialog addDialog;
	/**
	 * GridView中的Index
	 */
	private int index;
	/**
	 * 监听
	 */
	private View.OnClickListener listener;
	public I366Shop_Integration_Dialog(Activity activity, View.OnClickListener listener) {
		this.mActivity = activity;
		this.listener = listener;
		addDialog = new AddDialog(activity);
	}
	/**
	 * 取消
	 */
	public void cancel() {
		addDialog.cancel();
	}
	/**
	 * 返回Index
	 * @return
	 */
	public int getIndex(){
		return index;
	}
	public void showBuyTipsDialog(int index, String name, int scroe){
		this.index = index;
		// The format arguments go in this order: the points cost, then the gift name.
		String context = mActivity.getString(R.string.i366gift_shop_buy_tips, scroe, name);
		// Both buttons report to the listener given in the constructor, which tells them apart by
		// view ID.
		addDialog.showDialog_TwoButton_TwoText("", context, mActivity.getString(R.string.i366gift_shop_buy_button), "", listener);
	}

}
