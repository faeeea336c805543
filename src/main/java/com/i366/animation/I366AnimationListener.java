/*
 * Callbacks for a flip, each carrying the index passed to applyRotation; SwapViews calls only
 * onAnimationEnd.
 */
package com.i366.animation;

import android.view.animation.Animation;

public interface I366AnimationListener {

	public abstract void onAnimationStart(Animation animation, int index);
	
	public abstract void onAnimationRepeat(Animation animation, int index);
	
	public abstract void onAnimationEnd(Animation animation, int index);
}
