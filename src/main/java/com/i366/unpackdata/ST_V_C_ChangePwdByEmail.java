/*
 * Carries a password change request: a type char, a base string, the new password and a user
 * branch, all set through setters, with a status char read back through getiStatus that starts at
 * 0.
 */
package com.i366.unpackdata;

public class ST_V_C_ChangePwdByEmail
{
	private char 	iType		 = 0;
	private String	iBaseStr 	 = "";
	private String	iChangePwd	 = "";
	
	private char    iStatus      = (char)0;
	//用户服务器分支
	private int		user_branch	 = 0;
	
	public char getiStatus(){
		return iStatus;
	}
	
	public void setiType(char iType){
		this.iType = iType;
	}
	
	public void setiBaseStr(String iBaseStr){
		this.iBaseStr = iBaseStr;
	}
	
	public void setiChangePwd(String iChangePwd){
		this.iChangePwd = iChangePwd;
	}
	
	public void setUser_branch(int user_branch){
		this.user_branch = user_branch;
	}
	
}
