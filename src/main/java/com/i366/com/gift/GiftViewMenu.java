/*
 * Presents the gift picker as a bottom popup holding a ViewPager of gift grids with a page-dot
 * row. Construction inflates the layout, wires a GiftViewLogic to it and starts loading the list,
 * so the pager fills in later when the logic calls onNotifyDataSetChanged. One listener object
 * handles both popup dismissal, which shows the bottom view again, and page changes, which move
 * the red dot.
 */
package com.i366.com.gift;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.i366.com.R;

import java.util.ArrayList;

public class GiftViewMenu {

	private PopupWindow popupWindow;
	private ViewPager grid_view_pager;
	private MyPagerAdapter mPagerAdapter;
	private LinearLayout gift_page_contain_layout;
	private View bottom, mView;
	private GiftViewLogic mLogic;

	public interface OnGiftViewListener{
		
		/**
		 * 发送礼物
		 */
		public void onSendGift(GiftItem mItem);
		
		/**
		 * 收到礼物
		 */
		public void onRevSendGift();
	}
	
	/**
	 * 礼物界面
	 * @param mActivity Activity对象
	 * @param bottom 礼物界面显示位置的底部视图，界面关闭时恢复显示
	 * @param mListener 回调函数
	 */
	public GiftViewMenu(Activity mActivity, View bottom, OnGiftViewListener mListener) {
		this.bottom = bottom;
		this.mView = View.inflate(mActivity, R.layout.include_gift, null);
		this.init(mActivity, mListener);
	}

	private void init(Activity mActivity, OnGiftViewListener mListener) {
		this.grid_view_pager = (ViewPager) mView.findViewById(R.id.grid_view_pager);
		this.gift_page_contain_layout = (LinearLayout) mView.findViewById(R.id.gift_page_contain_layout);
		
		// The application context is what the logic uses to register its receiver.
		this.mLogic = new GiftViewLogic(mActivity.getApplicationContext(), this, gift_page_contain_layout, mListener);
		// The pager reads the logic's view list, so grids added to it later appear after a
		// refresh.
		this.mPagerAdapter = new MyPagerAdapter(mLogic.getGiftViews(), new ArrayList<View>());
		this.grid_view_pager.setAdapter(mPagerAdapter);

		GiftViewListener listener = new GiftViewListener();

		// The popup must exist before its dismiss listener is set, and loading starts last, once
		// every listener is attached.
		this.initMenu();
		this.popupWindow.setOnDismissListener(listener);
		GiftViewMenu.this.grid_view_pager.setOnPageChangeListener(listener);
		this.mLogic.onInitData();
	}

	private void initMenu() {
		this.popupWindow = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		this.popupWindow.setOutsideTouchable(true);
		this.popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		this.popupWindow.setContentView(mView);
	}

	public GiftData getGiftData() {
		return this.mLogic.getGiftData();
	}

	/**
	 * 刷新
	 */
	protected void onNotifyDataSetChanged() {
		this.mPagerAdapter.notifyDataSetChanged();
		// Setting the adapter again after the notify makes the pager rebuild its pages, including
		// ones it had already created.
		this.grid_view_pager.setAdapter(mPagerAdapter);
	}

	/**
	 * 显示礼物界面
	 */
	public void onShowMenu() {
		// Shows only when not already showing; being focusable lets the popup take key input such
		// as back.
		if (this.popupWindow != null && !popupWindow.isShowing()) {
			this.popupWindow.setAnimationStyle(R.style.AnimationScalePreview);
			this.popupWindow.setFocusable(true);
			this.popupWindow.update();
			// Anchored to the bottom of the window that holds the bottom view.
			this.popupWindow.showAtLocation(bottom, Gravity.BOTTOM, 0, 0);
		}
	}

	/**
	 * 隐藏礼物界面
	 */
	public void onDismissMenu() {
		this.popupWindow.dismiss();
	}

	/**
	 * 生命周期结束时，调用此函数，注销广播和清空对象
	 */
	public void onDestroy() {
		// Dots are removed, grid views cleared, then the receiver unregistered; a second call
		// would fail in unregisterReceiver.
		this.gift_page_contain_layout.removeAllViews();
		this.mLogic.onClear();
		this.mLogic.onUnRegisterReceiver();
	}

	class GiftViewListener implements View.OnClickListener, PopupWindow.OnDismissListener, ViewPager.OnPageChangeListener {

		@Override
		public void onClick(View v) {

		}

		@Override
		public void onDismiss() {
			// The bottom view is made visible again whenever the popup closes, however it closed.
			bottom.setVisibility(View.VISIBLE);
		}

		@Override
		public void onPageSelected(int position) {
			mLogic.onShowPageSelected(position);
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int position) {

		}
	}
}
