/*
 * Holds client identification values as six char fields, each starting at 0 and changed only
 * through its setter; the class exposes no getters.
 */
package com.pack.data;

public class ST_V_C_APP_INFO
{
	private char PackageType = 0 ;				//	//1:	顾问点亮包   2:	公版包   3:小米包
	private char LanguageID = 0;					//	//1:	英语   2:	法语
	private char ClientPlatformType = 0;	   //客户端平台类型.(1:手机应用;(2安卓pad应用)  3:手机网页应用; 5:Iphone客户端 ,6.Ipad客户端)
	private char ClientBuildNumber = 0;			// 客户端的版本号
	private char CustomId	= 0;						//客户端(渠道)标识
	/**
	 * Being a char, ProductId is an unsigned 16-bit value, so codes from 0 to 65535 fit, including
	 * 1001.
	 */
	private char ProductId = 0;    				// 产品标识(0:国内   4海外  1001：语音版本)
	
	public void setPackageType(char packageType)
	{
		PackageType = packageType;
	}
	public void setLanguageID(char languageID)
	{
		LanguageID = languageID;
	}
	
	public void setClientPlatformType(char clientPlatformType)
	{
		ClientPlatformType = clientPlatformType;
	}
	
	public void setClientBuildNumber(char clientBuildNumber)
	{
		ClientBuildNumber = clientBuildNumber;
	}
	
	public void setCustomId(char customId)
	{
		CustomId = customId;
	}
	
	public void setProductId(char productId)
	{
		ProductId = productId;
	}
	
	
	
}
