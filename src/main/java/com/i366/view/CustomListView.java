/*
 * Adds pull-down refresh and a footer to a list, driven by a small state machine (DONE,
 * PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING). onTouchEvent moves between states by how far
 * the finger has dragged since the list was at its top, and changeHeadViewOfState updates the
 * arrow, spinner, text and header padding for each state. Releasing in RELEASE_TO_REFRESH calls
 * OnRefreshListner.onHeadLoading. The header stays in REFRESHING until the caller invokes
 * onHeadLoadingComplete or onRefreshComplete. On the footer side, onScroll adds one of two footers
 * when the last row is reached. onScrollStateChanged then fires OnFootListener.onFootLoading once,
 * and onFootLoadingComplete removes the footer.
 */
package com.i366.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.i366.com.R;

/**
 * ListView with pull-down refresh and a loading footer.
 */
public class CustomListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * Header states. Only state changes them, and changeHeadViewOfState must run after each change
	 * so the header matches.
	 */
	private static final int REFRESHING = 3;
	private static final int DONE = 0;
	private static final int RELEASE_TO_REFRESH = 2;
	private static final int PULL_TO_REFRESH = 1;

	// Finger travel is divided by this to get the header offset
	private static final float RATIO = 3.0f;

	/**
	 * True once startY has been captured for the current gesture. It is cleared on up or cancel,
	 * so each gesture measures from its own start.
	 */
	private boolean isRecored = false;
	/**
	 * Set only when dragging back from RELEASE_TO_REFRESH to PULL_TO_REFRESH, so the arrow turns
	 * back. changeHeadViewOfState clears it after starting that animation.
	 */
	private boolean isBack = false;
	private boolean hasFoot = false;
	private boolean isFootLoading = false;

	private float startY;

	private int state;
	/**
	 * Natural header height. A top padding of minus this value hides the header above the first
	 * row.
	 */
	private int headContentHeight;

	private View headView;
	private View footView;
	private ImageView headArrow;
	private ProgressBar progressBar;

	private TextView headTitle;
	private int firstVisibleIndex;
	private int lastPos;

	private Animation animation;
	private Animation reverseAnimation;

	private OnRefreshListner refreshListner;
	private OnFootListener onFootListener;

	/**
	 * The footer shown while more rows can load. footer_complete is shown when the listener
	 * reports that no more remain, and footView records which of the two was added.
	 */
	private View footer_refresh;

	private View footer_complete;

	private TextView list_footer_complete_text;

	/**
	 * When false, moves skip the pull logic and go straight to the list. When mFooterLock is
	 * false, onAddFoot adds no footer.
	 */
	private boolean mHeaderLock = true;
	private boolean mFooterLock = true;

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		headView = View.inflate(context, R.layout.list_head_refresh, null);

		headArrow = (ImageView) headView.findViewById(R.id.head_arrow);
		progressBar = (ProgressBar) headView.findViewById(R.id.progressbar);
		headTitle = (TextView) headView.findViewById(R.id.head_title);

		headArrow.setMinimumWidth(50);
		headArrow.setMinimumHeight(70);

		// The header is measured by hand before layout because its height is needed at once to
		// hide it.
		MeasureView(headView);
		headContentHeight = headView.getMeasuredHeight();
		headView.setPadding(0, -1 * headContentHeight, 0, 0);
		addHeaderView(headView);

		setOnScrollListener(this);

		// animation turns the arrow from -180 back to 0 and reverseAnimation turns it from 0 to
		// -180; fillAfter keeps the final angle after each ends.
		animation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(250);
		animation.setFillAfter(true);
		animation.setInterpolator(new LinearInterpolator());
		reverseAnimation = new RotateAnimation(0, -180,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		reverseAnimation.setDuration(200);
		reverseAnimation.setFillAfter(true);
		reverseAnimation.setInterpolator(new LinearInterpolator());
		state = DONE;

		footer_refresh = View.inflate(context, R.layout.list_footer_refresh,
				null);

		footer_complete = View.inflate(context,
				R.layout.list_footer_complete, null);

		list_footer_complete_text = (TextView) footer_complete
				.findViewById(R.id.list_footer_complete_text);

		// Tapping the text on the complete footer scrolls back to the first row.
		list_footer_complete_text.setOnClickListener(new Listener());
	}

	private class Listener implements OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.list_footer_complete_text:
				setSelection(0);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Measures a view before it is attached. The width spec is built from a parent size of 0. The
	 * height is exact when the layout params give a positive height, and otherwise unspecified so
	 * the content sets it. Views with no params are treated as fill-parent wide and wrap-content
	 * high.
	 */
	private void MeasureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The gesture start is recorded only when the top row is showing. Otherwise the header
			// logic below has no baseline.
			if (firstVisibleIndex == 0 && !isRecored) {
				startY = ev.getY();
				isRecored = true;
			}
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:

			// A lift during REFRESHING changes nothing; the header stays open until a completion
			// call.
			if (state != REFRESHING) {
				if (state == PULL_TO_REFRESH) {
					state = DONE;
					changeHeadViewOfState();
				} else if (state == RELEASE_TO_REFRESH) {
					state = REFRESHING;
					changeHeadViewOfState();
					onHeadViewRefresh();
				}
			}

			isRecored = false;
			isBack = false;

			break;

		case MotionEvent.ACTION_MOVE:
			float tempY = ev.getY();

			// Also records on move, for gestures that began lower down and scrolled up to the top.
			if (firstVisibleIndex == 0 && !isRecored) {
				startY = tempY;
				isRecored = true;
			}

			// Moves go to the list unchanged when a refresh is running, when the header lock is
			// off, or when the footer is loading.
			if (!(state != REFRESHING && mHeaderLock) || isFootLoading) {
				return super.onTouchEvent(ev);
			}

			if (state == PULL_TO_REFRESH) {

				// With a 60 px header and RATIO 3, the finger must travel 180 px before a release
				// will refresh.
				if ((tempY - startY) / RATIO >= headContentHeight
						&& tempY - startY > 0) {
					state = RELEASE_TO_REFRESH;
					changeHeadViewOfState();
				} else if (tempY - startY <= 0) {
					state = DONE;
					changeHeadViewOfState();
				}

			} else if (state == RELEASE_TO_REFRESH) {

				if ((tempY - startY) / RATIO < headContentHeight
						&& tempY - startY > 0) {
					state = PULL_TO_REFRESH;

					isBack = true;
					changeHeadViewOfState();
				} else if (tempY - startY <= 0) {
					state = DONE;
					changeHeadViewOfState();
				}

			} else if (state == DONE) {
				// DONE becomes PULL_TO_REFRESH only while at the top and while dragging downward.
				if (firstVisibleIndex == 0 && tempY - startY > 0) {
					state = PULL_TO_REFRESH;
					changeHeadViewOfState();
				}
			}

			if (state == PULL_TO_REFRESH) {
				// Padding is the damped drag minus the header height: a 90 px drag with a 60 px
				// header gives -30, so half the header shows, and 180 px gives 0, so all of it
				// shows.
				headView.setPadding(0,
						(int) ((tempY - startY) / RATIO - headContentHeight), 0,
						0);
			}

			if (state == RELEASE_TO_REFRESH) {
				headView.setPadding(0,
						(int) ((tempY - startY) / RATIO - headContentHeight), 0,
						0);
			}

			break;
		}

		return super.onTouchEvent(ev);
	}

	private void onHeadViewRefresh() {
		if (refreshListner != null) {
			refreshListner.onHeadLoading();
		}
	}

	private void changeHeadViewOfState() {
		switch (state) {
		case RELEASE_TO_REFRESH:
			headArrow.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
			headTitle.setVisibility(View.VISIBLE);

			headArrow.clearAnimation();
			headArrow.startAnimation(reverseAnimation);

			headTitle.setText(R.string.list_head_refresh);
			break;
		case PULL_TO_REFRESH:
			headArrow.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			headTitle.setVisibility(View.VISIBLE);

			headArrow.clearAnimation();
			headTitle.setText(R.string.list_head_pull_down);

			if (isBack) {
				isBack = false;
				headArrow.startAnimation(animation);
			}

			break;

		case REFRESHING:
			headArrow.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			headTitle.setVisibility(View.VISIBLE);

			headArrow.clearAnimation();

			headTitle.setText("\u6b63\u5728\u5237\u65b0...");
			// Zero padding keeps the whole header on screen while the refresh runs.
			headView.setPadding(0, 0, 0, 0);

			break;
		case DONE:
			headArrow.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
			headTitle.setVisibility(View.VISIBLE);

			headArrow.clearAnimation();

			headTitle.setText(R.string.list_head_pull_down);
			headView.setPadding(0, -1 * headContentHeight, 0, 0);
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Kept for onTouchEvent, which treats index 0 (the header row) as the top of the list.
		this.firstVisibleIndex = firstVisibleItem;

		lastPos = getLastVisiblePosition();

		// The first visible position must be past 0, so a list whose rows all fit on screen below
		// the header gets no footer.
		if (lastPos == (getCount() - 1) && !hasFoot && lastPos != -1
				&& getFirstVisiblePosition() > 0) {
			onAddFoot();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		lastPos = getLastVisiblePosition();

		// Fires only once per footer, because isFootLoading is already set, and only when the
		// scroll has stopped on the loading footer.
		if (lastPos == (getCount() - 1) && hasFoot && !isFootLoading
				&& scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& footView == footer_refresh) {
			isFootLoading = true;
			onFootLoading();
		}
	}

	public void setOnRefreshListner(OnRefreshListner listener) {
		refreshListner = listener;
	}

	public void onFootLoading() {
		if (onFootListener != null) {
			if (isFootLoading) {
				onFootListener.onFootLoading();
			}
		}

	}

	public void setOnFootListener(OnFootListener addFootListener) {
		onFootListener = addFootListener;
	}

	private void onAddFoot() {
		// hasFoot is set even with no listener. In that case no footer is added, and none is tried
		// again until onFootLoadingComplete clears the flag.
		if (mFooterLock) {
			hasFoot = true;
			if (onFootListener != null) {
				// If the listener returns true, the complete footer is used and no loading is ever
				// triggered from it.
				if (onFootListener.onFootComplete()) {
					footView = footer_complete;
				} else {
					footView = footer_refresh;
				}
				addFooterView(footView);
			}
		}
	}

	public void onFootLoadingComplete() {
		if (getFooterViewsCount() > 0 && footView != null) {
			// Removal is posted so it runs after the current callback, not inside it. Both flags
			// are cleared once the footer is removed.
			final View oldFoot = footView;
			oldFoot.post(new Runnable() {

				@Override
				public void run() {
					removeFooterView(oldFoot);
					hasFoot = false;
					isFootLoading = false;
				}
			});
		} else {
			// With no footer attached, the flags are cleared at once so a footer can be added on
			// the next scroll to the end.
			this.hasFoot = false;
			this.isFootLoading = false;
		}
	}

	public void onHeadLoadingComplete() {
		state = DONE;
		changeHeadViewOfState();
	}

	/**
	 * Resets both the pull-down header and the footer.
	 */
	public void onRefreshComplete() {
		onHeadLoadingComplete();
		onFootLoadingComplete();
	}

	/***
	 * Puts the header into the refreshing state.
	 * 
	 * @param isRevListner
	 *            whether to notify the refresh listener
	 */
	public void onRefreshHeadView(boolean isRevListner) {
		// Opens the header in REFRESHING without a touch. With false, it only shows the state and
		// the listener is not called.
		state = REFRESHING;
		changeHeadViewOfState();
		if (isRevListner) {
			onHeadViewRefresh();
		}
	}

	public void setFooterLock(boolean mFooterLock) {
		this.mFooterLock = mFooterLock;
	}

	public void setHeaderLock(boolean mHeaderLock) {
		this.mHeaderLock = mHeaderLock;
	}

	public interface OnFootListener {
		public boolean onFootComplete();

		public void onFootLoading();
	}

	public interface OnRefreshListner {

		public void onHeadLoading();
	}

}
