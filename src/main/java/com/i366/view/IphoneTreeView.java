/*
 * Extends an expandable list with two features: a pull-down refresh header added as the list's
 * first header, and a pinned group title view drawn over the top rows. Touches go first to
 * onTouchEventHeadView, which moves between the DONE, PULL_TO_REFRESH, RELEASE_TO_REFRESH and
 * REFRESHING states and shifts the header's top padding. They then go to onTitleView, which
 * consumes taps inside the pinned title area. Scrolling and layout call configureHeaderView, which
 * asks the adapter for the pinned state of the first visible position and places and fades the
 * title that dispatchDraw paints. The adapter must implement IphoneTreeHeaderInterface, and a
 * refresh stays in REFRESHING until onRefreshComplete is called.
 */
package com.i366.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.i366.com.R;

public class IphoneTreeView extends ExpandableListView implements AbsListView.OnScrollListener, ExpandableListView.OnGroupClickListener
{
	/**
	 * RATIO is the divisor that moves the header one pixel for every three pixels of finger
	 * travel; MAX_ALPHA is the full opacity handed to the adapter.
	 */
	private static final int PULL_TO_REFRESH = 1, RELEASE_TO_REFRESH = 2, REFRESHING = 3, DONE = 0, RATIO = 3, MAX_ALPHA = 255;
	private ImageView headArrow;
	private ProgressBar progressBar;
	private RotateAnimation animation, reverseAnimation;

	/**
	 * isRecored marks that startY holds the anchor of the current gesture. isBack marks a drag
	 * back from release to pull, so the arrow plays its return rotation. mTitleViewVisible decides
	 * whether dispatchDraw paints the pinned title.
	 */
	private boolean isRecored, isBack, mTitleViewVisible;
	/**
	 * mOldState starts at -1, which none of the PINNED_HEADER codes use, so the first layout with
	 * an adapter lays out the title view.
	 */
	private int state, mOldState = -1;

	private int headContentHeight, mTitleViewWidth, mTitleViewHeight;
	private TextView headTitle;
	private View headView, mTitleView;
	private float mDownX, mDownY, startY;
	private CustomListView.OnRefreshListner refreshListner;
	private IphoneTreeHeaderInterface mAdapter;

	public IphoneTreeView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context);
	}

	public IphoneTreeView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	public IphoneTreeView(Context context)
	{
		super(context);
		init(context);
	}

	private void init(Context context)
	{
		isRecored = false;
		isBack = false;

		// A zero cache color hint keeps the list from filling an opaque color behind rows while
		// scrolling.
		setCacheColorHint(0);
		// 顶部下拉加载布局
		headView = View.inflate(context, R.layout.list_head_refresh, null);
		headArrow = (ImageView) headView.findViewById(R.id.head_arrow);
		progressBar = (ProgressBar) headView.findViewById(R.id.progressbar);
		headTitle = (TextView) headView.findViewById(R.id.head_title);

		// 设置显示完整图片
		headArrow.setMinimumWidth(50);
		headArrow.setMinimumHeight(70);

		// The header is measured before it is attached so its natural height is known. A top
		// padding of minus that height hides it above the list until a pull reveals it.
		MeasureView(headView);
		headContentHeight = headView.getMeasuredHeight();
		headView.setPadding(0, -1 * headContentHeight, 0, 0);
		addHeaderView(headView);

		// 旋转动画
		animation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		// animation turns the arrow from -180 back to 0 when the drag falls back below the
		// threshold, and reverseAnimation turns it to -180 once a release would refresh. fillAfter
		// keeps each end angle.
		animation.setDuration(250);
		animation.setFillAfter(true);
		animation.setInterpolator(new LinearInterpolator());

		// 反向旋转动画
		reverseAnimation = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		reverseAnimation.setDuration(200);
		reverseAnimation.setFillAfter(true);
		reverseAnimation.setInterpolator(new LinearInterpolator());

		state = DONE;

		setOnScrollListener(this);
		setOnGroupClickListener(this);
	}

	/**
	 * Measures a view that has no parent yet. Width comes from its layout width with a zero-size
	 * spec. Height is exact when the layout gives a positive value and unspecified otherwise, so a
	 * wrap-content header reports its full content height.
	 */
	private void MeasureView(View child)
	{
		ViewGroup.LayoutParams lp = child.getLayoutParams();
		if (lp == null)
		{
			lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int measureChildWidth = ViewGroup.getChildMeasureSpec(0, 0, lp.width);
		int measureChildHeight = 0;
		if (lp.height > 0)
		{
			measureChildHeight = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
		}
		else
		{
			measureChildHeight = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		child.measure(measureChildWidth, measureChildHeight);
	}

	/**
	 * Setting a non-null listener turns on pull handling in onTouchEvent; with null, pulls are
	 * ignored.
	 */
	public void setOnRefreshListner(CustomListView.OnRefreshListner listener)
	{
		refreshListner = listener;
	}

	// 添加悬浮的TitleView
	public void setTitleView(View view)
	{
		// The title view is kept out of the list's children; this class measures, lays out and
		// draws it itself.
		mTitleView = view;
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(lp);
		if (mTitleView != null)
		{
			setFadingEdgeLength(0);
		}
		requestLayout();
	}

	// 对TitleView的点击事件进行展开或隐藏
	private void titleViewClick()
	{
		// The group is taken from the first visible flat position, which is the group whose title
		// is pinned. Click status 1 is treated as expanded, so the group collapses and 0 is
		// stored; otherwise it expands and 1 is stored.
		long pos = getExpandableListPosition(getFirstVisiblePosition());
		int groupPosition = ExpandableListView.getPackedPositionGroup(pos);

		if (mAdapter.getHeadViewClickStatus(groupPosition) == 1)
		{
			collapseGroup(groupPosition);
			mAdapter.onTitleViewClick(groupPosition, 0);
		}
		else
		{
			expandGroup(groupPosition);
			mAdapter.onTitleViewClick(groupPosition, 1);
		}

		// Scrolls so the toggled group's row sits at the top.
		setSelectedGroup(groupPosition);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		// Pull handling only watches the event. The return value always comes from onTitleView,
		// which either consumes a title tap or falls through to the list's own handling.
		if (refreshListner != null)
		{
			onTouchEventHeadView(ev);
		}

		return onTitleView(ev);
	}

	protected void onTouchEventHeadView(MotionEvent ev)
	{
		switch (ev.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				// The anchor is taken only with the list at its top, so a pull started mid-list
				// counts only once the list reaches row 0 during the move.
				if (getFirstVisiblePosition() == 0)
				{
					if (!isRecored)
					{
						startY = ev.getY();
						isRecored = true;
					}
				}
				break;

			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				// On release a partial pull snaps back to DONE and a pull past the threshold
				// starts refreshing; a refresh already running is left alone. The anchor flags are
				// cleared in every case.
				if (state != REFRESHING)
				{
					if (state == PULL_TO_REFRESH)
					{
						state = DONE;
						changeHeadViewOfState();
					}
					else if (state == RELEASE_TO_REFRESH)
					{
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
				if (getFirstVisiblePosition() == 0)
				{
					if (!isRecored)
					{
						startY = tempY;
						isRecored = true;
					}
				}
				if (state != REFRESHING)
				{
					if (state == PULL_TO_REFRESH)
					{
						// Threshold example: with headContentHeight 60, the finger must travel at
						// least 180 pixels down from startY to arm release, since 180 / RATIO =
						// 60.
						if ((tempY - startY) / RATIO >= headContentHeight && tempY - startY > 0)
						{
							state = RELEASE_TO_REFRESH;
							changeHeadViewOfState();
						}
						else if (tempY - startY <= 0)
						{
							state = DONE;
							changeHeadViewOfState();
						}
					}
					else if (state == RELEASE_TO_REFRESH)
					{
						if ((tempY - startY) / RATIO < headContentHeight && tempY - startY > 0)
						{
							state = PULL_TO_REFRESH;
							isBack = true;
							changeHeadViewOfState();
						}
						else if (tempY - startY <= 0)
						{
							state = DONE;
							changeHeadViewOfState();
						}
					}
					else if (state == DONE)
					{
						// From DONE, a downward move at the top of the list begins a pull.
						if (getFirstVisiblePosition() == 0 && tempY - startY > 0)
						{
							state = PULL_TO_REFRESH;
							changeHeadViewOfState();
						}
					}

					// Padding follows the drag as travel / RATIO - headContentHeight. With height
					// 60, a 90 pixel drag gives -30 and shows half the header, and a 180 pixel
					// drag gives 0. setSelection(0) keeps the header row at the top while it
					// grows.
					if (state == PULL_TO_REFRESH)
					{
						this.setSelection(0);
						headView.setPadding(0, (int) (((tempY - startY) / RATIO - headContentHeight)), 0, 0);
					}

					if (state == RELEASE_TO_REFRESH)
					{
						this.setSelection(0);
						headView.setPadding(0, (int) (((tempY - startY) / RATIO - headContentHeight)), 0, 0);
					}
				}
				break;

			default:
				break;
		}
	}

	/**
	 * While the pinned title is visible, a down inside its rectangle is consumed. An up inside it,
	 * after a move no larger than the title's own size, is consumed and toggles the group. Every
	 * other event goes to the list's normal handling.
	 */
	protected boolean onTitleView(MotionEvent ev)
	{
		boolean flag = true;
		if (mTitleViewVisible)
		{
			switch (ev.getAction())
			{
				case MotionEvent.ACTION_DOWN:
					mDownX = ev.getX();
					mDownY = ev.getY();
					if (mDownX <= mTitleViewWidth && mDownY <= mTitleViewHeight)
					{
						return flag;
					}
					break;

				case MotionEvent.ACTION_UP:
					float x = ev.getX();
					float y = ev.getY();
					float x_offset = Math.abs(x - mDownX);
					float y_offset = Math.abs(y - mDownY);
					if (x <= mTitleViewWidth && y <= mTitleViewHeight)
					{
						// A drag of up to the title's full width and height still counts as a tap.
						if (x_offset <= mTitleViewWidth && y_offset <= mTitleViewHeight)
						{
							if (mTitleView != null)
							{
								titleViewClick();
							}
							return flag;
						}
					}
					break;
			}
		}

		return super.onTouchEvent(ev);
	}

	/**
	 * 当状态改变时候，调用该方法，以更新界面
	 */
	private void changeHeadViewOfState()
	{
		switch (state)
		{
			case PULL_TO_REFRESH:
				headArrow.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				headTitle.setVisibility(View.VISIBLE);
				headArrow.clearAnimation();
				headTitle.setText(R.string.list_head_pull_down);
				// The return rotation plays only when isBack shows the drag came back from
				// RELEASE_TO_REFRESH; entering from DONE shows the arrow without animating.
				if (isBack)
				{
					isBack = false;
					headArrow.startAnimation(animation);
				}
				break;

			case RELEASE_TO_REFRESH:
				headArrow.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.INVISIBLE);
				headTitle.setVisibility(View.VISIBLE);
				headArrow.clearAnimation();
				headArrow.startAnimation(reverseAnimation);
				headTitle.setText(R.string.list_head_refresh);
				break;

			case REFRESHING:
				headArrow.clearAnimation();
				headArrow.setVisibility(View.INVISIBLE);
				progressBar.setVisibility(View.VISIBLE);
				headTitle.setVisibility(View.VISIBLE);
				headTitle.setText("正在刷新...");
				// Zero padding keeps the whole header in view while refreshing.
				headView.setPadding(0, 0, 0, 0);
				break;

			case DONE:
				headArrow.clearAnimation();
				headArrow.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.INVISIBLE);
				headTitle.setVisibility(View.VISIBLE);
				headTitle.setText(R.string.list_head_pull_down);
				// DONE hides the header again with the same negative padding set in init.
				headView.setPadding(0, -1 * headContentHeight, 0, 0);
				break;

			default:
				break;
		}
	}

	/**
	 * 顶部下拉刷新接口
	 */
	private void onHeadViewRefresh()
	{
		if (refreshListner != null)
		{
			refreshListner.onHeadLoading();
		}
	}

	@Override
	public void setAdapter(ExpandableListAdapter adapter)
	{
		super.setAdapter(adapter);
		// The adapter must also implement IphoneTreeHeaderInterface, or this cast throws. Click,
		// layout and scroll handling all read pinned state through mAdapter.
		mAdapter = (IphoneTreeHeaderInterface) adapter;
	}

	/**
	 * Group clicks are routed through the adapter's click status. A status of 0 expands and
	 * selects the group and records 1; a status of 1 collapses it and records 0; any other value
	 * does nothing. Returning true stops the list from toggling the group itself, so the stored
	 * status and the expansion stay in step.
	 */
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
	{
		if (mAdapter.getHeadViewClickStatus(groupPosition) == 0)
		{
			mAdapter.onTitleViewClick(groupPosition, 1);
			parent.expandGroup(groupPosition);
			parent.setSelectedGroup(groupPosition);
		}
		else if (mAdapter.getHeadViewClickStatus(groupPosition) == 1)
		{
			mAdapter.onTitleViewClick(groupPosition, 0);
			parent.collapseGroup(groupPosition);
		}

		return true;
	}

	/**
	 * Adapter contract: getTreeHeaderState returns a PINNED_HEADER code for a group and child
	 * position, and configureTreeHeader fills the title view using a 0-255 alpha.
	 * getHeadViewClickStatus and onTitleViewClick read and store a per-group status, where 1 is
	 * used for expanded and 0 for collapsed.
	 */
	public interface IphoneTreeHeaderInterface
	{
		int PINNED_HEADER_GONE = 0;// 隐藏
		int PINNED_HEADER_VISIBLE = 1;// 显示
		int PINNED_HEADER_PUSHED_UP = 2;// 平滑过渡

		int getTreeHeaderState(int groupPosition, int childPosition);

		void configureTreeHeader(View header, int groupPosition, int childPosition, int alpha);

		int getHeadViewClickStatus(int groupPosition);

		void onTitleViewClick(int groupPosition, int status);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mTitleView != null)
		{
			// The title view is measured with the list's own specs. Its size also bounds the tap
			// area in onTitleView.
			measureChild(mTitleView, widthMeasureSpec, heightMeasureSpec);
			mTitleViewWidth = mTitleView.getMeasuredWidth();
			mTitleViewHeight = mTitleView.getMeasuredHeight();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		super.onLayout(changed, l, t, r, b);
		long flatPostion = getExpandableListPosition(getFirstVisiblePosition());
		int groupPos = ExpandableListView.getPackedPositionGroup(flatPostion);
		int childPos = ExpandableListView.getPackedPositionChild(flatPostion);

		// With no adapter, mOldState is reused, so the comparison below fails and nothing is laid
		// out.
		int state = mAdapter != null ? mAdapter.getTreeHeaderState(groupPos, childPos) : mOldState;
		if (mTitleView != null && mAdapter != null && state != mOldState)
		{
			mOldState = state;
			mTitleView.layout(0, 0, mTitleViewWidth, mTitleViewHeight);
		}
		// Only positions in a group after the first are configured on layout.
		if (groupPos > 0)
		{
			configureHeaderView(groupPos, childPos);
		}
	}

	/**
	 * Sets the visibility, alpha and vertical offset of the pinned title from the adapter's state
	 * for the given position. The early return leaves mTitleViewVisible as it was.
	 */
	public void configureHeaderView(int groupPosition, int childPosition)
	{
		if (mTitleView == null || mAdapter == null || ((ExpandableListAdapter) mAdapter).getGroupCount() == 0)
		{
			return;
		}

		int state = mAdapter.getTreeHeaderState(groupPosition, childPosition);

		switch (state)
		{
			case IphoneTreeHeaderInterface.PINNED_HEADER_GONE:
			{
				mTitleViewVisible = false;
				break;
			}

			case IphoneTreeHeaderInterface.PINNED_HEADER_VISIBLE:
			{
				mAdapter.configureTreeHeader(mTitleView, groupPosition, childPosition, MAX_ALPHA);
				if (mTitleView.getTop() != 0)
				{
					mTitleView.layout(0, 0, mTitleViewWidth, mTitleViewHeight);
				}
				mTitleViewVisible = true;
				break;
			}

			case IphoneTreeHeaderInterface.PINNED_HEADER_PUSHED_UP:
			{
				View firstView = getChildAt(0);
				int bottom = firstView.getBottom();
				int titleViewHeight = mTitleView.getHeight();
				int y;
				int alpha;
				// When the first row's bottom is above the title's height, the title slides up by
				// the difference and fades. With a title height of 40 and a bottom of 30, y = -10
				// and alpha = 255 * 30 / 40 = 191.
				if (bottom < titleViewHeight)
				{
					y = (bottom - titleViewHeight);
					alpha = MAX_ALPHA * (titleViewHeight + y) / titleViewHeight;
				}
				else
				{
					y = 0;
					alpha = MAX_ALPHA;
				}
				mAdapter.configureTreeHeader(mTitleView, groupPosition, childPosition, alpha);
				// The title is laid out again only when its top differs from y.
				if (mTitleView.getTop() != y)
				{
					mTitleView.layout(0, y, mTitleViewWidth, mTitleViewHeight + y);
				}
				mTitleViewVisible = true;
				break;
			}
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas)
	{
		super.dispatchDraw(canvas);
		if (mTitleViewVisible)
		{
			// Drawn after the rows so the title sits on top of them.
			drawChild(canvas, mTitleView, getDrawingTime());
		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		long flatPos = getExpandableListPosition(firstVisibleItem);
		int groupPosition = ExpandableListView.getPackedPositionGroup(flatPos);
		int childPosition = ExpandableListView.getPackedPositionChild(flatPos);

		// Flat item 0 is the refresh header, so no pinned title is shown there.
		if (firstVisibleItem == 0)
		{
			mTitleViewVisible = false;
		}
		else if (groupPosition >= 0)
		{
			configureHeaderView(groupPosition, childPosition);
		}
	}

	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
	}

	/**
	 * 刷新完成回调事件(顶部下拉刷新)
	 */
	private void onHeadLoadingComplete()
	{
		state = DONE;
		changeHeadViewOfState();
	}

	/**
	 * 刷新顶部
	 */
	public void onRefreshHeadView(boolean isRevListner)
	{
		// Shows the refreshing header from code. isRevListner decides whether the listener's
		// onHeadLoading is also called.
		state = REFRESHING;
		changeHeadViewOfState();

		if (isRevListner)
		{
			onHeadViewRefresh();
		}
	}

	/**
	 * 刷新完成接口
	 */
	public void onRefreshComplete()
	{
		// This is the only way out of REFRESHING, because touch handling leaves that state alone.
		onHeadLoadingComplete();
	}

}
