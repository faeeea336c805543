/*
 * Holds a photo upload's user id, preview path, photo path and caption, set by the caller, and
 * returns a stat char and a photo id.
 */
package com.i366.unpackdata;

public class ST_V_C_UploadPhotoResult {
	

	
	private int uid		=0;			//用户id
	
	private String previewPhotoName="";			//预览图路径
	
	private String photoName="";			//图片路径	
	
	private String comment="";			//图片说明		
	
	private char stat=0;			//0：失败    1：审核    2：成功
	

	/**
	 * Has a getter but no setter, so it reads 0 on a fresh instance.
	 */
	private int pid			=0;

	public char getStat() {
	
		return stat;
	}

	
	public void setUid(int uid) {
	
		this.uid = uid;
	}

	public void setComment(String comment) {
	
		this.comment = comment;
	}

	public void setPreviewPhotoName(String previewPhotoName) {
	
		this.previewPhotoName = previewPhotoName;
	}


	public void setPhotoName(String photoName) {
	
		this.photoName = photoName;
	}


	public int getPid() {
	
		return pid;
	}
	
}
