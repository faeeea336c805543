/*
 * Plain holder for one face entry (an id, URL, name, hidden state and an int flag), with no checks
 * in any accessor.
 */
package com.i366.com.face;

public class I366Face_Data_Face_Data {

	private int pid = 0;
	private String fUrl = "";
	private String fName = "";
	private boolean isHide = false;
	/**
	 * The only field with a non-zero default; the others start at 0, empty or false.
	 */
	private int flag = 1;
	

	public I366Face_Data_Face_Data() {

	}

	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public String getfUrl() {
		return fUrl;
	}

	public void setfUrl(String fUrl) {
		this.fUrl = fUrl;
	}

	public String getfName() {
		return fName;
	}

	public void setfName(String fName) {
		this.fName = fName;
	}

	public boolean isHide() {
		return isHide;
	}

	public void setHide(boolean isHide) {
		this.isHide = isHide;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}
	
}
