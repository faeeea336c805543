/*
 * Holds a request's state, phone number and check code, each set by the caller, plus a status char
 * that has only a getter and starts at 0.
 */
package com.i366.unpackdata;

public class ST_V_C_CancelMobilePhoneVertify
{
	private char  	state		= 0;
	private String phone_number = "";
	private String check_code   = "";
	private char    status      = (char)0;
	
	public char getStatus(){
		return status;
	}
	
	public char getState(){
		return state;
	}
	
	public void setState(char state){
		this.state = state;
	}
	
	public void setPhone_number(String phone_number){
		this.phone_number = phone_number;
	}
	
	public void setCheck_code(String check_code){
		this.check_code = check_code;
	}
	
}
