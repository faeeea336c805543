package com.i366.ui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.i366.com.R;
import com.listener.OnFooterRefreshListener;
import com.listener.OnHeaderRefreshListener;

/**
 * A vertical layout around one list, grid or scroll view that refreshes by pulling. A header sits
 * above the content, hidden by a negative top margin, and a footer below it. Pulling down at the
 * top of the content brings the header into view; released once it is wholly shown, it stays
 * with a spinner and the OnHeaderRefreshListener is called. Pulling up at the end does the same
 * with the footer and the OnFooterRefreshListener. The screen ends a refresh with
 * onRefreshComplete or onHeaderRefreshComplete.
 */
public class I366Pull_Refresh_Layout extends LinearLayout {

	/** Header or footer states. */
	private static final int PULL_TO_REFRESH = 0;
	private static final int RELEASE_TO_REFRESH = 1;
	private static final int REFRESHING = 2;

	/** Which way the current drag goes. */
	private static final int PULL_NONE = 0;
	private static final int PULL_DOWN = 1;
	private static final int PULL_UP = 2;

	/** The header follows the finger at this fraction of its travel. */
	private static final float RATIO = 0.3f;

	private View mHeaderView;
	private View mFooterView;
	private ImageView mHeaderArrow;
	private ProgressBar mHeaderProgress;
	private TextView mHeaderTitle;
	private int mHeaderViewHeight;
	private int mFooterViewHeight;

	private AdapterView<?> mAdapterView;
	private ScrollView mScrollView;

	/** Finger travel that still counts as a tap on the content. */
	private int mTouchSlop;
	private int mLastMotionY;
	private int mPullState = PULL_NONE;
	private int mHeaderState = PULL_TO_REFRESH;
	private int mFooterState = PULL_TO_REFRESH;
	/** Whether the header or footer can be pulled into view. */
	private boolean mHeaderEnabled = true;
	private boolean mFooterEnabled = true;

	private RotateAnimation mFlipAnimation;
	private RotateAnimation mReverseFlipAnimation;

	private OnHeaderRefreshListener mOnHeaderRefreshListener;
	private OnFooterRefreshListener mOnFooterRefreshListener;

	public I366Pull_Refresh_Layout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		mFlipAnimation = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		mFlipAnimation.setInterpolator(new LinearInterpolator());
		mFlipAnimation.setDuration(250);
		mFlipAnimation.setFillAfter(true);
		mReverseFlipAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		mReverseFlipAnimation.setInterpolator(new LinearInterpolator());
		mReverseFlipAnimation.setDuration(250);
		mReverseFlipAnimation.setFillAfter(true);

		// The header goes first, before the children of the layout file are added.
		mHeaderView = View.inflate(context, R.layout.list_head_refresh, null);
		mHeaderArrow = (ImageView) mHeaderView.findViewById(R.id.head_arrow);
		mHeaderProgress = (ProgressBar) mHeaderView.findViewById(R.id.progressbar);
		mHeaderTitle = (TextView) mHeaderView.findViewById(R.id.head_title);
		mHeaderViewHeight = measureHeight(mHeaderView);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderViewHeight);
		params.topMargin = -mHeaderViewHeight;
		addView(mHeaderView, params);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mFooterView = View.inflate(getContext(), R.layout.list_footer_refresh, null);
		mFooterViewHeight = measureHeight(mFooterView);
		addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, mFooterViewHeight));
		// The content is the child between header and footer.
		View content = getChildAt(1);
		if (content instanceof AdapterView<?>) {
			mAdapterView = (AdapterView<?>) content;
		} else if (content instanceof ScrollView) {
			mScrollView = (ScrollView) content;
		}
	}

	/** The height the view wants, measured before it is attached. */
	private int measureHeight(View child) {
		int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, LayoutParams.MATCH_PARENT);
		int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		child.measure(widthSpec, heightSpec);
		return child.getMeasuredHeight();
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		mOnHeaderRefreshListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		mOnFooterRefreshListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		int y = (int) e.getRawY();
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			// Once the content is at its top (or end), a drag on it pulls the header (or footer).
			if (isRefreshViewScroll(y - mLastMotionY)) {
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int y = (int) event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			int deltaY = y - mLastMotionY;
			// A drag that no child took comes here without passing onInterceptTouchEvent.
			if (mPullState == PULL_NONE && !isRefreshViewScroll(deltaY)) {
				break;
			}
			if (mPullState == PULL_DOWN) {
				headerPrepareToRefresh(deltaY);
			} else if (mPullState == PULL_UP) {
				footerPrepareToRefresh(deltaY);
			}
			mLastMotionY = y;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int topMargin = getHeaderTopMargin();
			if (mPullState == PULL_DOWN) {
				if (topMargin >= 0) {
					headerRefreshing();
				} else {
					setHeaderTopMargin(-mHeaderViewHeight);
				}
			} else if (mPullState == PULL_UP) {
				if (-topMargin >= mHeaderViewHeight + mFooterViewHeight) {
					footerRefreshing();
				} else {
					setHeaderTopMargin(-mHeaderViewHeight);
				}
			}
			mPullState = PULL_NONE;
			break;
		}
		return true;
	}

	/**
	 * Whether a drag of deltaY pixels (down is positive) pulls the header or the footer rather
	 * than scrolling the content. Nothing is pulled while a refresh runs.
	 */
	private boolean isRefreshViewScroll(int deltaY) {
		if (mHeaderState == REFRESHING || mFooterState == REFRESHING || Math.abs(deltaY) < mTouchSlop) {
			return false;
		}
		if (mAdapterView != null) {
			if (deltaY > 0 && mHeaderEnabled) {
				View child = mAdapterView.getChildAt(0);
				// An empty list can always be pulled down.
				if (child == null || (mAdapterView.getFirstVisiblePosition() == 0
						&& child.getTop() >= mAdapterView.getPaddingTop())) {
					mPullState = PULL_DOWN;
					return true;
				}
			} else if (deltaY < 0 && mFooterEnabled) {
				View lastChild = mAdapterView.getChildAt(mAdapterView.getChildCount() - 1);
				if (lastChild != null
						&& mAdapterView.getLastVisiblePosition() == mAdapterView.getCount() - 1
						&& lastChild.getBottom() <= mAdapterView.getHeight() - mAdapterView.getPaddingBottom()) {
					mPullState = PULL_UP;
					return true;
				}
			}
		}
		if (mScrollView != null) {
			View child = mScrollView.getChildAt(0);
			if (deltaY > 0 && mHeaderEnabled && mScrollView.getScrollY() == 0) {
				mPullState = PULL_DOWN;
				return true;
			} else if (deltaY < 0 && mFooterEnabled && child != null
					&& child.getMeasuredHeight() <= mScrollView.getHeight() + mScrollView.getScrollY()) {
				mPullState = PULL_UP;
				return true;
			}
		}
		return false;
	}

	/** Moves the header with a downward drag and shows whether a release would refresh. */
	private void headerPrepareToRefresh(int deltaY) {
		int newTopMargin = changingHeaderViewTopMargin(deltaY);
		if (newTopMargin >= 0 && mHeaderState != RELEASE_TO_REFRESH) {
			mHeaderTitle.setText(R.string.list_head_refresh);
			mHeaderArrow.clearAnimation();
			mHeaderArrow.startAnimation(mFlipAnimation);
			mHeaderState = RELEASE_TO_REFRESH;
		} else if (newTopMargin < 0 && mHeaderState != PULL_TO_REFRESH) {
			mHeaderTitle.setText(R.string.list_head_pull_down);
			mHeaderArrow.clearAnimation();
			mHeaderArrow.startAnimation(mReverseFlipAnimation);
			mHeaderState = PULL_TO_REFRESH;
		}
	}

	/** Moves the footer with an upward drag; a release past its height refreshes. */
	private void footerPrepareToRefresh(int deltaY) {
		int newTopMargin = changingHeaderViewTopMargin(deltaY);
		if (-newTopMargin >= mHeaderViewHeight + mFooterViewHeight) {
			mFooterState = RELEASE_TO_REFRESH;
		} else {
			mFooterState = PULL_TO_REFRESH;
		}
	}

	/**
	 * Shifts the whole layout by a share of the drag through the header's top margin. A drag
	 * turning back stops where the header or footer is just hidden.
	 */
	private int changingHeaderViewTopMargin(int deltaY) {
		LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
		int newTopMargin = (int) (params.topMargin + deltaY * RATIO);
		if (mPullState == PULL_DOWN) {
			newTopMargin = Math.max(newTopMargin, -mHeaderViewHeight);
		} else if (mPullState == PULL_UP) {
			newTopMargin = Math.min(newTopMargin, -mHeaderViewHeight);
		}
		params.topMargin = newTopMargin;
		mHeaderView.setLayoutParams(params);
		return newTopMargin;
	}

	private int getHeaderTopMargin() {
		return ((LayoutParams) mHeaderView.getLayoutParams()).topMargin;
	}

	private void setHeaderTopMargin(int topMargin) {
		LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
		params.topMargin = topMargin;
		mHeaderView.setLayoutParams(params);
	}

	/** Holds the header open with its spinner and tells the listener. */
	private void headerRefreshing() {
		showHeaderRefreshing();
		if (mOnHeaderRefreshListener != null) {
			mOnHeaderRefreshListener.onHeaderRefresh(this);
		}
	}

	private void showHeaderRefreshing() {
		mHeaderState = REFRESHING;
		setHeaderTopMargin(0);
		mHeaderArrow.clearAnimation();
		mHeaderArrow.setVisibility(View.GONE);
		mHeaderProgress.setVisibility(View.VISIBLE);
		mHeaderTitle.setText(R.string.get_processing);
	}

	/** Holds the footer open with its spinner and tells the listener. */
	private void footerRefreshing() {
		mFooterState = REFRESHING;
		setHeaderTopMargin(-(mHeaderViewHeight + mFooterViewHeight));
		if (mOnFooterRefreshListener != null) {
			mOnFooterRefreshListener.onFooterRefresh(this);
		}
	}

	/**
	 * Shows the header refreshing, as if it had been pulled, when the header may be pulled.
	 * 
	 * @param refresh true to call the OnHeaderRefreshListener too; false only shows the spinner
	 *            while the screen loads by itself
	 */
	public void onHeaderView(boolean refresh) {
		if (!mHeaderEnabled) {
			return;
		}
		if (refresh) {
			headerRefreshing();
		} else {
			showHeaderRefreshing();
		}
	}

	/** Hides the header after a refresh. */
	public void onHeaderRefreshComplete() {
		if (getHeaderTopMargin() > -mHeaderViewHeight) {
			setHeaderTopMargin(-mHeaderViewHeight);
		}
		mHeaderArrow.clearAnimation();
		mHeaderArrow.setVisibility(View.VISIBLE);
		mHeaderProgress.setVisibility(View.GONE);
		mHeaderTitle.setText(R.string.list_head_pull_down);
		mHeaderState = PULL_TO_REFRESH;
	}

	/** Hides the footer after a refresh. */
	private void onFooterRefreshComplete() {
		if (getHeaderTopMargin() < -mHeaderViewHeight) {
			setHeaderTopMargin(-mHeaderViewHeight);
		}
		mFooterState = PULL_TO_REFRESH;
	}

	/** Ends a refresh of either end. */
	public void onRefreshComplete() {
		onHeaderRefreshComplete();
		onFooterRefreshComplete();
	}

	/** The header can be pulled again. */
	public void onShowHeaderView() {
		mHeaderEnabled = true;
	}

	/** Hides the header and stops it being pulled. */
	public void onCancelHeaderView() {
		mHeaderEnabled = false;
		onHeaderRefreshComplete();
	}

	/** The footer can be pulled: there is more to load. */
	public void onShowFooterView() {
		mFooterEnabled = true;
	}

	/** Hides the footer and stops it being pulled: nothing more to load. */
	public void onCancelFooterView() {
		mFooterEnabled = false;
		onFooterRefreshComplete();
	}
}
