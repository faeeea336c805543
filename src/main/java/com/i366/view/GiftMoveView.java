/*
 * Animates ten copies of one gift image falling down the screen, then hides the view.
 * onShowGiftMove gives each MoveItem a random speed and start position, resets the count of
 * falling items and starts an asynchronous image load. GiftListener stores the loaded bitmap and
 * invalidates the view. computeScroll, only when index_0 is 10, moves every item each frame and
 * posts the next frame. When every item has passed the display height, onStopGiftMove hides the
 * view, drops the bitmap and tells the OnGiftMoveListener.
 */
package com.i366.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.i366.com.R;
import com.i366.imageloader.ImageLoader;
import com.i366.imageloader.ImageLoadingListener;
import com.i366.imageloader.ImageOptions;
import com.i366.net.NetworkData;

import org.i366.log.I366Log;
import org.i366.logic.PictureLogic;

public class GiftMoveView extends View {
	private final int move_size = 10;
	private final MoveItem[] mItems = new MoveItem[move_size];

	/**
	 * Display size rather than view size: items start across the display width and count as
	 * finished once their top reaches the display height.
	 */
	private final int widthPixels;
	private final int heightPixels;

	/**
	 * Size in pixels of 25 dp (20 dp in the three-argument constructor). It is the requested image
	 * width, and it offsets start positions so items begin above and left of their random spot.
	 */
	private final float showWidth;

	private OnGiftMoveListener mGiftMoveListener;
	private Bitmap mBitmap;
	private GiftListener listener;
	private Paint paint;
	// Number of items still falling
	private int index_size;
	/**
	 * Set from the first GiftMoveView styleable attribute, defaulting to 10; only the value 10
	 * lets computeScroll animate.
	 */
	private final int index_0;

	public GiftMoveView(Context context) {
		super(context);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		this.widthPixels = dm.widthPixels;
		this.heightPixels = dm.heightPixels;
		showWidth = PictureLogic.getIntent().dip2px(context, 25);
		this.index_0 = 10;
		init();
	}

	public GiftMoveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		this.widthPixels = dm.widthPixels;
		this.heightPixels = dm.heightPixels;
		showWidth = PictureLogic.getIntent().dip2px(context, 25);
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.GiftMoveView);
		index_0 = ta.getResourceId(0, 10);
		ta.recycle();
		init();
	}

	public GiftMoveView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		this.widthPixels = dm.widthPixels;
		this.heightPixels = dm.heightPixels;
		showWidth = PictureLogic.getIntent().dip2px(context, 20);

		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.GiftMoveView);
		index_0 = ta.getResourceId(0, 10);
		init();
	}

	private void init() {
		paint = new Paint();
		listener = new GiftListener();
		for (int i = 0; i < mItems.length; i++) {
			mItems[i] = new MoveItem();
		}
	}

	@Override
	public void computeScroll() {
		super.computeScroll();
		I366Log.showErrorLog("", "index_0:" + index_0);
		if (index_0 == 10) {
			onComputeScroll();
		}
	}

	public void onComputeScroll() {
		// No frame is posted until a bitmap is present and the view is visible, so the loop waits
		// for the image to load.
		if (mBitmap != null && getVisibility() == View.VISIBLE) {
			for (int i = 0; i < mItems.length; i++) {
				mItems[i].top += mItems[i].index_x;
				// isMove makes each item lower index_size only once, even though its top keeps
				// increasing afterwards.
				if (mItems[i].top >= heightPixels && mItems[i].isMove) {
					index_size--;
					mItems[i].isMove = false;
				}
			}
			if (index_size <= 0) {
				onStopGiftMove();
			}
			postInvalidateDelayed(5);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mBitmap != null) {
			for (int i = 0; i < mItems.length; i++) {
				canvas.drawBitmap(mBitmap, mItems[i].left, mItems[i].top, paint);
			}
		}
	}

	public void setOnGiftMoveListener(OnGiftMoveListener listener) {
		this.mGiftMoveListener = listener;
	}

	public void onShowGiftMove(String path) {
		for (int i = 0; i < mItems.length; i++) {
			// (int)(random*5) is 0 to 4, so each item falls 10 to 14 px per frame.
			mItems[i].index_x = ((int) (Math.random() * 5) + 10);
			// Start tops lie between -(showWidth+19) and -showWidth, so every item begins just
			// above the top edge.
			mItems[i].top = -(int) (Math.random() * 20) - showWidth;
			mItems[i].left = (int) (Math.random() * widthPixels) - showWidth;
			mItems[i].isMove = true;
		}
		index_size = move_size;
		// The view is made visible before the bitmap arrives, but nothing moves or draws until
		// GiftListener supplies it.
		displayImage(path);
		setVisibility(VISIBLE);
	}

	private void onStopGiftMove() {
		setVisibility(View.GONE);
		mBitmap = null;
		if (mGiftMoveListener != null) {
			mGiftMoveListener.onStopGiftMove();
		}
	}

	private void displayImage(String path) {

		// The cache key includes the width, so the same path at another size is cached separately.
		String key = path + "_" + showWidth;

		ImageOptions options = new ImageOptions.Builder().setKey(key)
				.setPictureType(ImageOptions.PictureType.PREVIEW).setTag(path)
				.setUri(path).setDstName(NetworkData.TcpPicAddress)
				.setDstPort(NetworkData.TcpPicPort)
				.setType((short) 46)
				.setShowWidth(showWidth).bitmapConfig(Bitmap.Config.RGB_565)
				.cacheOnDisc(true).build();
		// No target view is given; the bitmap reaches this view only through GiftListener.
		ImageLoader.getInstance().displayImage(null, options, listener);
	}

	class MoveItem {
		float top;
		float left;
		// Falling speed per frame
		float index_x;
		boolean isMove;
	}

	class GiftListener implements ImageLoadingListener {

		@Override
		public void onLoadingStarted(String tag, int imageStratRes) {
		}

		@Override
		public void onLoadingFailed(String tag, int imageFailRes) {
		}

		@Override
		public void onLoadingComplete(String tag, Bitmap loadedImage) {
			mBitmap = loadedImage;
			GiftMoveView.this.invalidate();
		}

		@Override
		public void onLoadingDefault(ImageView imageView, Bitmap bitmap,
				int imageRes) {
			// A default bitmap replaces the current one only when it is not null.
			if (bitmap != null) {
				mBitmap = bitmap;
				GiftMoveView.this.invalidate();
			}
		}

		@Override
		public void onProgressUpdate(String tag, int offset, int len) {
		}

	}

	public interface OnGiftMoveListener {
		public void onStopGiftMove();
	}
}
