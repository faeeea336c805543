/*
 * Request holder with only a settable count of contacts whose online state is wanted.
 */
package com.pack;

/**联系人列表在线状态请求结构体*/
class ST_V_C_ReqOnlieContacts {
	private int iGetNum = 0;// 需获取在线状态人数 4byte

	public void setiGetNum(int iGetNum) {
		this.iGetNum = iGetNum;
	}

}
