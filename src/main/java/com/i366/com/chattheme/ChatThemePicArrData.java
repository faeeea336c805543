/*
 * Mutable holder for the nine images of one theme as byte arrays. ChatThemeDown.saveFile fills it
 * from unzipped files, and it is then handed to SqlData.insertChatThemeHas. The constructor and
 * setters are protected, so only this package or subclasses can build and fill it, while the
 * getters are public. Any slot without a matching file stays null.
 */
package com.i366.com.chattheme;

/**
 * 功能：聊天气泡图片数据对象
 */
public class ChatThemePicArrData {

	private byte[] themeBgArr = null;
	private byte[] selfInfoBgArr = null;
	private byte[] friendInfoBgArr = null;
	private byte[] selfInfoBgArr_Press = null;
	private byte[] friendInfoBgArr_Press = null;

	private byte[] selfPicBgArr = null;
	private byte[] friendPicBgArr = null;
	private byte[] selfPicBgArr_Press = null;
	private byte[] friendPicBgArr_Press = null;

	/**
	 * Protected, so instances come from package code such as ChatThemeDown.saveThemeFile.
	 */
	protected ChatThemePicArrData() {

	}

	public byte[] getThemeBgArr() {
		return themeBgArr;
	}

	protected void setThemeBgArr(byte[] themeBgArr) {
		this.themeBgArr = themeBgArr;
	}

	public byte[] getSelfInfoBgArr() {
		return selfInfoBgArr;
	}

	protected void setSelfInfoBgArr(byte[] selfInfoBgArr) {
		this.selfInfoBgArr = selfInfoBgArr;
	}

	public byte[] getFriendInfoBgArr() {
		return friendInfoBgArr;
	}

	protected void setFriendInfoBgArr(byte[] friendInfoBgArr) {
		this.friendInfoBgArr = friendInfoBgArr;
	}

	public byte[] getSelfInfoBgArr_Press() {
		return selfInfoBgArr_Press;
	}

	protected void setSelfInfoBgArr_Press(byte[] selfInfoBgArr_Press) {
		this.selfInfoBgArr_Press = selfInfoBgArr_Press;
	}

	public byte[] getFriendInfoBgArr_Press() {
		return friendInfoBgArr_Press;
	}

	protected void setFriendInfoBgArr_Press(byte[] friendInfoBgArr_Press) {
		this.friendInfoBgArr_Press = friendInfoBgArr_Press;
	}

	public byte[] getSelfPicBgArr() {
		return selfPicBgArr;
	}

	protected void setSelfPicBgArr(byte[] selfPicBgArr) {
		this.selfPicBgArr = selfPicBgArr;
	}

	public byte[] getFriendPicBgArr() {
		return friendPicBgArr;
	}

	protected void setFriendPicBgArr(byte[] friendPicBgArr) {
		this.friendPicBgArr = friendPicBgArr;
	}

	public byte[] getSelfPicBgArr_Press() {
		return selfPicBgArr_Press;
	}

	protected void setSelfPicBgArr_Press(byte[] selfPicBgArr_Press) {
		this.selfPicBgArr_Press = selfPicBgArr_Press;
	}

	public byte[] getFriendPicBgArr_Press() {
		return friendPicBgArr_Press;
	}

	protected void setFriendPicBgArr_Press(byte[] friendPicBgArr_Press) {
		this.friendPicBgArr_Press = friendPicBgArr_Press;
	}
}
