/*
 * Holds one consultant photo: its id plus preview and full image names, with both names starting
 * as empty strings and the id as 0.
 */
package com.i366.com.hotline.data;

public class I366Main_Hotline_Photo_Data {
	private int photo_id=0;
	private String prew_photo="";
	private String photo="";
	public int getPhoto_id() {
		return photo_id;
	}
	public void setPhoto_id(int photoId) {
		photo_id = photoId;
	}
	public String getPrew_photo() {
		return prew_photo;
	}
	public void setPrew_photo(String prewPhoto) {
		prew_photo = prewPhoto;
	}
	public String getPhoto() {
		return photo;
	}
	public void setPhoto(String photo) {
		this.photo = photo;
	}
}
