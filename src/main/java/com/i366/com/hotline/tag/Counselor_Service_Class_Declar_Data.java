/*
 * Plain data holder for one declar entry: id, name, display order and an active flag, each with a
 * getter and setter. Fields start at 0 or an empty string, so a freshly built object has no null
 * fields.
 */
package com.i366.com.hotline.tag;

public class Counselor_Service_Class_Declar_Data {
	//标签id
	private Integer declarId = 0;
	//标签名称
	private String declarName = "";
	//显示顺序
	private int display_order = 0;
	//标签有效标志
	private int tag_active_flag = 0;
	
	public Integer getDeclarId() {
		return declarId;
	}
	public void setDeclarId(Integer declarId) {
		this.declarId = declarId;
	}
	public String getDeclarName() {
		return declarName;
	}
	public void setDeclarName(String declarName) {
		this.declarName = declarName;
	}
	public int getDisplay_order() {
		return display_order;
	}
	public void setDisplay_order(int display_order) {
		this.display_order = display_order;
	}
	public int getTag_active_flag() {
		return tag_active_flag;
	}
	public void setTag_active_flag(int tag_active_flag) {
		this.tag_active_flag = tag_active_flag;
	}
	
	
}
