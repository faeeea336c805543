/*
 * Form for applying as an anchor: it collects a nickname, an avatar and a video, and passes clicks
 * and upload callbacks to CreateAnchorLogic, which holds the collected paths and runs the submit
 * chain. The activity owns the views, the progress dialog and the picture menu, and exposes
 * protected helpers that the logic calls to update them. A single CreateAnchorListener implements
 * the click, dialog, menu, image-loading, socket-upload and HTTP-upload interfaces, so all these
 * callbacks share one object. Most progress callbacks are empty; only results are forwarded.
 */
package com.i366.com.anchor.create;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.i366.com.MyActivity;
import com.i366.com.R;
import com.i366.com.upload.LoadItem;
import com.i366.com.upload.UpHttpLoader;
import com.i366.com.upload.UpLoader;
import com.i366.com.upload.pic.BitmapMenu;
import com.i366.dialog.ProgressDialog;
import com.i366.imageloader.ImageLoader;
import com.i366.imageloader.ImageLoadingListener;
import com.i366.imageloader.ImageOptions;

import java.util.ArrayList;

import org.i366.logic.TextLogic;
import org.i366.system.AndroidSystem;

public class CreateAnchorActivity extends MyActivity {

	private ImageView anchor_head_image;
	private EditText nick_name_edit;
	private TextView anchor_video_text;
	private ProgressDialog mProgressDialog;
	private BitmapMenu mBitmapMenu;
	private CreateAnchorListener listener;
	private CreateAnchorLogic mLogic;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The returned flag is passed to init to show or hide the status bar spacer image.
		boolean status = AndroidSystem.getIntent().setTranslucentStatus(this);
		setContentView(R.layout.fragment_create_anchor);
		init(status);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results from the video screen, the crop screen and both picture requests all go to the
		// logic, which tells them apart by request and result code.
		mLogic.onActivityResult(requestCode ,resultCode ,data);

	}
	
	@Override
	protected void onDestroy() {
		// Unregisters the receiver that the logic registered in onInitData, before the activity is
		// torn down.
		mLogic.onUnRegisterReceiver();
		super.onDestroy();
	}
	private void init(boolean status) {
		ImageView status_bar_image = (ImageView) findViewById(R.id.status_bar_image);
		status_bar_image.setVisibility(status ? View.VISIBLE : View.GONE);
		anchor_head_image = (ImageView) findViewById(R.id.anchor_head_image);
		nick_name_edit = (EditText) findViewById(R.id.nick_name_edit);
		anchor_video_text = (TextView) findViewById(R.id.anchor_video_text);
		// Created before any binding below, since every view, the dialog and the menu take this
		// same instance.
		listener = new CreateAnchorListener();
		findViewById(R.id.create_anchor_layout).setOnClickListener(listener);
		anchor_head_image.setOnClickListener(listener);
		findViewById(R.id.video_layout).setOnClickListener(listener);
		findViewById(R.id.anchor_submit_text).setOnClickListener(listener);
		findViewById(R.id.anchor_protocol).setOnClickListener(listener);
		findViewById(R.id.back_text).setOnClickListener(listener);
		mProgressDialog = new ProgressDialog(this, listener);
		mBitmapMenu = new BitmapMenu(this, listener);
		// The logic is built last, and onInitData registers its broadcast receiver, so replies can
		// reach it only after the views are bound.
		mLogic = new CreateAnchorLogic(this);
		mLogic.onInitData();
	}

	protected void onShowVideo(int resid){
		anchor_video_text.setText(resid);
	}
	
	protected void onShowProgressDialog(int contentid) {
		mProgressDialog.showDialog("", contentid);
	}

	protected void onCancelProgressDialog() {
		mProgressDialog.cancelDialog();
	}

	protected boolean isShowing() {
		return mProgressDialog.isShowing();
	}

	protected void displayImage(String path){
		// The cache key joins the path and 640, for example "/a.jpg_640", so the same file at this
		// rounding reuses one cached entry. RGB_565 uses 2 bytes per pixel instead of the 4 used
		// by ARGB_8888.
		ImageOptions options = new ImageOptions.Builder()
				.setKey(path + "_" + 640)
				.setPictureType(ImageOptions.PictureType.CAMERA)
				.setUri(path)
				.setRoundPixels(640)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.cacheOnDisc(true)
				.build();
		ImageLoader.getInstance().displayImage(anchor_head_image , options , listener);
	}
	
	protected void onDisplayLoader(ArrayList<LoadItem> mLoadList){
		// A new Handler is made on each call, bound to the calling thread's looper, and passed
		// with the listener to UpLoader.
		UpLoader.getInstance(this).displayLoader(mLoadList , new Handler(), listener);
	}
	
	protected void onHttpLoader(int user_id ,ArrayList<LoadItem> mLoadList){
		UpHttpLoader.getInstance().onStartUp(user_id, listener, mLoadList);
	}
	
	class CreateAnchorListener implements View.OnClickListener, ProgressDialog.CancelListener,
			BitmapMenu.OnMenuItemClickListener,ImageLoadingListener,UpLoader.OnLoadingListener,UpHttpLoader.OnHttpPostListener {

		@Override
		public void onClick(View v) {
			// The keyboard is hidden on every click, so tapping create_anchor_layout, which has no
			// case below, only dismisses it.
			TextLogic.getIntent().hideKeyBroad(
					getApplicationContext(), anchor_video_text);
			switch (v.getId()) {
			case R.id.back_text:
				finish();
				break;
			case R.id.anchor_head_image:
				mBitmapMenu.showMenu("");
				break;
			case R.id.video_layout:
				mLogic.onGotCreateVideo();
				break;
			case R.id.anchor_submit_text:
				mLogic.onSubmit(nick_name_edit.getText().toString());
				break;
			case R.id.anchor_protocol:
				mLogic.onGotProtocol();
				break;
			}
		}

		@Override
		public void onCancel(String tag) {
			mProgressDialog.cancelDialog();
		}

		@Override
		public void onMenuItemClick(String tag, int clickIndex) {
			// Index 0 starts request 20001, whose result the logic reads from the returned data
			// Uri. Index 1 starts request 20002, which the logic reads from a fixed temp file.
			// Other indexes do nothing.
			if (clickIndex == 0) {
				mBitmapMenu.onGotTakePicture(CreateAnchorActivity.this, 20001);
			} else if (clickIndex == 1) {
				mBitmapMenu.onGotTakePhoto(CreateAnchorActivity.this, 20002);
			}
		}

		@Override
		public void onLoadingStarted(String tag, int imageStratRes) {
		}

		@Override
		public void onLoadingFailed(String tag, int imageFailRes) {
		}

		@Override
		public void onLoadingComplete(String tag, final Bitmap loadedImage) {
			anchor_head_image.setImageBitmap(loadedImage);
		}
		
		@Override
		public void onLoadingDefault(ImageView imageView, Bitmap mBitmap,int imageRes) {
			// A null default bitmap leaves the view unchanged.
			if(mBitmap != null){
				imageView.setImageBitmap(mBitmap);
			}
		}

		@Override
		public void onProgressUpdate(String tag, int current, int total) {			
		}

		@Override
		public void onUpLoadStart() {
		}

		@Override
		public void onUpLoadFailed() {
			// Failure and completion are the only UpLoader callbacks acted on.
			mLogic.onUpLoadFailed();
		}

		@Override
		public void onUpLoadComplete(ArrayList<LoadItem> mLoadList) {
			mLogic.onUpLoadComplete(mLoadList);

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
