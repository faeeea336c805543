/*
 * Single-method callback that is handed the pull-to-refresh layout when a header refresh is
 * requested.
 */
package com.listener;

import com.i366.ui.layout.I366Pull_Refresh_Layout;

public interface OnHeaderRefreshListener {
	public void onHeaderRefresh(I366Pull_Refresh_Layout view);
}
