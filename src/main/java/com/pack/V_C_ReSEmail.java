/*
 * Read-only email check reply holding status, server time and client flag, all starting at 0.
 */
package com.pack;

public class V_C_ReSEmail {
	private char iStatus = 0;// 返回状态 0表示不存在 1表示有新邮件
	private int iCurtime = 0;// 服务器时间
	private int iClientFlg = 0;// 返回客户端标记

	public int getiClientFlg() {
		return iClientFlg;
	}

	public int getiCurtime() {
		return iCurtime;
	}

	public char getiStatus() {
		return iStatus;
	}

}
