package com.i366.com.sendgift;

/**
 * 作用：道具效果数据
 */
public class GiftEfficiency_Data {

	/**
	 * 版本
	 */
	private int giftVersion;

	/**
	 * 道具id
	 */
	private int giftId;
	
	/**
	 * 道具名字
	 */
	private String name;
	
	/**
	 * 道具赠送数量
	 */
	private int sendNum;
	
	/**
	 * 道具显示图片名称
	 */
	private String picName;
	
	/**
	 * 道具显示图片下载路径
	 */
	private String picDownUrl;
	
	/**
	 * 道具效果数据名称
	 */
	private String effDataName;
	
	/**
	 * 道具效果数据下载路径
	 */
	private String effDataDownUrl;
	
	/**
	 * 构造
	 */
	public GiftEfficiency_Data(){
		// Strings start empty rather than null, so the manager's getters and the replace call on
		// picture names never get null from a fresh entry. A version of 0 matches the manager's
		// default for a missing entry.
		this.giftVersion = 0;
		this.giftId = 0;
		this.name = "";
		this.sendNum = 0;
		this.picName = "";
		this.picDownUrl = "";
		this.effDataName = "";
		this.effDataDownUrl = "";
	}

	/**
	 * @return giftVersion
	 */
	public int getGiftVersion() {
		return giftVersion;
	}

	/**
	 * @param giftVersion 设置的 giftVersion
	 */
	public void setGiftVersion(int giftVersion) {
		// downLoadFile compares this value with the parsed XML version to decide whether files are
		// downloaded again.
		this.giftVersion = giftVersion;
	}

	/**
	 * @return giftId
	 */
	public int getGiftId() {
		return giftId;
	}

	/**
	 * @param giftId 设置的 giftId
	 */
	public void setGiftId(int giftId) {
		this.giftId = giftId;
	}

	/**
	 * @return name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name 设置的 name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return sendNum
	 */
	public int getSendNum() {
		return sendNum;
	}

	/**
	 * @param sendNum 设置的 sendNum
	 */
	public void setSendNum(int sendNum) {
		// The manager keys entries by this value, so changing it after addData leaves the map
		// keyed by the old count.
		this.sendNum = sendNum;
	}

	/**
	 * @return picName
	 */
	public String getPicName() {
		return picName;
	}

	/**
	 * @param picName 设置的 picName
	 */
	public void setPicName(String picName) {
		this.picName = picName;
	}

	/**
	 * @return picDownUrl
	 */
	public String getPicDownUrl() {
		return picDownUrl;
	}

	/**
	 * @param picDownUrl 设置的 picDownUrl
	 */
	public void setPicDownUrl(String picDownUrl) {
		this.picDownUrl = picDownUrl;
	}

	/**
	 * @return effDataName
	 */
	public String getEffDataName() {
		return effDataName;
	}

	/**
	 * @param effDataName 设置的 effDataName
	 */
	public void setEffDataName(String effDataName) {
		this.effDataName = effDataName;
	}

	/**
	 * @return effDataDownUrl
	 */
	public String getEffDataDownUrl() {
		return effDataDownUrl;
	}

	/**
	 * @param effDataDownUrl 设置的 effDataDownUrl
	 */
	public void setEffDataDownUrl(String effDataDownUrl) {
		this.effDataDownUrl = effDataDownUrl;
	}
	
}
