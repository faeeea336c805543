/*
 * Takes registration inputs through setters: a phone number, password, check code and two device
 * strings. It reports status through a getter, and state is the only field with both a getter and
 * a setter.
 */
package com.i366.unpackdata;

public class ST_V_C_GuestRegister {
	
	private char state = 0 ;
	private String phone_number = "" ;
	private String password = "" ;
	private String check_code = "" ;
	private String imsi_str = "" ;
	private String mac_addr = "" ;
	private char status = 0 ;
	
	public char getState() {
		return state;
	}
	public void setState(char state) {
		this.state = state;
	}
	public char getStatus() {
		return status;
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
	public void setImsi_str(String imsi_str) {
		this.imsi_str = imsi_str;
	}
	public void setMac_addr(String mac_addr) {
		this.mac_addr = mac_addr;
	}

	
}
