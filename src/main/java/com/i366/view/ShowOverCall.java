/*
 * Callback interface with one no-argument method, showOver.
 */
package com.i366.view;

public interface ShowOverCall {
	public void showOver();
}
