package com.i366.unpackdata;

/**
 * Builds a gift ranking request from a type, the caller's own id, how many entries to fetch and
 * from which rank, with setters only.
 */
public class ST_V_C_GetGiftTop {

	private char iType = 0;		// 客户端传名次为0还是收礼为1?---对应服务器1为名次，2为受礼数
	private int iUsid = 0;  	// 自己的ID
	/**
	 * The field comment caps this at 30, the same as the 30-slot arrays in ST_V_C_GetGiftTopList.
	 */
	private int iGetNum = 0;  	// 获取名次或受礼数，最多30
	private int iStart = 0;  	// 获取名次或受礼数，从第几名开始获取
	
	public ST_V_C_GetGiftTop() {
	}

	public void setiType(char iType) {
		this.iType = iType;
	}

	public void setiUsid(int iUsid) {
		this.iUsid = iUsid;
	}

	public void setiGetNum(int iGetNum) {
		this.iGetNum = iGetNum;
	}

	public void setiStart(int iStart) {
		this.iStart = iStart;
	}

}
