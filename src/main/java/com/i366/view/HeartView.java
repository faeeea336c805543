/*
 * Shows five hearts that rise from the bottom edge and fade, each picked at random from nine
 * drawables. Each computeScroll moves every heart up 5 px and lowers its alpha by 5. A heart that
 * has faded or left the top is respawned at the bottom with a new image, alpha and x position, and
 * invalidate keeps the loop going. Decoded bitmaps are kept through soft references. recycle stops
 * the loop and frees them, and onSetScroll restarts it.
 */
package com.i366.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.i366.com.R;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;

public class HeartView extends View {
	private final int size = 5;

	private int[] alpha = new int[size];
	private int[] ids;
	private float[] left = new float[size];
	private float[] top = new float[size];
	/**
	 * Soft references let memory pressure reclaim decoded hearts; getBitmap then returns null and
	 * computeScroll decodes the drawable again.
	 */
	private LinkedHashMap<Integer, SoftReference<Bitmap>> imageCache;
	private Bitmap[] bitmap = new Bitmap[size];
	private int Width, Height;

	private boolean isScroll = true;

	public HeartView(Context context) {
		super(context);
		init();
	}

	public HeartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public HeartView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		imageCache = new LinkedHashMap<Integer, SoftReference<Bitmap>>();
		ids = new int[] { R.drawable.heart0, R.drawable.heart1,
				R.drawable.heart2, R.drawable.heart3, R.drawable.heart4,
				R.drawable.heart5, R.drawable.heart6, R.drawable.heart7,
				R.drawable.heart8 };
	}

	@Override
	public void computeScroll() {
		super.computeScroll();
		if (isScroll) {
			// Size is read on the first frame and re-read while both are still 0, in case layout
			// has not happened yet.
			if (Width == 0 && Height == 0) {
				Width = getWidth();
				Height = getHeight();
			}
			for (int i = 0; i < size; i++) {
				// Keep rising and fading; otherwise respawn at the bottom
				if (bitmap[i] != null && !(top[i] < -3) && alpha[i] >= 5) {
					alpha[i] = alpha[i] - 5;
					top[i] = top[i] - 5;
				} else {
					int index = (int) (Math.random() * ids.length);
					alpha[i] = (int) (Math.random() * 255);
					// The x position lies in 0 to Width-20.
					left[i] = (int) (Math.random() * (Width - 20));
					top[i] = Height;
					bitmap[i] = getBitmap(ids[index]);
					if (bitmap[i] == null) {
						bitmap[i] = BitmapFactory.decodeResource(
								this.getResources(), ids[index]);
						imageCache.put(ids[index],
								new SoftReference<Bitmap>(bitmap[i]));
					}
				}
			}
			// invalidate makes the view draw and call computeScroll again, so the loop runs while
			// isScroll is true.
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (int i = 0; i < size; i++) {
			if (bitmap[i] != null) {
				// Each heart gets its own Paint so it carries that heart's alpha.
				Paint paint = new Paint();
				paint.setAlpha(alpha[i]);
				canvas.drawBitmap(bitmap[i], left[i], top[i], paint);
			}
		}
		super.onDraw(canvas);
	}

	private Bitmap getBitmap(int id) {
		if (imageCache.containsKey(id)) {
			SoftReference<Bitmap> softReference = imageCache.get(id);
			if (softReference != null && softReference.get() != null) {
				// Recycled bitmaps count as missing so they are never drawn.
				if (!softReference.get().isRecycled()) {
					return softReference.get();
				}
			}
		}
		return null;
	}

	/**
	 * Recycles every cached heart, empties the cache and the slots, and stops the loop. After
	 * onSetScroll, hearts are decoded again as they respawn.
	 */
	public void recycle() {
		isScroll = false;
		for (int i = 0; i < ids.length; i++) {
			Bitmap mBitmap = getBitmap(ids[i]);
			if (mBitmap != null) {
				mBitmap.recycle();
			}
		}
		imageCache.clear();
		bitmap = new Bitmap[size];
	}

	public void onSetScroll() {
		isScroll = true;
		invalidate();
	}
}
