/*
 * Callbacks from I366SlipButton: the settled side, and touches while locked.
 */
package com.i366.view;

import android.view.View;

public interface SlipButtonOnChangedListener {
	public void OnSlipChanged(View view, boolean LEFT);
	public void OnSlipTouch(View view);
}
