package com.i366.crop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The older crop screen's image view: the newer crop view, also linked to its CropImage so the
 * frame cannot be moved while the crop is being saved.
 */
public class CropImageView extends com.i366.com.crop.CropImageView {
	private CropImage mCropImage;

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Links the view that shows the bitmap under this one's frame, and the crop screen. */
	public void setImageView(CropImageView imageView, CropImage cropImage) {
		setImageView(imageView);
		mCropImage = cropImage;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mCropImage.mSaving) {
			return false;
		}
		return super.onTouchEvent(event);
	}
}
