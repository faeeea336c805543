/*
 * Shows and closes a one-button AddDialog that carries the SDCardIsFull message.
 */
package com.i366.ui.prompts;

import android.app.Activity;

import com.i366.com.R;
import com.i366.ui.dialog.AddDialog;

public class I366SdCard_Size_Dialog {
	private AddDialog addDialog;

	public I366SdCard_Size_Dialog(Activity mActivity) {
		addDialog = new AddDialog(mActivity);
	}
	
	/**
	 * 显示 SD卡 空间已满
	 */
	public void showDialog() {
		addDialog.showDialog_OneButton_TwoText(0, R.string.SDCardIsFull, 0);
	}
	
	public void cancelDialog() {
		addDialog.cancel();
	}
}
