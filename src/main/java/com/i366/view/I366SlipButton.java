/*
 * Draws a two-position slide switch: a background bitmap, a handle bitmap that follows a
 * horizontal drag, and two text labels centred in the left and right halves. A drag moves NowX,
 * and release picks a side from the last finger x. A handler then steps NowX 5 px every 15 ms
 * toward that end, redrawing each step, and tells the change listener which side was reached.
 * Measuring, layout, drawing and touch all size themselves by the right background bitmap, so
 * recycle must come last.
 */
package com.i366.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.i366.com.R;

public class I366SlipButton extends ViewGroup implements View.OnTouchListener {
	private Bitmap rightBgBit;
	private Bitmap leftBgBit;
	private Bitmap handleBit;
	/**
	 * True when the handle targets the left end; it chooses which background is drawn and which
	 * way the animation runs.
	 */
	private boolean isLeft = false;
	private boolean isInit = true;
	/**
	 * Finger x at the last down or move event; release compares it with half the background width.
	 */
	private float DownX;
	/**
	 * Handle centre x used for drawing; the animation moves it in 5 px steps.
	 */
	private float NowX;
	/**
	 * Becomes true once a move passes the 5 px slop; after that every move drags the handle.
	 */
	private boolean isDown;
	/**
	 * When false, touches only report OnSlipTouch and are not consumed.
	 */
	private boolean isTouchable=true;
	private final int MSG_ANIMATE = 1000;
	/**
	 * Child ids read from attributes; they are zero in the one-argument constructor, where the
	 * labels are created rather than looked up.
	 */
	private final int mLeftId;
	private final int mRightId;
	private Handler mHandler = new SlipingHandler();
	/**
	 * onChangeListener
	 */
	private SlipButtonOnChangedListener ChgLsn;

	private TextView mLeftView;
	private TextView mRightView;

	public I366SlipButton(Context context) {
		super(context);
		mLeftId=0;
		mRightId=0;
		setOnTouchListener(this);
		rightBgBit = BitmapFactory.decodeResource(getResources(), R.drawable.exchang_move_bg);
		leftBgBit = BitmapFactory.decodeResource(getResources(), R.drawable.exchang_move_bg);
		handleBit = BitmapFactory.decodeResource(getResources(), R.drawable.exchang_move_button);
		// No layout names the two labels, so they are made here.
		mLeftView = new TextView(context);
		mRightView = new TextView(context);
		addView(mLeftView);
		addView(mRightView);
	}

	public I366SlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);


		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.I366SlipButton);
		// Styleable index 1 holds the left label id; a missing value yields 0 and construction
		// fails.
		int aLeftId = a.getResourceId(1, 0);
		if (aLeftId == 0) {
			throw new IllegalArgumentException(
					"The Left attribute is required and must refer "
							+ "to a valid child.");
		}

		int aRightId = a.getResourceId(2, 0);
		if (aRightId == 0) {
			throw new IllegalArgumentException(
					"The Right attribute is required and must refer "
							+ "to a valid child.");
		}
		mLeftId = aLeftId;
		mRightId = aRightId;

		setAlwaysDrawnWithCacheEnabled(false);
		setOnTouchListener(this);

		// Each bitmap falls back to the built-in drawable when its attribute is absent.
		rightBgBit = BitmapFactory.decodeResource(getResources(),
				a.getResourceId(5, R.drawable.exchang_move_bg));

		leftBgBit = BitmapFactory.decodeResource(getResources(),
				a.getResourceId(4, R.drawable.exchang_move_bg));

		handleBit = BitmapFactory.decodeResource(getResources(),
				a.getResourceId(6, R.drawable.exchang_move_button));
		// The typed array goes back to the pool, so no attribute may be read after this.
		a.recycle();

		isInit = true;
	}

	public I366SlipButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.I366SlipButton, defStyle, 0);
		int aLeftId = a.getResourceId(1, 0);
		if (aLeftId == 0) {
			throw new IllegalArgumentException(
					"The Left attribute is required and must refer "
							+ "to a valid child.");
		}

		int aRightId = a.getResourceId(2, 0);
		if (aRightId == 0) {
			throw new IllegalArgumentException(
					"The Right attribute is required and must refer "
							+ "to a valid child.");
		}
		mLeftId = aLeftId;
		mRightId = aRightId;

		setAlwaysDrawnWithCacheEnabled(false);
		setOnTouchListener(this);

		rightBgBit = BitmapFactory.decodeResource(getResources(),
				a.getResourceId(5, R.drawable.exchang_move_bg));

		leftBgBit = BitmapFactory.decodeResource(getResources(),
				a.getResourceId(4, R.drawable.exchang_move_bg));

		handleBit = BitmapFactory.decodeResource(getResources(),
				a.getResourceId(6, R.drawable.exchang_move_button));
		a.recycle();

		isInit = true;
	}

	@Override
	protected void onFinishInflate() {
		// Labels declared in XML are bound after inflation; both must be TextView children, or the
		// cast or the null check fails.
		mLeftView = (TextView) findViewById(mLeftId);
		if (mLeftView == null) {
			throw new IllegalArgumentException(
					"The Left attribute is must refer to an existing child.");
		}

		mRightView = (TextView) findViewById(mRightId);
		if (mRightView == null) {
			throw new IllegalArgumentException(
					"The Right attribute is must refer to an existing child.");
		}

	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (isInit) {
			final long drawingTime = getDrawingTime();
			Paint paint = new Paint();
			if (isLeft) {
				canvas.drawBitmap(leftBgBit, 0, 0, paint);

			} else {
				canvas.drawBitmap(rightBgBit, 0, 0, paint);
			}

			float x = 0;
			// The handle is centred on NowX, then kept inside the background: with background 100
			// and handle 40, NowX 30 gives x 10, and NowX 90 gives 70, which is clamped to 60.
			if (NowX >= rightBgBit.getWidth()) {
				x = rightBgBit.getWidth() - handleBit.getWidth() / 2;
			} else if (NowX < 0) {
				x = 0;
			} else {
				x = NowX - handleBit.getWidth() / 2;
			}// Draw handle

			if (x < 0) {
				x = 0;
			} else if (x > rightBgBit.getWidth() - handleBit.getWidth()) {
				x = rightBgBit.getWidth() - handleBit.getWidth();
			}
			canvas.drawBitmap(handleBit, x, 0, paint);

			// Labels are drawn after the handle, so they stay visible on top of it.
			drawChild(canvas, mLeftView, drawingTime);
			drawChild(canvas, mRightView, drawingTime);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (!isTouchable) {
			if (ChgLsn != null) {
				ChgLsn.OnSlipTouch(I366SlipButton.this);
			}
			return false;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Presses outside the background bitmap's box are ignored; a valid press stops any
				// running animation so the finger takes over.
				if (event.getX() > rightBgBit.getWidth()
						|| event.getY() > rightBgBit.getHeight()) {
					return false;
				}
				removeMessage();
				DownX = event.getX();
				isDown = false;
				break;
			case MotionEvent.ACTION_MOVE:
				// DownX is overwritten on every move, so the 5 px slop is measured from the
				// previous event, not from the press.
				if (isDown || DownX - event.getX() > 5 || DownX - event.getX() < -5) {
					NowX = event.getX();
					isDown = true;
				}
				DownX = event.getX();
				// The side tracks the finger live: with a 100 px background, x 60 picks right and
				// x 40 picks left.
				if (DownX >= rightBgBit.getWidth() / 2) {
					isLeft = false;
				} else {
					isLeft = true;
				}
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Release keeps the side of the last recorded x and starts the animation that
				// carries the handle there.
				if (DownX >= rightBgBit.getWidth() / 2) {
					isLeft = false;
				} else {
					isLeft = true;
				}
			sendMessage();
		}
		return true;
	}

	public void setOnChangedListener(SlipButtonOnChangedListener listener) {
		ChgLsn = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Children get the parent's specs unchanged, while the switch always takes the bitmap size
		// and ignores its own specs.
		measureChild(mLeftView, widthMeasureSpec, heightMeasureSpec);
		measureChild(mRightView, widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(rightBgBit.getWidth(), rightBgBit.getHeight());
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (isInit) {
			final int mBitmapWidth = rightBgBit.getWidth();
			final int mBitmapHeight = rightBgBit.getHeight();
			final int mLeftWidth = mLeftView.getMeasuredWidth();
			final int mLeftHeight = mLeftView.getMeasuredHeight();
			final int mRightWidth = mRightView.getMeasuredWidth();
			final int mRightHeight = mRightView.getMeasuredHeight();

			// Each label is centred in its half: for a 200×60 background and a 60×20 label, the
			// left label spans 20..80 across and 20..40 down, and a right label of the same size
			// starts at 120.
			final int mLeftView_l = (mBitmapWidth / 2 - mLeftWidth) / 2;
			final int mLeftView_t = (mBitmapHeight - mLeftHeight) / 2;
			final int mLeftView_r = mLeftWidth + mLeftView_l;
			final int mLeftView_b = mLeftHeight + mLeftView_t;

			final int mRightView_l = (mBitmapWidth / 2 - mRightWidth) / 2
					+ mBitmapWidth / 2;
			final int mRightView_t = (mBitmapHeight - mRightHeight) / 2;
			final int mRightView_r = mRightWidth + mRightView_l;
			final int mRightView_b = mRightHeight + mRightView_t;

			mLeftView.layout(mLeftView_l, mLeftView_t, mLeftView_r, mLeftView_b);
			mRightView.layout(mRightView_l, mRightView_t, mRightView_r,
					mRightView_b);
		}
	}

	private class SlipingHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_ANIMATE) {
				doAnimation();
			}
		}
	}

	/**
	 * One animation step either moves 5 px toward the target end and reschedules, or stops at the
	 * end and notifies. The right end is the background width minus half the handle, e.g. 100 - 20
	 * = 80, reached from NowX 50 in six steps.
	 */
	private void doAnimation() {
		if (isLeft) {
			if (NowX <= 0) {
				removeMessage();
				if (ChgLsn != null) {
					ChgLsn.OnSlipChanged(this, isLeft);
				}
			} else {
				NowX -= 5;
				invalidate();
				sendMessage();
			}
		} else {

			if (NowX >= (rightBgBit.getWidth() - handleBit.getWidth() / 2)) {
				removeMessage();
				if (ChgLsn != null) {
					ChgLsn.OnSlipChanged(this, isLeft);
				}
			} else {
				NowX += 5;
				invalidate();
				sendMessage();
			}
		}
	}

	/**
	 * Pending steps are cleared first, so at most one animation message is queued at a time.
	 */
	private void sendMessage() {
		removeMessage();
		mHandler.sendMessageAtTime(mHandler.obtainMessage(MSG_ANIMATE),
				SystemClock.uptimeMillis() + 15);
	}

	private void removeMessage() {
		mHandler.removeMessages(MSG_ANIMATE);
	}

	/**
	 * Jumps straight to an end with no animation and no listener call; a NowX past the right end
	 * is clamped when drawn.
	 */
	public void setIsLeft(boolean isLeft) {
		this.isLeft = isLeft;
		if (isLeft) {
			NowX = 0;
		} else {
			NowX = rightBgBit.getWidth();
		}
		invalidate();
	}

	/**
	 * Animates from the current NowX to the given side and notifies the listener on arrival.
	 */
	public void updateIsLeft(boolean isLeft) {
		this.isLeft = isLeft;
		sendMessage();
	}

	public void setTouchable(boolean isTouchable){
		this.isTouchable =isTouchable;
	}
	/**
	 * Frees all three bitmaps; call it only when the view will not be measured, drawn or touched
	 * again.
	 */
	public void recycle() {
		if (rightBgBit != null) {
			rightBgBit.recycle();
			rightBgBit = null;
		}
		if (leftBgBit != null) {
			leftBgBit.recycle();
			leftBgBit = null;
		}
		if (handleBit != null) {
			handleBit.recycle();
			handleBit = null;
		}
	}

}
