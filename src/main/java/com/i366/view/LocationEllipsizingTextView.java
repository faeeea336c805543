package com.i366.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A one-line TextView for a place name that leaves room at the end of its line for an extra
 * string shown next to it (the distance, set with setExtraStr). A name too long for what is left
 * ends with an ellipsis. The cut is worked out before drawing, when the width is known.
 */
public class LocationEllipsizingTextView extends TextView {

	/** The text as set, before any cut. */
	private CharSequence mFullText;
	private String mExtraStr;
	/** The shown text must be worked out again before the next draw. */
	private boolean mStale;
	/** Set while the view puts in the cut text, so it is not taken as a new full text. */
	private boolean mCutting;

	public LocationEllipsizingTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setExtraStr(String extraStr) {
		mExtraStr = extraStr;
		mStale = true;
		invalidate();
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		if (!mCutting) {
			mFullText = text;
			mStale = true;
		}
		super.setText(text, type);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mStale = true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mStale && mFullText != null) {
			mStale = false;
			float room = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
			if (mExtraStr != null) {
				room -= getPaint().measureText(" " + mExtraStr);
			}
			CharSequence shown = TextUtils.ellipsize(mFullText, getPaint(), Math.max(0, room),
					TextUtils.TruncateAt.END);
			if (!TextUtils.equals(shown, getText())) {
				mCutting = true;
				setText(shown);
				mCutting = false;
			}
		}
		super.onDraw(canvas);
	}
}
