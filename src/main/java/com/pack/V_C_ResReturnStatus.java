/*
 * Status reply holding status, user id, session value and server time, all starting at 0. Only
 * status and time have getters.
 */
package com.pack;

class V_C_ResReturnStatus {
	private char iStatus = 0;// 返回发送状态 1时为成功其它失败1byte
	private int usid = 0;// 注册成功的用户ID4byte
	private int iSession = 0;// 服务器产生的随机值4byte
	private int iCurtime = 0;// 服务器时间4byte

	public char getiStatus() {
		return iStatus;
	}

	public int getiCurtime() {
		return iCurtime;
	}

}
