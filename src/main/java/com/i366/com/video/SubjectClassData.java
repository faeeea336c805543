/*
 * Holds two ordered lists of subject class ids, ledong and consul, and a map from class id to
 * SubjectClassItem that fills itself on demand. The list getters return the live lists, so changes
 * a caller makes show up here. The index accessors throw for positions outside 0 to size - 1.
 */
package com.i366.com.video;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class SubjectClassData {

	private ArrayList<Integer> mLedongList;
	private ArrayList<Integer> mConsulList;
	/**
	 * LinkedHashMap keeps the classes in the order they were first requested.
	 */
	private LinkedHashMap<Integer,SubjectClassItem> mClassMap;
	
	public SubjectClassData(){
		
		this.mLedongList = new ArrayList<Integer>();
		this.mConsulList = new ArrayList<Integer>();
		this.mClassMap = new LinkedHashMap<Integer, SubjectClassItem>();
	}

	public ArrayList<Integer> getLedongList() {
		return mLedongList;
	}

	public int getLedongListItem(int index) {
		return mLedongList.get(index);
	}
	
	public int getLedongListSize() {
		return mLedongList.size();
	}
	
	public void addLedongList(int class_id) {
		
		this.mLedongList.add(class_id);
	}
	
	public void clearLedongList() {
		
		this.mLedongList.clear();
	}
	
	public ArrayList<Integer> getConsulList() {
		return mConsulList;
	}

	public int getConsulListItem(int index) {
		return mConsulList.get(index);
	}
	
	public int getConsulListSize() {
		return mConsulList.size();
	}
	
	public void addConsulList(int class_id) {
		
		this.mConsulList.add(class_id);
	}
	
	public void clearConsulList() {
		
		this.mConsulList.clear();
	}

	/**
	 * Returns the stored item for class_id, or creates one with only its id set, stores it and
	 * returns it. The result is therefore never null, and repeated calls give back the same
	 * object.
	 */
	public SubjectClassItem getClassMap(int class_id) {

		SubjectClassItem mItem = mClassMap.get(class_id);
		if(mItem == null){
			
			mItem = new SubjectClassItem();
			mItem.setClass_id(class_id);
			mClassMap.put(class_id, mItem);
		}
		
		return mItem;
	}
}
