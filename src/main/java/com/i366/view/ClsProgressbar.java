/*
 * Draws a framed gauge from five bitmaps decoded in the constructor: two backgrounds, a slice of a
 * wave image whose visible height follows the progress, then an overlay. addProgress posts work to
 * a Handler made on the constructing thread, which converts the progress into the pixel offset
 * index and invalidates. onMeasure sizes the view to the frame bitmap. recycle frees and nulls
 * every bitmap.
 */
package com.i366.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.i366.com.R;

public class ClsProgressbar extends View {
	private Handler mHandler = new Handler();
	private Paint mPaintBar;
	private Bitmap kuang;
	private Bitmap dikuang;
	private Bitmap dikuang3;
	private Bitmap lightwave;
	private Bitmap kuang_bottom;
	private int index;
	private int Height;

	public ClsProgressbar(Context context) {
		this(context, null);
	}

	public ClsProgressbar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Decodes the bitmaps that onMeasure and onDraw read.
	 */
	public ClsProgressbar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		kuang = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.kuang);
		dikuang = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.dikuang);
		dikuang3 = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.dikuang3);
		lightwave = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.lightwave);
		kuang_bottom = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.kuang_bottom);
		// The bottom piece's height serves as the margin kept above and below the fill area.
		Height = kuang_bottom.getHeight();

		// With progress 1, the integer division 1 / 600 is 0, so index starts at its maximum and
		// the gauge is empty.
		addProgress(1);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawBitmap(kuang, 0, 0, mPaintBar);
		canvas.drawBitmap(dikuang, 0, 0, mPaintBar);
		// Both src edges move up as index grows. dst runs from Height + index down to the bottom
		// margin, so a smaller index gives a taller fill.
		int top = lightwave.getHeight() - kuang.getHeight() + Height - index;
		Rect src = new Rect(0, top, kuang.getWidth(), lightwave.getHeight()
				- index - Height);
		Rect dst = new Rect(0, Height + index, kuang.getWidth(),kuang.getHeight() - Height);
		canvas.drawBitmap(lightwave, src, dst, mPaintBar);
		canvas.drawBitmap(dikuang3, 0, 0, mPaintBar);
	}

	public void addProgress(final int _progress) {
		if (mHandler != null) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					if (kuang != null) {

						// Progress is divided by 600 in integer math and clamped to [0, frame
						// height minus two margins]. For example, with frame 200, margin 10 and
						// progress 60000, index is 180 - 100 = 80.
						index = kuang.getHeight() - (Height * 2) - _progress
								/ 600;
						if (index < 0) {
							index = 0;
						} else if (index > kuang.getHeight() - (Height * 2)) {
							index = kuang.getHeight() - (Height * 2);
						}
						invalidate();
					}
				}
			});
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(kuang.getWidth(), kuang.getHeight());
	}

	public void recycle() {
		mPaintBar = null;
		if (kuang != null) {
			kuang.recycle();
			kuang = null;
		}
		if (kuang_bottom != null) {
			kuang_bottom.recycle();
			kuang_bottom = null;
		}
		if (dikuang != null) {
			dikuang.recycle();
			dikuang = null;
		}
		if (dikuang3 != null) {
			dikuang3.recycle();
			dikuang3 = null;
		}
		if (lightwave != null) {
			lightwave.recycle();
			lightwave = null;
		}
	}
}
