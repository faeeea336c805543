/*
 * Holds a list of up to 200 gifts as parallel int arrays for id, level and price, and as packed
 * byte buffers for the name, three pictures and the content text. Each text getter walks the first
 * iGiftNum records and rebuilds every character from two bytes, high byte first, so the bytes 0x00
 * 0x41 give 'A'. Record i of a buffer starts at i times that buffer's per-record byte width.
 */
package com.i366.unpackdata;

/* V_C_GetMarketGiftList */
public class ST_V_C_GetMarketGiftList {
     
	private char    iStatus             =   0;  //状态类型    
	
	private int iGiftNum				=	0;	//返回的礼物个数（最大200）
	private int[]  giftid							= new int[200];	
	private int[]  giftlevel						= new int[200];
	private int[]  giftprice						= new int[200];
	
	private byte[] giftname	 					= new byte[200 * 30];
	private byte[] giftpic1	 					= new byte[200 * 50];
	private byte[] giftpic2	 					= new byte[200 * 50];
	private byte[] giftpic3	 					= new byte[200 * 50];
	private byte[] giftcontent 					= new byte[200 * 100];

	public char getiStatus() {
		return iStatus;
	}

	public int getiGiftNum() {
		return iGiftNum;
	}

	public int[] getGiftid() {
		return giftid;
	}

	public int[] getGiftlevel() {
		return giftlevel;
	}

	public int[] getGiftprice() {
		return giftprice;
	}
	
	public String[] getGiftname() {
		String[] string = new String[200];
		char[] data = new char[30];
		// A zero or negative iGiftNum skips the loop. A value above 200 makes the buffer reads
		// throw ArrayIndexOutOfBoundsException.
		for (int i = 0; i < iGiftNum; i++) {
			for (int j = 0; j < 15; j++) {
				data[j] = (char) (((giftname[i * 30 + j * 2] & 0xFF) << 8)+ (giftname[i * 30 + j * 2 + 1] & 0xFF));
			}
			string[i] = new String(data);
		}
		return string;
	}

	public String[] getGiftpic1() {
		String[] string = new String[200];
		char[] data = new char[50];
		// Picture records are 50 bytes, or 25 chars, so gift 2 reads bytes 100 to 149.
		for (int i = 0; i < iGiftNum; i++) {
			for (int j = 0; j < 25; j++) {
				data[j] = (char) (((giftpic1[i * 50 + j * 2] & 0xFF) << 8)+ (giftpic1[i * 50 + j * 2 + 1] & 0xFF));
			}
			string[i] = new String(data);
		}
		return string;
	}

	public String[] getGiftpic2() {
		String[] string = new String[200];
		char[] data = new char[50];
		for (int i = 0; i < iGiftNum; i++) {
			for (int j = 0; j < 25; j++) {
				data[j] = (char) (((giftpic2[i * 50 + j * 2] & 0xFF) << 8)+ (giftpic2[i * 50 + j * 2 + 1] & 0xFF));
			}
			string[i] = new String(data);
		}
		return string;
	}

	public String[] getGiftpic3() {
		String[] string = new String[200];
		char[] data = new char[50];
		for (int i = 0; i < iGiftNum; i++) {
			for (int j = 0; j < 25; j++) {
				data[j] = (char) (((giftpic3[i * 50 + j * 2] & 0xFF) << 8)+ (giftpic3[i * 50 + j * 2 + 1] & 0xFF));
			}
			string[i] = new String(data);
		}
		return string;
	}

	public String[] getGiftcontent() {
		String[] string = new String[200];
		char[] data = new char[100];
		for (int i = 0; i < iGiftNum; i++) {
			for (int j = 0; j < 50; j++) {
				data[j] = (char) (((giftcontent[i * 100 + j * 2] & 0xFF) << 8)+ (giftcontent[i * 100 + j * 2 + 1] & 0xFF));
			}
			string[i] = new String(data);
		}
		return string;
	}
}
