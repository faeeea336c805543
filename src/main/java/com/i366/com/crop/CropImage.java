/*
 * An abstract activity that loads an image from the "image-path" extra and shows it under a
 * square, circular crop frame. When the user saves, it renders the framed region into a 640×640
 * RGB_565 bitmap and hands it to the subclass's onSave. mImageView2 displays the bitmap and
 * mImageView draws the highlight frame above it. Startup runs a background job that centers the
 * image on the UI thread, waits for that step, then posts creation of the default frame. Saving
 * maps the frame from screen coordinates back to source pixels, and both bitmaps are recycled in
 * onDestroy.
 */
package com.i366.com.crop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.i366.com.R;

import java.util.concurrent.CountDownLatch;

import org.i366.logic.FileLogic;

/**
 * The Class CropImage is used to crop images from android platform.
 * 
 */
public abstract class CropImage extends MonitoredActivity {

	/* 切頭貼圖 package string. */
	public static final String CROPIMAGE_STRING = "CropImage";

	private int mAspectX;
	private int mAspectY;
	private int mOutputX;
	private int mOutputY;
	private String mImagePath;
	private boolean mCircleCrop = false;

	private Bitmap mBitmap;
	private Bitmap croppedImage;
	private HighlightView mCrop;
	private CropImageView mImageView;
	private CropImageView mImageView2;

	private boolean isSaveImage;
	private CropImage_Listener listener;
	private final Handler mHandler = new Handler();
	/**
	 * Set by onSaveClicked before cropping. Later calls to that method return at once.
	 */
	protected boolean mSaving; // Whether the "save" button is already clicked.

	/**
	 * The async decoding threads.
	 */
	private final BitmapManager.ThreadSet mDecodingThreads = new BitmapManager.ThreadSet();

	/**
	 * Executions when the activity is created.
	 */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_cropimage);
		init();
	} // function onCreate

	/**
	 * Init the activity
	 */
	private void init() {

		listener = new CropImage_Listener();
		mImageView = ((CropImageView) findViewById(R.id.image));
		mImageView2 = ((CropImageView) findViewById(R.id.image2));

		final TextView corp_save_text = ((TextView) findViewById(R.id.corp_save_text));
		corp_save_text.setOnClickListener(listener);

		View backimage = findViewById(R.id.back_image);
		backimage.setOnClickListener(listener);

		Intent intent = getIntent();
		// Crop settings are fixed here rather than read from the intent: circle crop, 1:1 aspect
		// and a 640×640 output.
		mCircleCrop = true;
		mImagePath = intent.getStringExtra("image-path");
		mBitmap = FileLogic.getIntent().getPathBitmap(this, mImagePath);
		mAspectX = 1;
		mAspectY = 1;
		mOutputX = 640;
		mOutputY = 640;
		croppedImage = Bitmap.createBitmap(mOutputX, mOutputY,
				Bitmap.Config.RGB_565);

		// If the source image fails to load, the activity closes before the crop view is set up.
		if ((mBitmap == null) || (croppedImage == null)) {
			finish();
		} else {
			startFaceDetection();
		} // if
	} // function init

	/**
	 * Start the face detection thread.
	 */
	private void startFaceDetection() {
		if (isFinishing()) {
			return;
		}

		mImageView2.setImageBitmapResetBase(mBitmap, false);
		mImageView.setImageView(mImageView2);

		Util.startBackgroundJob(this, null, "请稍候…", new Runnable() {
			public void run() {
				// The latch blocks the background thread until centering has run on the UI thread,
				// so mRunFaceDetection reads the image matrix after it.
				final CountDownLatch latch = new CountDownLatch(1);
				mHandler.post(new Runnable() {
					public void run() {
						if (mImageView2.getScale() == 1F) {
							mImageView2.center(true, true);
						}
						latch.countDown();
					}
				});
				try {
					latch.await();
				} catch (InterruptedException e) {
					// An interrupt while waiting is rethrown unchecked.
					throw new RuntimeException(e);
				}

				mRunFaceDetection.run();
			}
		}, mHandler);
	} // function startFaceDetection

	Runnable mRunFaceDetection = new Runnable() {
		float mScale = 1F;
		Matrix mImageMatrix;

		// Create the default centered HighlightView.
		private void makeDefault() {

			HighlightView hv = new HighlightView(mImageView);

			final int width = getWindowManager().getDefaultDisplay().getWidth();
			final int height = getWindowManager().getDefaultDisplay()
					.getHeight();

			// The image bounds given to the frame are the whole screen, not the bitmap.
			Rect imageRect = new Rect(0, 0, width, height);

			// Both sides start at the screen width. With a 1:1 aspect neither branch changes them,
			// so a 1080×1920 screen gives a 1080×1080 frame at x = 0, y = 420.
			int cropWidth = width;
			int cropHeight = width;

			if (mAspectX != 0 && mAspectY != 0) {
				if (mAspectX > mAspectY) {
					cropHeight = cropWidth * mAspectY / mAspectX;
				} else {
					cropWidth = cropHeight * mAspectX / mAspectY;
				}
			}

			int x = (width - cropWidth) / 2;
			int y = (height - cropHeight) / 2;

			// Horizontally inset by 1 px, so that example spans 1..1079 by 420..1500.
			RectF cropRect = new RectF(x + 1, y, x + cropWidth - 1, y
					+ cropHeight);
			hv.setup(mImageMatrix, imageRect, cropRect, mCircleCrop,
					mAspectX != 0 && mAspectY != 0);
			mImageView.mHighlightViews.clear();
			mImageView.add(hv);
		} // function makeDefault

		public void run() {
			mImageMatrix = mImageView.getImageMatrix();
			mScale = 1F / mScale;
			mHandler.post(new Runnable() {
				public void run() {
					makeDefault();
					mImageView.invalidate();

					// makeDefault clears the list before adding, so this normally finds the single
					// new frame and makes it the active crop.
					if (mImageView.mHighlightViews.size() == 1) {
						mCrop = mImageView.mHighlightViews.get(0);
						mCrop.setFocus(true);
					}

				}
			});
		} // function run
	}; // function mRunFaceDetection

	public abstract void onSave(Bitmap mBitmap);

	/**
	 * Crop the image and save it to a thumbnail bitmap
	 */
	private void onSaveClicked() {
		if (mSaving)
			return;

		// mCrop stays null until the posted default frame has been created, so save clicks before
		// then are ignored.
		if (mCrop == null) {
			return;
		}

		mSaving = true;

		Rect r = mCrop.getCropRect();

		// The bitmap's bounds are mapped through the display matrix to find where the image sits
		// on screen.
		Matrix m = mImageView2.getImageViewMatrix();
		RectF rect = new RectF(0, 0, mImageView2.mBitmapDisplayed.getBitmap()
				.getWidth(), mImageView2.mBitmapDisplayed.getBitmap()
				.getHeight());
		m.mapRect(rect);
		// Source pixels per screen pixel. For example, a 2160-wide source shown 1080 px wide gives
		// 2.0, so a frame edge 100 px right of the image's left edge becomes source x 200.
		float scaleRate = mBitmap.getWidth()/(rect.right-rect.left);
		// Map the crop frame from screen coordinates back to the source bitmap
		int left = (int)((r.left - rect.left) * (scaleRate));
		int top = (int)((r.top - rect.top) * (scaleRate));
		
		int right = (int)((r.right - rect.left) * (scaleRate));
		int bottom = (int)((r.bottom - rect.top) * (scaleRate));
		Rect rectSource = new Rect(left,top,right, bottom);  
		
		// Hides the frame overlay once the crop has been taken.
		mImageView.setVisibility(View.INVISIBLE);
		Canvas canvas = new Canvas(croppedImage);
		Rect rect1 = new Rect(0, 0, mOutputX, mOutputY);
		// Whatever the source rectangle's size, it is scaled to fill the full 640×640 output.
		canvas.drawBitmap(mBitmap, rectSource, rect1, null);
		onSave(croppedImage);
	} // function onSaveClicked

	/**
	 * Executions when the activity is paused.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// Cancels any decoding registered in mDecodingThreads when the activity leaves the
		// foreground.
		BitmapManager.instance().cancelThreadDecoding(mDecodingThreads);
	} // function onPause

	/**
	 * Executions when the activity is destroyed.
	 */
	@Override
	protected void onDestroy() {

		// Both bitmaps are recycled and nulled before super.onDestroy.
		if (mBitmap != null) {
			mBitmap.recycle();
			mBitmap = null;
		} // if

		if (croppedImage != null) {
			croppedImage.recycle();
			croppedImage = null;
		} // if

		super.onDestroy();
	} // function onDestroy

	class CropImage_Listener implements View.OnClickListener {
		public void onClick(View v) {
			final int viewId = v.getId();

			switch (viewId) {
			case R.id.corp_save_text: // 保存图片
				// When isSaveImage is true, the existing croppedImage is passed on again without
				// recomputing the crop.
				if (isSaveImage)
					onSave(croppedImage);
				else
					onSaveClicked();

				break;
			case R.id.back_image: // 返回
				finish();
				break;
			default:
				break;
			}
		} // function onClick
	} // class CropImage_Listener

} // class CropImage
