/*
 * Holds one user's profile fields for the casual-look list. The logic class fills a record from a
 * user-info response and later from a status response. The adapter reads the record to draw a row,
 * and the click handler copies it into a friend record. Age never reads below 1. The online label
 * is worked out from status together with lele_branch rather than stored as its own field.
 */
package com.i366.com.casual_look;

public class Casual_Look_UserData {
	private int iSex = 0; // 性别 1男
	private int iLv = 0;// 用户等级
	private int iAge = 0;// 年龄
	/** 在线状态（0和255都显示为离线） */
	private int iStatus = 0;
	private String str_PicName = "";// 用户头像文件名
	// 如果空白，就默认显示UserID
	private String str_NickName = "";// 用户昵称
	private String str_Mood = "";// 用户个性签名
	// 最后登陆的时间
	private long iVistime = 0;
	private int integral_Flag = 0; // 积分标志
	private boolean vip_green;    // 绿砖
	private boolean vip_blue;     // 蓝砖
	private boolean vip_red;      // 红钻
	private boolean isMb_Tencent; // 腾讯微博绑定
	private boolean isMb_Sina;    // 新浪微博绑定
	private int lele_branch = 0;  // 非0时不显示为在线
	
	public int getiSex() {
		return iSex;
	}

	public void setiSex(int iSex) {
		this.iSex = iSex;
	}

	public void setiLv(int iLv) {
		this.iLv = iLv;
	}

	public int getiLv() {
		return iLv;
	}

	public int getiAge() {
		// Clamps on read too, so the default field value of 0 reports 1 even before any setter has
		// run.
		return iAge <= 0 ? 1 : iAge;
	}

	public void setiAge(int iAge) {
		// Example: setiAge(0) or setiAge(-3) stores 1, while setiAge(25) stores 25.
		this.iAge = iAge <= 0 ? 1 : iAge;
	}

	public int getiStatus() {
		return iStatus;
	}

	public void setiStatus(int iStatus) {
		this.iStatus = iStatus;
	}

	public String getStr_PicName() {
		return str_PicName;
	}

	public void setStr_PicName(String strPicName) {
		str_PicName = strPicName;
	}

	public String getStr_NickName() {
		return str_NickName;
	}

	public void setStr_NickName(String strNickName) {
		str_NickName = strNickName;
	}

	public String getStr_Mood() {
		return str_Mood;
	}

	public void setStr_Mood(String strMood) {
		str_Mood = strMood;
	}

	public long getiVistime() {
		return iVistime;
	}

	public void setiVistime(long iVistime) {
		this.iVistime = iVistime;
	}

	/**
	 * The logic class resets this to 0 before each parse and sets it to 1 only when VIP type 1
	 * appears in the response.
	 */
	public void setIntegral_Flag(int vip_Flag) {
		this.integral_Flag = vip_Flag;
	}

	public int getIntegral_Flag() {
		return integral_Flag;
	}

	public boolean isVip_red() {
		return vip_red;
	}

	public void setVip_red(boolean vip_red) {
		this.vip_red = vip_red;
	}

	public boolean isVip_blue() {
		return vip_blue;
	}

	public void setVip_blue(boolean vip_blue) {
		this.vip_blue = vip_blue;
	}

	public boolean isVip_green() {
		return vip_green;
	}

	public void setVip_green(boolean vip_green) {
		this.vip_green = vip_green;
	}
	
	public boolean isMb_Tencent() {
		return isMb_Tencent;
	}

	public void setMb_Tencent(boolean isMb_Tencent) {
		this.isMb_Tencent = isMb_Tencent;
	}

	public boolean isMb_Sina() {
		return isMb_Sina;
	}

	public void setMb_Sina(boolean isMb_Sina) {
		this.isMb_Sina = isMb_Sina;
	}

	public int getLele_branch() {
		return lele_branch;
	}

	public void setLele_branch(int lele_branch) {
		this.lele_branch = lele_branch;
	}
}
