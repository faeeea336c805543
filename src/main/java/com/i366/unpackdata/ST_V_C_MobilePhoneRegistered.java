/*
 * Takes phone registration inputs through setters: a phone number, password, check code, device
 * identifiers, a recommending phone, a version and a branch. It exposes status, user_id and the
 * two presenter values through getters.
 */
package com.i366.unpackdata;

public class ST_V_C_MobilePhoneRegistered {
	private char state = 0 ;
	private String phone_number = "" ;
	private String password = "" ;
	private String check_code = "" ;
	private String imei_str = "" ;
	private String imsi_str = "" ;
	private String mac_addr = "" ;
	private String recommend_phone = "" ;
	private int version_id = 0 ;
	private char status = 0 ;
	/**
	 * These three start at zero and have no setter in this class.
	 */
	private int user_id = 0 ;
	private int presenter_user_id = 0 ;
	private int presenter_add_friend_flag = 0 ;
	private int lele_branch = 0 ;
	
	/**
	 * state is the only field with both a getter and a setter; status is a separate field and is
	 * read-only here.
	 */
	public char getState() {
		return state;
	}
	public void setState(char state) {
		this.state = state;
	}

	public char getStatus() {
		return status;
	}
	public int getUser_id() {
		return user_id;
	}
	public void setPhone_number(String phone_number) {
		this.phone_number = phone_number;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public void setCheck_code(String check_code) {
		this.check_code = check_code;
	}
	public void setImei_str(String imei_str) {
		this.imei_str = imei_str;
	}
	public void setImsi_str(String imsi_str) {
		this.imsi_str = imsi_str;
	}
	public void setMac_addr(String mac_addr) {
		this.mac_addr = mac_addr;
	}
	public void setVersion_id(int version_id) {
		this.version_id = version_id;
	}
	public void setRecommend_phone(String recommend_phone) {
		this.recommend_phone = recommend_phone;
	}
	public int getPresenter_add_friend_flag() {
		return presenter_add_friend_flag;
	}
	public int getPresenter_user_id() {
		return presenter_user_id;
	}
	public void setLele_branch(int lele_branch) {
		this.lele_branch = lele_branch;
	}

}
