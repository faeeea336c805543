/*
 * Receives the grid position whenever DragGrid shows a face preview.
 */
package com.i366.view;

public interface DragGridListener {
	public void onClickDragGrid(int position);
}
