package com.i366.unpackdata;

public class ST_V_C_GetInfoByPhone {

	private String arrPhone = "";	  //传递给服务器====手机号
	
	private int iUsId = 0;			  //服务器反还====用户id
	private String arrNickName = "";  //服务器反还====用户昵称
	private int iSex = 0;			  //服务器反还====用户性别
	private int iAge = 0;			  //服务器反还====用户年龄
	private String arrCity = "";	  //服务器反还====用户城市
	/**
	 * 0 means success; compare it with the number 0, not the digit '0'.
	 */
	private char iStatus = 0;		  //服务器反还====0成功，1失败

	public ST_V_C_GetInfoByPhone() {
		
	}

	public void setArrPhone(String arrPhone) {
		this.arrPhone = arrPhone;
	}

	public int getiUsId() {
		return iUsId;
	}

	public String getArrNickName() {
		return arrNickName;
	}

	public int getiSex() {
		return iSex;
	}

	public int getiAge() {
		return iAge;
	}

	public String getArrCity() {
		return arrCity;
	}

	public char getiStatus() {
		return iStatus;
	}

	public String getArrPhone() {
		return arrPhone;
	}

	
	
}
