/*
 * Holds one page of up to 50 photos. The owner id, start number and count are settable inputs;
 * photo ids, upload times and three packed text buffers are the results. get_num serves both
 * roles: it is set as the requested count and also bounds how many records each text getter
 * decodes, capped at 50. Characters are two bytes, high byte first.
 */
package com.i366.unpackdata;

/* V_C_GetPhotoWallInfo */
public class ST_V_C_GetPhotoWallInfo {
     
	private final int  enum_api_photo_num   				= 50; // 获取照片列表的最大数量
	private final int  enum_api_photoname_len       				= 256; // 照片文件名最大长度
	private final int  enum_api_comment_len           			= 1024;	// 评论内容的最大长度	
	
	private int     	user_id                 =   0; //要获取的照片的用户ID
	private int     	start_num                 =   0; // 获取照片列表的开始编号
	private int     	get_num                 =   0; // 获取照片列表的数量
	
	private char	    status             =  0; //获取照片列表信息的状态类型
	
	private int[]  photo_id								= new int[enum_api_photo_num];	// 获取到的Photo_id列表	
	private int[]  upload_time							= new int[enum_api_photo_num];	// 获取到的上传时间列表	
	
	private byte[] photo_name	 						= new byte[enum_api_photo_num * enum_api_photoname_len];	// 获取到的原始照片文件名列表
	private byte[] preview_photo_name	 				= new byte[enum_api_photo_num * enum_api_photoname_len];	// 获取到的预览照片文件名列表
	private byte[] photo_comment	 					= new byte[enum_api_photo_num * enum_api_comment_len];	// 获取到的照片说明列表	

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int userId) {
		user_id = userId;
	}

	public int getStart_num() {
		return start_num;
	}

	public void setStart_num(int startNum) {
		start_num = startNum;
	}

	public int getGet_num() {

		// A count of 60 reports 50, and a negative count is returned unchanged.
		return get_num <= enum_api_photo_num ? get_num : enum_api_photo_num;
	}

	public void setGet_num(int getNum) {
		get_num = getNum;
	}

	public char getStatus() {
		return status;
	}


	public int[] getPhoto_id() {
		return photo_id;
	}


	public int[] getUpload_time() {
		return upload_time;
	}


	public String[] getPhoto_name() {

		int getNum = enum_api_photo_num;
		if (get_num <= enum_api_photo_num) {
			getNum = get_num;
		}
		// The array length equals the capped count, so a negative get_num throws
		// NegativeArraySizeException here.
		String[] string = new String[getNum];
		char[] data = new char[enum_api_photoname_len];
		for (int i = 0; i < getNum; i++) {
			for (int j = 0; j < enum_api_photoname_len/2; j++) {
				// Each name record is 256 bytes, or 128 chars, so photo 1 covers bytes 256 to 511.
				data[j] = (char) (((photo_name[i * enum_api_photoname_len + j * 2] & 0xFF) << 8)+ (photo_name[i * enum_api_photoname_len	+ j * 2 + 1] & 0xFF));
			}
			string[i] = new String(data);
		}
		return string;
	}

	public String[] getPreview_photo_name() {

		int getNum = enum_api_photo_num;
		if (get_num <= enum_api_photo_num) {
			getNum = get_num;
		}
		String[] string = new String[getNum];
		char[] data = new char[enum_api_photoname_len];
		for (int i = 0; i < getNum; i++) {
			for (int j = 0; j < enum_api_photoname_len/2; j++) {
				// Same layout as photo_name, read from the preview buffer.
				data[j] = (char) (((preview_photo_name[i * enum_api_photoname_len + j * 2] & 0xFF) << 8)+ (preview_photo_name[i * enum_api_photoname_len	+ j * 2 + 1] & 0xFF));
			}
			string[i] = new String(data);
		}
		return string;
	}

	public String[] getPhoto_comment() {

		int getNum = enum_api_photo_num;
		if (get_num <= enum_api_photo_num) {
			getNum = get_num;
		}
		String[] string = new String[getNum];
		char[] data = new char[enum_api_comment_len];
		for (int i = 0; i < getNum; i++) {
			for (int j = 0; j < enum_api_comment_len/2; j++) {
				data[j] = (char) (((photo_comment[i * enum_api_comment_len + j * 2] & 0xFF) << 8)+ (photo_comment[i * enum_api_comment_len + j * 2 + 1] & 0xFF));
			}
			string[i] = new String(data);
		}
		return string;
	}

}
