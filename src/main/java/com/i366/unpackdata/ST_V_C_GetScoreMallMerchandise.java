/*
 * Describes one request and reply for the merchandise list of a single score-mall category.
 * Callers set the user id, category id, count and offset, then read the status, the list count and
 * up to 20 entries. Ids and exchange values are parallel int arrays. Names and picture names are
 * fixed-width byte slots that the string getters decode, two bytes per character, into trimmed
 * strings.
 */
package com.i366.unpackdata;

/**
 * 功能: 获取积分商城某类别下的商品列表
 *
 */
public class ST_V_C_GetScoreMallMerchandise {
	
	public final static int 		enum_api_score_mall_list_max				= 20;			/* 最大个数 */
	public final static int 		enum_api_merchandise_name			= 15;			/* 商品的名称 */
	public final static int 		enum_api_merchandise_pic_len			= 128;			/* 商品图片名称 */
	
	// 请求
	private int						uid					= 0;			/* 用户id */
	private int						classId					= 0;			/* 类别id */
	private int						reqNum					= 0;			/* 获取数目 */
	private int						offset					= 0;			/* 偏移量 */
	// 收到
	private char					stat					= 0;			/* 错误代码 0:成功 */
	private int						listNum					= 0;			/* 列表数目 */
	private int[]					merchandiseId			= new int[enum_api_score_mall_list_max];			/* 商品id */
	private int[]					merchandiseValue		= new int[enum_api_score_mall_list_max];			/* 商品兑换值 */
	/**
	 * Entry i's name occupies bytes i*30 to i*30+29, which is 15 characters.
	 */
	private byte[]					merchandiseName			= new byte[enum_api_merchandise_name * 2 * enum_api_score_mall_list_max];	/* 商品名 0-enum_api_merchandise_name-1： 商品名 */
	private byte[]					merchandisePicName		= new byte[enum_api_merchandise_pic_len * 2 * enum_api_score_mall_list_max];	/* 图片名称 0-enum_api_merchandise_pic_len-1： 商品图片名称 */
	
	// ==get==
	public char getStat() {
		return stat;
	}

	public int getListNum() {
		return listNum;
	}
	
	public int[] getMerchandiseId() {
		return merchandiseId;
	}

	public int[] getMerchandiseValue() {
		return merchandiseValue;
	}

	/**
	 * The output holds min(listNum, 20) names, and a negative listNum throws on allocation. Entry
	 * 1, char 3 is built from bytes 36 and 37, high byte first. The char buffer is reused across
	 * entries, but each pass rewrites the same 15 positions, so nothing carries over between
	 * entries.
	 */
	public String[] getMerchandiseName() {
		int size = enum_api_score_mall_list_max;
		if(listNum <= enum_api_score_mall_list_max){
			size = listNum;
		}
		
		String[] string = new String[size];
		char[] data = new char[enum_api_merchandise_name * 2];
		
		for(int i=0;i<size;i++){
			for (int j = 0; j < enum_api_merchandise_name; j++) {
				data[j] = (char) (((merchandiseName[i * enum_api_merchandise_name * 2 + j * 2] & 0xff) << 8) + (merchandiseName[i * enum_api_merchandise_name * 2 + j * 2 + 1] & 0xff));
			}

			string[i] = new String(data).trim();
		}
		return string;
	}

	/**
	 * The output is bounded the same way as the names. Each 256-byte slot decodes to 128
	 * characters, and the zero chars left in the unused second half of the buffer are removed by
	 * trim().
	 */
	public String[] getMerchandisePicName() {
		int size = enum_api_score_mall_list_max;
		if(listNum <= enum_api_score_mall_list_max){
			size = listNum;
		}
		
		String[] string = new String[size];
		char[] data = new char[enum_api_merchandise_pic_len * 2];
		
		for(int i=0;i<size;i++){
			for (int j = 0; j < enum_api_merchandise_pic_len; j++) {
				data[j] = (char) (((merchandisePicName[i * enum_api_merchandise_pic_len * 2 + j * 2] & 0xff) << 8) + (merchandisePicName[i * enum_api_merchandise_pic_len * 2 + j * 2 + 1] & 0xff));
			}

			string[i] = new String(data).trim();
		}
		return string;
	}
	
	// ==set==
	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setClassId(int classId) {
		this.classId = classId;
	}
	
	public void setReqNum(int reqNum) {
		this.reqNum = reqNum;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}
	
}
