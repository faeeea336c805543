/*
 * Wraps an AddDialog for the given activity to show one of two two-button prompts about ending a
 * voice or video service. Every button click goes to the caller's listener.
 */
package com.i366.com.video_audio;

import android.app.Activity;
import android.view.View;

import com.i366.com.R;
import com.i366.ui.dialog.AddDialog;

public class I366Video_Dialog {
	private AddDialog addDialog;
	private View.OnClickListener listener;
	public I366Video_Dialog(Activity mActivity,
			View.OnClickListener listener) {
		this.listener = listener;
		addDialog = new AddDialog(mActivity);
	}
	
	public void showFinishDialog(){
		addDialog.showDialog_TwoButton_TwoText(0, 
			R.string.disconnect, R.string.i366counselor_exit_voice_service_ok, 0, listener);
	}
	public void showFinishServiceDialog(){
		addDialog.showDialog_TwoButton_TwoText(0, 
				R.string.i366counselor_exit_video_service, R.string.i366counselor_exit_voice_service_ok, 0, listener);
	}

	/**
	 * Cancels the one shared AddDialog, whichever prompt is showing.
	 */
	public void dismiss(){
		addDialog.cancel();
	}
}
