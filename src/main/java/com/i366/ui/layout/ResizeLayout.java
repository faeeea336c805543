package com.i366.ui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The bottom bar of the chat screen: a LinearLayout that is resized with the window when the soft
 * keyboard opens.
 */
public class ResizeLayout extends LinearLayout {

	public ResizeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
