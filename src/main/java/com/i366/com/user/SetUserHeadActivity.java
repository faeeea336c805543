/*
 * Crop screen for a new head picture. The base crop activity hands the cropped bitmap to onSave,
 * which passes it to SetUserHeadLogic. The logic then starts the upload through onDisplayLoader
 * and drives the progress dialog through the show and cancel methods. Upload callbacks return
 * through the listener to the logic. A receiver is registered in init and unregistered in
 * onDestroy.
 */
package com.i366.com.user;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;

import com.i366.com.crop.CropImage;
import com.i366.com.upload.LoadItem;
import com.i366.com.upload.UpLoader;
import com.i366.dialog.ProgressDialog;

import java.util.ArrayList;

public class SetUserHeadActivity extends CropImage {
	/**公共提示框*/
	private ProgressDialog mProgressDialog;
	/**处理逻辑*/
	private SetUserHeadLogic mLogic;
	/**事件监听*/
	private SetUserHeadListener listener;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}
	@Override
	protected void onDestroy() {
		// Pairs with the registration in init, so it is released before teardown.
		mLogic.onUnRegisterReceiver();
		super.onDestroy();
	}
	private void init(){
		listener=new SetUserHeadListener();
		mProgressDialog=new ProgressDialog(this, listener);
		mLogic=new SetUserHeadLogic(this);
		// Registers only after the dialog and listener exist, so the logic can use them.
		mLogic.onRegisterReceiver();
	}
	/**显示进度条*/
	protected void onShowProgressDialog(int resid){
		mProgressDialog.showDialog("",resid);
	}
	/**关闭进度条*/
	protected void onCancelProgressDialog(){
		mProgressDialog.cancelDialog();
	}
	/**进度框是否打开*/
	protected boolean isShowing(){
		return mProgressDialog.isShowing();
	}
	/**上传素材*/
	protected void onDisplayLoader(ArrayList<LoadItem> mLoadList){
		// A Handler made here binds to the calling thread's looper, so upload callbacks are
		// delivered on that thread.
		UpLoader.getInstance(this).displayLoader(mLoadList, new Handler(), listener);
	}
	@Override
	public void onSave(Bitmap croppedImage) {
		mLogic.onSave(croppedImage);
	}
	class SetUserHeadListener implements ProgressDialog.CancelListener,UpLoader.OnLoadingListener{
		@Override
		public void onCancel(String tag) {
			// Cancel only closes the dialog; it does not stop the uploader.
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
