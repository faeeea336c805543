/*
 * Request holding a start position and a count, both write-only and starting at 0.
 */
package com.pack;

/**请求获取手机通讯录结构体*/
class V_C_ReqGetPhoneBook {
	private int iStartNum = 0;// 起始位置
	private int iGetNum = 0;// 获取数量

	public void setiGetNum(int iGetNum) {
		this.iGetNum = iGetNum;
	}

	public void setiStartNum(int iStartNum) {
		this.iStartNum = iStartNum;
	}

}
