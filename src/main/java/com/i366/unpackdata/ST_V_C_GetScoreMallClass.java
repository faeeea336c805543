/*
 * Describes one score-mall category list request and its reply. Callers set the user id, request
 * count and offset; the reply is read as a status, a total, a list count and up to 20 entries.
 * Category ids and item counts are parallel int arrays indexed by entry. Names and picture names
 * sit in flat byte buffers with one fixed-width slot per entry, and they are decoded into trimmed
 * strings on every getter call.
 */
package com.i366.unpackdata;

/**
 * 功能: 获取积分商城商品类别列表
 *
 */
public class ST_V_C_GetScoreMallClass {
	
	public final static int 		enum_api_score_mall_list_max			= 20;			/* 最大个数 */
	public final static int 		enum_api_merchandise_name				= 15;			/* 商品的名称 */
	public final static int 		enum_api_merchandise_pic_len			= 128;			/* 商品图片名称 */
	
	private int						uid						= 0;			/* 用户id */
	private int						reqNum					= 0;			/* 获取数目 */
	private int						offset					= 0;			/* 偏移量 */
	private char					stat					= 0;			/* 错误代码 0:成功 */
	private int						totalNum				= 0;			/* 总列表数 */
	private int						listNum					= 0;			/* 列表数目 */
	private int[]					classId					= new int[enum_api_score_mall_list_max];			/* 类别id */
	private int[]					merchandiseNum			= new int[enum_api_score_mall_list_max];			/* 商品种类个数 */
	/**
	 * Each name slot is 30 bytes (15 two-byte characters) and entry i starts at byte i*30, so 20
	 * entries fill 600 bytes.
	 */
	private byte[]					className				= new byte[enum_api_merchandise_name * 2 * enum_api_score_mall_list_max];	/* 类名 0-enum_api_merchandise_name-1： 类名 */
	private byte[]					classPicName			= new byte[enum_api_merchandise_pic_len * 2 * enum_api_score_mall_list_max];	/* 图片名称 0-enum_api_merchandise_pic_len-1： 商品图片名称 */
	
	// ==get==
	public char getStat() {
		return stat;
	}

	public int getTotalNum() {
		return totalNum;
	}
	
	public int getListNum() {
		return listNum;
	}

	public int[] getClassId() {
		return classId;
	}

	public int[] getMerchandiseNum() {
		return merchandiseNum;
	}

	/**
	 * The result length is listNum when it is at most 20 and 20 otherwise; a negative listNum
	 * makes the allocation throw. Each character is two bytes with the high byte first, so 0x00
	 * 0x41 gives 'A'. Only the first 15 of the 30 buffer chars are written, so the rest stay zero
	 * and trim() drops them along with any padding.
	 */
	public String[] getClassName() {
		int size = enum_api_score_mall_list_max;
		if(listNum <= enum_api_score_mall_list_max){
			size = listNum;
		}
		
		String[] string = new String[size];
		char[] data = new char[enum_api_merchandise_name * 2];
		
		for(int i=0;i<size;i++){
			for (int j = 0; j < enum_api_merchandise_name; j++) {
				data[j] = (char) (((className[i * enum_api_merchandise_name * 2 + j * 2] & 0xff) << 8) + (className[i * enum_api_merchandise_name * 2 + j * 2 + 1] & 0xff));
			}

			string[i] = new String(data).trim();
		}
		return string;
	}

	/**
	 * Uses the same decoding as getClassName over 256-byte slots of 128 characters; for example,
	 * entry 2 starts at byte 512.
	 */
	public String[] getClassPicName() {
		int size = enum_api_score_mall_list_max;
		if(listNum <= enum_api_score_mall_list_max){
			size = listNum;
		}
		
		String[] string = new String[size];
		char[] data = new char[enum_api_merchandise_pic_len * 2];
		
		for(int i=0;i<size;i++){
			for (int j = 0; j < enum_api_merchandise_pic_len; j++) {
				data[j] = (char) (((classPicName[i * enum_api_merchandise_pic_len * 2 + j * 2] & 0xff) << 8) + (classPicName[i * enum_api_merchandise_pic_len * 2 + j * 2 + 1] & 0xff));
			}

			string[i] = new String(data).trim();
		}
		return string;
	}
	
	// ==set==
	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setReqNum(int reqNum) {
		this.reqNum = reqNum;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}
	
}
