package com.i366.unpackdata;

/**
 * @ClassName: ST_V_C_PreventHarassInfolist 
 * @Description: TODO(查找手机黑名单返回体)
 */
public class ST_V_C_PreventHarassInfolist {
	/**
	 * Up to 10 entries with 20 name bytes each; both sizes fix the buffer layout.
	 */
	private final int enum_api_prevent_harass_num = 10;
	private final int enum_api_prevent_harass_name_len = 20;

	private char status;
	private int list_size; // 手机黑名单列表个数
	private int[] harass_id;
	private byte[] harass_name;
	private int[] user_set_flag;

	public ST_V_C_PreventHarassInfolist() {
		status = 0;
		list_size = 0;
		harass_id = new int[enum_api_prevent_harass_num];
		harass_name = new byte[enum_api_prevent_harass_num * enum_api_prevent_harass_name_len];
		user_set_flag = new int[enum_api_prevent_harass_num];
	}

	
	
	/**
	 * @return the list_size
	 */
	public int getList_size() {
		// Caps the count at 10 so callers never index past the fixed arrays.
		if (list_size > enum_api_prevent_harass_num) {
			return enum_api_prevent_harass_num;
		} else {
			return list_size;
		}
	}



	/**
	 * @param list_size the list_size to set
	 */
	public void setList_size(int list_size) {
		this.list_size = list_size;
	}



	/**
	 * @return the harass_id
	 */
	public int[] getHarass_id() {
		return harass_id;
	}



	/**
	 * @param harass_id the harass_id to set
	 */
	public void setHarass_id(int[] harass_id) {
		// The array is stored as given, not copied, so later changes by the caller show up here.
		this.harass_id = harass_id;
	}



	/**
	 * @return the status
	 */
	public char getStatus() {
		return status;
	}

	/**
	 * @return the harass_name
	 */
	public String[] getHarass_name() {
		int size = 0;
		// Same cap as getList_size, applied to the raw field.
		if (list_size > enum_api_prevent_harass_num) {
			size = enum_api_prevent_harass_num;
		} else {
			size = list_size;
		}
		String[] result = new String[size];
		char[] temp = new char[enum_api_prevent_harass_name_len / 2];
		for (int i = 0; i < size; i++) {
			for (int j = 0; j < enum_api_prevent_harass_name_len / 2; j++) {
				temp[j] = (char) (((harass_name[i
						* enum_api_prevent_harass_name_len + j * 2]&0xff) << 8) 
						+ (harass_name[i * enum_api_prevent_harass_name_len + j * 2 + 1]&0xff));
			}
			// This string is not trimmed. It holds all 10 chars of temp.
			result[i] = new String(temp);
		}
		return result;
	}

	/**
	 * @return the user_set_flag
	 */
	public int[] getUser_set_flag() {
		return user_set_flag;
	}
}
