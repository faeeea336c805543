/*
 * A recording screen built on RecorderVdieoActivity that uploads its result through
 * SetUserRecorderLogic. onSubmit hands the video path, picture path and time to the logic, which
 * shows the progress dialog and calls onHttpLoader. UpHttpLoader reports back to the inner
 * listener, which forwards the result to the logic. The logic's receiver is registered in onCreate
 * and unregistered in onDestroy.
 */
package com.i366.com.user;

import android.os.Bundle;

import com.i366.com.R;
import com.i366.com.recorder.RecorderVdieoActivity;
import com.i366.com.upload.LoadItem;
import com.i366.com.upload.UpHttpLoader;
import com.i366.dialog.ProgressDialog;

import java.util.ArrayList;

public class SetUserRecorderActivity extends RecorderVdieoActivity {

	private SetUserRecorderListener listener;
	private ProgressDialog mProgressDialog;
	private SetUserRecorderLogic mLogic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	@Override
	public void onSubmit(String path, String pic_path, int time) {
		mLogic.onSubmit(path, pic_path, time);
	}

	@Override
	protected void onDestroy() {
		mLogic.onUnRegisterReceiver();
		super.onDestroy();
	}

	private void init() {
		listener = new SetUserRecorderListener();
		mProgressDialog = new ProgressDialog(this, listener);
		mLogic = new SetUserRecorderLogic(this);
		mLogic.onRegisterReceiver();
	}

	protected void onShowProgressDialog() {
		mProgressDialog.showDialog("", R.string.audir_processing);
	}

	protected void onCancelProgressDialog() {
		mProgressDialog.cancelDialog();
	}

	protected boolean isShowing() {
		return mProgressDialog.isShowing();
	}

	protected void onHttpLoader(int user_id, ArrayList<LoadItem> mLoadList) {
		UpHttpLoader.getInstance().onStartUp(user_id, listener, mLoadList);
	}

	/**
	 * One object serves as both the dialog's cancel listener and the upload listener. Cancelling
	 * only closes the dialog, and start and progress events are ignored.
	 */
	class SetUserRecorderListener implements ProgressDialog.CancelListener,
			UpHttpLoader.OnHttpPostListener {

		@Override
		public void onCancel(String dialog_TAG) {
			mProgressDialog.cancelDialog();
		}

		@Override
		public void onHttpStart() {

		}

		@Override
		public void onHttpProgress(int max, long progress) {

		}

		@Override
		public void onHttpResult(boolean result, ArrayList<LoadItem> mLoadList) {
			mLogic.onHttpResult(result, mLoadList);
		}

	}

}
