/*
 * Holds a user id set through setIuserid, and a status and a wealth amount that can only be read
 * through getters.
 */
package com.i366.unpackdata;

/* V_C_GetMyWealth */
public class ST_V_C_GetMyWealth {
     
	private int     iuserid                 =   0; 	//用户ID
	private char    iStatus             	=   0;  //状态类型
	
	private int		iwealthnum				=	0;	//用户的充值金额（月鼎）
	
	public char getiStatus() {
		return iStatus;
	}

	public int getIwealthnum() {
		return iwealthnum;
	}

	public void setIuserid(int iuserid) {
		this.iuserid = iuserid;
	}


}
