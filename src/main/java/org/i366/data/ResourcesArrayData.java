/*
 * Shared static tables of drawable resource ids, plus a small byte flag table, all filled once
 * when the class initialises.
 */
package org.i366.data;

import com.i366.com.R;

public class ResourcesArrayData {
	
	/**
	 * Twenty byte flags, all zero except index 1, which the static block sets to 1.
	 */
	public static final byte[] videoTypeList = new byte[20]; 

	public static final int[] ibeanImages = { R.drawable.vouchercenter_ibean_bg1, R.drawable.vouchercenter_ibean_bg2,
			R.drawable.vouchercenter_ibean_bg3, R.drawable.vouchercenter_ibean_bg4 }; 

	public static final int[] moneyImages = { R.drawable.vouchercenter_money_10, R.drawable.vouchercenter_money_50,
			R.drawable.vouchercenter_money_100, R.drawable.vouchercenter_money_200 }; 
	
	static {
		// Static initialisers run in textual order, so this block must stay below the allocation
		// above or the array would still be null.
		videoTypeList[1] = 1;
	}
	
	/**
	 * Position n holds the drawable named for digit n, so a day such as 27 uses entries 2 and 7.
	 */
	public static final int[] TimeLineDayWhiteImg = {
			R.drawable.white_font_0,R.drawable.white_font_1,
			R.drawable.white_font_2,R.drawable.white_font_3,
			R.drawable.white_font_4,R.drawable.white_font_5,
			R.drawable.white_font_6,R.drawable.white_font_7,
			R.drawable.white_font_8,R.drawable.white_font_9
	};
	
	public static final int[] TimeLineDayBlackImg = {
			R.drawable.black_font_0,R.drawable.black_font_1,
			R.drawable.black_font_2,R.drawable.black_font_3,
			R.drawable.black_font_4,R.drawable.black_font_5,
			R.drawable.black_font_6,R.drawable.black_font_7,
			R.drawable.black_font_8,R.drawable.black_font_9
	};
	
}
