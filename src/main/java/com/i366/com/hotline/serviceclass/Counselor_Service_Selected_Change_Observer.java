/*
 * Callback reporting a tag selection change, with a flag named isAdd.
 */
package com.i366.com.hotline.serviceclass;

public interface Counselor_Service_Selected_Change_Observer {
	
	//更改标签
	public void selectedDeclarChange(boolean isAdd);
}
