/*
 * Holds the records in three linked structures: an ordered list of date strings for the groups, a
 * map from date to record ids for the children, and a map from id to RecordItem for row contents.
 * Dates and ids keep the order they were added in, which is the order the list shows.
 * clearRecordData empties all three together so they stay consistent.
 */
package com.i366.com.anchor.record;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/****
 * 主播 -> 我的互动记录 记录信息
 * 
 *
 */
public class RecordData {

	private ArrayList<String> mTimeList;
	private LinkedHashMap<String,ArrayList<Integer>> mTimeMap;
	private LinkedHashMap<Integer,RecordItem> mRecordMap;
	
	public RecordData(){
		mTimeList = new ArrayList<String>();
		mTimeMap = new LinkedHashMap<String,ArrayList<Integer>>();
		mRecordMap = new LinkedHashMap<Integer,RecordItem>();
	}
	
	/**清空数据*/
	protected void clearRecordData(){
		mTimeList.clear();
		mTimeMap.clear();
		mRecordMap.clear();
	}
	
	protected ArrayList<String> getTimeList() {
		return mTimeList;
	}
	protected String getTimeListItem(int index) {
		return mTimeList.get(index);
	}
	protected int getTimeListSize() {
		return mTimeList.size();
	}
	protected void addTimeList(String date) {
		// The contains check keeps each date as a single group even when many records share it.
		if (!mTimeList.contains(date)) {
			mTimeList.add(date);
		}
	}
	
	
	protected int getRecordListSize(String time){
		if (mTimeMap.containsKey(time)) {
			return mTimeMap.get(time).size();
		}else{
			return 0;
		}
	}
	protected int getRecordListItem(String time,int index){
		if (mTimeMap.containsKey(time)) {
			// An unknown date yields id 0, which getRecordMap would turn into a fresh blank item.
			return mTimeMap.get(time).get(index);
		}else{
			return 0;
		}
	}
	protected void removeRecordListItem(String time,Integer record_id){
		if (mTimeMap.containsKey(time)) {
			// Passing an Integer selects ArrayList.remove(Object), so the id is removed by value
			// rather than by index.
			mTimeMap.get(time).remove(record_id);
		}
		
	}
	protected void addRecordListItem(String date,int record_id){
		if (mTimeMap.containsKey(date)) {
			mTimeMap.get(date).add(record_id);
		}else{
			ArrayList<Integer> mRecordList = new ArrayList<Integer>();
			mRecordList.add(record_id);
			mTimeMap.put(date, mRecordList);
		}
	}
	
	
	protected RecordItem getRecordMap(int record_id) {
		// For an unseen id a blank item is created and stored, so this never returns null and a
		// lookup can add an entry as a side effect. The reply handler relies on this to create
		// items before filling them.
		RecordItem item = mRecordMap.get(record_id);
		if (item == null) {
			item = new RecordItem();
			item.setRecord_id(record_id);
			mRecordMap.put(record_id, item);
		}
		return item;
	}
}
