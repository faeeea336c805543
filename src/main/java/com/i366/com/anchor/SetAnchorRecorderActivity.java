/*
 * Screen for recording an intro video. On submit it shows a progress dialog and hands the recorded
 * video and its preview picture to SetAnchorRecorderLogic, which uploads both over HTTP and then
 * reports them to the server. The activity owns the dialog, and the logic calls back into it
 * through the protected helpers. One SetUserRecorderListener serves as the dialog's cancel
 * listener and also as the upload callback, passing the HTTP result on to the logic.
 */
package com.i366.com.anchor;

import android.os.Bundle;

import com.i366.com.R;
import com.i366.com.recorder.RecorderVdieoActivity;
import com.i366.com.upload.LoadItem;
import com.i366.com.upload.UpHttpLoader;
import com.i366.dialog.ProgressDialog;

import java.util.ArrayList;

public class SetAnchorRecorderActivity extends RecorderVdieoActivity {
	private ProgressDialog mProgressDialog;
	private SetUserRecorderListener listener;
	private SetAnchorRecorderLogic mLogic;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}
	
	@Override
	public void onSubmit(String path, String pic_path,int time) {
		mLogic.onSubmit(path,pic_path,time);
	}
	
	@Override
	protected void onDestroy() {
		mLogic.onUnRegisterReceiver();
		super.onDestroy();
	}

	/**
	 * The listener is created before the dialog because the dialog takes it. The receiver
	 * registered here must stay paired with the unregister call in onDestroy.
	 */
	private void init(){
		listener = new SetUserRecorderListener();
		mProgressDialog = new ProgressDialog(SetAnchorRecorderActivity.this,
				listener);
		mLogic = new SetAnchorRecorderLogic(SetAnchorRecorderActivity.this);
		mLogic.onRegisterReceiver();
	}

	
	protected void onShowProgressDialog(){
		mProgressDialog.showDialog("", R.string.audir_processing);
	}
	
	protected void onCancelProgressDialog(){
		mProgressDialog.cancelDialog();
	}
	
	protected boolean isShowing(){
		return mProgressDialog.isShowing();
	}
	
	protected void onHttpLoader(int user_id ,ArrayList<LoadItem> mLoadList){
		UpHttpLoader.getInstance().onStartUp(user_id, listener, mLoadList);
	}
	
	class SetUserRecorderListener implements ProgressDialog.CancelListener,UpHttpLoader.OnHttpPostListener{

		@Override
		public void onCancel(String tag) {
			mProgressDialog.cancelDialog();
		}

		@Override
		public void onHttpStart() {
		}

		@Override
		public void onHttpProgress(int user_id,long len) {
		}

		@Override
		public void onHttpResult(boolean status, ArrayList<LoadItem> mLoadList) {
			mLogic.onHttpResult(status, mLoadList);
		}		
	};
}
