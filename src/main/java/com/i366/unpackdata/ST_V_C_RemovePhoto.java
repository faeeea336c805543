/*
 * Request to delete a user photo: the caller sets the photo id and reads the reply status, both
 * zeroed by the constructor.
 */
package com.i366.unpackdata;

//删除用户照片
public class ST_V_C_RemovePhoto {
private int photoId;
private char stat=0;

public void setPhotoId(int photoId){
	this.photoId = photoId;
}

public char getStat(){
	return stat;
}

public ST_V_C_RemovePhoto(){
	photoId = 0;
	stat = 0;
}

}
