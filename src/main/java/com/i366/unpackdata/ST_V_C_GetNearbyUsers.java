/*
 * Holds three values, a user id, a count and a sex, that can only be written through setters and
 * have no getters.
 */
package com.i366.unpackdata;

/* V_C_GetNearbyUsers */
public class ST_V_C_GetNearbyUsers {
     
	private int     usid                 =   0; //用户ID
	private int		getnum			=	0;
	private char	sex				=	0;

	public void setUsid(int usid) {
		this.usid = usid;
	}
	
	public void setGetnum(int getnum) {
		this.getnum = getnum;
	}
	
	public void setSex(char sex) {
		this.sex = sex;
	}
}
