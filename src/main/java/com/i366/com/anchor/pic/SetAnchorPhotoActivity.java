/*
 * Screen that shows one picture, loaded from the path in the launching intent's "image-path"
 * extra, and uploads it as a consultant photo through SetAnchorPhotoLogic when the save text is
 * tapped. The logic object drives the flow and calls back into the dialog and loader methods here.
 * SetAnchorPhotoListener handles clicks, dialog cancel and upload results, and it forwards upload
 * failure and completion to the logic.
 */
package com.i366.com.anchor.pic;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.i366.com.MyActivity;
import com.i366.com.R;
import com.i366.com.upload.LoadItem;
import com.i366.com.upload.UpLoader;
import com.i366.dialog.ProgressDialog;

import java.util.ArrayList;

import org.i366.logic.FileLogic;

public class SetAnchorPhotoActivity extends MyActivity {
	/** 图片显示**/
	private ImageView pic_image;
	/** 保存显示**/
	private TextView save_text;
	/**网络进度框**/
	private ProgressDialog mProgressDialog;
	/**回掉监听**/
	private SetAnchorPhotoListener listener;
	/** 逻辑处理**/
	private SetAnchorPhotoLogic mLogic;
	/**图片**/
	private Bitmap mBitmap;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo);
		// setContentView must come first, since init looks up views by id and would get null
		// without a layout.
		init();
	}
	
	@Override
	protected void onDestroy() {
		mLogic.onUnRegisterReceiver();
		super.onDestroy();
	}
	
	private void init() {
		pic_image = (ImageView) findViewById(R.id.pic_image);
		save_text = (TextView) findViewById(R.id.save_text);

		listener = new SetAnchorPhotoListener();
		findViewById(R.id.back_image).setOnClickListener(listener);
		save_text.setOnClickListener(listener);
		mProgressDialog = new ProgressDialog(this, listener);
		mLogic = new SetAnchorPhotoLogic(this);
		// mLogic has to exist before this line, because the image path is read from the intent in
		// its constructor.
		mBitmap = FileLogic.getIntent().getPathBitmap(this,
				mLogic.getImagePath());
		pic_image.setImageBitmap(mBitmap);
		// The receiver is registered last, and onDestroy unregisters it before the activity is
		// torn down.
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

	protected void onDisplayLoader(ArrayList<LoadItem> mLoadList) {
		UpLoader.getInstance(SetAnchorPhotoActivity.this).displayLoader(
				mLoadList, new Handler(), listener);
	}
	
	class SetAnchorPhotoListener implements View.OnClickListener, ProgressDialog.CancelListener,
			UpLoader.OnLoadingListener {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.save_text:
				// The bitmap decoded in init is passed, not the view's contents. Each tap starts a
				// new round that writes new files and requests new names.
				mLogic.onSave(mBitmap);
				break;
			case R.id.back_image:
				finish();
				break;

			default:
				break;
			}
		}

		@Override
		public void onCancel(String cancel) {
			// Cancelling only closes the dialog; nothing here stops a server request or upload
			// already under way.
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
		public void onUpLoadComplete(ArrayList<LoadItem> loadlist) {
			mLogic.onUpLoadComplete(loadlist);
		}

	}
}
