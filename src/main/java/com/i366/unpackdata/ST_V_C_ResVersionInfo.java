/*
 * Holds an upgrade notice: status, product, channel, screen size, a two-part version number,
 * download link and message. Only the major version, link and message have setters. Status is 9
 * from construction, which is neither of its documented values 0 and 1, and has no setter here.
 */
package com.i366.unpackdata;

public class ST_V_C_ResVersionInfo {
	private char iStatus;					//消息状态 0=升级 1=强制升级
	private int iProductId;					//产品类别id 0=android 1=iphone
	private int iPlatId;					//渠道id 0正式 1=android_test
	private int iPingW;						//屏蔽有屏蔽从小到大
	private int iPingH;
	private int iVersionBig;				//版本大小
	private int iVersionSmall;
	private String arrUrl;					//下载链接
	private String arrTitle;				//升级消息
	
	
	public ST_V_C_ResVersionInfo()
	{
		iStatus = 9;
		iProductId = 0;
		iPlatId = 0;	
		iPingW = 0;
		iPingH = 0;
		iVersionBig = 0;
		iVersionSmall = 0;
		arrUrl = "";
		arrTitle="";
	}

	/**
	 * Widens the char status to int, so the initial value reads as 9.
	 */
	public int getStatus()
	{
		return this.iStatus;
	}
	
	public int getBigId()
	{
		return this.iVersionBig;
	}

	public int getSmallId()
	{
		return this.iVersionSmall;
	}

	public String getUrl()
	{
		return this.arrUrl;
	}
	
	public String getArrTitle() {
		return this.arrTitle;
	}
	// 设置版本大小
	public void setiVersionBig(int iVersionBig) {
		this.iVersionBig = iVersionBig;
	}
	// 设置下载链接
	public void setArrUrl(String arrUrl) {
		this.arrUrl = arrUrl;
	}

	// 设置升级消息
	public void setArrTitle(String arrTitle) {
		this.arrTitle = arrTitle;
	}
	
	
}
