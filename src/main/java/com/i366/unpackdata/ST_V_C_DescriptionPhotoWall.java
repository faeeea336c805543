/*
 * Holds a photo wall caption request: a user id, a photo id and a comment string set by the
 * caller, with a status char read through getStat.
 */
package com.i366.unpackdata;

public class ST_V_C_DescriptionPhotoWall
{
	private int uid = 0;
	private int photoId = 0;
	private String comment = "";//最大256
	private char stat = 0;
	
	public ST_V_C_DescriptionPhotoWall(){
		
	}

	/**
	 * 获取状态
	 * @return
	 */
	public char getStat() {
		return stat;
	}

	
	public void setUid(int uid) {
		this.uid = uid;
	}

	
	public void setPhotoId(int photoId) {
		this.photoId = photoId;
	}

	
	public void setComment(String comment) {
		this.comment = comment;
	}
	
}
