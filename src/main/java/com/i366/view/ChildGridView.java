package com.i366.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Grid placed as a child of a scrolling layout; it shows all its rows at full height like
 * MyGridView.
 */
public class ChildGridView extends MyGridView {

	public ChildGridView(Context context) {
		super(context);
	}

	public ChildGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
