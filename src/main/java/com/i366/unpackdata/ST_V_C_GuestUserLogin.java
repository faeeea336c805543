/*
 * Takes a client version, two device strings and a token string through setters, and reports
 * status through a getter.
 */
package com.i366.unpackdata;

import java.io.Serializable;

public class ST_V_C_GuestUserLogin implements Serializable{

	/**
	 * Fixed so that Java serialization checks this explicit value rather than one computed from
	 * the class's members.
	 */
	private static final long serialVersionUID = 1L;

	private int version = 0 ;
	private String imsi_str = "" ;
	private String mac_addr = "" ;
	private String ios_token = "" ;
	private char status = 0 ;
	
	public char getStatus() {
		return status;
	}
	public void setVersion(int version) {
		this.version = version;
	}
	public void setImsi_str(String imsi_str) {
		this.imsi_str = imsi_str;
	}
	public void setMac_addr(String mac_addr) {
		this.mac_addr = mac_addr;
	}

	public void setIos_token(String ios_token) {
		this.ios_token = ios_token;
	}

}
