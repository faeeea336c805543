package com.i366.unpackdata;

/**
 * @ClassName: ST_V_C_ProblemBack 
 * @Description: TODO(提交反馈内容返回体)
 */
public class ST_V_C_ProblemBack {
	/**
	 * usid and content are set for the request, and content starts empty. iStatus is the only
	 * value with a getter.
	 */
	private int usid=0;
	private String content="";
	private char iStatus=0;
	
	/**
	 * @return the iStatus
	 */
	public char getiStatus() {
		return iStatus;
	}
	/**
	 * @param usid the usid to set
	 */
	public void setUsid(int usid) {
		this.usid = usid;
	}
	/**
	 * @param content the content to set
	 */
	public void setContent(String content) {
		this.content = content;
	}
	
	
}
