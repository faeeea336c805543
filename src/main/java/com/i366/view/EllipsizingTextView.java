package com.i366.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView for text given with setTextString: text that needs more lines than setMaxLines
 * allows is cut at the end of the last line and ends with an ellipsis. The cut is worked out
 * before drawing, when the width is known; getText returns the text as shown.
 */
public class EllipsizingTextView extends TextView {

	private static final String ELLIPSIS = "\u2026";

	/** The text as given to setTextString. */
	private String mFullText;
	/** The shown text must be worked out again before the next draw. */
	private boolean mStale;

	public EllipsizingTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTextString(String text) {
		mFullText = text == null ? "" : text;
		mStale = true;
		setText(mFullText);
	}

	@Override
	public void setMaxLines(int maxLines) {
		super.setMaxLines(maxLines);
		mStale = true;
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
			String shown = ellipsize();
			if (!shown.contentEquals(getText())) {
				setText(shown);
			}
		}
		super.onDraw(canvas);
	}

	/** The full text, or as much of it as fits in the allowed lines followed by an ellipsis. */
	private String ellipsize() {
		int maxLines = getMaxLines();
		if (maxLines <= 0 || createLayout(mFullText).getLineCount() <= maxLines) {
			return mFullText;
		}
		String shown = mFullText.substring(0, createLayout(mFullText).getLineEnd(maxLines - 1)).trim();
		while (shown.length() > 0 && createLayout(shown + ELLIPSIS).getLineCount() > maxLines) {
			shown = shown.substring(0, shown.length() - 1).trim();
		}
		return shown + ELLIPSIS;
	}

	private Layout createLayout(String text) {
		int width = Math.max(0, getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight());
		return new StaticLayout(text, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
				getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
	}
}
