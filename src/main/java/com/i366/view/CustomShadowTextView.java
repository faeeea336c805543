/*
 * Draws outlined text by stacking two TextViews inside a RelativeLayout. The first is drawn bold
 * with fill-and-stroke in the outline color, and the second lies on top in the text color. init
 * reads the XML attributes when present, then discards and rebuilds both children from the fields.
 * setCustomInitData overwrites the fields and rebuilds. The setters forward to the children: the
 * outline color goes to the first view, the text color to the second, and text, typeface and
 * gravity to both.
 */
package com.i366.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.i366.com.R;

public class CustomShadowTextView extends RelativeLayout {
	private String text = "";
	private float textSize = 12.0f;
	private int textColor, outlineColor;
	private boolean isShadow, isSingleLine, isEllipsizeEnd;
	private TextView tv1, tv2;

	public CustomShadowTextView(Context context) {
		super(context);
		init(null);
	}

	public CustomShadowTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public CustomShadowTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}

	public void setCustomInitData(String text, float textSize, int textColor, int outLineColor, boolean isShadow, boolean isSingleLine) {
		this.text = text;
		this.textSize = textSize;
		this.textColor = textColor;
		this.outlineColor = outLineColor;
		this.isShadow = isShadow;
		this.isSingleLine = isSingleLine;
		init(null);
	}

	public void setText(String text) {
		if (tv1 == null || tv2 == null) {
			return;
		}
		this.text = text;
		tv1.setText(text);
		tv2.setText(text);
	}

	public void setTextOutLineColor(int color) {
		if (tv1 == null) {
			return;
		}
		tv1.setTextColor(color);
	}

	public void setTextColor(int color) {
		if (tv2 == null) {
			return;
		}
		tv2.setTextColor(color);
	}

	public void setText(int text) {
		if (tv1 == null || tv2 == null) {
			return;
		}
		// The field stores the resolved string, while each TextView resolves the resource id
		// itself.
		this.text = getContext().getString(text);
		tv1.setText(text);
		tv2.setText(text);
	}

	public void setTextTypeFace(Typeface tf) {
		if (tv1 == null || tv2 == null) {
			return;
		}
		tv1.setTypeface(tf);
		tv2.setTypeface(tf);
	}

	@Override
	public void setGravity(int gravity) {
		if (tv1 == null || tv2 == null) {
			return;
		}
		tv1.setGravity(gravity);
		tv2.setGravity(gravity);
	}

	private void init(AttributeSet attrs) {
		if (attrs != null) {
			TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CustomShadowTextView);
			// Attributes are read by index within the styleable. textSize is not among them, so
			// XML instances keep the 12 default, and unset colors default to 0.
			text = typedArray.getString(3);
			outlineColor = typedArray.getInt(0, 0);
			textColor = typedArray.getInt(1, 0);
			isShadow = typedArray.getBoolean(4, false);
			isSingleLine = typedArray.getBoolean(5, false);
			isEllipsizeEnd = typedArray.getBoolean(6, false);
			typedArray.recycle();
		}

		// Clearing first keeps a rebuild from stacking a second pair of text views.
		removeAllViews();
		// 描边层：加粗并填充描边
		tv1 = new TextView(getContext());
		TextPaint tp1 = tv1.getPaint();
		tp1.setStrokeWidth(2);
		tp1.setStyle(Paint.Style.FILL_AND_STROKE);
		tp1.setFakeBoldText(true);
		tv1.setText(text);
		tv1.setTextSize(textSize);
		tv1.setTextColor(outlineColor);
		
		if(isShadow){
			// One pixel of top padding pushes only the outline layer down, so it shows below the
			// text as a drop shadow.
			tv1.setPadding(0, 1, 0, 0);
		}

		tv2 = new TextView(getContext());
		tv2.setText(text);
		tv2.setTextSize(textSize);
		// A color of 0 means no color was given, so the top view keeps its default text color; the
		// outline view is always set.
		if (textColor != 0) {
			tv2.setTextColor(textColor);
		}

		if(isSingleLine){
			tv1.setSingleLine(); //单行显示
			tv2.setSingleLine(); //单行显示
			
			// isEllipsizeEnd is set only from attributes, so setCustomInitData keeps whatever
			// value it already holds.
			if(isEllipsizeEnd){
				tv1.setEllipsize(TextUtils.TruncateAt.END); //末尾显示...
				tv2.setEllipsize(TextUtils.TruncateAt.END); //末尾显示...
			}else{
				tv1.setEllipsize(null);
				tv2.setEllipsize(null);
			}
		}
		
		// tv1 is added first so it draws beneath tv2.
		addView(tv1);
		addView(tv2);
	}
}
