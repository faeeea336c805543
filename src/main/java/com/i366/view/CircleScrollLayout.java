package com.i366.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;

/**
 * Pages side by side in a ring, moved by a sideways drag or by snapToScreen. Screen s shows page
 * s modulo the page count, so the screens go on past the last page to the first one again: with
 * two pages, snapToScreen(2) from page 1 moves on to page 0 from the right. When a move ends on
 * another page the OnCircleScrollListener is told that page, counted from 1.
 */
public class CircleScrollLayout extends ViewGroup {

	/** A fling faster than this (pixels a second) turns to the next page. */
	private static final int SNAP_VELOCITY = 600;
	/** Time between two steps of a snap. */
	private static final int FRAME_DELAY = 16;

	private final Scroller mScroller;
	private final Handler mHandler = new Handler();
	private final int mTouchSlop;
	private VelocityTracker mVelocityTracker;
	private OnCircleScrollListener mListener;

	/** The page shown, from 0. */
	private int mCurScreen;
	/** The screen a running snap goes to. */
	private int mTargetScreen;
	private boolean mDragging;
	private float mLastMotionX;
	private float mLastMotionY;

	/** Moves the snap on one step, and ends it on its screen. */
	private final Runnable mSnapStep = new Runnable() {
		public void run() {
			if (mScroller.computeScrollOffset()) {
				scrollTo(mScroller.getCurrX(), 0);
				mHandler.postDelayed(this, FRAME_DELAY);
			} else {
				setCurScreen(mTargetScreen);
			}
		}
	};

	public CircleScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/** Puts the pages in, in ring order, and shows the first one. */
	public void initView(ArrayList<View> views) {
		removeAllViews();
		for (View view : views) {
			addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		mCurScreen = 0;
		scrollTo(0, 0);
	}

	public void setOnCircleScrollListener(OnCircleScrollListener listener) {
		mListener = listener;
	}

	/**
	 * Scrolls to screen whichScreen, which shows page whichScreen modulo the page count.
	 */
	public void snapToScreen(int whichScreen) {
		if (getChildCount() == 0) {
			return;
		}
		mHandler.removeCallbacks(mSnapStep);
		mTargetScreen = whichScreen;
		int delta = whichScreen * getWidth() - getScrollX();
		mScroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta));
		mHandler.post(mSnapStep);
	}

	/** Ends a move on screen: brings the scroll back into the first round and tells the listener. */
	private void setCurScreen(int screen) {
		int count = getChildCount();
		int page = ((screen % count) + count) % count;
		boolean changed = page != mCurScreen;
		mCurScreen = page;
		scrollTo(page * getWidth(), 0);
		if (changed && mListener != null) {
			mListener.onSelectedScreen(page + 1);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(childWidthSpec, childHeightSpec);
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (changed) {
			scrollTo(mCurScreen * (r - l), 0);
		}
		positionChildren(true);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		positionChildren(false);
	}

	/**
	 * Lays each page at its screen nearest to the part of the ring in view, so the page next to
	 * the shown one is on the side it is dragged to.
	 */
	private void positionChildren(boolean force) {
		int count = getChildCount();
		int width = getWidth();
		if (count == 0 || width == 0) {
			return;
		}
		float pos = getScrollX() / (float) width;
		for (int i = 0; i < count; i++) {
			int screen = i + Math.round((pos - i) / count) * count;
			View child = getChildAt(i);
			int left = screen * width;
			if (force || child.getLeft() != left) {
				child.layout(left, 0, left + width, getHeight());
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		float x = ev.getX();
		float y = ev.getY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionX = x;
			mLastMotionY = y;
			// A touch during a snap takes the pages at once.
			mDragging = !mScroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(x - mLastMotionX);
			if (!mDragging && dx > mTouchSlop && dx > Math.abs(y - mLastMotionY)) {
				mDragging = true;
				mLastMotionX = x;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mDragging = false;
			break;
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);
		float x = event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!mScroller.isFinished()) {
				mScroller.abortAnimation();
				mHandler.removeCallbacks(mSnapStep);
			}
			mLastMotionX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			int deltaX = (int) (mLastMotionX - x);
			mLastMotionX = x;
			scrollBy(deltaX, 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mVelocityTracker.computeCurrentVelocity(1000);
			int velocityX = (int) mVelocityTracker.getXVelocity();
			float pos = getScrollX() / (float) getWidth();
			if (velocityX > SNAP_VELOCITY) {
				snapToScreen((int) Math.floor(pos));
			} else if (velocityX < -SNAP_VELOCITY) {
				snapToScreen((int) Math.ceil(pos));
			} else {
				snapToScreen(Math.round(pos));
			}
			mVelocityTracker.recycle();
			mVelocityTracker = null;
			mDragging = false;
			break;
		}
		return true;
	}
}
