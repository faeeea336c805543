package com.i366.com.fragment;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.i366.com.R;

/**
 * Holds the content ("above") view over two menus: the behind view on the left and an optional
 * secondary menu on the right. Showing a menu slides the content aside so that behindOffset
 * pixels of it stay in view; touching that strip closes the menu again.
 */
public class SlidingMenu extends ViewGroup {

	/**
	 * Modes, named by the way the content slides: left to show the secondary menu on the right,
	 * right to show the behind view on the left. Any other value (2) allows both, showMenu then
	 * showing the behind view.
	 */
	private static final int SLIDE_LEFT = 0;
	private static final int SLIDE_RIGHT = 1;

	/** Touch modes of the content: drag from its edge, from anywhere, or (2) not at all. */
	private static final int TOUCHMODE_MARGIN = 0;
	private static final int TOUCHMODE_FULLSCREEN = 1;

	private static final int MARGIN_DP = 48;
	private static final int DURATION = 250;

	private View mContent;
	private View mMenu;
	private View mSecondaryMenu;

	private int mMode = SLIDE_LEFT;
	private int mTouchModeAbove = TOUCHMODE_MARGIN;
	private int mBehindOffset;
	private float mBehindScrollScale = 0.33f;
	private Drawable mShadowDrawable;
	private Drawable mSecondaryShadowDrawable;
	private int mShadowWidth;
	private boolean mFadeEnabled = true;
	private float mFadeDegree = 0.33f;
	private Paint mFadePaint = new Paint();

	/** Side the menu is open on: 1 left, -1 right, 0 none (content shown). */
	private int mOpenSide;
	/** Content position: 0 closed, above 0 the left menu shows, below 0 the right one. */
	private float mOffset;
	private ValueAnimator mAnimator;

	private int mTouchSlop;
	private boolean mCanDrag;
	private boolean mDragging;
	private boolean mTouchOnContent;
	private float mDownX, mDownY, mLastX;

	private OnOpenListener mOpenListener;
	private OnCloseListener mCloseListener;

	public interface OnOpenListener {
		/** A menu opened. */
		void onOpen();
	}

	public interface OnCloseListener {
		/** The menu closed and the content is shown. */
		void onClose();
	}

	public SlidingMenu(Context context) {
		this(context, null);
	}

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SlidingMenu);
		mMode = ta.getInt(R.styleable.SlidingMenu_mode, SLIDE_LEFT);
		int viewAbove = ta.getResourceId(R.styleable.SlidingMenu_viewAbove, 0);
		if (viewAbove != 0) {
			setContent(LayoutInflater.from(context).inflate(viewAbove, null));
		}
		int viewBehind = ta.getResourceId(R.styleable.SlidingMenu_viewBehind, 0);
		if (viewBehind != 0) {
			setMenu(LayoutInflater.from(context).inflate(viewBehind, null));
		}
		mBehindOffset = ta.getDimensionPixelOffset(R.styleable.SlidingMenu_behindOffset, 0);
		mBehindScrollScale = ta.getFloat(R.styleable.SlidingMenu_behindScrollScale, 0.33f);
		mTouchModeAbove = ta.getInt(R.styleable.SlidingMenu_touchModeAbove, TOUCHMODE_MARGIN);
		mShadowDrawable = ta.getDrawable(R.styleable.SlidingMenu_shadowDrawable);
		mShadowWidth = ta.getDimensionPixelSize(R.styleable.SlidingMenu_shadowWidth, 0);
		mFadeEnabled = ta.getBoolean(R.styleable.SlidingMenu_fadeEnabled, true);
		mFadeDegree = ta.getFloat(R.styleable.SlidingMenu_fadeDegree, 0.33f);
		ta.recycle();
	}

	/**
	 * Moves the activity's view into this menu and puts this menu in its place.
	 * @param slidingWindow true: the whole window slides (title bar too); false: only the content
	 */
	void attachToActivity(Activity activity, boolean slidingWindow) {
		TypedArray a = activity.getTheme().obtainStyledAttributes(new int[] { android.R.attr.windowBackground });
		int background = a.getResourceId(0, 0);
		a.recycle();

		ViewGroup parent;
		if (slidingWindow) {
			parent = (ViewGroup) activity.getWindow().getDecorView();
		} else {
			parent = (ViewGroup) activity.findViewById(android.R.id.content);
		}
		View content = parent.getChildAt(0);
		parent.removeView(content);
		// The content covers the menus while it slides, so it needs an opaque background.
		if (content.getBackground() == null) {
			content.setBackgroundResource(background);
		}
		parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		setContent(content);
	}

	public void setContent(View view) {
		if (mContent != null) {
			removeView(mContent);
		}
		mContent = view;
		addView(mContent);
		setOffset(mOffset);
	}

	/** Sets the behind (left) menu. */
	public void setMenu(View view) {
		if (mMenu != null) {
			removeView(mMenu);
		}
		mMenu = view;
		addView(mMenu, 0);
		setOffset(mOffset);
	}

	/** Sets the secondary (right) menu from a layout resource. */
	public void setSecondaryMenu(int res) {
		if (mSecondaryMenu != null) {
			removeView(mSecondaryMenu);
		}
		mSecondaryMenu = LayoutInflater.from(getContext()).inflate(res, this, false);
		addView(mSecondaryMenu, 0);
		setOffset(mOffset);
	}

	public void setMode(int mode) {
		mMode = mode;
	}

	public void setTouchModeAbove(int touchMode) {
		mTouchModeAbove = touchMode;
	}

	/** Width of the content left in view while a menu is open. */
	public void setBehindOffset(int offset) {
		mBehindOffset = offset;
		requestLayout();
	}

	/** How far a menu moves per pixel the content moves, from 0 (still) to 1 (together). */
	public void setBehindScrollScale(float scale) {
		mBehindScrollScale = scale;
		setOffset(mOffset);
	}

	public void setShadowDrawable(int resId) {
		mShadowDrawable = getResources().getDrawable(resId);
		invalidate();
	}

	public void setSecondaryShadowDrawable(int resId) {
		mSecondaryShadowDrawable = getResources().getDrawable(resId);
		invalidate();
	}

	public void setShadowWidth(int width) {
		mShadowWidth = width;
		invalidate();
	}

	public void setFadeEnabled(boolean enabled) {
		mFadeEnabled = enabled;
		invalidate();
	}

	/** Darkness of a closed menu, from 0 (none) to 1 (black); it lightens as the menu opens. */
	public void setFadeDegree(float degree) {
		mFadeDegree = degree;
		invalidate();
	}

	public void setOnOpenListener(OnOpenListener listener) {
		mOpenListener = listener;
	}

	public void setOnCloseListener(OnCloseListener listener) {
		mCloseListener = listener;
	}

	public boolean isMenuOpen() {
		return mOpenSide != 0;
	}

	public void showContent() {
		open(0, true);
	}

	public void showMenu() {
		showMenu(true);
	}

	public void showMenu(boolean animate) {
		open(mMode == SLIDE_LEFT ? -1 : 1, animate);
	}

	public void showSecondaryMenu() {
		if (mMode != SLIDE_RIGHT) {
			open(-1, true);
		}
	}

	public void toggle() {
		if (isMenuOpen()) {
			showContent();
		} else {
			showMenu();
		}
	}

	private void open(int side, boolean animate) {
		boolean changed = side != mOpenSide;
		mOpenSide = side;
		float target = side * getMenuWidth();
		if (mAnimator != null) {
			mAnimator.cancel();
		}
		if (animate && target != mOffset) {
			mAnimator = ValueAnimator.ofFloat(mOffset, target);
			mAnimator.setDuration(DURATION);
			mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					setOffset((Float) animation.getAnimatedValue());
				}
			});
			mAnimator.start();
		} else {
			setOffset(target);
		}
		if (changed) {
			if (side != 0 && mOpenListener != null) {
				mOpenListener.onOpen();
			} else if (side == 0 && mCloseListener != null) {
				mCloseListener.onClose();
			}
		}
	}

	private int getMenuWidth() {
		return Math.max(0, getWidth() - mBehindOffset);
	}

	private boolean isLeftAllowed() {
		return mMode != SLIDE_LEFT && mMenu != null;
	}

	private boolean isRightAllowed() {
		return mMode != SLIDE_RIGHT && mSecondaryMenu != null;
	}

	/** Places the content at offset and the menus behind it. */
	private void setOffset(float offset) {
		mOffset = offset;
		int menuWidth = getMenuWidth();
		if (mContent != null) {
			mContent.setTranslationX(offset);
		}
		if (mMenu != null) {
			mMenu.setVisibility(offset > 0 ? View.VISIBLE : View.INVISIBLE);
			mMenu.setTranslationX((offset - menuWidth) * mBehindScrollScale);
		}
		if (mSecondaryMenu != null) {
			mSecondaryMenu.setVisibility(offset < 0 ? View.VISIBLE : View.INVISIBLE);
			mSecondaryMenu.setTranslationX((offset + menuWidth) * mBehindScrollScale);
		}
		invalidate();
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);
		int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		int menuSpec = MeasureSpec.makeMeasureSpec(Math.max(0, width - mBehindOffset), MeasureSpec.EXACTLY);
		if (mMenu != null) {
			mMenu.measure(menuSpec, getChildMeasureSpec(heightSpec, 0, mMenu.getLayoutParams().height));
		}
		if (mSecondaryMenu != null) {
			mSecondaryMenu.measure(menuSpec, getChildMeasureSpec(heightSpec, 0, mSecondaryMenu.getLayoutParams().height));
		}
		if (mContent != null) {
			mContent.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int menuWidth = getMenuWidth();
		if (mMenu != null) {
			mMenu.layout(0, 0, menuWidth, mMenu.getMeasuredHeight());
		}
		if (mSecondaryMenu != null) {
			mSecondaryMenu.layout(width - menuWidth, 0, width, mSecondaryMenu.getMeasuredHeight());
		}
		if (mContent != null) {
			mContent.layout(0, 0, width, b - t);
		}
		// A menu opened before the first layout, or a new size, takes the open position here.
		if (!mDragging && (mAnimator == null || !mAnimator.isRunning())) {
			setOffset(mOpenSide * menuWidth);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		int menuWidth = getMenuWidth();
		if (mOffset == 0 || menuWidth == 0) {
			return;
		}
		int height = getHeight();
		int fade = (int) (mFadeDegree * 255 * (1 - Math.abs(mOffset) / menuWidth));
		mFadePaint.setColor(Color.argb(fade, 0, 0, 0));
		if (mOffset > 0) {
			int edge = (int) mOffset;
			if (mFadeEnabled) {
				canvas.drawRect(0, 0, edge, height, mFadePaint);
			}
			if (mShadowDrawable != null) {
				mShadowDrawable.setBounds(edge - mShadowWidth, 0, edge, height);
				mShadowDrawable.draw(canvas);
			}
		} else {
			int edge = getWidth() + (int) mOffset;
			if (mFadeEnabled) {
				canvas.drawRect(edge, 0, getWidth(), height, mFadePaint);
			}
			if (mSecondaryShadowDrawable != null) {
				mSecondaryShadowDrawable.setBounds(edge, 0, edge + mShadowWidth, height);
				mSecondaryShadowDrawable.draw(canvas);
			}
		}
	}

	/** True when x falls on the strip of content left in view by the open menu. */
	private boolean isOnContent(float x) {
		return mOffset > 0 ? x >= mOffset : x <= getWidth() + mOffset;
	}

	/** True when a drag may open a menu from x while the content is shown. */
	private boolean isInTouchArea(float x) {
		switch (mTouchModeAbove) {
		case TOUCHMODE_FULLSCREEN:
			return true;
		case TOUCHMODE_MARGIN:
			float margin = MARGIN_DP * getResources().getDisplayMetrics().density;
			return (isLeftAllowed() && x < margin) || (isRightAllowed() && x > getWidth() - margin);
		default:
			return false;
		}
	}

	private float getMinOffset() {
		return isRightAllowed() ? -getMenuWidth() : 0;
	}

	private float getMaxOffset() {
		return isLeftAllowed() ? getMenuWidth() : 0;
	}

	/**
	 * Starts dragging once the finger has moved sideways past the touch slop, in a direction the
	 * content can still move; other swipes stay with the content's views.
	 */
	private void checkDrag(MotionEvent ev) {
		float dx = ev.getX() - mDownX;
		float dy = ev.getY() - mDownY;
		boolean canMove = dx > 0 ? mOffset < getMaxOffset() : mOffset > getMinOffset();
		if (mCanDrag && !mDragging && canMove && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
			mDragging = true;
			mLastX = ev.getX();
			if (mAnimator != null) {
				mAnimator.cancel();
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mDownX = ev.getX();
			mDownY = ev.getY();
			mDragging = false;
			mTouchOnContent = isMenuOpen() && isOnContent(mDownX);
			mCanDrag = mTouchOnContent || (!isMenuOpen() && isInTouchArea(mDownX));
			// While a menu is open the content strip takes no touches of its own.
			return mTouchOnContent;
		}
		if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
			checkDrag(ev);
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			return mCanDrag;

		case MotionEvent.ACTION_MOVE:
			checkDrag(ev);
			if (mDragging) {
				setOffset(Math.max(getMinOffset(), Math.min(getMaxOffset(), mOffset + ev.getX() - mLastX)));
				mLastX = ev.getX();
			}
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mDragging) {
				mDragging = false;
				// The menu settles open when dragged past half its width.
				int half = getMenuWidth() / 2;
				open(mOffset > half ? 1 : mOffset < -half ? -1 : 0, true);
			} else if (mTouchOnContent) {
				showContent();
			}
			break;
		}
		return true;
	}
}
