/*
 * Holds the search criteria that the friend search screen fills in and passes to I366Search_Result
 * inside an Intent Bundle under NAME_STRING. Every field has a plain getter and setter with no
 * checks. The search screen stores sex as 0, 1 or 2, uses an age pair of 0/0 for no limit, and
 * sets one of phone or user id for a number search.
 */
package com.i366.com.search;

import java.io.Serializable;

public class I366SearchData implements Serializable
{
	/**
	 * Bundle key that the search screen uses to store this object.
	 */
	public static final String NAME_STRING = "SearchData";
	private static final long serialVersionUID = 1L;

	/**
	 * 匹配性别
	 */
	private int iSex = 0;

	public void setiSex(int i)
	{
		iSex = i;
	}
	
	public int getiSex()
	{
		return iSex;
	}
	
	/**
	 * 匹配城市
	 */
	private String str_City = "";

	public void setStr_City(String s)
	{
		str_City = s;
	}
	
	public String getStr_City()
	{
		return str_City;
	}

	
	/**
	 * 最大年龄
	 */
	private int iAgeMax = 0;

	public void setiAgeMax(int i)
	{
		iAgeMax = i;
	}
	
	public int getiAgeMax()
	{
		return iAgeMax;
	}
	
	/**
	 * 最小年龄
	 */
	private int iAgeMin = 0;

	public void setiAgeMin(int i)
	{
		iAgeMin = i;
	}
	
	public int getiAgeMin()
	{
		return iAgeMin;
	}
	
	/**
	 * 需要匹配的用户昵称
	 */
	private String str_NickName = "";
	
	public String getStr_NickName()
	{
		return str_NickName;
	}

	public void setStr_NickName(String s)
	{
		str_NickName = s;
	}
	/**
	 * 省
	 */
	private int iProvinceCode = -1;
	/**
	 * Stays -1 until a city result arrives. A cleared city choice stores 0 instead, so both values
	 * occur for "no province".
	 */
	public int getiProvinceCode()
	{
		return iProvinceCode;
	}

	public void setiProvinceCode(int i)
	{
		iProvinceCode = i;
	}
	
	/**
	 * 市
	 */
	private int iCityCode = -1;
	public int getiCityCode()
	{
		return iCityCode;
	}
	
	public void setiCityCode(int i)
	{
		iCityCode = i;
	}
	
	/**
	 * 查找的user id
	 */
	
	private int iUserId = -1;
	/**
	 * The search screen sets this to 0 for a phone search, to the parsed number for an id search,
	 * and to -1 for a criteria search.
	 */
	public int getiUserId()
	{
		return iUserId;
	}

	public void setiUserId(int i)
	{
		iUserId = i;
	}
 
	/**
	 * Filled only when the typed number is exactly 11 characters long; every other search sets it
	 * back to empty.
	 */
	private String searce_phone = "";

	public String getSearce_phone() {
		return searce_phone;
	}

	public void setSearce_phone(String searce_phone) {
		this.searce_phone = searce_phone;
	}
}
