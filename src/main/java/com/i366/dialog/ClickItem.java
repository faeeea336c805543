package com.i366.dialog;

/**
 * One row of LongClickDialog: the text shown and a tag given back when it is picked.
 */
public class ClickItem {
	private String teg="";
	private String title="";
	public String getTeg() {
		return teg;
	}
	public void setTeg(String teg) {
		this.teg = teg;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
