/*
 * An ImageView that turns its drawing 5 more degrees on each computeScroll call. At most once per
 * wall-clock second, it reports the whole seconds elapsed since a start time. onSetSystemTime
 * resets that start and the tag passed to the listener, and recycle stops both the rotation and
 * the reports.
 */
package com.i366.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RotateView extends ImageView
{
	/**
	 * Keeps growing; a rotation of 365 draws the same as 5.
	 */
	private int degrees;
	private boolean isRotate = true;
	private long sys_time, new_time;
	private String tag = "";

	private OnRotateTimeListener listener;

	public RotateView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}

	public RotateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public RotateView(Context context) {
		super(context);
		init(null);
	}

	public void setOnRotateTimeListener(OnRotateTimeListener listener)
	{
		this.listener = listener;
	}

	private void init(AttributeSet attrs)
	{
		sys_time = System.currentTimeMillis() / 1000;
	}

	@Override
	public void computeScroll()
	{
		super.computeScroll();

		if (isRotate)
		{
			degrees += 5;
			// invalidate leads to another draw, which calls computeScroll again, so the spin
			// continues until recycle.
			invalidate();
			if (listener != null)
			{
				long new_time = System.currentTimeMillis() / 1000;
				if (new_time > this.new_time)
				{
					this.new_time = new_time;
					listener.onRotateTime(tag, new_time - sys_time);
				}
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		// Rotating the canvas about the view's center before the image is drawn turns the image in
		// place.
		canvas.rotate(degrees, getWidth() / 2, getHeight() / 2);
		super.onDraw(canvas);
	}

	public void recycle()
	{
		isRotate = false;
	}

	public void onSetSystemTime(String tag)
	{
		this.tag = tag;
		this.sys_time = System.currentTimeMillis() / 1000;
	}

	public interface OnRotateTimeListener
	{
		public void onRotateTime(String tag, long time);
	}
}
