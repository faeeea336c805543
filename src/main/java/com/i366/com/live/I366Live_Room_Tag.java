/*
 * Holds a tag's display name and colour, defaulting to an empty name and colour 0.
 */
package com.i366.com.live;

public class I366Live_Room_Tag {

	private String tag_name = "";
	private int tag_colour = 0;
	
	public String getTag_name() {
		return tag_name;
	}
	public void setTag_name(String tag_name) {
		this.tag_name = tag_name;
	}
	public int getTag_colour() {
		return tag_colour;
	}
	public void setTag_colour(int tag_colour) {
		this.tag_colour = tag_colour;
	}
	
	
}
