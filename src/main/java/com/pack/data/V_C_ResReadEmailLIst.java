/*
 * Holds a read-mail reply for at most four mails: per-mail numbers such as id, sender, type, time,
 * gift and levels in int arrays, and text, names and file names as raw big-endian two-byte
 * character buffers. The constructor sizes every array for four mails, and the String getters
 * decode each mail's slot, limiting the count to four. The int array getters return the internal
 * arrays themselves, so a caller's changes show up here.
 */
package com.pack.data;

public class V_C_ResReadEmailLIst {
	private final int enum_txt_len;
	private final int enum_max_len;
	private int iEmailNum;				//邮件的个数
	private int[] iEmailId;		// 邮件ＩＤ　
	private int[] iSendId;		// 发送者的ＩＤ　
	private int[] iType;        	// 邮件的类型(0:系统,7:赛车)
	private int[] iSendTime; 	// 邮件的发送时间
	private byte[] arrtxt;    // 邮件的内容
	private byte[] arrPicName;					// 邮件
	private byte[] arrSendName;
	private int[] iSendSex;
	private byte[] arrVoiceName;
	private byte[] iHeadPicName;
	private int[] iGiftid;	//礼物id
	private int[] iSendLv;		// 邮件的发送者的等级
	private int[] iRecvlv;		//邮件的接受者等级
	private int[] irecvwealth;
	private int []send_gift_num;
	private byte[] arrFormatContent;    // 系统邮件的格式化的内容	
	public V_C_ResReadEmailLIst(){
		// Bytes per mail text slot: 2048 bytes hold 1024 chars at two bytes each.
		enum_txt_len = 1024*2;
		enum_max_len = 4;
		iEmailNum = 0;				//邮件的个数
		iEmailId = new int[enum_max_len];		// 邮件ＩＤ　
		iSendId = new int[enum_max_len];		// 发送者的ＩＤ　
		iType = new int[enum_max_len];        	// 邮件的类型(0:系统,7:赛车)
		iSendTime = new int[enum_max_len]; 	// 邮件的发送时间
		arrtxt = new byte[enum_max_len*enum_txt_len];    // 邮件的内容
		arrPicName = new byte[enum_max_len*40*2];					// 邮件
		arrSendName = new byte[enum_max_len*25*2];
		iSendSex = new int[enum_max_len];
		arrVoiceName = new byte[enum_max_len*40*2];
		iHeadPicName = new byte[enum_max_len*40*2];
		iGiftid = new int[enum_max_len];	//礼物id
		iSendLv = new int[enum_max_len];		// 邮件的发送者的等级
		iRecvlv = new int[enum_max_len];		//邮件的接受者等级
		irecvwealth = new int[enum_max_len];
		send_gift_num = new int[enum_max_len];
		arrFormatContent = new byte[enum_max_len*enum_txt_len];    // 系统邮件的格式化的内容	
	}
	public int[] getIrecvwealth() {
		return irecvwealth;
	}
	/**
	 * A count of 6 returns 4, while 0 or any negative count passes through unchanged.
	 */
	public int getiEmailNum() {
		if(this.iEmailNum<=enum_max_len)
			return iEmailNum;
		else
			return 4;	
	}
	public int[] getiEmailId() {
		return iEmailId;
	}
	public int[] getiSendId() {
		return iSendId;
	}
	public int[] getiSendTime() {
		return iSendTime;
	}
	public int[] getiType() {
		return iType;
	}
	public int[] getiSendSex() {
		return iSendSex;
	}
	public int[] getiGiftid() {
		return iGiftid;
	}
	public int [] getiSendLv(){
		return iSendLv;
	}
	public int[] getiRecvlv() {
		return iRecvlv;
	}
	/**
	 * Mail i decodes 1024 chars from its own 2048-byte slot, so mail 2 starts at byte 4096; there
	 * is no trim, so trailing '\0' chars stay in each string. A negative count makes new
	 * String[arrSize] throw NegativeArraySizeException.
	 */
	public String[] getArrtxt() {
		int arrSize=getiEmailNum();
		String[] txt=new String[arrSize];
		char[] txtCharArr=new char[1024];
		for(int i=0;i<arrSize;i++){
			for(int j=0 ; j<1024; j++){
				txtCharArr[j] = (char)((((int)arrtxt[i*2048 + j*2]&0x000000FF) << 8)+((int)arrtxt[i*2048 + j*2 + 1]&0x000000FF));
			}
			txt[i] = new String(txtCharArr);
		}
		return txt;
	}
	public String[] getArrSendName() {
		// The result always has 4 entries: with fewer mails the rest stay null, and a negative
		// count decodes none.
		int arrSize=4;
		if(iEmailNum<=4)
			arrSize=iEmailNum;
		String[] sendName=new String[4];
		char[] txtCharArr=new char[25];
		for(int i=0;i<arrSize;i++){
			for(int j=0 ; j<25; j++){
				// Each name slot is 50 bytes, or 25 chars, so mail 1 starts at byte 50.
				txtCharArr[j] = (char)((((int)arrSendName[i*50 + j*2]&0x000000FF) << 8)+((int)arrSendName[i*50 + j*2 + 1]&0x000000FF));
			}
			sendName[i] = new String(txtCharArr);
		}
		return sendName;
	}
	public String[] getArrPicName() {
		int arrSize=4;
		if(iEmailNum<=4)
			arrSize=iEmailNum;
		String[] pic=new String[4];
		char[] txtCharArr=new char[40];
		for(int i=0;i<arrSize;i++){
			for(int j=0 ; j<40; j++){
				// Same decoding with 80-byte, 40-char slots, also used by getArrVoiceName and
				// getiHeadPicName.
				txtCharArr[j] = (char)((((int)arrPicName[i*80 + j*2]&0x000000FF) << 8)+((int)arrPicName[i*80 + j*2 + 1]&0x000000FF));
			}
			pic[i] = new String(txtCharArr);
		}
		return pic;
	}
	public String[] getArrVoiceName() {
		int arrSize=4;
		if(iEmailNum<=4)
			arrSize=iEmailNum;
		String[] voice=new String[4];
		char[] txtCharArr=new char[40];
		for(int i=0;i<arrSize;i++){
			for(int j=0 ; j<40; j++){
				txtCharArr[j] = (char)((((int)arrVoiceName[i*80 + j*2]&0x000000FF) << 8)+((int)arrVoiceName[i*80 + j*2 + 1]&0x000000FF));
			}
			voice[i] = new String(txtCharArr);
		}
		return voice;
	}
	public String[] getiHeadPicName() {
		int arrSize=4;
		if(iEmailNum<=4)
			arrSize=iEmailNum;
		String[] iPicName=new String[4];
		char[] txtCharArr=new char[40];
		for(int i=0;i<arrSize;i++){
			for(int j=0 ; j<40; j++){
				txtCharArr[j] = (char)((((int)iHeadPicName[i*80 + j*2]&0x000000FF) << 8)+((int)iHeadPicName[i*80 + j*2 + 1]&0x000000FF));
			}
			iPicName[i] = new String(txtCharArr);
		}
		return iPicName;
	}
	public String[] getArrFormatContent() {
		String[] formatC=new String[4];
		// Holds 2048 chars, but each pass fills only the first 1024; the tail stays '\0' and trim
		// removes it along with any trailing padding.
		char[] txtCharArr=new char[1024*2];
		int arrSize=getiEmailNum();
		for(int i=0;i<arrSize;i++){
			for(int j=0 ; j<1024; j++){
				txtCharArr[j] = (char)((((int)arrFormatContent[i*1024*2 + j*2]&0x000000FF) << 8)+((int)arrFormatContent[i*1024*2 + j*2 + 1]&0x000000FF));
			}
			formatC[i] =new String(txtCharArr).trim();
		}		
		return formatC;
	}
	public int[] getSend_gift_num() {
		return send_gift_num;
	}	
	
}
