/*
 * Single-method callback that is handed the pull-to-refresh layout when a footer refresh is
 * requested.
 */
package com.listener;

import com.i366.ui.layout.I366Pull_Refresh_Layout;

public interface OnFooterRefreshListener {
	public void onFooterRefresh(I366Pull_Refresh_Layout viewFlipper);
}
