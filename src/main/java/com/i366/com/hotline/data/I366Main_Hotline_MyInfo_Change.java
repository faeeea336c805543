/*
 * Callback reporting whether the profile edit screen has unsaved changes.
 */
package com.i366.com.hotline.data;

public interface I366Main_Hotline_MyInfo_Change {

	/** 编辑界面资料改变监听*/
	public void isChange(boolean is);
	
}
