/*
 * Scrolls its text leftward by shifting the canvas further on every draw and invalidating until
 * the text has left the view. It then resets and passes the stored flag to an optional callback.
 * setAutoText supplies the text, the flag and the width that init uses to compute start and end
 * offsets.
 */
package com.i366.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

public class AutoScrollTextView extends TextView {

	private float textLength = 0f;// 文本长度
	private float viewWidth = 0f;
	private float step = 0f;
	private float temp_view_plus_text_length = 0.0f;// 用于当文本开始滚动的时候计算
	private float temp_view_plus_two_text_length = 0.0f;// 用于计算文本刚好完全滚动出屏幕的距离
	public boolean isStarting = false;
	private CharSequence text = "";// 保存TextView控件的文本
	private float speed = 10.0f; // 滚动速度

	private boolean isView;
	private int Width = 0;

	private AutoTextViewmeasure mAutoTextViewmeasure;

	public AutoScrollTextView(Context context) {
		super(context);
	}

	public AutoScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AutoScrollTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	// 重新设置文本，然后重新绘制
	public void setAutoText(CharSequence text, boolean isView, int Width) {
		super.setText(text);
		this.isView = isView;
		this.Width = Width;
		init();
	}

	// 初始化各种设置
	protected void init() {
		text = super.getText();
		textLength = super.getPaint().measureText(text.toString());
		// step starts at the text length, so the first shift is Width minus length. For example,
		// with Width 300 and length 100, the shift runs from 200 down to about -200, ending once
		// step passes 500.
		step = textLength;
		temp_view_plus_text_length = Width;
		temp_view_plus_two_text_length = Width + textLength * 2;
	}

	@Override
	public void onDraw(Canvas canvas) {
		// 这是用于获取控件宽度，因为只有绘制的时候才能获取到
		if (viewWidth == 0) {
			viewWidth = getWidth();
			// Only viewWidth is recorded here; init still derives the offsets from the Width given
			// to setAutoText.
			init();
		}
		// 按当前步长平移画布，实现文本滚动
		canvas.translate(temp_view_plus_text_length - step, 0);
		super.onDraw(canvas);
		step += speed;// 步长累加
		// At the end invalidate is skipped, so scrolling stops until the view is redrawn by
		// something else.
		if (step > temp_view_plus_two_text_length) {
			step = textLength;
			if (mAutoTextViewmeasure != null) {
				mAutoTextViewmeasure.measure(isView);
			}
		} else {
			invalidate();
		}
	}

	public void setAutoTextViewmeasure(AutoTextViewmeasure mAutoTextViewmeasure) {
		this.mAutoTextViewmeasure = mAutoTextViewmeasure;
	}

	public interface AutoTextViewmeasure {
		public void measure(boolean isView);
	}
}
