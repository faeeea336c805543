/*
 * Carries an advanced user search: callers fill the criteria through setters, while the result
 * fields iStatus, num and userid have only getters and are never assigned within this class.
 */
package com.pack.data;

public class ST_V_C_AdvSearchResult
{
	private char	Sex = 0 ;                        
	private char	AgeMaxID = 0 ;                   
	private char	AgeMinID = 0 ;                   
	private String	NickName = "" ;                   
	private String	City = "" ;                       
	private int		getnum   = 0 ;                    
	private char	iStatus = 0 ;
	private int		num = 0 ;
	private int[]   userid = new int[200] ;
	
	
	public void setSex(char sex)
	{
		Sex = sex;
	}
	public void setAgeMaxID(char ageMaxID)
	{
		AgeMaxID = ageMaxID;
	}
	public void setAgeMinID(char ageMinID)
	{
		AgeMinID = ageMinID;
	}
	public void setNickName(String nickName)
	{
		NickName = nickName;
	}
	public void setCity(String city)
	{
		City = city;
	}
	public void setGetnum(int getnum)
	{
		this.getnum = getnum;
	}
	
	public char getiStatus()
	{
		return iStatus ;
	}
	
	public int getNum()
	{
		return num ;
	}
	
	/**
	 * Returns the internal 200-slot array itself, so writes by a caller change this object.
	 */
	public int[] getUserid()
	{
		return userid ;
	}
	
	
}
