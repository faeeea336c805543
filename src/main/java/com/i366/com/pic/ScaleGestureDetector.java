package com.i366.com.pic;

import android.content.Context;
import android.view.ScaleGestureDetector.OnScaleGestureListener;

/**
 * The platform ScaleGestureDetector, whose onScale also gets the point between the fingers.
 */
public class ScaleGestureDetector extends android.view.ScaleGestureDetector {

	public ScaleGestureDetector(Context context, final SimpleOnScaleGestureListener listener) {
		super(context, new OnScaleGestureListener() {
			// The platform detector passes itself, which is this class.
			@Override
			public boolean onScale(android.view.ScaleGestureDetector detector) {
				return listener.onScale((ScaleGestureDetector) detector, detector.getFocusX(),
						detector.getFocusY());
			}

			@Override
			public boolean onScaleBegin(android.view.ScaleGestureDetector detector) {
				return listener.onScaleBegin((ScaleGestureDetector) detector);
			}

			@Override
			public void onScaleEnd(android.view.ScaleGestureDetector detector) {
				listener.onScaleEnd((ScaleGestureDetector) detector);
			}
		});
	}

	/**
	 * Scale callbacks with nothing done by default; onScaleBegin accepts the gesture.
	 */
	public static class SimpleOnScaleGestureListener {
		/**
		 * @param middleX x of the point between the fingers
		 * @param middleY y of the point between the fingers
		 * @return true when the scale factor should start again from this event
		 */
		public boolean onScale(ScaleGestureDetector detector, float middleX, float middleY) {
			return false;
		}

		public boolean onScaleBegin(ScaleGestureDetector detector) {
			return true;
		}

		public void onScaleEnd(ScaleGestureDetector detector) {
		}
	}
}
