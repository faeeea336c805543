/*
 * Phone-list reply holding status, start index, count, total and a raw byte buffer that getPhone
 * decodes into strings.
 */
package com.pack;

class ST_V_C_ReqPhoneList {
	private char iStatus = 0;// 获取状态1 表示开始获取，0表示结束获取1byte
	private int iStart = 0;// 多种情况下标2byte
	private int iGetNum = 0;// 此次获取联系人数量2byte
	private int iTotal = 0;// 总共拥有联系人数量2byte
	private byte[] arrPhone = new byte[4000];// 手机号码数组，每个号码20个双字节字符，共40*iGetNum byte

	public char getiStatus() {
		return iStatus;
	}

	public int getiStart() {
		return iStart;
	}

	public int getiGetNum() {
		return iGetNum;
	}

	public int getiTotal() {
		return iTotal;
	}

	public String[] getPhone(){
		// Always returns 200 slots, and entries from iGetNum on stay null. iGetNum must be at most
		// 100, because each number takes 40 of the 4000 buffer bytes.
		String str[] = new String[200];
		char[] tmp = new char[32];
		for(int i=0; i<iGetNum; ++i) {
			// 每个字符由高位在前的两个字节组成
			for(int k=0; k<20; ++k) {
				// Bytes 0x00 and 0x31 combine to (0<<8)|0x31, the char '1'; the & 0xff stops sign
				// extension of bytes above 0x7f.
				char c = (char)((arrPhone[i*40 + k*2] & 0xff) << 8 
					 		| 
					 		(arrPhone[i*40 + k*2 + 1] & 0xff)); 
				tmp[k] = c;
			}
			
			// Takes only the 20 decoded chars of tmp.
			str[i] = new String(tmp, 0, 20);
		}
		
		return str;
	}
	
}
