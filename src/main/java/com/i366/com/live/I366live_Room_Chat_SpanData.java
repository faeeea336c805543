/*
 * Mutable holder describing one styled span of a chat line: a character range, a kind taken from
 * the type constants, and the color, image, user, picture, VIP and wealth values that go with it.
 * Every field has a plain getter and setter with no checks, so the values are whatever the caller
 * last stored.
 */
package com.i366.com.live;

public class I366live_Room_Chat_SpanData {
	/**
	 * These five kind constants are the values meant for setiType; iType starts at 0, which
	 * matches none of them until a setter runs.
	 */
	public final static int ColorSpan_Type=1;
	public final static int Clicka_Line_Color_Span_Type=2;
	public final static int Clicka_Color_Span_Type=3;
	public final static int ImageSpan_Type=4;
	public final static int ImageGiftSpan_Type=5;
	
	/**
	 * Colors are packed as 0xAARRGGBB ints, and the leading ff makes each one fully opaque.
	 */
	public final static int NAME_COLOR = 0xfff18403;
	public final static int MEMBER_COLOR = 0xffd80808;
	public final static int SYSTEM_COLOR=0xff699832;
	public final static int SYSTEM_RECHARGE_COLOR=0xff0000ff;

	/**
	 * The default range runs from startIndex 0 to endIndex 1, one unit wide. No setter keeps end
	 * at or after start.
	 */
	private int startIndex=0;
	private int endIndex=1;
	private int iType=0;
	private int color = 0;
	private int imageId = 0;
	private int userId = 0;
	private String userName="";
	private int ClickType = 0;
	private String picName="";
	private int VipType = 0;
	private int wealth_level = 0;


	public int getImageId() {
		return imageId;
	}

	public void setImageId(int imageId) {
		this.imageId = imageId;
	}
	public int getiType() {
		return iType;
	}

	public void setiType(int iType) {
		this.iType = iType;
	}


	public int getStartIndex() {
		return startIndex;
	}

	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}

	public int getEndIndex() {
		return endIndex;
	}

	public void setEndIndex(int endIndex) {
		this.endIndex = endIndex;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public int getClickType() {
		return ClickType;
	}

	public void setClickType(int clickType) {
		ClickType = clickType;
	}

	public String getPicName() {
		return picName;
	}

	public void setPicName(String picName) {
		this.picName = picName;
	}

	public int getVipType() {
		return VipType;
	}

	public void setVipType(int vipType) {
		VipType = vipType;
	}

	public int getWealth_level() {
		return wealth_level;
	}

	public void setWealth_level(int wealth_level) {
		this.wealth_level = wealth_level;
	}
	




}
