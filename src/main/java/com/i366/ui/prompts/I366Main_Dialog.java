/*
 * Wraps an AddDialog for several prompts. showSetNetDialog and show(str, url) route the OK button
 * to the inner listener. The isSetNet flag, set by whichever of these two ran last, chooses
 * between opening system settings and starting AsyncDown on the stored url. The other show methods
 * hand clicks to the caller's listener.
 */
package com.i366.ui.prompts;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.i366.com.R;
import com.i366.com.version.AsyncDown;
import com.i366.ui.dialog.AddDialog;

public class I366Main_Dialog {
	private AddDialog addDialog;
	private View.OnClickListener listener;
	private I366Main_Dialog_listener dialog_listener;
	private Activity mActivity;
	private Handler handler;
	private String url;
	private boolean isSetNet;
	/**
	 * 
	 * @param mActivity
	 * @param listener
	 * @param handler 下载 使用
	 */
	public I366Main_Dialog(Activity mActivity, View.OnClickListener listener, Handler handler) {
		super();		
		this.listener = listener;
		this.mActivity = mActivity;	
		this.handler = handler;
		this.url = "";
		addDialog = new AddDialog(mActivity);	
		dialog_listener = new I366Main_Dialog_listener();
	}
	
	class I366Main_Dialog_listener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The dialog is closed before the clicked button's id is checked, so every click
			// through this listener closes it.
			I366Main_Dialog.this.cancel();
			switch (v.getId()) {
			// Only this button id triggers an action; any other id just closes the dialog.
			case R.id.ok_button_2:				
				if (isSetNet) {
					//判断 网络 未连接					
					Intent mIntent = new Intent(android.provider.Settings.ACTION_SETTINGS);
			        mActivity.startActivity(mIntent);
					return;
				}
				//切割 url, 获取文件名
				String[] str = url.split("/");
				new AsyncDown(url, str[str.length - 1], mActivity, handler, 2);
				
				break;
			default:
				break;
			}
		}}
	
	
	public void showSetNetDialog() {
		isSetNet = true;
		addDialog.showDialog_TwoButton_TwoText(0, R.string.i366login_net_status_not_available, R.string.i366more_set, 
				0, dialog_listener);
	}

	/**
	 * 显示 对话窗 密码进入值错误 
	 */
	public void show() {
		// Nothing is shown once the activity is finishing; the other show methods do not make this
		// check.
		if (!mActivity.isFinishing())
			addDialog.showDialog_OneButton_TwoText(0, R.string.passworderror, 0, listener, false);
	}

	public void show(String str) {
		addDialog.showDialog_OneButton_TwoText("", str, "", listener);
	}

	/**
	 * 显示 对话窗
	 * @param str 说明
	 * @param url 下载地址
	 */
	public void show(String str, String url) {
		this.url = url;
		isSetNet = false;
		addDialog.showDialog_TwoButton_TwoText("", str, "", "", dialog_listener);
	}
	
	/**
	 * 关闭 对话窗
	 */
	public void cancel() {
		addDialog.cancel();
	}
	
}
