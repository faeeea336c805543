/*
 * Holds the casual-look sex filter as one of the three Show_Sex constants, starting at all; the
 * setter does not check the value.
 */
package com.i366.com.casual_look;

public class I366Casual_look_Status {
	
	// 闲人用来管理当前可显示的 选择性别
	public final static int Show_Sex_ALL = 0;
	public final static int Show_Sex_MALE = 1;
	public final static int Show_Sex_FAMALE = 2;
	private int iCasualSex = Show_Sex_ALL;

	public int getiCasualSex() {
		return iCasualSex;
	}

	public void setiCasualSex(int iCasualSex) {
		this.iCasualSex = iCasualSex;
	}
}
