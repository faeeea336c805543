package com.i366.com.lookpic;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.i366.com.pic.ImageViewTouch;

/**
 * The picture of the avatar viewer: a bitmap fitted into the view that the viewer zooms with a
 * pinch. The zoom stays between the fitted size and the view's largest zoom.
 */
public class AlbumImageView extends ImageViewTouch {

	public AlbumImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Shows the bitmap fitted into the view, without zoom. */
	@Override
	public void setImageBitmap(Bitmap bm) {
		setImageBitmapResetBase(bm, true);
	}

	/** Zooms about the view point (centerX, centerY), then centers. */
	public void zoomTo(float scale, float centerX, float centerY) {
		zoomToPoint(Math.max(mMinZoom, Math.min(mMaxZoom, scale)), centerX, centerY);
	}
}
