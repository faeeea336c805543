/*
 * Holds one bid-list request and its reply, with the target user, start index and count set by the
 * caller and the reply values kept in fixed-size parallel arrays of up to 200 bidders. Nicknames
 * and picture names are packed as fixed-width byte rows. The two String getters turn those rows
 * into trimmed strings, two bytes per char, using get_num capped at 200 as the row count.
 */
package com.i366.unpackdata;

public class ST_V_C_GetBidUserinfoList {
	
	/**
	 * Every per-bidder array and both name buffers are sized from 200 rows.
	 */
	private final int enum_api_bid_user_num = 200; 			//接口中返回的最大人数
	
	private int user_id = 0; 								//被竞拍者ID
	private int start_num = 0; 								//请求竞拍者列表首个起始下标
	private int get_num = 0; 								//请求竞拍者列表个数
	private char status = 0; 								//0查询成功，1未查询到，2系统繁忙
	private int[] user_sex = new int[enum_api_bid_user_num]; 	//应答竞拍者性别列表,  1男，2女
	private int[] users_id = new int[enum_api_bid_user_num]; 	//应答竞拍者ID列表
	private int[] bid_num = new int[enum_api_bid_user_num]; 	//应答竞拍者出价乐豆列表 ＜... ＞
	private int[] bid_time = new int[enum_api_bid_user_num]; 	//应答竞拍者出价时间列表 ＜... ＞
	private byte[] nick_name = new byte[30 * 200]; 			//应答竞拍者昵称列表 
	private byte[] pic_name = new byte[80 * 200];

	public ST_V_C_GetBidUserinfoList() {
	}

	
	public int getStart_num() {
		return start_num;
	}
	public void setStart_num(int start_num) {
		this.start_num = start_num;
	}
	public int getGet_num() {
		// Caps the count at the array size, so a stored get_num of 250 reports 200.
		if(get_num > enum_api_bid_user_num)
			return enum_api_bid_user_num;
		return get_num;
	}
	public void setGet_num(int get_num) {
		this.get_num = get_num;
	}
	public int getStatus() {
		return status;
	}

	public int[] getUsers_id() {
		return users_id;
	}


	public int[] getBid_num() {
		return bid_num;
	}


	public int[] getBid_time() {
		return bid_time;
	}

	public String[] getNick_name() {
		// The row count follows get_num, limited to 200; a negative get_num makes the array
		// allocation throw NegativeArraySizeException.
		int len = enum_api_bid_user_num;
		if(get_num<=enum_api_bid_user_num)
			len = get_num;
		
		String[] string = new String[len];
		char[] data = new char[30];
		for (int i = 0; i < len; i++) {
			// Each 30-byte row gives 15 chars, high byte first, so bytes 0x00 and 0x41 give
			// (0<<8)+0x41 = 'A'; row i starts at byte i*30, so row 2 starts at byte 60.
			for (int j = 0; j < 30/2; j++) {
				data[j] =  (char) (((nick_name[i * (30) + j*2] & 0xFF) << 8)
						+ (nick_name[i * (30) + j*2 + 1] & 0xFF));
			}
			// data[15..29] are never written and stay zero, and trim() strips them along with any
			// other padding at both ends.
			string[i] = new String(data).trim();
		}
		return string;
	}
	
	public String[] getPic_name() {
		int len = enum_api_bid_user_num;
		if(get_num<=enum_api_bid_user_num)
			len = get_num;
		
		String[] string = new String[len];
		char[] data = new char[80];
		for (int i = 0; i < len; i++) {
			// Same decoding with 80-byte rows giving 40 chars each; row i starts at i*80 in the
			// 16000-byte buffer.
			for (int j = 0; j < 80/2; j++) {
				data[j] =  (char) (((pic_name[i * (80) + j*2] & 0xFF) << 8)
						+ (pic_name[i * (80) + j*2 + 1] & 0xFF));
			}
			string[i] = new String(data).trim();
		}
		return string;
	}
	
	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}
	public int[] getUser_sex() {
		return user_sex;
	}
	
	

}
