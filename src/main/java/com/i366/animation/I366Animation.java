/*
 * Starts a two-stage flip: applyRotation runs a Rotate3d on the container with a DisplayNextView
 * attached, which then posts SwapViews to show the image and play the return rotation. The
 * listener set here is passed down and told the index once it all ends.
 */
package com.i366.animation;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.expandablelistview.Rotate3d;

public class I366Animation {

    private I366AnimationListener i366AnimationListener;
    
    /**
     * Call before applyRotation; the listener is captured when the rotation is built, so later
     * changes don't reach flips already running.
     */
    public void setOnI366AnimationListener(I366AnimationListener i366AnimationListener){
    	this.i366AnimationListener = i366AnimationListener;
    }
    
    public void applyRotation(ImageView imageview, Bitmap bitmap, ViewGroup mContainer, float start, float end, int index, int sex) {
        // The pivot is the container's center, e.g. 480x800 gives (240.0, 400.0).
        final float centerX = mContainer.getWidth() / 2.0f;
        final float centerY = mContainer.getHeight() / 2.0f;
        Rotate3d rotation = new Rotate3d(start, end, centerX, centerY, 310.0f, true);
        rotation.setDuration(500);
        rotation.setFillAfter(true);

        rotation.setInterpolator(new AccelerateInterpolator());
        rotation.setAnimationListener(new DisplayNextView(imageview, bitmap, mContainer, i366AnimationListener, index, sex));

        mContainer.startAnimation(rotation);
    }
	
    public void alpha(ViewGroup mContainerParent, int duration){
		
		// Start and end alpha are both 1.0, so the parent stays fully opaque for the given number
		// of milliseconds.
		AlphaAnimation aa = new AlphaAnimation(1.0f, 1.0f);
		aa.setDuration(duration);
		mContainerParent.startAnimation(aa);
    }
}
