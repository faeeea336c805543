/*
 * Holds a gift ranking reply of up to 30 users in parallel arrays, with iTopNum giving how many
 * rows are filled, plus the caller's own rank and count and the list type. User names and head
 * image names are packed as fixed-width byte rows, two bytes per char. Their getters decode the
 * first iTopNum rows into strings.
 */
package com.i366.unpackdata;

public class ST_V_C_GetGiftTopList {

	//服务器反还
	private int iTopNum = 0;		// 请求的名次或受礼数
	private char iStatus = 0;		// 0查询成功，1未查询到，2系统繁忙
	
	private int[] iUserLv = new int [30];		// 服务器反还的用户级别
	/**
	 * 1500 bytes = 30 rows of 50 bytes, and row i starts at byte i*50.
	 */
	private byte[] iUserName = new byte [1500]; // 服务器反还的用户名称
	private int[] iUserSex = new int [30];		// 服务器反还的用户性别，1为男，2为女
	private int[] iSptNum = new int [30];		// 服务器反还的用户乐豆数
	private int[] iUserId = new int [30];		// 服务器反还的用户ID
	private byte[] iHeadName = new byte [2400];	// 服务器反还的用户头像名称
	private int[] inum = new int [30];			// 服务器反还的用户送礼或收礼
	private int[] iRankid = new int [30];		// 服务器反还的用户名次
	private int myrank = 0; //我的名次
	private int mynum = 0; //我的收/送礼数
	private int iType = 0; //1名次 2送礼 3收礼	
	
	public ST_V_C_GetGiftTopList() {
	}

	public int getiTopNum() {
		return iTopNum;
	}

	public char getiStatus() {
		return iStatus;
	}

	public int[] getiUserLv() {
		return iUserLv;
	}

	public String[] getiUserName() {
		// The result always has 30 slots, and rows from iTopNum up stay null.
		String[] string = new String[30];
		char[] data = new char[50];
		for (int i = 0; i < iTopNum; i++) {
			// Gives 25 chars per row, high byte first; data[25..49] stay zero, so a name filling
			// all 25 chars still ends at a zero char, and unlike trim() spaces are kept.
			for (int j = 0; j < 50/2; j++) {
				data[j] =  (char) (((iUserName[i * (50) + j*2] & 0xFF) << 8)
						+ (iUserName[i * (50) + j*2 + 1] & 0xFF));
			}
			// Cut at the first zero char, which ends the name.
			string[i] = new String(data).split("\0", -1)[0];
		}
		return string;
	}

	public int[] getiUserSex() {
		return iUserSex;
	}

	public int[] getiSptNum() {
		return iSptNum;
	}

	public int[] getiUserId() {
		return iUserId;
	}

	public int getMyrank() {
		return myrank;
	}

	public String[] getiHeadName() {
		// The result always has 30 slots, and rows past iTopNum stay null.
		String[] string = new String[30];
		char[] data = new char[80];
		for (int i = 0; i < iTopNum; i++) {
			for (int j = 0; j < 80/2; j++) {
				// Same scheme with 80-byte rows in the 2400-byte buffer, giving 40 chars each,
				// with row i at byte i*80.
				data[j] =  (char) (((iHeadName[i * (80) + j*2] & 0xFF) << 8)
						+ (iHeadName[i * (80) + j*2 + 1] & 0xFF));
			}
			string[i] = new String(data).split("\0", -1)[0];
		}
		return string;
	}

	public int getMynum() {
		return mynum;
	}

	public int[] getInum() {
		return inum;
	}

	public int[] getiRankid() {
		return iRankid;
	}

	public int getiType() {
		return iType;
	}
	
	

}
