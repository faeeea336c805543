/*
 * Holds one photo's entry for the album detail screen: its file names, the dingNum and caiNum
 * counts, source, view count, upload time, description and decoded bitmap, plus the uploader's id,
 * name, sex and avatar. The flags isBmpSet, isTextSet, isLoading and isAvatarBmpSet are only
 * stored here; nothing in the class keeps them in step with the bitmap fields. Bitmaps are held by
 * reference, and Album_Detail_PhotoData.recycle recycles both of them for each entry.
 */
package com.i366.com.lookpic;

import android.graphics.Bitmap;

public class Album_Detail_Data {
	private int photoId;
	private String bigPhotoName;
	private String prePhotoName;
	private int dingNum ;
	private int caiNum ;
	private String photoFrom;
	private int beViewedNum;
	private String uploadTime;
	private String photoDesc;
	private Bitmap photoBmp ;
	private boolean isBmpSet ;
	private boolean isTextSet ;
	private boolean isLoading ;
	
	private String userAvatarName ; 
	private int userId ; 
	private String userName ; 
	private int userSex ;
	private Bitmap userAvatarBmp ;
	private boolean isAvatarBmpSet ;
	
	
	/**
	 * Default entry: empty strings, zero counts, no bitmaps, all flags false and userSex 2;
	 * Album_Detail_PhotoData.getDataFromList returns one of these for an out-of-range index.
	 */
	public Album_Detail_Data() {
		photoId = 0;
		bigPhotoName = "";
		prePhotoName = "";
		dingNum = 0 ;
		caiNum = 0 ;
		photoFrom = "";
		beViewedNum = 0;
		uploadTime = "";
		photoDesc = "";
		photoBmp = null ;
		isBmpSet = false ;
		isTextSet = false ;
		isLoading = false ;
		userAvatarName = "";
		userId = 0; 
		userName = "" ; 
		userSex = 2 ;
		userAvatarBmp = null ;
		isAvatarBmpSet = false ;
		
	}

	/**
	 * Sets only photo fields; the uploader fields keep Java defaults, so userAvatarName and
	 * userName are null and userSex is 0, not the 2 the no-argument constructor gives.
	 */
	public Album_Detail_Data(int photoId, String bigPhotoName,
			String prePhotoName, int dingNum ,int caiNum,String photoFrom, int beViewedNum,
			String uploadTime, String photoDesc, Bitmap photoBmp, boolean isBmpSet, boolean isTextSet, boolean isLoading) {
		super();
		this.photoId = photoId;
		this.bigPhotoName = bigPhotoName;
		this.prePhotoName = prePhotoName;
		this.dingNum = dingNum;
		this.caiNum = caiNum ;
		this.photoFrom = photoFrom;
		this.beViewedNum = beViewedNum;
		this.uploadTime = uploadTime;
		this.photoDesc = photoDesc;
		this.photoBmp = photoBmp ;
		this.isBmpSet =  isBmpSet ;
		this.isTextSet = isTextSet ;
		this.isLoading = isLoading ;
	}

	/**
	 * Sets uploader fields and most photo fields, but not photoFrom, beViewedNum, uploadTime or
	 * isTextSet, which stay null, 0 and false.
	 */
	public Album_Detail_Data(int photoId, String bigPhotoName,
			String prePhotoName, int dingNum , int caiNum,
			String photoDesc, Bitmap photoBmp, boolean isBmpSet, boolean isLoading , String userAvatarName,
			int userId, String userName, int userSex, Bitmap userAvatarBmp , boolean isAvatarBmpSet ) {
		super();
		this.photoId = photoId;
		this.bigPhotoName = bigPhotoName;
		this.prePhotoName = prePhotoName;
		this.dingNum = dingNum;
		this.caiNum = caiNum ;
		this.photoDesc = photoDesc;
		this.isBmpSet = isBmpSet ;
		this.isLoading = isLoading ;
		this.photoBmp = photoBmp ;
		this.userAvatarName = userAvatarName;
		this.userId = userId;
		this.userName = userName;
		this.userSex = userSex;
		this.userAvatarBmp = userAvatarBmp;
		this.isAvatarBmpSet = isAvatarBmpSet ;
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

	public String getPrePhotoName() {
		return prePhotoName;
	}

	public void setPrePhotoName(String prePhotoName) {
		this.prePhotoName = prePhotoName;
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
	
	

	public Bitmap getPhotoBmp() {
		return photoBmp;
	}

	/**
	 * Stores the caller's bitmap as is; whoever recycles it affects this entry too.
	 */
	public void setPhotoBmp(Bitmap photoBmp) {
		this.photoBmp = photoBmp;
	}

	public boolean isBmpSet() {
		return isBmpSet;
	}

	public void setBmpSet(boolean isBmpSet) {
		this.isBmpSet = isBmpSet;
	}
	
	
	public boolean isTextSet() {
		return isTextSet;
	}

	public void setTextSet(boolean isTextSet) {
		this.isTextSet = isTextSet;
	}

	public boolean isLoading() {
		return isLoading;
	}

	public void setLoading(boolean isLoading) {
		this.isLoading = isLoading;
	}

	public String getUserAvatarName() {
		return userAvatarName;
	}

	public void setUserAvatarName(String userAvatarName) {
		this.userAvatarName = userAvatarName;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public int getUserSex() {
		return userSex;
	}

	/**
	 * The no-argument constructor uses 2 as its default value.
	 */
	public void setUserSex(int userSex) {
		this.userSex = userSex;
	}

	public Bitmap getUserAvatarBmp() {
		return userAvatarBmp;
	}

	public void setUserAvatarBmp(Bitmap userAvatarBmp) {
		this.userAvatarBmp = userAvatarBmp;
	}

	public boolean isAvatarBmpSet() {
		return isAvatarBmpSet;
	}

	public void setAvatarBmpSet(boolean isAvatarBmpSet) {
		this.isAvatarBmpSet = isAvatarBmpSet;
	}
	
	
}
