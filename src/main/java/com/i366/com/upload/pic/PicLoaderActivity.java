/*
 * Base screen that shows the picture named by the file_path extra. When the loader text is tapped,
 * it uploads that picture and passes the uploaded names to the subclass's onLoadComplete. The work
 * is delegated to PicLoaderLogic, which calls back into the protected show and dialog methods. One
 * PicLoaderListener handles clicks, dialog cancel and upload events.
 */
package com.i366.com.upload.pic;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.i366.com.MyActivity;
import com.i366.com.R;
import com.i366.com.upload.LoadItem;
import com.i366.com.upload.UpLoader;
import com.i366.dialog.ProgressDialog;

import java.util.ArrayList;

public abstract class PicLoaderActivity extends MyActivity{

	private PicLoaderLogic mLogic;
	private PicLoaderListener listener;
	private ProgressDialog mProgressDialog;
	private ImageView pic_loader_image;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The layout must be set before init, which looks up views.
		setContentView(R.layout.activity_pic_loader);
		init();
	}
	@Override
	protected void onDestroy() {
		// Undoes the receiver registration made in onInitData.
		mLogic.onUnRegisterReceiver();
		super.onDestroy();
	}
	
	private void init(){
		pic_loader_image = (ImageView)findViewById(R.id.pic_loader_image);
		listener = new PicLoaderListener();
		findViewById(R.id.back_image).setOnClickListener(listener);
		findViewById(R.id.loader_text).setOnClickListener(listener);
		
		mProgressDialog = new ProgressDialog(this, listener);
		// Created last, since onInitData shows the image in pic_loader_image right away.
		mLogic = new PicLoaderLogic(this);
		mLogic.onInitData();
	}
	
	protected void onShowImage(Bitmap mBitmap){
		pic_loader_image.setImageBitmap(mBitmap);
	}
	
	protected void onShowProgressDialog() {
		mProgressDialog.showDialog("", R.string.audir_processing);
	}
	protected void onCancelProgressDialog() {
		mProgressDialog.cancelDialog();
	}
	protected boolean isShowing(){
		return mProgressDialog.isShowing();
	}
	
	protected void onDisplayLoader(ArrayList<LoadItem> mLoadList){
		// The Handler binds to the calling thread's looper; on the receiver path that is the main
		// thread.
		UpLoader.getInstance(this).displayLoader(mLoadList, new Handler(), listener);
	}
	
	class PicLoaderListener implements View.OnClickListener, ProgressDialog.CancelListener, UpLoader.OnLoadingListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_image:
				finish();
				break;
			case R.id.loader_text:
				mLogic.onGetNewPicName();
				break;
			}
		}

		@Override
		public void onCancel(String tag) {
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
	
	/**
	 * Package-private, so only subclasses in this package can implement it.
	 */
	abstract void onLoadComplete(String[] picNames);
}
