/*
 * Holds an owner id, a count and a sex set through setters, with the count and sex also readable.
 * A status, a 200-slot user id array and a check time are read through getters, and the array is
 * returned by reference, not copied.
 */
package com.i366.unpackdata;

/* V_C_GetRandomUserlist */
public class ST_V_C_GetRandomUserlist {
     
	private int     ownerid                 =   0; //用户ID
	private int		getnum					=	0;
	private char	sex						=	0;
	
	private char	status				=	0; //状态类型   1表示正常
	private int[]  arrUsId							= new int[200];
	private int		checktime			=	0;	
	
	public int getGetnum() {
		return getnum;
	}

	public char getStatus() {
		return status;
	}

	public int[] getArrUsId() {
		return arrUsId;
	}	
	
	public void setOwnerid(int ownerid) {
		this.ownerid = ownerid;
	}
	
	public void setGetnum(int getnum) {
		this.getnum = getnum;
	}
	
	public void setSex(char sex) {
		this.sex = sex;
	}
	
	public char getSex() {
		return sex;
	}
	
	public int getChecktime() {
		return checktime;
	}
}
