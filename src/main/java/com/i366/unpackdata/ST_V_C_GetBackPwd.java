/*
 * Carries a password recovery request: a type char, the iQQNum string, an email address and a user
 * branch set by the caller, with a status char read back through getiStatus.
 */
package com.i366.unpackdata;

public class ST_V_C_GetBackPwd
{
	private char 	iType      		= 0;
	//待验证QQ号
	private String	iQQNum     		= "";
	//QQ邮件
	private String	iEmailAddr 		= "";
	//返回状态
	private char    iStatus         = (char)0;
	//用户服务器分支
	private int		user_branch		= 0;
	
	public char getiStatus(){
		return iStatus;
	}
	
	public void setiType(char iType){
		this.iType = iType;
	}
	
	public void setiQQNum(String iQQNum){
		this.iQQNum = iQQNum;
	}
	
	public void setiEmailAddr(String iEmailAddr){
		this.iEmailAddr = iEmailAddr;
	}
	
	public void setUser_branch(int user_branch){
		this.user_branch = user_branch;
	}
}
