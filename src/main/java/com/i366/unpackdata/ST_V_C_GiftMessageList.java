/*
 * Holds up to five message entries: ids, counts, times and sex codes as int arrays, and text,
 * title, picture name and sender nickname as byte buffers split into equal slots. Each string
 * getter decodes the first iMsgNum slots as big-endian two-byte chars into a 5-entry array,
 * leaving null past the count.
 */
package com.i366.unpackdata;

public class ST_V_C_GiftMessageList {
	private char  iStatus = 0;
	private int iMsgNum = 0 ;
	
	private int iSendid[] = new int[5] ;
	private int iRecvid[] = new int[5] ;
	private int iGiftid[] = new int[5] ;
	private int iSendNum[] = new int[5] ;
	private int STime[] = new int[5] ;
	private int iSendSex[] = new int[5] ;
	
	/**
	 * Each slot width is the buffer size divided by five: 400 bytes per message, 60 per title, 80
	 * per picture name and 50 per nickname, each giving half as many chars.
	 */
	private byte iMsg[] = new byte[2000] ;
	private byte SPicName[] = new byte[400] ;
	private byte ititle[] = new byte[300] ;
	
	private byte SendNickname[] = new byte[250] ;
	
	
	
	public char getiStatus() {
		return iStatus;
	}
	public int getiMsgNum() {
		return iMsgNum;
	}
	public int[] getiSendid() {
		return iSendid;
	}
	public int[] getiRecvid() {
		return iRecvid;
	}
	public int[] getiGiftid() {
		return iGiftid;
	}
	public int[] getiSendNum() {
		return iSendNum;
	}
	public int[] getSTime() {
		return STime;
	}
	public int[] getiSendSex() {
		return iSendSex;
	}
	public String[] getiMsg() {
		String[] value = new String[5] ;
		char[] context = new char[400] ;
		// iMsgNum is the loop bound with no clamp, so these getters need it between 0 and 5. Text
		// is not trimmed, so each string keeps the buffer's full length with NULs after the
		// decoded chars; for example, 200 decoded chars in a 400-char string.
		for (int i = 0; i < iMsgNum; i++) {
			for (int j = 0; j < 200; j++) {
				int s = ((iMsg[i*400 + j*2] & 0xff) << 8) + (iMsg[i*400 + j*2 + 1] & 0xff) ;
				context[j] = (char) s;
			}
			value[i] = new String(context) ;
		}
		return value;
	}
	public String[] getItitle() {
		String[] value = new String[5] ;
		char[] context = new char[60] ;
		for (int i = 0; i < iMsgNum; i++) {
			for (int j = 0; j < 30; j++) {
				int s = ((ititle[i*60 + j*2] & 0xff) << 8) + (ititle[i*60 + j*2 + 1] & 0xff) ;
				context[j] = (char) s;
			}
			value[i] = new String(context) ;
		}
		return value;
	}
	public String[] getSPicName() {
		String[] value = new String[5] ;
		char[] context = new char[80] ;
		for (int i = 0; i < iMsgNum; i++) {
			for (int j = 0; j < 40; j++) {
				int s = ((SPicName[i*80 + j*2] & 0xff) << 8) + (SPicName[i*80 + j*2 + 1] & 0xff) ;
				context[j] = (char) s;
			}
			value[i] = new String(context) ;
		}
		return value;
	}
	public String[] getSendNickname() {
		String[] value = new String[5] ;
		char[] context = new char[50] ;
		for (int i = 0; i < iMsgNum; i++) {
			for (int j = 0; j < 25; j++) {
				int s = ((SendNickname[i*50 + j*2] & 0xff) << 8) + (SendNickname[i*50 + j*2 + 1] & 0xff) ;
				context[j] = (char) s;
			}
			value[i] = new String(context) ;
		}
		return value;
	}
}
