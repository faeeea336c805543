/* Robolectric shadow: the device's side of a SurfaceView, a surface that can be drawn on. */
package com.i366.stubs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Robolectric's SurfaceView has no surface: lockCanvas gives null and its callbacks are never
 * told. Here, as on a device, the surface is created when the view is attached (surfaceCreated,
 * then surfaceChanged with the view's size) and destroyed when it is detached, and lockCanvas
 * gives a canvas on a picture of the view's size (the screen's while the view is not laid out).
 * The picture last posted is what the view shows when the window is drawn, and stays readable
 * (getPicture).
 */
@Implements(SurfaceView.class)
public class ShadowDrawingSurfaceView extends ShadowSurfaceView {

	@RealObject
	private SurfaceView view;

	private final Holder holder = new Holder();

	@Implementation
	@Override
	protected SurfaceHolder getHolder() {
		return holder;
	}

	@Implementation
	@Override
	protected void onAttachedToWindow() {
		holder.created = true;
		for (SurfaceHolder.Callback callback : holder.getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
			callback.surfaceCreated(holder);
			callback.surfaceChanged(holder, PixelFormat.RGBA_8888, view.getWidth(), view.getHeight());
		}
	}

	@Implementation
	protected void onDetachedFromWindow() {
		holder.created = false;
		for (SurfaceHolder.Callback callback : holder.getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
			callback.surfaceDestroyed(holder);
		}
	}

	/**
	 * The window shows the surface's picture where the view is (nothing while none was posted); a
	 * SurfaceView does not draw itself, so this is where its picture goes into the window.
	 */
	@Implementation
	protected void dispatchDraw(Canvas canvas) {
		Bitmap picture = getPicture();
		if (picture != null) {
			canvas.drawBitmap(picture, null, new Rect(0, 0, view.getWidth(), view.getHeight()), null);
		}
	}

	/** The picture last posted to the surface, or null while nothing was drawn. */
	public Bitmap getPicture() {
		synchronized (holder) {
			return holder.posted;
		}
	}

	/** A holder whose canvas draws on a picture; the posted one is kept. */
	private class Holder extends FakeSurfaceHolder {

		boolean created;
		private Bitmap drawing;
		private Bitmap posted;

		@Override
		public Canvas lockCanvas() {
			return lockCanvas(null);
		}

		@Override
		public synchronized Canvas lockCanvas(Rect dirty) {
			if (!created) return null;
			int w = view.getWidth(), h = view.getHeight();
			if (w <= 0 || h <= 0) {
				DisplayMetrics dm = view.getResources().getDisplayMetrics();
				w = dm.widthPixels;
				h = dm.heightPixels;
			}
			drawing = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			return new Canvas(drawing);
		}

		@Override
		public synchronized void unlockCanvasAndPost(Canvas canvas) {
			posted = drawing;
			drawing = null;
			view.postInvalidate();
		}

		@Override
		public Rect getSurfaceFrame() {
			return new Rect(0, 0, view.getWidth(), view.getHeight());
		}
	}
}
