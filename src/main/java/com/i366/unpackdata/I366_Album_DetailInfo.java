package com.i366.unpackdata;

import java.util.Calendar;

/**
 * One album photo: its names and comment, and the details the photo info reply (type 332)
 * brings. The date parts are read from upload_time in the device's time zone.
 */
public class I366_Album_DetailInfo {

	private int iPhotoId = 0;
	private String str_photoName = "";
	private String str_previewName = "";
	private String str_comment = "";
	private long upload_time = 0;		// seconds
	private int goodNum = 0;
	private int badNum = 0;
	private int viewTimes = 0;
	private int uploadPlat = 0;			// 3 Symbian, 4 Android, other iPhone
	// Where the photo stands in a time line of the album; kept on this side only.
	private transient boolean startTimeLine;
	private transient boolean endTimeLine;

	public int getiPhotoId() {
		return iPhotoId;
	}

	public void setiPhotoId(int iPhotoId) {
		this.iPhotoId = iPhotoId;
	}

	public String getStr_photoName() {
		return str_photoName;
	}

	public void setStr_photoName(String str_photoName) {
		this.str_photoName = str_photoName;
	}

	public String getStr_previewName() {
		return str_previewName;
	}

	public void setStr_previewName(String str_previewName) {
		this.str_previewName = str_previewName;
	}

	public String getStr_comment() {
		return str_comment;
	}

	public void setStr_comment(String str_comment) {
		this.str_comment = str_comment;
	}

	public long getUpload_time() {
		return upload_time;
	}

	public void setUpload_time(long upload_time) {
		this.upload_time = upload_time;
	}

	public int getGoodNum() {
		return goodNum;
	}

	public int getBadNum() {
		return badNum;
	}

	public int getViewTimes() {
		return viewTimes;
	}

	public int getUploadPlat() {
		return uploadPlat;
	}

	public int getYear() {
		return uploadDate().get(Calendar.YEAR);
	}

	public int getMonth() {
		return uploadDate().get(Calendar.MONTH) + 1;
	}

	public int getDay() {
		return uploadDate().get(Calendar.DAY_OF_MONTH);
	}

	public int getHour() {
		return uploadDate().get(Calendar.HOUR_OF_DAY);
	}

	public int getMinute() {
		return uploadDate().get(Calendar.MINUTE);
	}

	private Calendar uploadDate() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(upload_time * 1000L);
		return calendar;
	}

	public boolean isSatartTimeLine() {
		return startTimeLine;
	}

	public void setStartTimeLine(boolean startTimeLine) {
		this.startTimeLine = startTimeLine;
	}

	public void setEndTimeLine(boolean endTimeLine) {
		this.endTimeLine = endTimeLine;
	}
}
