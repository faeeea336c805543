/*
 * Second stage of the flip, posted by DisplayNextView: it puts the bitmap, or a default head
 * picture chosen by sex, into the image view. It then plays a decelerating Rotate3d from 90 to 0
 * around the container's center and reports the stored index to the listener when that ends.
 */
package com.i366.animation;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.expandablelistview.Rotate3d;
import com.i366.com.R;

public class SwapViews implements Runnable {

	private int index;
	private int sex;
	
	private ImageView imageview;
	private Bitmap bitmap;
	private ViewGroup mContainer;
	private I366AnimationListener i366Animation;
	
    public SwapViews(ImageView imageview, Bitmap bitmap, ViewGroup mContainer, I366AnimationListener i366Animation, int index, int sex) {
    	this.imageview = imageview;
    	this.bitmap = bitmap;
    	this.mContainer = mContainer;
    	this.i366Animation = i366Animation;
    	this.index = index;
    	this.sex = sex;
    }

    public void run() {
        // The center is read when this runs, not when it was queued, so it matches the container's
        // size at that moment.
        final float centerX = mContainer.getWidth() / 2.0f;
        final float centerY = mContainer.getHeight() / 2.0f;
        
        // A null or recycled bitmap can't be drawn, so a default is used: sex 1 picks the male
        // image, any other value the female one.
        if (this.bitmap != null && !this.bitmap.isRecycled())
        	this.imageview.setImageBitmap(this.bitmap);
        else
        	this.imageview.setImageResource(sex == 1 ? R.drawable.default_grid_male_head : R.drawable.default_grid_female_head);
        
    	this.imageview.requestFocus();
        Rotate3d rotation = new Rotate3d(90, 0, centerX, centerY, 310.0f, false);

        rotation.setDuration(500);
        rotation.setFillAfter(true);
        rotation.setInterpolator(new DecelerateInterpolator());
        rotation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Null when no listener was set on I366Animation before the flip began.
				if (i366Animation != null)
					i366Animation.onAnimationEnd(animation, index);
			}
        	
        });

        mContainer.startAnimation(rotation);
    }

}
