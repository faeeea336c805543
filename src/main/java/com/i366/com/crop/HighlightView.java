package com.i366.com.crop;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;

/**
 * The crop frame drawn by a CropImageView: everything outside it is dimmed, and it can be moved
 * by dragging inside and resized by dragging its edge. The frame is kept in image coordinates
 * and drawn through the matrix given to setup.
 */
public class HighlightView {
	/** Hit results of getHit; the edge values combine at corners. */
	static final int GROW_NONE = (1 << 0);
	static final int GROW_LEFT_EDGE = (1 << 1);
	static final int GROW_RIGHT_EDGE = (1 << 2);
	static final int GROW_TOP_EDGE = (1 << 3);
	static final int GROW_BOTTOM_EDGE = (1 << 4);
	static final int MOVE = (1 << 5);

	/** How far from an edge (in view pixels) a touch still takes that edge. */
	private static final float HYSTERESIS = 20F;
	/** Smallest frame width in image pixels. */
	private static final float MIN_WIDTH = 25F;
	/** Side of a resize handle in view pixels. */
	private static final float HANDLE_SIZE = 16F;

	enum ModifyMode {
		None, Move, Grow
	}

	private CropImageView mView;
	private ModifyMode mMode = ModifyMode.None;

	/** The frame in view coordinates. */
	private Rect mDrawRect;
	/** The frame may not leave this rectangle (image coordinates). */
	private RectF mImageRect;
	/** The frame in image coordinates. */
	private RectF mCropRect;
	private Matrix mMatrix;

	private boolean mMaintainAspectRatio = false;
	private float mInitialAspectRatio;
	private boolean mCircle = false;
	private boolean mIsFocused;

	private final Paint mFocusPaint = new Paint();
	private final Paint mOutlinePaint = new Paint();
	private final Paint mHandlePaint = new Paint();

	public HighlightView(CropImageView view) {
		mView = view;
	}

	/**
	 * @param m matrix from image to view coordinates
	 * @param imageRect the area the frame must stay in, in image coordinates
	 * @param cropRect the frame, in image coordinates
	 * @param circle a round frame, which always keeps its aspect ratio
	 * @param maintainAspectRatio resizing keeps the starting aspect ratio
	 */
	public void setup(Matrix m, Rect imageRect, RectF cropRect, boolean circle,
			boolean maintainAspectRatio) {
		if (circle) {
			maintainAspectRatio = true;
		}
		mMatrix = new Matrix(m);
		mCropRect = cropRect;
		mImageRect = new RectF(imageRect);
		mMaintainAspectRatio = maintainAspectRatio;
		mCircle = circle;
		mInitialAspectRatio = mCropRect.width() / mCropRect.height();
		mDrawRect = computeLayout();

		mFocusPaint.setARGB(125, 50, 50, 50);
		mOutlinePaint.setStrokeWidth(3F);
		mOutlinePaint.setStyle(Paint.Style.STROKE);
		mOutlinePaint.setAntiAlias(true);
		mHandlePaint.setColor(0xFFFFFFFF);
		mHandlePaint.setAntiAlias(true);
		mMode = ModifyMode.None;
	}

	public void setFocus(boolean f) {
		mIsFocused = f;
	}

	public boolean hasFocus() {
		return mIsFocused;
	}

	void setMode(ModifyMode mode) {
		if (mode != mMode) {
			mMode = mode;
			mView.invalidate();
		}
	}

	/** The frame in image coordinates. */
	public Rect getCropRect() {
		return new Rect((int) mCropRect.left, (int) mCropRect.top, (int) mCropRect.right,
				(int) mCropRect.bottom);
	}

	void draw(Canvas canvas) {
		Path path = new Path();
		if (!hasFocus()) {
			mOutlinePaint.setColor(0xFF000000);
			canvas.drawRect(mDrawRect, mOutlinePaint);
			return;
		}
		Rect viewDrawingRect = new Rect();
		mView.getDrawingRect(viewDrawingRect);
		if (mCircle) {
			float width = mDrawRect.width();
			float height = mDrawRect.height();
			path.addCircle(mDrawRect.left + (width / 2), mDrawRect.top + (height / 2), width / 2,
					Path.Direction.CW);
		} else {
			path.addRect(new RectF(mDrawRect), Path.Direction.CW);
		}
		mOutlinePaint.setColor(0xFFFFFFFF);

		// Dim everything but the frame.
		canvas.save();
		canvas.clipPath(path, Region.Op.DIFFERENCE);
		canvas.drawRect(viewDrawingRect, mFocusPaint);
		canvas.restore();
		canvas.drawPath(path, mOutlinePaint);

		// While resizing, mark the middle of each side where the frame can be pulled.
		if (mMode == ModifyMode.Grow) {
			float half = HANDLE_SIZE / 2;
			float xMiddle = mDrawRect.left + mDrawRect.width() / 2F;
			float yMiddle = mDrawRect.top + mDrawRect.height() / 2F;
			canvas.drawRect(mDrawRect.left - half, yMiddle - half, mDrawRect.left + half,
					yMiddle + half, mHandlePaint);
			canvas.drawRect(mDrawRect.right - half, yMiddle - half, mDrawRect.right + half,
					yMiddle + half, mHandlePaint);
			canvas.drawRect(xMiddle - half, mDrawRect.top - half, xMiddle + half,
					mDrawRect.top + half, mHandlePaint);
			canvas.drawRect(xMiddle - half, mDrawRect.bottom - half, xMiddle + half,
					mDrawRect.bottom + half, mHandlePaint);
		}
	}

	/**
	 * What a touch at the view point (x, y) takes: an edge (or two at a corner), the whole frame
	 * (MOVE), or nothing (GROW_NONE).
	 */
	int getHit(float x, float y) {
		Rect r = computeLayout();
		int retval = GROW_NONE;

		if (mCircle) {
			float distX = x - r.centerX();
			float distY = y - r.centerY();
			int distanceFromCenter = (int) Math.sqrt(distX * distX + distY * distY);
			int radius = mDrawRect.width() / 2;
			int delta = distanceFromCenter - radius;
			if (Math.abs(delta) <= HYSTERESIS) {
				if (Math.abs(distY) > Math.abs(distX)) {
					retval = distY < 0 ? GROW_TOP_EDGE : GROW_BOTTOM_EDGE;
				} else {
					retval = distX < 0 ? GROW_LEFT_EDGE : GROW_RIGHT_EDGE;
				}
			} else if (distanceFromCenter < radius) {
				retval = MOVE;
			}
		} else {
			int edges = 0;
			boolean verticalCheck = (y >= r.top - HYSTERESIS) && (y < r.bottom + HYSTERESIS);
			boolean horizCheck = (x >= r.left - HYSTERESIS) && (x < r.right + HYSTERESIS);

			if ((Math.abs(r.left - x) < HYSTERESIS) && verticalCheck) {
				edges |= GROW_LEFT_EDGE;
			}
			if ((Math.abs(r.right - x) < HYSTERESIS) && verticalCheck) {
				edges |= GROW_RIGHT_EDGE;
			}
			if ((Math.abs(r.top - y) < HYSTERESIS) && horizCheck) {
				edges |= GROW_TOP_EDGE;
			}
			if ((Math.abs(r.bottom - y) < HYSTERESIS) && horizCheck) {
				edges |= GROW_BOTTOM_EDGE;
			}
			if (edges != 0) {
				retval = edges;
			} else if (r.contains((int) x, (int) y)) {
				retval = MOVE;
			}
		}
		return retval;
	}

	/** Moves or resizes the frame by a finger motion of (dx, dy) view pixels. */
	void handleMotion(int edge, float dx, float dy) {
		Rect r = computeLayout();
		if (edge == GROW_NONE) {
			return;
		} else if (edge == MOVE) {
			// View pixels to image pixels.
			moveBy(dx * (mCropRect.width() / r.width()), dy * (mCropRect.height() / r.height()));
		} else {
			if (((GROW_LEFT_EDGE | GROW_RIGHT_EDGE) & edge) == 0) {
				dx = 0;
			}
			if (((GROW_TOP_EDGE | GROW_BOTTOM_EDGE) & edge) == 0) {
				dy = 0;
			}
			float xDelta = dx * (mCropRect.width() / r.width());
			float yDelta = dy * (mCropRect.height() / r.height());
			// Pulling the left or top edge outwards is a negative motion.
			growBy((((edge & GROW_LEFT_EDGE) != 0) ? -1 : 1) * xDelta,
					(((edge & GROW_TOP_EDGE) != 0) ? -1 : 1) * yDelta);
		}
	}

	/** Moves the frame, stopping at the sides of the image rectangle. */
	private void moveBy(float dx, float dy) {
		Rect invalRect = new Rect(mDrawRect);

		mCropRect.offset(dx, dy);
		mCropRect.offset(Math.max(0, mImageRect.left - mCropRect.left),
				Math.max(0, mImageRect.top - mCropRect.top));
		mCropRect.offset(Math.min(0, mImageRect.right - mCropRect.right),
				Math.min(0, mImageRect.bottom - mCropRect.bottom));

		mDrawRect = computeLayout();
		invalRect.union(mDrawRect);
		invalRect.inset(-(int) HANDLE_SIZE, -(int) HANDLE_SIZE);
		mView.invalidate(invalRect);
	}

	/**
	 * Grows the frame by dx on the left and on the right and dy at the top and at the bottom
	 * (negative shrinks), keeping it inside the image rectangle and no smaller than MIN_WIDTH.
	 */
	private void growBy(float dx, float dy) {
		if (mMaintainAspectRatio) {
			if (dx != 0) {
				dy = dx / mInitialAspectRatio;
			} else if (dy != 0) {
				dx = dy * mInitialAspectRatio;
			}
		}

		RectF r = new RectF(mCropRect);
		if (dx > 0F && r.width() + 2 * dx > mImageRect.width()) {
			dx = (mImageRect.width() - r.width()) / 2F;
			if (mMaintainAspectRatio) {
				dy = dx / mInitialAspectRatio;
			}
		}
		if (dy > 0F && r.height() + 2 * dy > mImageRect.height()) {
			dy = (mImageRect.height() - r.height()) / 2F;
			if (mMaintainAspectRatio) {
				dx = dy * mInitialAspectRatio;
			}
		}

		r.inset(-dx, -dy);

		if (r.width() < MIN_WIDTH) {
			r.inset(-(MIN_WIDTH - r.width()) / 2F, 0F);
		}
		float heightCap = mMaintainAspectRatio ? (MIN_WIDTH / mInitialAspectRatio) : MIN_WIDTH;
		if (r.height() < heightCap) {
			r.inset(0F, -(heightCap - r.height()) / 2F);
		}

		// Growing at a side of the image pushes the frame back inside.
		if (r.left < mImageRect.left) {
			r.offset(mImageRect.left - r.left, 0F);
		} else if (r.right > mImageRect.right) {
			r.offset(-(r.right - mImageRect.right), 0);
		}
		if (r.top < mImageRect.top) {
			r.offset(0F, mImageRect.top - r.top);
		} else if (r.bottom > mImageRect.bottom) {
			r.offset(0F, -(r.bottom - mImageRect.bottom));
		}

		mCropRect.set(r);
		mDrawRect = computeLayout();
		mView.invalidate();
	}

	/** The frame mapped to view coordinates. */
	private Rect computeLayout() {
		RectF r = new RectF(mCropRect.left, mCropRect.top, mCropRect.right, mCropRect.bottom);
		mMatrix.mapRect(r);
		return new Rect(Math.round(r.left), Math.round(r.top), Math.round(r.right),
				Math.round(r.bottom));
	}
}
