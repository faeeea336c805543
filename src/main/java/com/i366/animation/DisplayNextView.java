/*
 * Listens for the end of the first half of a flip and then posts a SwapViews with the same image,
 * container, listener, index and sex, so the second half starts only after the first finishes.
 */
package com.i366.animation;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

public class DisplayNextView implements Animation.AnimationListener {

	private int index;
	private int sex;
	
	private ImageView imageview;
	private Bitmap bitmap;
	private ViewGroup mContainer;
	private I366AnimationListener i366Animation;
	
    public DisplayNextView(ImageView imageview, Bitmap bitmap, ViewGroup mContainer, I366AnimationListener i366Animation, int index, int sex) {
    	this.imageview = imageview;
    	this.bitmap = bitmap;
    	this.mContainer = mContainer;
    	this.i366Animation = i366Animation;
    	this.index = index;
    	this.sex = sex;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
    	// Posting queues the swap on the container's message queue rather than running it inside
    	// the animation callback.
    	this.mContainer.post(new SwapViews(imageview, bitmap, mContainer, i366Animation, index, sex));
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
