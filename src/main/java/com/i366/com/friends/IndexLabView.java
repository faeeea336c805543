/*
 * Vertical strip that draws each index label in an equal-height row. A press or drag turns the
 * touch's Y position into a row and reports that label and row index to the listener. Any other
 * touch action reports a cancel. The highlight background is shown while pressed and cleared on
 * cancel.
 */
package com.i366.com.friends;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.i366.com.R;

import java.util.ArrayList;

/**
 * 滚动列表旁的索引标签
 */
public class IndexLabView extends View {

    private ArrayList<String> list = new ArrayList<String>(1);
    private I366IndexLabViewListener listener;
    /**
     * Height of one row, not of the whole view.
     */
    private int height;
    private int width;

    public IndexLabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public IndexLabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndexLabView(Context context) {
        super(context);
    }


    /*
     * 控件大小改变时,获得当前控件宽高
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Row height is the view height divided by the label count; 560 px with 28 labels gives 20
        // px. It is worked out only here, so labels should be set before the view is laid out.
        width = w;
        if (list.size() != 0) {
            height = h / list.size();
        } else {
            height = h;
        }

    }

    /*
     * 绘制
     * Canvas canvas 画布
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setFakeBoldText(true);  //加粗
        paint.setColor(Color.GRAY);   //颜色
        paint.setStyle(Paint.Style.FILL);   //填充
        // Text fills 75% of a row; 20 px rows give 15 px text.
        paint.setTextSize(height * 0.75F);//大小
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float x1 = width / 2;
        // Ascent is negative, so subtracting half of ascent plus descent moves the baseline down
        // until the glyphs sit centred in the first row.
        float y1 = height / 2 - (fontMetrics.ascent + fontMetrics.descent) / 2;
        for (int i = 0; i < list.size(); i++) {
            // Every row is drawn 6 px lower; onTouchEvent takes the same 6 px off before it works
            // out the row.
            float y = (float) (y1 + height * i + 6);
            canvas.drawText(list.get(i), x1, y, paint);
        }
    }

    /*
     * 响应触摸事件
     * MotionEvent event 当前事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean touchEvent;
        if (event.getAction() == MotionEvent.ACTION_DOWN ||
                event.getAction() == MotionEvent.ACTION_MOVE) {
            // Truncating division: with 20 px rows, y = 50 gives (50 - 6) / 20 = 2, the third
            // label. y between 0 and 6 also truncates to row 0.
            int position = (int) (event.getY() - 6) / height;     //获得所在行
            // A touch below the last row selects nothing, but the touch is still consumed and the
            // background still highlighted.
            if (position < list.size() && event.getY() > 0) {
                if (listener != null) {
                    listener.onSelected(this, list.get(position), position);
                }
            }
            setBackgroundResource(R.drawable.i366main_friends_index_bg);
            touchEvent = true;
        } else {
            if (listener != null) {
                listener.onCancel(this);
            }
            setBackgroundResource(0);
            // Up, cancel and other actions are passed to the normal View handling after the
            // listener is told.
            touchEvent = super.onTouchEvent(event);
        }
        return touchEvent;
    }

    /*
     * 设置监听器
     * I366IndexLabViewListener listener 监听器
     */
    protected void setOnIndexLabViewListener(I366IndexLabViewListener listener) {
        this.listener = listener;
    }

    /*
     *　设置列表　
     * ArrayList<String> list 所有索引列表
     */
    protected void setLabs(ArrayList<String> list) {
        // Keeps the given list object itself, so later changes to it show on the next redraw.
        this.list = list;
        invalidate();
    }
}
