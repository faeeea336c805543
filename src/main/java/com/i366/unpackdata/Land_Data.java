/*
 * Serializable record of one login. It holds the login method code, in-app ids, account and
 * password, third-party uid, token, avatar and sex, 360 authorization values, login times and
 * location. The Land_* and 360 constants are the codes stored in landType, which defaults to
 * Land_UserID. setData copies only the core account fields from another record.
 */
package com.i366.unpackdata;

import java.io.Serializable;

public class Land_Data implements Serializable{

	private static final long serialVersionUID = 1L;
	/**
	 * Codes 1 to 5 cover in-app account kinds, 100 and 200 are third-party logins, and 400 and 500
	 * are used for 360 login and re-login.
	 */
	public static final int Land_UserID = 1;
	public static final int Land_QQ = 2;
	public static final int Land_Email = 3;
	public static final int Land_Phone = 4;
	public static final int Land_Experience = 5;
	public static final int Land_Sina = 100;
	public static final int Land_Tencent = 200;
	/*360开放平台*/
	public static final int LOGIN_QIHU360 = 400;
	public static final int QIHU360_RELOGIN = 500;

	/**
	 * ID holds the internal user id, and vNumber holds the visible user number.
	 */
	private int ID = 0; //登陆Iuserid
	private int vNumber = 0; //登录vuserid
	private String account = ""; //登录账号
	private String password = "";
	private String uid = "";//第三方登陆id标识
	private String token = "";//第三方登陆标识码
	/**
	 * A new record therefore counts as a user-id login until setLandType is called.
	 */
	private int landType = Land_UserID;
	private int autoType = 0;
	private long landTime = 0;
	/**
	 * Longitude and latitude start at 180.0 and 90.0 rather than 0 until their setters are called.
	 */
	private double landLongitude = 180.0;//经度
	private double landLatitude = 90.0;//纬度
	/*第三方登陆的时间*/
	private long thirdLoginTime = 0;
	/*第三方登陆的时候返回的登陆id*/
	private int thirdLoginUserId = 0;
	private String phoneString = "";
	/*360需要的参数*/
	private String qihu360_authorization_code = "";
	/**
	 * Unlike the other strings, this token has no initializer, so it is null until set.
	 */
	private String qihu360_access_token;
	private String avatar ="";//第三方登陆头像路径
	/**
	 * sex has no initializer, so it defaults to 0.
	 */
	private int sex;
	/*是否是第一次使用第三方登陆*/
	private int first_third_party_login_status = 0;	
	public int getFirst_third_party_login_status() {
		return first_third_party_login_status;
	}
	public void setFirst_third_party_login_status(
			int first_third_party_login_status) {
		this.first_third_party_login_status = first_third_party_login_status;
	}
	public void setLandLatitude(double landLatitude) {
		this.landLatitude = landLatitude;
	}
	public double getLandLatitude() {
		return landLatitude;
	}
	public void setLandLongitude(double landLongitude) {
		this.landLongitude = landLongitude;
	}
	public double getLandLongitude() {
		return landLongitude;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public int getID() {
		return ID;
	}
	public void setvNumber(int vNumber) {
		this.vNumber = vNumber;
	}
	public int getvNumber() {
		return vNumber;
	}

	public void setAccount(String account) {
		this.account = account;
	}
	public String getAccount() {
		return account;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getPassword() {
		return password;
	}
	public void setLandType(int landType) {
		this.landType = landType;
	}
	public int getLandType() {
		return landType;
	}
	public void setAutoType(int autoType) {
		this.autoType = autoType;
	}
	public int getAutoType() {
		return autoType;
	}
	public void setLandTime(long landTime) {
		this.landTime = landTime;
	}
	public long getLandTime() {
		return landTime;
	}
	/**
	 * Copies only ID, vNumber, account, password, landType, autoType and landTime. Location,
	 * third-party, 360, phone, avatar and sex fields keep their current values. For example,
	 * copying from a Sina record sets landType to 100 but does not copy its uid or token.
	 */
	public void setData(Land_Data data){
		this.ID = data.getID();
		this.vNumber = data.getvNumber();
		this.account = data.getAccount();
		this.password = data.getPassword();
		this.landType = data.getLandType();
		this.autoType = data.getAutoType();
		this.landTime = data.getLandTime();
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public long getThirdLoginTime() {
		return thirdLoginTime;
	}
	public void setThirdLoginTime(long thirdLoginTime) {
		this.thirdLoginTime = thirdLoginTime;
	}
	public int getThirdLoginUserId() {
		return thirdLoginUserId;
	}
	public void setThirdLoginUserId(int thirdLoginUserId) {
		this.thirdLoginUserId = thirdLoginUserId;
	}
	public String getPhoneString() {
		return phoneString;
	}
	public void setPhoneString(String phoneString) {
		this.phoneString = phoneString;
	}
	public String getQihu360_authorization_code() {
		return qihu360_authorization_code;
	}
	public void setQihu360_authorization_code(String qihu360_authorization_code) {
		this.qihu360_authorization_code = qihu360_authorization_code;
	}
	public void setQihu360_access_token(String qihu360_access_token) {
		this.qihu360_access_token = qihu360_access_token;
	}
	public String getQihu360_access_token() {
		return qihu360_access_token;
	}
	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public int getSex() {
		return sex;
	}
	public void setSex(int sex) {
		this.sex = sex;
	}
	
}
