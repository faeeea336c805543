/*
 * Callbacks from an index-letter view: onSelected reports the chosen text and position, and
 * onCancel reports the touch ending.
 */
package com.i366.com.friends;

import android.view.View;

public interface I366IndexLabViewListener {

	/**
	 * 
	 * 触屏离开，执行此事件
	 * 
	 * @param index_lab_layout_layout
	 */
	public void onCancel(View index_lab_layout_layout);

	public void onSelected(View index_lab_layout_layout, String text, int position);

}
