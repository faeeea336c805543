/*
 * Takes an owner id through a setter and reports a status char.
 */
package com.i366.unpackdata;

//
//处理客户端通讯录的链接
public class ST_V_C_HandlePhonebookState {

	private int ownerid = 0 ;
	private char status = 0;
	
	public char getStatus() {
		return status;
	}

	public void setOwnerid(int ownerid) {
		this.ownerid = ownerid;
	}
}
