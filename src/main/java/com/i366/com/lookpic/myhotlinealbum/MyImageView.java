package com.i366.com.lookpic.myhotlinealbum;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * One picture of the hotline album gallery. The bitmap, whose size is given first with
 * setImageSize, is drawn through one matrix: getScale() times getImageWidth() is the width shown.
 * A new bitmap is fitted into the view and centered; MyGallery zooms it with a pinch or a double
 * tap and pans it with postTranslate.
 */
public class MyImageView extends ImageView {

	/** Time between two steps of an animated zoom or move. */
	private static final int FRAME_DELAY = 16;

	private final Matrix mMatrix = new Matrix();
	private final float[] mMatrixValues = new float[9];
	private final Handler mHandler = new Handler();
	private int imageWidth;
	private int imageHeight;
	/** Scale that fits the bitmap into the view. */
	private float mFitScale = 1F;

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	/** The size of the bitmap about to be shown. */
	public void setImageSize(int width, int height) {
		imageWidth = width;
		imageHeight = height;
	}

	public int getImageWidth() {
		return imageWidth;
	}

	public int getImageHeight() {
		return imageHeight;
	}

	/** Shows the bitmap fitted into the view; null clears the view. */
	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		fitImage();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitImage();
	}

	/** Scales the bitmap to fit the view and centers it. */
	private void fitImage() {
		mMatrix.reset();
		int viewWidth = getWidth();
		int viewHeight = getHeight();
		if (imageWidth > 0 && imageHeight > 0 && viewWidth > 0 && viewHeight > 0) {
			mFitScale = Math.min(viewWidth / (float) imageWidth, viewHeight / (float) imageHeight);
			mMatrix.postScale(mFitScale, mFitScale);
			mMatrix.postTranslate((viewWidth - imageWidth * mFitScale) / 2F,
					(viewHeight - imageHeight * mFitScale) / 2F);
		}
		setImageMatrix(mMatrix);
	}

	/** Screen pixels per bitmap pixel. */
	public float getScale() {
		mMatrix.getValues(mMatrixValues);
		return mMatrixValues[Matrix.MSCALE_X];
	}

	/**
	 * Zooms about the view point (centerX, centerY), then moves the bitmap so it leaves no gap at a
	 * side it covers. The zoom stays between the smaller of the fitted and the real size and the
	 * larger of three times the fitted size and twice the real size.
	 */
	public void zoomTo(float scale, float centerX, float centerY) {
		float minScale = Math.min(mFitScale, 1F);
		float maxScale = Math.max(3F * mFitScale, 2F);
		scale = Math.max(minScale, Math.min(maxScale, scale));
		float deltaScale = scale / getScale();
		mMatrix.postScale(deltaScale, deltaScale, centerX, centerY);
		center();
		setImageMatrix(mMatrix);
	}

	/** Zooms as zoomTo does, in steps over durationMs milliseconds. */
	public void zoomTo(final float scale, final float centerX, final float centerY, final float durationMs) {
		final float oldScale = getScale();
		final long startTime = SystemClock.uptimeMillis();
		mHandler.post(new Runnable() {
			public void run() {
				float currentMs = Math.min(durationMs, SystemClock.uptimeMillis() - startTime);
				zoomTo(oldScale + (scale - oldScale) * currentMs / durationMs, centerX, centerY);
				if (currentMs < durationMs) {
					mHandler.postDelayed(this, FRAME_DELAY);
				}
			}
		});
	}

	/** Moves the bitmap by (dx, dy) view pixels. */
	public void postTranslate(float dx, float dy) {
		mMatrix.postTranslate(dx, dy);
		setImageMatrix(mMatrix);
	}

	/** Moves the bitmap dy pixels down (up when negative), in steps over durationMs milliseconds. */
	public void postTranslateDur(final float dy, final float durationMs) {
		final long startTime = SystemClock.uptimeMillis();
		mHandler.post(new Runnable() {
			/** The part of dy moved so far. */
			private float mMoved;

			public void run() {
				float currentMs = Math.min(durationMs, SystemClock.uptimeMillis() - startTime);
				float target = dy * currentMs / durationMs;
				postTranslate(0, target - mMoved);
				mMoved = target;
				if (currentMs < durationMs) {
					mHandler.postDelayed(this, FRAME_DELAY);
				}
			}
		});
	}

	/**
	 * Centers the bitmap along a side where it is smaller than the view; along a side where it is
	 * larger, pulls its edge back to the view's edge.
	 */
	private void center() {
		RectF rect = new RectF(0, 0, imageWidth, imageHeight);
		mMatrix.mapRect(rect);
		float deltaX = 0;
		float deltaY = 0;
		int viewWidth = getWidth();
		int viewHeight = getHeight();
		if (rect.width() < viewWidth) {
			deltaX = (viewWidth - rect.width()) / 2 - rect.left;
		} else if (rect.left > 0) {
			deltaX = -rect.left;
		} else if (rect.right < viewWidth) {
			deltaX = viewWidth - rect.right;
		}
		if (rect.height() < viewHeight) {
			deltaY = (viewHeight - rect.height()) / 2 - rect.top;
		} else if (rect.top > 0) {
			deltaY = -rect.top;
		} else if (rect.bottom < viewHeight) {
			deltaY = viewHeight - rect.bottom;
		}
		mMatrix.postTranslate(deltaX, deltaY);
	}
}
