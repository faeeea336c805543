/*
 * Holds details for up to ten photos as parallel int arrays and packed text buffers, and decodes
 * the nickname, avatar, photo name and comment per photo on demand. Each text getter computes
 * min(get_photo_num, 10), always returns a 10-slot array, fills that many entries with trimmed
 * strings and leaves the rest null. Characters are two bytes, high byte first, and record i of a
 * buffer starts at i times its per-record width.
 */
package com.i366.unpackdata;

/* V_C_GetPhotoInfoByIdList */
public class ST_V_C_GetPhotoInfoByIdList {

	/**
	 * Every buffer below is sized from these constants, so changing one keeps the allocations and
	 * the decoding offsets in step.
	 */
	private final int enum_api_get_photo_info_max_list_size = 10; // 获取获取照片列表的最大数量

	private final int enum_api_nickname_len = 50; // 用户昵称长度
	private final int enum_api_picname_len = 80; // 头像文件名最大长度
	private final int enum_api_photoname_len = 256; // 照片文件名最大长度
	private final int enum_api_comment_len = 1024; // 评论内容的最大长度

	private char status = 0; // 状态
	private int get_photo_num = 0; // 成功获取数据的数量

	
	private int[]  user_id							= new int[enum_api_get_photo_info_max_list_size];	// 要获取的照片的用户ID
	private int[]  photo_id							= new int[enum_api_get_photo_info_max_list_size];	// 获取照片的ID
	private int[]  user_sex							= new int[enum_api_get_photo_info_max_list_size];	// 用户性别
	private int[]  photo_good_num					= new int[enum_api_get_photo_info_max_list_size];	// 照片赞的数量
	private int[]  photo_bad_num					= new int[enum_api_get_photo_info_max_list_size];	// 照片踩的数量
	private int[]  upload_plat						= new int[enum_api_get_photo_info_max_list_size];	// 上传平台 1=空间  2=相册  3=欢颜
	private int[]  upload_time						= new int[enum_api_get_photo_info_max_list_size]; 	// 上传时间
	
	private byte[] user_name	 					= new byte[enum_api_get_photo_info_max_list_size * enum_api_nickname_len];	// 用户昵称
	private byte[] user_pic_name	 				= new byte[enum_api_get_photo_info_max_list_size * enum_api_picname_len];	// 用户头像
	private byte[] photo_name	 					= new byte[enum_api_get_photo_info_max_list_size * enum_api_photoname_len];	// 照片名称（原始质量照片）
	private byte[] photo_comment	 				= new byte[enum_api_get_photo_info_max_list_size * enum_api_comment_len];	// 照片评论内容

	public int getGet_photo_num() {
		return get_photo_num;
	}

	public void setGet_photo_num(int get_photo_num) {
		this.get_photo_num = get_photo_num;
	}

	public int[] getUser_id() {
		return user_id;
	}

	/**
	 * Replaces the array reference, so the getter then returns the caller's array. An array
	 * shorter than 10 is accepted without a check.
	 */
	public void setUser_id(int[] user_id) {
		this.user_id = user_id;
	}

	public int[] getPhoto_id() {
		return photo_id;
	}

	public void setPhoto_id(int[] photo_id) {
		this.photo_id = photo_id;
	}

	public char getStatus() {
		return status;
	}

	public int[] getUser_sex() {
		return user_sex;
	}

	public int[] getPhoto_good_num() {
		return photo_good_num;
	}

	public int[] getPhoto_bad_num() {
		return photo_bad_num;
	}

	public int[] getUpload_plat() {
		return upload_plat;
	}

	public int[] getUpload_time() {
		return upload_time;
	}

	public String[] getUser_name() {

		int getNum = enum_api_get_photo_info_max_list_size;
		// Unlike ST_V_C_GetPhotoWallInfo, the result array is always 10 long, so a negative
		// get_photo_num simply skips the loop and returns ten nulls.
		String[] string = new String[enum_api_get_photo_info_max_list_size];
		char[] data = new char[enum_api_nickname_len];
		// With a get_photo_num of 15, getNum stays at 10.
		if (get_photo_num <= enum_api_get_photo_info_max_list_size) {
			getNum = get_photo_num;
		}
		for (int i = 0; i < getNum; i++) {
			for (int j = 0; j < enum_api_nickname_len/2; j++) {
				
				data[j] = (char) (((user_name[i * enum_api_nickname_len + j * 2] & 0xFF) << 8)+ (user_name[i * enum_api_nickname_len	+ j * 2 + 1] & 0xFF));
			}
			String tmpData = new String(data);
			string[i] = tmpData.trim();
		}
		return string;
	}

	public String[] getUser_pic_name() {

		int getNum = enum_api_get_photo_info_max_list_size;
		String[] string = new String[enum_api_get_photo_info_max_list_size];
		char[] data = new char[enum_api_picname_len];
		if (get_photo_num <= enum_api_get_photo_info_max_list_size) {
			getNum = get_photo_num;
		}
		for (int i = 0; i < getNum; i++) {
			// Avatar records are 80 bytes, or 40 chars each.
			for (int j = 0; j < enum_api_picname_len/2; j++) {
				data[j] = (char) (((user_pic_name[i * enum_api_picname_len + j * 2] & 0xFF) << 8)+ (user_pic_name[i * enum_api_picname_len	+ j * 2 + 1] & 0xFF));
			}
			String tmpData = new String(data);
			string[i] = tmpData.trim();
		}
		return string;
	}

	public String[] getPhoto_name() {

		int getNum = enum_api_get_photo_info_max_list_size;
		String[] string = new String[enum_api_get_photo_info_max_list_size];
		char[] data = new char[enum_api_photoname_len];
		if (get_photo_num <= enum_api_get_photo_info_max_list_size) {
			getNum = get_photo_num;
		}
		for (int i = 0; i < getNum; i++) {
			for (int j = 0; j < enum_api_photoname_len/2; j++) {
				// Photo name records are 256 bytes, or 128 chars each.
				data[j] = (char) (((photo_name[i * enum_api_photoname_len + j * 2] & 0xFF) << 8)+ (photo_name[i * enum_api_photoname_len	+ j * 2 + 1] & 0xFF));
			}
			String tmpData = new String(data);
			string[i] = tmpData.trim();
		}
		return string;
	}

	public String[] getPhoto_comment() {

		int getNum = enum_api_get_photo_info_max_list_size;
		String[] string = new String[enum_api_get_photo_info_max_list_size];
		char[] data = new char[enum_api_comment_len];
		if (get_photo_num <= enum_api_get_photo_info_max_list_size) {
			getNum = get_photo_num;
		}
		for (int i = 0; i < getNum; i++) {
			for (int j = 0; j < enum_api_comment_len/2; j++) {
				// Comment records are 1024 bytes, or 512 chars each. Photo 3 starts at byte 3072,
				// and the last record ends at byte 10240, the buffer size.
				data[j] = (char) (((photo_comment[i * enum_api_comment_len+ j * 2] & 0xFF) << 8)+ (photo_comment[i * enum_api_comment_len	+ j * 2 + 1] & 0xFF));
			}
			String tmpData = new String(data);
			string[i] = tmpData.trim();
		}
		return string;
	}
}
