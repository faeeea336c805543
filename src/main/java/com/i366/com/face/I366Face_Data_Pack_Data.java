/*
 * Mutable record for one emoticon pack, shared by reference through I366Face_Data's map.
 * reqGetPersonalEmoticonInfo fills the server fields: name, count, price, times, size, download
 * URL and version, diamond flags and dynamic type. The adapter stores the downloaded descriptor
 * XML, the emoji path and the preview URL after parsing. Accessors do no validation or copying.
 */
package com.i366.com.face;

public class I366Face_Data_Pack_Data {

	private int faceId = 0;
	private int faceNum = 0;
	private String faceName = "";
	private int facePrice = 0;
	private int faceEffectiveTime = 0;
	/**
	 * The expire time is a long while the effective time is an int; I366Face_Data decides expiry
	 * by comparing this value with the server time.
	 */
	private long faceExpireTime = 0;
	private String facePic = "";
	private boolean isRedFree = false;
	private boolean isBlueFree = false;
	private boolean isGreenFree = false;
	private String downUrl = "";
	/**
	 * Starts true until it is set from the server's pack type.
	 */
	private boolean isDynamic = true;
	/**
	 * Empty until the descriptor is fetched; the adapter's showXml treats an empty value as a cue
	 * to download it from downUrl.
	 */
	private String downXml = "";
	private String pkg_prewUrl = "";
	/**
	 * Prefix that the adapter joins with each item's image name to build the file path.
	 */
	private String epath = "";
	private int download_version = 0;
	private int FaceIndex = 0;
	
	private int faceSize = 0;

	public I366Face_Data_Pack_Data() {

	}

	public int getFaceId() {
		return faceId;
	}

	public void setFaceId(int faceId) {
		this.faceId = faceId;
	}

	public int getFaceNum() {
		return faceNum;
	}

	public void setFaceNum(int faceNum) {
		this.faceNum = faceNum;
	}

	public String getFaceName() {
		return faceName;
	}

	public void setFaceName(String faceName) {
		this.faceName = faceName;
	}

	public int getFacePrice() {
		return facePrice;
	}

	public void setFacePrice(int facePrice) {
		this.facePrice = facePrice;
	}

	public int getFaceEffectiveTime() {
		return faceEffectiveTime;
	}

	public void setFaceEffectiveTime(int faceEffectiveTime) {
		this.faceEffectiveTime = faceEffectiveTime;
	}

	public long getFaceExpireTime() {
		return faceExpireTime;
	}

	public void setFaceExpireTime(long faceExpireTime) {
		this.faceExpireTime = faceExpireTime;
	}

	public String getFacePic() {
		return facePic;
	}

	public void setFacePic(String facePic) {
		this.facePic = facePic;
	}

	public boolean isRedFree() {
		return isRedFree;
	}

	public void setRedFree(boolean isRedFree) {
		this.isRedFree = isRedFree;
	}

	public boolean isBlueFree() {
		return isBlueFree;
	}

	public void setBlueFree(boolean isBlueFree) {
		this.isBlueFree = isBlueFree;
	}

	public boolean isGreenFree() {
		return isGreenFree;
	}

	public void setGreenFree(boolean isGreenFree) {
		this.isGreenFree = isGreenFree;
	}

	public String getDownUrl() {
		return downUrl;
	}

	public void setDownUrl(String downUrl) {
		this.downUrl = downUrl;
	}

	public boolean isDynamic() {
		return isDynamic;
	}

	public void setDynamic(boolean isDynamic) {
		this.isDynamic = isDynamic;
	}

	public String getDownXml() {
		return downXml;
	}

	public void setDownXml(String downXml) {
		this.downXml = downXml;
	}

	public String getPkg_prewUrl() {
		return pkg_prewUrl;
	}

	public void setPkg_prewUrl(String pkg_prewUrl) {
		this.pkg_prewUrl = pkg_prewUrl;
	}

	public void setEpath(String epath) {
		this.epath = epath;
	}

	public String getEpath() {
		return epath;
	}

	public void setDownload_version(int download_version) {
		this.download_version = download_version;
	}

	public int getDownload_version() {
		return download_version;
	}

	public int getFaceIndex() {
		return FaceIndex;
	}

	public void setFaceIndex(int faceIndex) {
		FaceIndex = faceIndex;
	}

	public int getFaceSize() {
		return faceSize;
	}

	public void setFaceSize(int faceSize) {
		this.faceSize = faceSize;
	}
	
	
}
