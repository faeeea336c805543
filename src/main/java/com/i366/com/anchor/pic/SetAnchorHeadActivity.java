/*
 * Crop screen that turns a cropped bitmap into a head-picture upload. The inherited onSave hands
 * the bitmap to SetAnchorHeadLogic, which writes the files, waits for server replies through its
 * receiver and calls back into the progress and loader methods here. One SetUserHeadListener acts
 * both as the dialog's cancel listener and as the uploader's listener, and it forwards upload
 * failure and completion to the logic object.
 */
package com.i366.com.anchor.pic;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;

import com.i366.com.crop.CropImage;
import com.i366.com.upload.LoadItem;
import com.i366.com.upload.UpLoader;
import com.i366.dialog.ProgressDialog;

import java.util.ArrayList;

public class SetAnchorHeadActivity extends CropImage {
	/**网络进度框**/
	private ProgressDialog mProgressDialog;
	/**回掉监听**/
	private SetUserHeadListener listener;
	/**逻辑处理**/
	private SetAnchorHeadLogic mLogic;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// init builds the logic object, which registers its broadcast receiver; onDestroy expects
		// that registration to exist.
		init();
	}

	@Override
	protected void onDestroy() {
		// Unregistering before super.onDestroy keeps later broadcasts from reaching the logic
		// object of a finished screen.
		mLogic.onUnRegisterReceiver();
		super.onDestroy();
	}

	private void init() {
		listener = new SetUserHeadListener();
		mProgressDialog = new ProgressDialog(this, listener);
		mLogic = new SetAnchorHeadLogic(this);
		mLogic.onRegisterReceiver();
	}

	protected void onShowProgressDialog(int resId) {
		mProgressDialog.showDialog("", resId);
	}

	protected void onCancelProgressDialog() {
		mProgressDialog.cancelDialog();

	}

	protected boolean isShowing() {
		return mProgressDialog.isShowing();
	}

	protected void onDisplayLoader(ArrayList<LoadItem> mLoadList) {
		// new Handler() binds to the looper of the calling thread, which is normally the main
		// thread here.
		UpLoader.getInstance(SetAnchorHeadActivity.this).displayLoader(
				mLoadList, new Handler(), listener);
	}

	/**保存图片**/
	@Override
	public void onSave(Bitmap croppedImage) {
		mLogic.onSave(croppedImage);
	}

	class SetUserHeadListener implements ProgressDialog.CancelListener, UpLoader.OnLoadingListener {
		@Override
		public void onCancel(String cancel) {
			mProgressDialog.cancelDialog();
		}

		@Override
		public void onUpLoadStart() {

		}

		@Override
		public void onUpLoadFailed() {
			mLogic.onUpLoadFailed();
		}

		@Override
		public void onUpLoadComplete(ArrayList<LoadItem> mLoadList) {
			mLogic.onUpLoadComplete(mLoadList);
		}

	}
}
