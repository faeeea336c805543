/*
 * Callback giving the index of the screen a circular scroll selected.
 */
package com.i366.view;

public interface OnCircleScrollListener {
	public void onSelectedScreen(int screen);
}
