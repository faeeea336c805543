/*
 * Holds one sign-in gift record with a sign-in count, a needed-hours value and a text, all
 * starting at zero or an empty string and changed only through plain setters and getters.
 */
package org.i366.data;

public class Login_Gift_Pack
{
	public Login_Gift_Pack()
	{
		intLoginNum = 0;
		intLoginNeed= 0;
		strContent = "";
	}
	
	private int intLoginNum	;/* 这是第几次签到*/
	private int intLoginNeed	;/* 需要几小时 */
	private String strContent;	/* 连续登陆天数 */
	
	public void setIntLoginNum( int intLoginNum )
	{
		this.intLoginNum = intLoginNum;
	}
	
	public int  getIntLoginNum() 
	{
		return intLoginNum;
	}
	
	public void setIntLoginNeed( int intLoginNeed )
	{
		this.intLoginNeed = intLoginNeed;
	}
	
	public int getIntLoginNeed() 
	{
		return intLoginNeed;
	}
	
	public void setStrContent( String strContent )
	{
		this.strContent = strContent;
	}
	
	public String getStrContent() 
	{
		return strContent;
	}
}
