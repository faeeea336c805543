/*
 * Takes a user id, a photo id and a type through setters, and reports a status char through
 * getStat.
 */
package com.i366.unpackdata;

public class ST_V_C_InformPhotoWall {
	private int uid = 0;
	private int photoId = 0;
	private int type = 0;
	private char stat = 0;
	
	public char getStat() {
		return stat;
	}
	public void setUid(int uid) {
		this.uid = uid;
	}
	public void setPhotoId(int photoId) {
		this.photoId = photoId;
	}
	public void setType(int type) {
		this.type = type;
	}
}
