/*
 * Keeps the ordered list of recommended app ids shown by the list. The class itself only appends
 * and never removes or deduplicates ids.
 */
package com.i366.com.recommend;

import java.util.ArrayList;

public class I366App_Data {
	private ArrayList<Integer> arrayList;
	
	
	
	public I366App_Data(){
		arrayList = new ArrayList<Integer>(5);
		
	}

	public ArrayList<Integer> getArrayList() {
		return arrayList;
	}
	public int getArrayListItem(int index){
		return arrayList.get(index);
	}
	public int getArrayListSize(){
		return arrayList.size();
	}
	public void addAllArrayList(ArrayList<Integer> arraylist){
		//向总类添加应用ID数据
		arrayList.addAll(arraylist);
	}
	

}
