package com.i366.com.userdata;

import java.io.Serializable;

/**
 * What a friend's data screen hands to the album and timeline screens: whose photos, the
 * owner's avatar, and the photos in list order (id, picture name and preview name share an
 * index) with the one to show first.
 */
public class Photo_TimeLine_Data implements Serializable {

	private static final long serialVersionUID = 1L;

	private int userId;
	private int sex;
	private String bigPicName = "";
	private String prePicName = "";
	private int position;
	private int[] photoIds = new int[0];
	private String[] photoNames = new String[0];
	private String[] previewNames = new String[0];

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getBigPicName() {
		return bigPicName;
	}

	public void setBigPicName(String bigPicName) {
		this.bigPicName = bigPicName;
	}

	public String getPrePicName() {
		return prePicName;
	}

	public void setPrePicName(String prePicName) {
		this.prePicName = prePicName;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public int[] getPhotoIds() {
		return photoIds;
	}

	public void setPhotoIds(int[] photoIds) {
		this.photoIds = photoIds;
	}

	public String[] getPhotoNames() {
		return photoNames;
	}

	public void setPhotoNames(String[] photoNames) {
		this.photoNames = photoNames;
	}

	public String[] getPreviewNames() {
		return previewNames;
	}

	public void setPreviewNames(String[] previewNames) {
		this.previewNames = previewNames;
	}
}
