/*
 * Holds every ImageOptions request waiting on one URL, in arrival order, so that one finished
 * download can answer each of them in turn.
 */
package com.i366.imageloader;

import java.util.ArrayList;

public class ImageItem {
	private ArrayList<ImageOptions> mTagList = new ArrayList<ImageOptions>();

	public ArrayList<ImageOptions> getTagList() {
		return mTagList;
	}
	
	public ImageOptions getTagListItem(int id){
		return mTagList.get(id);
	}
	
	public int getTagListSize(){
		return mTagList.size();
	}
	
	public void addTagList(ImageOptions options){
		mTagList.add(options);
	}
}
