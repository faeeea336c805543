package com.i366.com.pic;

import android.content.Context;
import android.view.MotionEvent;

/**
 * The platform GestureDetector, which also tells its listener when the finger is lifted (onUp).
 */
public class GestureDetector extends android.view.GestureDetector {
	private SimpleOnGestureListener mListener;

	public GestureDetector(Context context, SimpleOnGestureListener listener) {
		super(context, listener);
		mListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean handled = super.onTouchEvent(ev);
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			handled |= mListener.onUp(ev);
		}
		return handled;
	}

	/**
	 * The platform listener with onUp added; every callback does nothing by default.
	 */
	public static class SimpleOnGestureListener extends android.view.GestureDetector.SimpleOnGestureListener {
		/** Called when the last finger leaves the screen. */
		public boolean onUp(MotionEvent e) {
			return false;
		}
	}
}
