/*
 * Draws a ring whose stroke width comes from the top padding and, while isDrawArc is set, a
 * blurred progress arc over it that sweeps clockwise from the top. computeScroll grows the arc by
 * 5 degrees a frame, calls the OnComputeListener and asks for another frame 5 ms later. onDraw
 * then paints the full ring first and the arc on top of it, using the same radius and stroke width
 * for both.
 */
package com.i366.view;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class AbCircleView extends View {

	private Paint paint, fillArcPaint;
	private int roundColor = 0xffffa7c0;
	private int roundProgressColor = 0xffffc702;
	/**
	 * Ring stroke width, taken from the top padding.
	 */
	private float roundWidth;

	private RectF oval;

	/**
	 * Angles are in degrees and canvas angles grow clockwise, so -90 starts the arc at twelve
	 * o'clock.
	 */
	private int startAngle = -90;

	private int sweepAngle = 0;
	private boolean isDrawArc;

	private OnComputeListener listener;

	private BlurMaskFilter mBlur = null;

	public AbCircleView(Context context) {
		super(context);
		init();
	}

	public AbCircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public AbCircleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public void setOnComputeListener(OnComputeListener listener) {
		this.listener = listener;
	}

	private void init() {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		paint.setDither(true);
		paint.setStrokeJoin(Paint.Join.ROUND);

		fillArcPaint = new Paint();
		fillArcPaint.setAntiAlias(true);
		fillArcPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		fillArcPaint.setStyle(Paint.Style.STROKE);
		fillArcPaint.setDither(true);
		fillArcPaint.setStrokeJoin(Paint.Join.ROUND);
		
		mBlur = new BlurMaskFilter(10, BlurMaskFilter.Blur.SOLID);
		oval = new RectF();
		// Read once at construction, so later padding changes do not change the ring width.
		roundWidth = getPaddingTop();
	}

	@Override
	public void computeScroll() {
		super.computeScroll();
		if (isDrawArc) {
			sweepAngle += 5;
			if (sweepAngle >= 360) {
				// At 355 the next frame gives 360, which wraps to 0, so the arc empties and starts
				// growing again.
				sweepAngle %= 360;
			}
			if (listener != null) {
				listener.onCompute();
			}
			postInvalidateDelayed(5);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int centreX = getWidth() / 2;
		// Half the stroke is subtracted so the stroke stays inside the view: a width of 200 with a
		// 10 px stroke gives centre 100 and radius 95, painting from 90 to 100.
		int radius = (int) (centreX - roundWidth / 2);
		paint.setColor(roundColor);
		paint.setStrokeWidth(roundWidth);
		// The vertical centre also uses centreX, so the circle sits in the top square of a view
		// that is taller than it is wide.
		canvas.drawCircle(centreX, centreX, radius, paint);
		if (isDrawArc) {
			onDrawArc(canvas, centreX, radius);
		}
		super.onDraw(canvas);
	}

	private void onDrawArc(Canvas canvas, int centreX, int radius) {
		fillArcPaint.setMaskFilter(mBlur);
		fillArcPaint.setStrokeCap(Paint.Cap.ROUND);
		fillArcPaint.setColor(roundProgressColor);
		fillArcPaint.setStrokeWidth(roundWidth);
		oval.set(centreX - radius, centreX - radius, centreX + radius, centreX
				+ radius);

		canvas.drawArc(oval, startAngle, sweepAngle, false, fillArcPaint);
	}

	public interface OnComputeListener {

		public void onCompute();
	}
}
