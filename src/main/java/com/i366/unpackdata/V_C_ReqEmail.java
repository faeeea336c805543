/*
 * Collects the fields of an outgoing mail request: sender ID, broadcast or single-user type,
 * client flag, text, picture and voice file names, and formatted content with its type. Every
 * field has only a setter here, so anything not set keeps 0 or the empty string.
 */
package com.i366.unpackdata;

public class V_C_ReqEmail 
{
	private int usid = 0;/*用户ID*/ 
	private int iType = 0;/*1 广播 2 指定用户*/ 
	private int iClientFlg = 0;/*客户端标识*/ 
	private String arrtxt = "";/*邮件内容*/ 
	private String arrPicName = "";/*下载照片名称*/ 
	private String arrVoiceName = ""; /*语音文件名*/
	private String arrFormatContent = "";/*格式化内容*/
	private int format_msg_type = 0;/*格式内容类型*/
	
	public void setArrPicName(String arrPicName) 
	{
		this.arrPicName = arrPicName;
	}

	public void setArrtxt(String arrtxt) 
	{
		this.arrtxt = arrtxt;
	}

	public void setUsid(int usid) 
	{
		this.usid = usid;
	}

	public void setiType(int iType) 
	{
		this.iType = iType;
	}

	public void setiClientFlg(int iClientFlg) 
	{
		this.iClientFlg = iClientFlg;
	}

	public void setArrVoiceName(String arrVoiceName) 
	{
		this.arrVoiceName = arrVoiceName;
	}

	public void setArrFormatContent(String arrFormatContent) 
	{
		this.arrFormatContent = arrFormatContent;
	}
	/**
	 * @param format_msg_type the format_msg_type to set
	 */
	public void setFormat_msg_type(int format_msg_type) {
		this.format_msg_type = format_msg_type;
	}
	

}
