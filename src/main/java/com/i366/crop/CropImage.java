/*
 * Activity that crops an image file, with quarter-turn rotation, to a fixed output size. init
 * decodes a downsampled copy of the image and allocates the output bitmap. startFaceDetection
 * shows the image in mImageView2 and then places a default crop frame on the mImageView overlay.
 * The rotate buttons turn the image view and count quarter turns in direction. onSaveClicked maps
 * the frame from screen coordinates back into the bitmap for that direction and scales the region
 * into croppedImage. It then turns the result to match the screen and either returns it inline or
 * writes it as PNG in the background, routing on CropImage_iType.
 */
package com.i366.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.i366.com.R;
import com.i366.com.crop.BitmapManager;
import com.i366.com.crop.HighlightView;
import com.i366.com.crop.MonitoredActivity;
import com.i366.com.crop.Util;
import com.i366.com.uploadpic.I366_Pic_UpLoad_My_Album;
import com.i366.com.uploadpic.I366_Pic_UpLoad_My_Avatar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.CountDownLatch;

import org.i366.data.I366_Data;
import org.i366.logic.I366Logic_Picture;

public class CropImage extends MonitoredActivity {

	/**
	 * init reads the literal "CropImage_iType", which equals this key; saveOutput branches on the
	 * three type values below.
	 */
	final static public String NAME_STRING = "CropImage_iType";
	final static public int CropImage_Ablum_iType = 1;
	final static public int CropImage_Avatar_iType = 2;
	final static public int CropImage_Hot_iType = 3;

	private int CropImage_iType;

	private String mImagePath;
	private String mImagePathSave;
	/**
	 * Sentinels from calculatePicturesRemaining that showStorageToast checks; -2 also falls below
	 * one.
	 */
	private static final int NO_STORAGE_ERROR = -1;
	private static final int CANNOT_STAT_ERROR = -2;

	/**
	 * PNG is lossless, so the quality of 100 passed to compress has no effect.
	 */
	private Bitmap.CompressFormat mOutputFormat = Bitmap.CompressFormat.PNG;

	private Bitmap mBitmap;
	/**
	 * mImageView2 holds the bitmap and is what rotates; mImageView is the overlay that carries the
	 * crop highlight and is linked to it in startFaceDetection.
	 */
	private CropImageView mImageView2;
	private CropImageView mImageView;

	private int mAspectX, mAspectY;
	private boolean mCircleCrop = false;
	private final Handler mHandler = new Handler();

	protected final int D_UP = 0;
	private final int D_RIGHT = 1;
	protected final int D_DOWN = 2;
	private final int D_LEFT = 3;
	/**
	 * Counts clockwise quarter turns of the shown image: 0 up, 1 right, 2 down, 3 left.
	 */
	private int direction = D_UP;

	// Output image size
	private int mOutputX;
	/**
	 * Set from the outputX and outputY extras; both must be positive, or createBitmap cannot
	 * allocate croppedImage.
	 */
	private int mOutputY;
	private I366_Data i366Data;
	private I366Logic_Picture i366LogicPicture;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.cropimage);

		i366Data = (I366_Data) getApplication();

		init();
	}

	private void init() {

		showStorageToast(this);
		i366LogicPicture = new I366Logic_Picture();
		CropImage_Listener mCropImage_Listener = new CropImage_Listener();

		mImageView = (CropImageView) findViewById(R.id.image);
		mImageView2 = (CropImageView) findViewById(R.id.image2);

		Button discard = (Button) findViewById(R.id.discard);
		Button save = (Button) findViewById(R.id.save);

		ImageView rotatetoleft = (ImageView) findViewById(R.id.rotatetoleft);
		ImageView rotatetoright = (ImageView) findViewById(R.id.rotatetoright);

		discard.setOnClickListener(mCropImage_Listener);
		save.setOnClickListener(mCropImage_Listener);
		rotatetoleft.setOnClickListener(mCropImage_Listener);
		rotatetoright.setOnClickListener(mCropImage_Listener);

		Intent intent = getIntent();
		Bundle extras = intent.getExtras();

		if (extras != null) {
			// Any non-null circleCrop value forces 1:1, though explicit aspectX and aspectY extras
			// read later override it.
			if (extras.getString("circleCrop") != null) {
				mCircleCrop = true;
				mAspectX = 1;
				mAspectY = 1;
			}

			CropImage_iType = extras.getInt("CropImage_iType");
			mImagePath = extras.getString("image-path");
			mImagePathSave = extras.getString("image-pathSave");

			// Downsample so the decoded bitmap stays around 640x640 pixels
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 1;
			// A bounds-only decode returns no bitmap but fills outWidth and outHeight for the
			// sample-size sum.
			options.inJustDecodeBounds = true;
			mBitmap = BitmapFactory.decodeFile(mImagePath, options);

			// The sample size is the ceiling of the square root of pixel area / 640². For 2000x1500:
			// 3,000,000 / 409,600 = 7.32, its square root is 2.71, the integer part is 2, and it is
			// rounded up to 3.
			float samsize = (float) Math.sqrt((float) options.outHeight * options.outWidth / (640.0f * 640.0f));

			int samsizeInt = (int) samsize;

			if (samsize > samsizeInt)
				++samsizeInt;

			options.inSampleSize = samsizeInt;

			options.inJustDecodeBounds = false;

			mBitmap = BitmapFactory.decodeFile(mImagePath, options);

			// The circle-crop 1:1 values serve as defaults, so these extras win when present.
			mAspectX = extras.getInt("aspectX", mAspectX);
			mAspectY = extras.getInt("aspectY", mAspectY);
			mOutputX = extras.getInt("outputX");
			mOutputY = extras.getInt("outputY");
			// RGB_565 keeps no alpha channel.
			croppedImage = Bitmap.createBitmap(mOutputX, mOutputY, Bitmap.Config.RGB_565);
		}
		// Ends here when there were no extras (croppedImage stays null) or the file could not be
		// decoded.
		if (mBitmap == null || croppedImage == null) {
			finish();
		} else
			startFaceDetection();
	}

	private void startFaceDetection() {
		if (isFinishing()) {
			return;
		}
		mImageView2.setImageBitmapResetBase(mBitmap, false);
		mImageView.setImageView(mImageView2, this);

		// The worker waits on the latch until the UI thread has centred the image, so
		// mRunFaceDetection reads the settled matrix; that Runnable then posts the crop-frame
		// setup back to the UI thread.
		Util.startBackgroundJob(this, null, "请稍候…", new Runnable() {
			public void run() {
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
					// Interruption is rethrown unchecked, since run cannot throw checked
					// exceptions.
					throw new RuntimeException(e);
				}
				mRunFaceDetection.run();
			}
		}, mHandler);
	}

	class CropImage_Listener implements View.OnClickListener {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.save: {
				onSaveClicked();
				break;
			}
			case R.id.discard: {
				setResult(RESULT_CANCELED);
				finish();
				break;
			}
			case R.id.rotatetoleft: {
				// Adding 3 is minus one modulo 4 without going negative: 0 becomes 3.
				direction = (direction + 3) % 4;
				// Turns the image about the view's centre, worked out from its bounds.
				mImageView2.postRotate(-90, (mImageView2.getRight() + mImageView2.getLeft()) / 2,
						(mImageView2.getTop() + mImageView2.getBottom()) / 2);

				break;
			}
			case R.id.rotatetoright: {
				direction = (direction + 1) % 4;
				mImageView2.postRotate(90, (mImageView2.getRight() + mImageView2.getLeft()) / 2,
						(mImageView2.getTop() + mImageView2.getBottom()) / 2);
				break;
			}
			}
		}
	};

	protected boolean mSaving; // Whether the "save" button is already clicked.
	/**
	 * Set only once the default highlight exists; until then, save does nothing.
	 */
	private HighlightView mCrop;

	private Bitmap croppedImage;

	private void onSaveClicked() {
		// Stops a second tap from starting a second save.
		if (mSaving)
			return;
		if (mCrop == null) {
			return;
		}

		mSaving = true;

		Rect r = mCrop.getCropRect();
		Matrix m = mImageView2.getImageViewMatrix();
		RectF rect = new RectF(0, 0, mImageView2.mBitmapDisplayed.getBitmap().getWidth(), mImageView2.mBitmapDisplayed
				.getBitmap().getHeight());

		// Maps the bitmap's bounds through the view matrix, giving the on-screen rectangle of the
		// turned image, which the crop frame is measured against.
		m.mapRect(rect);

		int l = 0, t = 0, r1 = 0, b = 0;
		float bitmapScale;
		// The scale is bitmap width over the screen extent that shows that width: horizontal when
		// up or down, vertical after a quarter turn. In D_UP, a 667-wide bitmap shown 333 px wide
		// gives about 2, so a frame 50 px right of the image's left edge gives l = 100.
		switch (direction) {
		case D_UP:

			bitmapScale = (float) mBitmap.getWidth() / (rect.right - rect.left);
			l = (int) ((r.left - rect.left) * bitmapScale);
			t = (int) ((r.top - rect.top) * bitmapScale);
			r1 = (int) ((r.right - rect.left) * bitmapScale);
			b = (int) ((r.bottom - rect.top) * bitmapScale);
			break;

		case D_RIGHT:

			// A clockwise quarter turn puts the bitmap's top edge on the screen's right, so bitmap
			// y runs leftward from rect.right and bitmap x runs down from rect.top.
			bitmapScale = (float) mBitmap.getWidth() / (rect.bottom - rect.top);
			t = (int) ((rect.right - r.right) * bitmapScale);
			l = (int) ((r.top - rect.top) * bitmapScale);
			b = (int) ((rect.right - r.left) * bitmapScale);
			r1 = (int) ((r.bottom - rect.top) * bitmapScale);
			break;

		case D_DOWN:

			// After a half turn, both axes are mirrored, measured from the right and bottom edges.
			bitmapScale = (float) mBitmap.getWidth() / (rect.right - rect.left);
			l = (int) ((rect.right - r.right) * bitmapScale);
			t = (int) ((rect.bottom - r.bottom) * bitmapScale);
			r1 = (int) ((rect.right - r.left) * bitmapScale);
			b = (int) ((rect.bottom - r.top) * bitmapScale);
			break;
		case D_LEFT:

			// A counter-clockwise quarter turn puts the bitmap's top on the left, so y runs from
			// rect.left and x runs up from rect.bottom.
			bitmapScale = (float) mBitmap.getWidth() / (rect.bottom - rect.top);
			b = (int) ((r.right - rect.left) * bitmapScale);
			r1 = (int) ((rect.bottom - r.top) * bitmapScale);
			t = (int) ((r.left - rect.left) * bitmapScale);
			l = (int) ((rect.bottom - r.bottom) * bitmapScale);

			break;
		}
		Rect rectSource = new Rect(l, t, r1, b);

		mImageView.setVisibility(View.INVISIBLE);
		Canvas canvas = new Canvas(croppedImage);
		Rect dstRect = new Rect(0, 0, mOutputX, mOutputY);
		// The source region is stretched into the whole output rectangle, so the result is always
		// mOutputX by mOutputY, whatever the frame size.
		canvas.drawBitmap(mBitmap, rectSource, dstRect, null);

		// Turns the crop by the same angle as the display so the output looks as it did on screen;
		// D_UP needs no turn.
		switch (direction) {
		case D_RIGHT:

			croppedImage = i366LogicPicture.rotatePicture(croppedImage, 90f);
			break;
		case D_DOWN:

			croppedImage = i366LogicPicture.rotatePicture(croppedImage, 180f);
			break;
		case D_LEFT:

			croppedImage = i366LogicPicture.rotatePicture(croppedImage, -90f);
			break;
		}

		final Bundle myExtras = getIntent().getExtras();

		// Returns the bitmap inline when the caller passed a data parcelable or set return-data;
		// otherwise it is written to a file on a background job.
		if (myExtras != null && (myExtras.getParcelable("data") != null || myExtras.getBoolean("return-data"))) {
			Bundle extras = new Bundle();
			extras.putParcelable("data", croppedImage);
			setResult(RESULT_OK, (new Intent()).setAction("inline-data").putExtras(extras));
			finish();
		} else {

			Util.startBackgroundJob(this, null, "正在保存", new Runnable() {
				public void run() {
					saveOutput(croppedImage);
				}
			}, mHandler);

		}
	}

	Runnable mRunFaceDetection = new Runnable() {
		float mScale = 1F;
		Matrix mImageMatrix;

		// Create a default HighlightView centred on the screen.
		private void makeDefaultCrop() {
			HighlightView hv = new HighlightView(mImageView);
			// The image rect spans the whole display rather than the image. The frame starts as a
			// square as wide as the screen and is narrowed to the aspect ratio.
			final int width = getWindowManager().getDefaultDisplay().getWidth();
			final int height = getWindowManager().getDefaultDisplay().getHeight();

			Rect imageRect = new Rect(0, 0, width, height);

			int cropWidth = width;
			int cropHeight = width;

			// Example: a 720x1280 screen with 4:3 gives cropHeight 720*3/4 = 540, x = 0 and y =
			// 370, so the frame is (1, 370, 719, 910), inset by one pixel on each side.
			if (mAspectX != 0 && mAspectY != 0) {
				if (mAspectX > mAspectY) {
					cropHeight = cropHeight * mAspectY / mAspectX;
				} else {
					cropWidth = cropWidth * mAspectX / mAspectY;
				}
			}

			int x = (width - cropWidth) / 2;
			int y = (height - cropHeight) / 2;

			RectF cropRect = new RectF(x + 1, y, x + cropWidth - 1, y + cropHeight);
			// The last argument keeps the frame's ratio fixed only when both aspects are set.
			hv.setup(mImageMatrix, imageRect, cropRect, mCircleCrop, mAspectX != 0 && mAspectY != 0);
			// Clearing leaves exactly one highlight, which the size check below relies on to pick
			// mCrop.
			mImageView.mHighlightViews.clear();
			mImageView.add(hv);
		}

		public void run() {

			// Only the matrix is read on the worker thread; the view changes are posted to the UI
			// thread.
			mImageMatrix = mImageView.getImageMatrix();
			mScale = 1.0F / mScale;
			mHandler.post(new Runnable() {
				public void run() {
					makeDefaultCrop();
					mImageView.invalidate();
					if (mImageView.mHighlightViews.size() == 1) {
						mCrop = mImageView.mHighlightViews.get(0);
						mCrop.setFocus(true);
					}

				}
			});
		}
	};

	/**
	 * Runs on the background job. It makes sure the temp folder exists, replacing a plain file of
	 * that name, then writes the PNG. An empty save path skips writing and sets no result, but the
	 * bitmap is still recycled and the screen finished.
	 */
	private void saveOutput(Bitmap croppedImage) {
		if (!TextUtils.isEmpty(mImagePathSave)) {
			OutputStream outputStream = null;
			boolean saved = false;
			try {

				File mFile = new File(i366Data.getTempFileFolder());
				if (!mFile.exists()) {
					mFile.mkdirs();
				} else {
					if (!mFile.isDirectory()) {
						mFile.delete();
						mFile.mkdirs();
					}
				}

				File file = new File(mImagePathSave);

				if (!file.exists()) {
					file.createNewFile();
				}

				outputStream = new FileOutputStream(file);
				if (outputStream != null) {
					// saved stays false if compress fails or an IOException is thrown, which leads
					// to RESULT_CANCELED below.
					saved = croppedImage.compress(mOutputFormat, 100, outputStream);
				}

			} catch (IOException ex) {

			} finally {
				Util.closeSilently(outputStream);
			}

			if (!saved) {
				setResult(RESULT_CANCELED);
			} else if (CropImage_iType == CropImage_Ablum_iType) {
				Intent intent = new Intent(this, I366_Pic_UpLoad_My_Album.class);
				intent.putExtra("PhotoPath", mImagePathSave);
				startActivity(intent);
			} else if (CropImage_iType == CropImage_Avatar_iType) {
				Intent intent = new Intent(this, I366_Pic_UpLoad_My_Avatar.class);
				intent.putExtra("PhotoPath", mImagePathSave);
				startActivity(intent);
			} else if (CropImage_iType == CropImage_Hot_iType) {

				Intent intent = new Intent();
				intent.putExtra("SavePath", mImagePathSave);
				setResult(RESULT_OK, intent);

			}

		}
		croppedImage.recycle();
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		BitmapManager.instance().cancelThreadDecoding(mDecodingThreads);
	}

	@Override
	protected void onDestroy() {

		// Frees both bitmaps' pixel memory when the screen is destroyed.
		if (mBitmap != null) {
			mBitmap.recycle();
			mBitmap = null;
		}

		if (croppedImage != null) {
			croppedImage.recycle();
			croppedImage = null;
		}

		super.onDestroy();
	}

	private final BitmapManager.ThreadSet mDecodingThreads = new BitmapManager.ThreadSet();

	private void showStorageToast(Activity activity) {
		showStorageToast(activity, calculatePicturesRemaining());
	}

	private void showStorageToast(Activity activity, int remaining) {
		String noStorageText = null;

		// For -1, the storage state decides the message: a card still being checked, or no card.
		if (remaining == NO_STORAGE_ERROR) {
			String state = Environment.getExternalStorageState();
			if (Environment.MEDIA_CHECKING.equals(state)) {
				noStorageText = "Preparing card";
			} else {
				noStorageText = "未安装SD卡";
			}
		} else if (remaining < 1) {
			noStorageText = "储存空间已满";
		}

		if (noStorageText != null) {
			Toast.makeText(activity, noStorageText, Toast.LENGTH_LONG).show();
		}
	}

	protected int getDirection() {
		return direction;
	}

	protected void setDirection(int direction) {
		this.direction = direction;
	}

	/**
	 * 查询SD卡剩余空间可存几张400k图片
	 */
	public static int calculatePicturesRemaining() {

		// Stays -2 if reading the storage stats throws.
		int picturesLeft = CANNOT_STAT_ERROR;

		try {

			String storageDirectory = Environment.getExternalStorageDirectory().toString();
			StatFs stat = new StatFs(storageDirectory);

			// Available bytes divided by 400,000 and truncated: 2,000,000 free bytes gives 5
			// pictures.
			float remaining = ((float) stat.getAvailableBlocks() * (float) stat.getBlockSize()) / (400000);
			picturesLeft = (int) remaining;
		} catch (Exception ignore) {

		}
		return picturesLeft;
	}

}
