package com.i366.unpackdata;

/**
 * Holds a paged hot photo query and its reply, with start_num and get_num as the request. The
 * reply sits in parallel arrays of up to 200 entries holding owner id, photo id and like count,
 * plus two fixed-width byte buffers of names. The two name getters decode those buffers row by row
 * into trimmed strings, using get_num capped at 200 as the row count.
 */
public class ST_V_C_GetHotPhotoInfolist {
	
	private final int enum_api_hot_photo_num = 200; 	//最大查询个数
	/**
	 * Uses 256 bytes per name row, which decode to 128 chars.
	 */
	private final int enum_api_photoname_len = 128 * 2;	//头像路径名最大长度
	
	private int start_num = 0; 				//从第几个元素开始取值，从0开始
	private int get_num = 0; 				//期望取的个数
	private char status = 0; 					//0查询成功，1未查询到，2系统繁忙
	private int[] user_id = new int[enum_api_hot_photo_num]; 			//＜...＞该热门照片所属的用户userid
	private int[] photo_id = new int[enum_api_hot_photo_num]; 			//＜...＞该热门照片id
	private int[] good_num = new int[enum_api_hot_photo_num]; 			//＜...＞该热门照片点赞数
	/**
	 * Holds 200 rows of 256 bytes, 51200 bytes in all.
	 */
	private byte[] preview_photo_name = new byte[enum_api_hot_photo_num * enum_api_photoname_len]; 	//＜...＞该热门照片预览图名字数组
	private byte[] photo_name = new byte[enum_api_hot_photo_num * enum_api_photoname_len]; 			//＜...＞该热门照片图片名字数组

	public ST_V_C_GetHotPhotoInfolist() {
		
	}

	public int getStart_num() {
		return start_num;
	}

	public void setStart_num(int start_num) {
		this.start_num = start_num;
	}

	/**
	 * Unlike the name getters, this returns get_num as stored, without the 200 cap.
	 */
	public int getGet_num() {
		return get_num;
	}

	public void setGet_num(int get_num) {
		this.get_num = get_num;
	}

	public char getStatus() {
		return status;
	}

	public int[] getUser_id() {
		return user_id;
	}

	public int[] getPhoto_id() {
		return photo_id;
	}

	public int[] getGood_num() {
		return good_num;
	}
	
	public String[] getPreview_photo_name() {
		// A get_num above 200 is cut to 200, and a negative one makes the array allocation throw
		// NegativeArraySizeException.
		int len = enum_api_hot_photo_num;
		if(get_num<=enum_api_hot_photo_num)
			len = get_num;
		
		String[] string = new String[len];
		char[] data = new char[enum_api_photoname_len];
		for (int i = 0; i < len; i++) {
			// Only the first 128 of the 256 chars are filled; row 3 starts at byte 768, and bytes
			// 0x00 and 0x61 give 'a'.
			for (int j = 0; j < enum_api_photoname_len/2; j++) {
				data[j] =  (char) (((preview_photo_name[i * enum_api_photoname_len + j*2] & 0xFF) << 8)
						+ (preview_photo_name[i * enum_api_photoname_len + j*2 + 1] & 0xFF));
			}
			// The unwritten chars 128..255 stay zero, and trim() drops them along with any other
			// padding at both ends.
			string[i] = new String(data).trim();
		}
		return string;
	}
	
	public String[] getPhoto_name() {
		int len = enum_api_hot_photo_num;
		if(get_num<=enum_api_hot_photo_num)
			len = get_num;
		
		String[] string = new String[len];
		char[] data = new char[enum_api_photoname_len];
		for (int i = 0; i < len; i++) {
			// Same decoding as getPreview_photo_name, reading photo_name.
			for (int j = 0; j < enum_api_photoname_len/2; j++) {
				data[j] =  (char) (((photo_name[i * enum_api_photoname_len + j*2] & 0xFF) << 8)
						+ (photo_name[i * enum_api_photoname_len + j*2 + 1] & 0xFF));
			}
			string[i] = new String(data).trim();
		}
		return string;
	}
	

}
