package com.i366.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.i366.com.R;

/**
 * A ListView over an ArrayAdapter whose rows are put in another order by dragging: a row is
 * taken by its handle (the view R.id.drag_list_item_image), follows the finger as a floating
 * copy, and is moved in the adapter to the row it is dropped on. Near the top or bottom edge the
 * list scrolls on by itself.
 */
public class DragListView extends ListView {

	/** Share of the height at each edge where a drag scrolls the list. */
	private static final int SCROLL_EDGE_PARTS = 6;
	/** Distance the list scrolls for one move in an edge. */
	private static final int SCROLL_STEP = 12;

	private final Paint mDragPaint = new Paint();
	/** Picture of the row being dragged, or null when no drag runs. */
	private Bitmap mDragBitmap;
	private int mDragPosition;
	/** Finger y, and where in the row the finger took it. */
	private int mDragY;
	private int mDragOffsetY;

	public DragListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mDragPaint.setAlpha(180);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			int x = (int) ev.getX();
			int y = (int) ev.getY();
			int position = pointToPosition(x, y);
			if (position != INVALID_POSITION) {
				View row = getChildAt(position - getFirstVisiblePosition());
				View handle = row.findViewById(R.id.drag_list_item_image);
				Rect handleRect = new Rect();
				if (handle != null && handle.getVisibility() == View.VISIBLE
						&& handle.getGlobalVisibleRect(handleRect)
						&& handleRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
					startDrag(row, position, y);
					return true;
				}
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	private void startDrag(View row, int position, int y) {
		mDragBitmap = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
		row.draw(new Canvas(mDragBitmap));
		mDragPosition = position;
		mDragY = y;
		mDragOffsetY = y - row.getTop();
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mDragBitmap == null) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			mDragY = (int) ev.getY();
			int edge = getHeight() / SCROLL_EDGE_PARTS;
			if (mDragY < edge) {
				smoothScrollBy(-SCROLL_STEP, 0);
			} else if (mDragY > getHeight() - edge) {
				smoothScrollBy(SCROLL_STEP, 0);
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int target = dropPosition((int) ev.getY());
			mDragBitmap.recycle();
			mDragBitmap = null;
			if (ev.getAction() == MotionEvent.ACTION_UP && target != mDragPosition) {
				moveItem((ArrayAdapter<?>) getAdapter(), mDragPosition, target);
			}
			invalidate();
			break;
		}
		return true;
	}

	/** The row under y; above the first row it is the first, below the last row the last. */
	private int dropPosition(int y) {
		int position = pointToPosition(getWidth() / 2, y);
		if (position != INVALID_POSITION) {
			return position;
		}
		if (getChildCount() == 0 || y < getChildAt(0).getTop()) {
			return getFirstVisiblePosition();
		}
		if (y >= getChildAt(getChildCount() - 1).getBottom()) {
			return getLastVisiblePosition();
		}
		// On a divider: the row above it.
		for (int i = getChildCount() - 1; i >= 0; i--) {
			if (getChildAt(i).getTop() <= y) {
				return getFirstVisiblePosition() + i;
			}
		}
		return mDragPosition;
	}

	/** Takes the item at from out of the adapter and puts it in at to. */
	private <T> void moveItem(ArrayAdapter<T> adapter, int from, int to) {
		T item = adapter.getItem(from);
		adapter.remove(item);
		adapter.insert(item, to);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mDragBitmap != null) {
			canvas.drawBitmap(mDragBitmap, 0, mDragY - mDragOffsetY, mDragPaint);
		}
	}
}
