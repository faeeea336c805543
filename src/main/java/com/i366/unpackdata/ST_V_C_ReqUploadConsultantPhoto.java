/*
 * Carries a consultant photo upload. The caller sets user_id, the photo name prefix and the photo
 * name, then reads status, server_user_id and photo_id.
 */
package com.i366.unpackdata;

// 用户资料照上传
public class ST_V_C_ReqUploadConsultantPhoto {

	//用户id
	private int user_id 				= 0;
	//用户照片名字前缀
	private String prew_photo 			= "";
	//照片名字
	private String photo				= "";
	
	//返回状态
	private char status 				= 0x0;
	//服务器响应后的 uid
	private int server_user_id			= 0;
	//返回照片的id
	private int photo_id				= 0;
	public char getStatus() {
		return status;
	}
	/**
	 * server_user_id is its own field, so it does not change what setUser_id stored.
	 */
	public int getServer_user_id() {
		return server_user_id;
	}
	public int getPhoto_id() {
		return photo_id;
	}
	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}
	public void setPrew_photo(String prew_photo) {
		this.prew_photo = prew_photo;
	}
	public void setPhoto(String photo) {
		this.photo = photo;
	}
	
	
}
