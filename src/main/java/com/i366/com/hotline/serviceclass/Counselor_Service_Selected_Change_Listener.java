/*
 * Callback with one no-argument method, called to signal a selection change.
 */
package com.i366.com.hotline.serviceclass;

public interface Counselor_Service_Selected_Change_Listener {

	//选择更改
	public void change();
}
