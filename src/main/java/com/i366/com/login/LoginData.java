/*
 * Holds saved logins as an insertion-ordered list of row ids plus a map from id to LoginItem.
 * addRowList skips ids already present, so the list has no duplicates.
 */
package com.i366.com.login;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class LoginData {

	private ArrayList<Long> mRowList;
	private LinkedHashMap<Long, LoginItem> mRowMap;
	
	public LoginData(){
		mRowList=new ArrayList<Long>();
		mRowMap=new LinkedHashMap<Long, LoginItem>();
	}
	
	
	public ArrayList<Long> getRowList() {
		return mRowList;
	}
	
	public int getRowListSize(){
		return mRowList.size();
	}
	
	public long getRowListItem(int index) {
		return mRowList.get(index);
	}
	
	public void addRowList(long row_id){
		if(!mRowList.contains(row_id)){
			mRowList.add(row_id);
		}
	}
	
	public void clearRowList(){
		mRowList.clear();
	}
	
	
	public LoginItem getRowMap(long row_id) {
		LoginItem item=mRowMap.get(row_id);
		// An unknown id creates and stores a new item, so this never returns null.
		if(item==null){
			item=new LoginItem();
			item.setRow_id(row_id);
			mRowMap.put(row_id, item);
		}
		return item;
	}
	
	
	
}
