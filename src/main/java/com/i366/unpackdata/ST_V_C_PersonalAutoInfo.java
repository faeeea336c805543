/*
 * Holds one page of the user's purchased items from the server: up to 50 entries starting at
 * start_num, with sent_all_flag marking whether sending is finished. Each int array and the two
 * byte buffers are parallel by entry index. getSent_num caps the count at 50, and both string
 * getters use it so they never read past the fixed buffers. Names decode as big-endian UTF-16;
 * download URLs are read one byte per char and then URL-decoded as UTF-8.
 */
package com.i366.unpackdata;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * @ClassName: ST_V_C_PersonalAutoInfo 
 * @Description: TODO(个人中心获取已购买礼物列表返回体) 
 */
public class ST_V_C_PersonalAutoInfo implements Serializable{
	private static final long serialVersionUID = 1L;

	/**
	 * Layout sizes: 50 entries, 16 bytes per name (8 chars) and 512 bytes per URL, so auto_name
	 * holds 800 bytes and auto_download_url 25600.
	 */
	private final int enum_api_auto_info_list_max_num = 50;
	private final int enum_api_auto_name_len=16;
	private final int enum_api_app_url_len=512;
	
	
	private int user_id = 0;
	private int start_num = 0; // 此数包含的hub_class数组起始地址
	private char status = 0;
	private int sent_all_flag = 0; // 发送礼品是否发送完标志
	private int sent_num = 0; // 一次发送礼品个数
	private int[] auto_id = new int[enum_api_auto_info_list_max_num];
	private int[] is_own_flag = new int[enum_api_auto_info_list_max_num];
	private int[] is_used_now = new int[enum_api_auto_info_list_max_num];
	private byte[] auto_name=new byte[enum_api_auto_info_list_max_num*enum_api_auto_name_len];
	private int[] new_auto_flag = new int[enum_api_auto_info_list_max_num];
	private int[] auto_class_id = new int[enum_api_auto_info_list_max_num];
	private int[] auto_price = new int[enum_api_auto_info_list_max_num];
	private int[] auto_valid_time = new int[enum_api_auto_info_list_max_num];
	private int[] auto_expire_time = new int[enum_api_auto_info_list_max_num];
	
	private int[] auto_download_version = new int[enum_api_auto_info_list_max_num];
	private int[] auto_green_diamond_flag = new int[enum_api_auto_info_list_max_num];
	private int[] auto_blue_diamond_flag = new int[enum_api_auto_info_list_max_num];
	private int[] auto_red_diamond_flag = new int[enum_api_auto_info_list_max_num];
	private byte[] auto_download_url = new byte[enum_api_app_url_len * enum_api_auto_info_list_max_num];
	
	/**
	 * @return the start_num
	 */
	public int getStart_num() {
		return start_num;
	}

	/**
	 * @param start_num
	 *            the start_num to set
	 */
	public void setStart_num(int start_num) {
		this.start_num = start_num;
	}

	/**
	 * @return the status
	 */
	public char getStatus() {
		return status;
	}

	/**
	 * @return the sent_all_flag
	 */
	public int getSent_all_flag() {
		return sent_all_flag;
	}

	/**
	 * @return the sent_num
	 */
	public int getSent_num() {
		// Clamps the count to the array size: sent_num 60 returns 50, 12 returns 12. A negative
		// value is returned unchanged.
		if (sent_num > enum_api_auto_info_list_max_num) {
			return enum_api_auto_info_list_max_num;
		} else {
			return sent_num;
		}
	}
	
	
	
	/**
	 * @param user_id the user_id to set
	 */
	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	/**
	 * @return the auto_id
	 */
	public int[] getAuto_id() {
		// The array getters return the internal arrays themselves, so a caller's writes change
		// this object; only the first getSent_num() entries carry data.
		return auto_id;
	}

	/**
	 * @return the is_own_flag
	 */
	public int[] getIs_own_flag() {
		return is_own_flag;
	}

	/**
	 * @return the is_used_now
	 */
	public int[] getIs_used_now() {
		return is_used_now;
	}

	/**
	 * @return the auto_name
	 */
	public String[] getAuto_name() {
		int size = getSent_num();
		String[] result = new String[size];
		// temp has 16 slots but only the first 8 are filled for each entry; the rest stay zero and
		// trim removes them together with zero padding in the slot.
		char[] temp = new char[enum_api_auto_name_len]; 
		for (int i = 0; i < size; i++)	
		{
			for (int j = 0; j < enum_api_auto_name_len / 2; j++) {
				// Record i starts at byte i*16; char j joins bytes 2j and 2j+1 high byte first, so
				// 0x00 then 0x41 gives 'A'.
				temp[j] = (char) (((auto_name[i * enum_api_auto_name_len + j * 2] & 0xff) << 8) + (auto_name[i * enum_api_auto_name_len + j * 2 + 1] & 0xff));
			}
			result[i] = new String(temp).trim();
		}
		return result;
	}

	/**
	 * @return the new_auto_flag
	 */
	public int[] getNew_auto_flag() {
		return new_auto_flag;
	}

	/**
	 * @return the auto_class_id
	 */
	public int[] getAuto_class_id() {
		return auto_class_id;
	}

	/**
	 * @return the auto_price
	 */
	public int[] getAuto_price() {
		return auto_price;
	}

	/**
	 * @return the auto_valid_time
	 */
	public int[] getAuto_valid_time() {
		return auto_valid_time;
	}

	/**
	 * @return the auto_expire_time
	 */
	public int[] getAuto_expire_time() {
		return auto_expire_time;
	}

	/**
	 * @return the auto_download_version
	 */
	public int[] getAuto_download_version() {
		return auto_download_version;
	}

	/**
	 * @return the auto_download_url
	 */
	public String[] getAuto_download_url() {
		int size = getSent_num();
		String[] result = new String[size];
		char[] temp = new char[enum_api_app_url_len];
		for (int i = 0; i < size; i++)
		{
			for (int j = 0; j < enum_api_app_url_len; j++) {
				// Each byte becomes one char from 0 to 255, so raw non-ASCII bytes are not
				// combined into UTF-8 characters here; only %XX escapes are rebuilt by the decode
				// below.
				temp[j] = (char) ((auto_download_url[i * enum_api_app_url_len + j] & 0xff));
			}
			try {
				// decode turns %XX sequences into UTF-8 bytes and '+' into a space, so "a%20b+c"
				// becomes "a b c". A malformed escape such as a lone "%" makes it throw
				// IllegalArgumentException, which this method does not catch.
				result[i] = URLDecoder.decode( new String(temp).trim(), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				// Java requires every platform to support UTF-8, so this fallback to the raw
				// trimmed text is not reached in practice.
				result[i] = new String(temp).trim();
			}
		}
		return result;
	}

	/**
	 * @return the auto_green_diamond_flag
	 */
	public int[] getAuto_green_diamond_flag() {
		return auto_green_diamond_flag;
	}

	/**
	 * @return the auto_blue_diamond_flag
	 */
	public int[] getAuto_blue_diamond_flag() {
		return auto_blue_diamond_flag;
	}

	/**
	 * @return the auto_red_diamond_flag
	 */
	public int[] getAuto_red_diamond_flag() {
		return auto_red_diamond_flag;
	}

	
}
