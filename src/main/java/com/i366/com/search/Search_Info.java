/*
 * Holds the display fields of one search-result user: profile data, status, last visit time, badge
 * flags and bound-account flags. I366Search_Result_Logic fills it from server replies, resetting
 * the badge and account flags before setting them, and the getters serve the list display. Age
 * always reads as at least 1.
 */
package com.i366.com.search;

public class Search_Info {
	/**
	 * Numbers start at 0 and strings start empty, so a record read before any reply shows empty
	 * text rather than null.
	 */
	private int iSex = 0;
	private int iLv = 0;
	private int iAge = 0;
	//用户状态
	private int iStatus = 0;
	//用户的头像名称
	private String str_PicName = "";
	//用户的昵称
	private String str_NickName = "";
	//用户的情绪
	private String str_Mood = "";
	//用户的最后一次的登录时间
	private long iVistime = 0;
	//积分用户积分情况
	private int integral_Flag = 0;
	//绿色会员标
	private boolean vip_green = false;
	//蓝色会员标
	private boolean vip_blue = false;
	//红色会员标
	private boolean vip_red = false;
	//腾讯微博是否有绑定
	private boolean isMb_Tencent = false;
	//新浪微博是否有绑定
	private boolean isMb_Sina = false;
	//分社
	private int lele_branch = 0;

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

	/**
	 * The field starts at 0 before any set, so the getter also maps 0 or below to 1. A stored 0 or
	 * -3 both read as 1.
	 */
	public int getiAge() {
		if (iAge<=0) {
			return 1;
		}
		return iAge;
	}
	public void setiAge(int iAge) {
		// Age is clamped on write as well: setiAge(0) stores 1.
		if (iAge<=0) {
			iAge=1;
		}
		this.iAge = iAge;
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

	public void setStr_PicName(String str_PicName) {
		this.str_PicName = str_PicName;
	}

	public String getStr_NickName() {
		return str_NickName;
	}

	public void setStr_NickName(String str_NickName) {
		this.str_NickName = str_NickName;
	}

	public String getStr_Mood() {
		return str_Mood;
	}

	public void setStr_Mood(String str_Mood) {
		this.str_Mood = str_Mood;
	}

	public long getiVistime() {
		return iVistime;
	}

	public void setiVistime(long iVistime) {
		this.iVistime = iVistime;
	}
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

	public void setLele_branch(int lele_branch) {
		this.lele_branch = lele_branch;
	}

	public int getLele_branch() {
		return lele_branch;
	}
}
