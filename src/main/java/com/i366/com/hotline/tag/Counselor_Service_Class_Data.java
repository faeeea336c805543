package com.i366.com.hotline.tag;

import java.util.ArrayList;

/**
 * Holder for one service class (consultant category): its name and the ids of its tags in the
 * server's order.
 */
public class Counselor_Service_Class_Data {
	// class name
	private String className = "";
	// ids of the class's tags
	private ArrayList<Integer> declarIdList = new ArrayList<Integer>();
	
	public String getClassName() {
		return className;
	}
	public void setClassName(String className) {
		this.className = className;
	}
	public ArrayList<Integer> getDeclarIdList() {
		return declarIdList;
	}
}
