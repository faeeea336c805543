/*
 * Holds one impression tag with its id, display flag, name, display order and colour; it keeps the
 * colour both as the given string and as an int that the vote grid passes to setBackgroundColor.
 */
package com.i366.com.hotline.vote;

public class VoteData {
	private int impress_id;
	private int impress_display;
	private String impress_name;
	private int impress_display_order;
	private int impress_color;
	private String colorStr;
	public VoteData(int id, int display, String name, int order, String color) {
		this.impress_id = id;
		this.impress_display = display;
		this.impress_name = name;
		this.impress_display_order = order;

		this.colorStr = color;
		impress_color = 0;
		// For a six-digit value, FF0000 parses to 16711680, and 16711680 - 16777216 = -65536,
		// which is 0xFFFF0000 with all alpha bits set; text that does not parse leaves 0.
		try {
			impress_color = Integer.parseInt(color.trim(), 16) - 0X1000000;
		} catch (NumberFormatException e) {

		}
	}
	
	public int getImpress_id() {
		return impress_id;
	}
	
	public String getImpress_name() {
		return impress_name;
	}
	
	public int getImpress_display() {
		return impress_display;
	}
	
	public int getImpress_display_order() {
		return impress_display_order;
	}
	
	public int getImpress_color() {
		return impress_color;
	}
	
	public String getColorStr() {
		return colorStr;
	}
	
	
}
