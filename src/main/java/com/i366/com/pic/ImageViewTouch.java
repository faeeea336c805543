package com.i366.com.pic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

/**
 * An ImageView whose bitmap can be zoomed and panned. The base matrix fits the bitmap into the
 * view; the user's zoom and pan are kept apart in a second matrix, whose scale getScale returns.
 * The view takes no touches itself: its screen drives it through these methods.
 */
public class ImageViewTouch extends ImageView {
	/** Fits the bitmap into the view, centered. */
	private final Matrix mBaseMatrix = new Matrix();
	/** The user's zoom and pan on top of the base matrix. */
	private final Matrix mSuppMatrix = new Matrix();
	private final Matrix mDisplayMatrix = new Matrix();
	private final float[] mMatrixValues = new float[9];

	/** The bitmap shown, or null before one is set. */
	public BitmapDrawable mBitmapDisplayed;
	/** Scale of the base matrix: below 1 when the bitmap is larger than the view. */
	public float mBaseZoom = 1F;
	/** Smallest zoom: the bitmap fits the view. */
	public float mMinZoom = 1F;
	/** Largest zoom: at least 3, and up to 4 screen pixels for one bitmap pixel. */
	public float mMaxZoom = 3F;

	public ImageViewTouch(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ImageView.ScaleType.MATRIX);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The base matrix needs the view size, which is known only from the first layout.
		if (mBitmapDisplayed != null) {
			setBaseMatrix();
			setImageMatrix(getImageViewMatrix());
		}
	}

	/**
	 * Shows the bitmap fitted into the view.
	 * 
	 * @param resetSupp true to drop the zoom and pan of the previous bitmap
	 */
	public void setImageBitmapResetBase(Bitmap bitmap, boolean resetSupp) {
		mBitmapDisplayed = new BitmapDrawable(getResources(), bitmap);
		setImageDrawable(mBitmapDisplayed);
		setBaseMatrix();
		if (resetSupp) {
			mSuppMatrix.reset();
		}
		setImageMatrix(getImageViewMatrix());
	}

	private void setBaseMatrix() {
		mBaseMatrix.reset();
		float viewWidth = getWidth();
		float viewHeight = getHeight();
		// Before layout the base stays identity; onLayout sets it.
		if (viewWidth == 0 || viewHeight == 0) {
			return;
		}
		Bitmap bitmap = mBitmapDisplayed.getBitmap();
		float w = bitmap.getWidth();
		float h = bitmap.getHeight();
		mBaseZoom = Math.min(viewWidth / w, viewHeight / h);
		mBaseMatrix.postScale(mBaseZoom, mBaseZoom);
		mBaseMatrix.postTranslate((viewWidth - w * mBaseZoom) / 2F, (viewHeight - h * mBaseZoom) / 2F);
		mMaxZoom = Math.max(3F, 4F / mBaseZoom);
	}

	/**
	 * The matrix the bitmap is drawn with: the base matrix followed by the user's zoom and pan.
	 * The returned object is reused by the next call.
	 */
	public Matrix getImageViewMatrix() {
		mDisplayMatrix.set(mBaseMatrix);
		mDisplayMatrix.postConcat(mSuppMatrix);
		return mDisplayMatrix;
	}

	/** The user's zoom; 1 when the bitmap just fits the view. A rotation leaves it unchanged. */
	public float getScale() {
		mSuppMatrix.getValues(mMatrixValues);
		return (float) Math.hypot(mMatrixValues[Matrix.MSCALE_X], mMatrixValues[Matrix.MSKEW_Y]);
	}

	/** Turns the bitmap by degrees (clockwise) about the view point (px, py). */
	public void postRotate(float degrees, float px, float py) {
		mSuppMatrix.postRotate(degrees, px, py);
		setImageMatrix(getImageViewMatrix());
	}

	/**
	 * Moves the bitmap back so it leaves no gap at a side: smaller than the view it is centered,
	 * larger it is pulled to the edge.
	 */
	public void center(boolean horizontal, boolean vertical) {
		if (mBitmapDisplayed == null) {
			return;
		}
		Bitmap bitmap = mBitmapDisplayed.getBitmap();
		RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		getImageViewMatrix().mapRect(rect);

		float deltaX = 0;
		float deltaY = 0;
		if (vertical) {
			int viewHeight = getHeight();
			if (rect.height() < viewHeight) {
				deltaY = (viewHeight - rect.height()) / 2 - rect.top;
			} else if (rect.top > 0) {
				deltaY = -rect.top;
			} else if (rect.bottom < viewHeight) {
				deltaY = viewHeight - rect.bottom;
			}
		}
		if (horizontal) {
			int viewWidth = getWidth();
			if (rect.width() < viewWidth) {
				deltaX = (viewWidth - rect.width()) / 2 - rect.left;
			} else if (rect.left > 0) {
				deltaX = -rect.left;
			} else if (rect.right < viewWidth) {
				deltaX = viewWidth - rect.right;
			}
		}
		mSuppMatrix.postTranslate(deltaX, deltaY);
		setImageMatrix(getImageViewMatrix());
	}

	/** Moves the bitmap by the given distance in view pixels. */
	public void panBy(float dx, float dy) {
		mSuppMatrix.postTranslate(dx, dy);
		setImageMatrix(getImageViewMatrix());
	}

	/** Zooms about the middle of the view, then centers. */
	public void zoomTo(float scale) {
		zoomToPoint(scale, getWidth() / 2F, getHeight() / 2F);
	}

	/** Zooms about the given view point (a double tap), then centers. */
	public void zoomToPoint(float scale, float pointX, float pointY) {
		zoomToNoCenter(scale, pointX, pointY);
		center(true, true);
	}

	/** Zooms about the given view point and shows it, without centering. */
	public void zoomToNoCenter(float scale, float centerX, float centerY) {
		zoomToNoCenterValue(scale, centerX, centerY);
		setImageMatrix(getImageViewMatrix());
	}

	/**
	 * Sets the zoom about the given view point but does not show it; the next center or zoom
	 * shows it.
	 */
	public void zoomToNoCenterValue(float scale, float centerX, float centerY) {
		float deltaScale = scale / getScale();
		mSuppMatrix.postScale(deltaScale, deltaScale, centerX, centerY);
	}

	/**
	 * Animates the whole view from one scale factor to another about the given point, for the
	 * spring back after a pinch past the zoom limits. The factors are relative to the zoom shown.
	 */
	public void zoomToNoCenterWithAni(float fromScale, float toScale, float centerX, float centerY) {
		ScaleAnimation animation = new ScaleAnimation(fromScale, toScale, fromScale, toScale,
				centerX, centerY);
		animation.setDuration(300);
		startAnimation(animation);
	}
}
