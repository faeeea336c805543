/*
 * Fills a fixed set of text views from a tag list, showing one tag per view in order and hiding
 * the views the list does not reach.
 */
package com.i366.com.live;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

public class I366Live_Room_Tag_ItemView {
	
	private TextView[] i366live_room_tags;
	
	public I366Live_Room_Tag_ItemView(TextView[] i366live_room_tags) {
		this.i366live_room_tags = i366live_room_tags;
	}

	protected void addTagItem(ArrayList<I366Live_Room_Tag> tagList){
		int num = tagList.size();
		int maxTagNum = i366live_room_tags.length;
		for (int i = 0; i < maxTagNum; i++) {
			// An empty list hides every view; tags beyond the number of views are not shown.
			if (num <= 0) {
				i366live_room_tags[i].setVisibility(View.GONE);
			}else{
				if (i < num) {
					i366live_room_tags[i].setVisibility(View.VISIBLE);
					i366live_room_tags[i].setText(tagList.get(i).getTag_name());
					// Subtracting 0x1000000 from a colour below that value yields an int with its
					// top byte set to 0xFF, e.g. 0xFF0000 becomes 0xFFFF0000 as an opaque ARGB
					// value.
					i366live_room_tags[i].setTextColor(tagList.get(i).getTag_colour() - 0x1000000);
				}else{
					i366live_room_tags[i].setVisibility(View.GONE);
				}
			}
		}
	}
}
