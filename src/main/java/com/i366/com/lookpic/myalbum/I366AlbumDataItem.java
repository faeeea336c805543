/*
 * Plain data holder for one album photo: its id, the names of its full-size and preview images,
 * dingNum and caiNum counters, a view count, source, upload time, description, and the isBigDown
 * flag.
 */
package com.i366.com.lookpic.myalbum;

public class I366AlbumDataItem {
	private int photoId;
	private String bigPhotoName;
	private String picPhotoName;
	private int dingNum;
	private int caiNum;
	private String photoFrom;
	private int beViewedNum;
	private String uploadTime;
	private String photoDesc;
	private boolean isBigDown;
	/**
	 * Every string starts empty, so getters return null only after a setter stored null. The id
	 * stays 0 until setPhotoId runs, as I366AlbumPhotoData.getPhotoDataMap does for each new item.
	 */
	public I366AlbumDataItem() {
		photoId = 0;
		bigPhotoName = "";
		picPhotoName = "";
		dingNum = 0;
		caiNum = 0;
		photoFrom = "";
		beViewedNum = 0;
		uploadTime = "";
		photoDesc = "";
		isBigDown = false;
	}
	public int getPhotoId() {
		return photoId;
	}
	public void setPhotoId(int photoId) {
		this.photoId = photoId;
	}
	public String getBigPhotoName() {
		return bigPhotoName;
	}
	public void setBigPhotoName(String bigPhotoName) {
		this.bigPhotoName = bigPhotoName;
	}
	public String getPicPhotoName() {
		return picPhotoName;
	}
	public void setPicPhotoName(String picPhotoName) {
		this.picPhotoName = picPhotoName;
	}
	public int getDingNum() {
		return dingNum;
	}
	public void setDingNum(int dingNum) {
		this.dingNum = dingNum;
	}
	public int getCaiNum() {
		return caiNum;
	}
	public void setCaiNum(int caiNum) {
		this.caiNum = caiNum;
	}
	public String getPhotoFrom() {
		return photoFrom;
	}
	public void setPhotoFrom(String photoFrom) {
		this.photoFrom = photoFrom;
	}
	public int getBeViewedNum() {
		return beViewedNum;
	}
	public void setBeViewedNum(int beViewedNum) {
		this.beViewedNum = beViewedNum;
	}
	public String getUploadTime() {
		return uploadTime;
	}
	public void setUploadTime(String uploadTime) {
		this.uploadTime = uploadTime;
	}
	public String getPhotoDesc() {
		return photoDesc;
	}
	public void setPhotoDesc(String photoDesc) {
		this.photoDesc = photoDesc;
	}
	/**
	 * The detail screen checks this before sharing the full-size file. While it is false, the
	 * share menu entries do nothing.
	 */
	public boolean isBigDown() {
		return isBigDown;
	}
	public void setBigDown(boolean isBigDown) {
		this.isBigDown = isBigDown;
	}
}
