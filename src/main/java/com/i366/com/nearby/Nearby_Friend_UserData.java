/*
 * Holds one nearby user's profile, filled through setters and read by the list adapter and the
 * distance comparator. Every field starts at zero, false or an empty string.
 */
package com.i366.com.nearby;

public class Nearby_Friend_UserData {
	
	private int iSex = 0;
	private int iLv = 0;
	private int iAge = 0;
	/**
	 * The adapter treats 0 and 255 as not online and shows the last-visit time for them; any other
	 * value shows the user as online.
	 */
	private int iStatus = 0;
	private String str_PicName = "";
	private String str_NickName = "";
	private String str_Mood = "";
	/**
	 * The adapter multiplies this by 1000 before formatting it as a time difference.
	 */
	private long iVistime = 0;
	/**
	 * Only the value 1 makes the adapter show the integral badge.
	 */
	private int integral_Flag = 0;
	private double iLat = 0;
	private double iLng = 0;
	/**
	 * The adapter shows this in metres below 1000 and in km above 1000, and NearbyComparator sorts
	 * by it ascending.
	 */
	private long iDistance = 0;
	private boolean vip_green = false;
	private boolean vip_blue = false;
	private boolean vip_red = false;
	private boolean isMb_Tencent = false;
	private boolean isMb_Sina = false;
	/**
	 * Any nonzero value makes the adapter show the visit time instead of the online text.
	 */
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
	public int getiAge() {
		// Values of zero or below read as 1, so the default 0 reads as 1.
		return iAge <= 0 ? 1 : iAge;
	}
	public void setiAge(int iAge) {
		// Zero or negative input is stored as 1, so setiAge(-3) stores 1.
		this.iAge = (iAge > 0) ? iAge : 1;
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
	public void setIntegral_Flag(int vipFlag) {
		integral_Flag = vipFlag;
	}
	public int getIntegral_Flag() {
		return integral_Flag;
	}
	public double getiLat() {
		return iLat;
	}
	public void setiLat(double iLat) {
		this.iLat = iLat;
	}
	public double getiLng() {
		return iLng;
	}
	public void setiLng(double iLng) {
		this.iLng = iLng;
	}
	public void setiDistance(long iDistance) {
		this.iDistance = iDistance;
	}
	public long getiDistance() {
		return iDistance;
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
