/*
 * Holds the sex filter sent with nearby-user requests, one of the three Show_Sex constants and by
 * default both sexes.
 */
package com.i366.com.nearby;

public class I366Nearby_Friend_Status {

	//显示两性
	public static final int Show_Sex_ALL = 0;
	//显示男性
	public static final int Show_Sex_MALE = 1;
	//显示女性
	public static final int Show_Sex_FAMALE = 2;
	//默认显示两性
	private int iNearbySex = Show_Sex_ALL;
	
	public int getiNearbySex() {
		return iNearbySex;
	}
	public void setiNearbySex(int iNearbySex) {
		this.iNearbySex = iNearbySex;
	}
	
}
