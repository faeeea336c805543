/*
 * ScrollView that jumps back to the top on the first scroll away from it, then behaves normally.
 */
package com.i366.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 第一次滚动时回到顶部的ScrollView
 * 
 */
public class UserDataScrollView extends ScrollView {
	private boolean isFirst = true;

	public UserDataScrollView(Context context) {
		super(context);
	}

	public UserDataScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UserDataScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// Only the first non-zero vertical offset triggers the reset, and scrollTo(0, 0) re-enters
		// with t = 0, which this check ignores.
		if (isFirst && t!=0) {// 第一次滑动，跳转到顶部
			isFirst = false;
			super.scrollTo(0, 0);
		}
		super.onScrollChanged(l, t, oldl, oldt);
	}
}
