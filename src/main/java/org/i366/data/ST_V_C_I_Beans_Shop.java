/*
 * Holds one shop item: an id, a gift count, a name, a picture name and a list of gift ids that
 * addGiftList keeps free of duplicates.
 */
package org.i366.data;

import java.util.ArrayList;

public class ST_V_C_I_Beans_Shop {

	private int itemid = 0; 
	private int igiftnum = 0;
	
	private String str_tname = ""; 
	private String str_picname = ""; 
	
	private ArrayList<Integer> giftList = new ArrayList<Integer>(10);

	public int getItemid() {
		return itemid;
	}

	public void setItemid(int itemid) {
		this.itemid = itemid;
	}

	public int getIgiftnum() {
		return igiftnum;
	}

	public void setIgiftnum(int igiftnum) {
		this.igiftnum = igiftnum;
	}

	public String getStr_tname() {
		// Trims on read, so a null stored through setStr_tname makes this throw
		// NullPointerException.
		return str_tname.trim();
	}

	public void setStr_tname(String strTname) {
		str_tname = strTname;
	}

	public String getStr_picname() {
		return str_picname;
	}

	public void setStr_picname(String strPicname) {
		str_picname = strPicname;
	}

	/**
	 * Returns the live list, so adding through it bypasses the duplicate check in addGiftList.
	 */
	public ArrayList<Integer> getGiftList() {
		return giftList;
	}
	
	public int getGiftListSize(){
		return giftList.size();
	}
	
	public void addGiftList(int giftid) {
		// contains compares the boxed Integer by value, so adding 7 twice keeps one entry.
		if(!this.giftList.contains(giftid)){
			this.giftList.add(giftid);
		}
	}
	
}
