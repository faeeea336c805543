package com.i366.unpackdata;

// 设置加好友的操作方式
public class ST_V_C_ResSetAddFriendStatus 
{

	private char iStatus;					//获取消息状态  0 = 成功 其他为错误
	private int iAddType;					// 0 = 直接加为好友 1 = 需要验证
	/**
	 * Both fields start at 0, meaning success status and direct adding.
	 */
	public ST_V_C_ResSetAddFriendStatus()
	{
		iStatus = 0;
		iAddType = 0;
	}
	
	public void setiAddType(int iAddType) {
		this.iAddType = iAddType;
	}
	
	// 获取消息状态  0 = 成功 其他为错误
	public char getiStatus() {
		return iStatus;
	}
	
	// 获取当前的加好友状态
	public int getiAddType() {
		return iAddType;
	}
	
}
