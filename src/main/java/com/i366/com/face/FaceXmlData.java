/*
 * Holds a downloaded face package's version, name, storage path, package name, preview image and
 * its emoji entries. String fields start empty rather than null, and the emoji list starts empty
 * with room for ten before it grows.
 */
package com.i366.com.face;

import java.util.ArrayList;

/**
* 下载表情包对象
* */
public class FaceXmlData {
	//表情包版本号
	private String version="";
	//表情包名字
	private String emojiName="";
	//表情存放路径
	private String emojiPath="";
	//包名字
	private String pkg_name="";
	//包预览图
	private String Pkg_Prew="";	
	//具体的表情内容
	private ArrayList<EmojiData> EmojiImgList=new ArrayList<EmojiData>(10);
	
	
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public String getEmojiName() {
		return emojiName;
	}
	public void setEmojiName(String emojiName) {
		this.emojiName = emojiName;
	}
	public String getEmojiPath() {
		return emojiPath;
	}
	public void setEmojiPath(String emojiPath) {
		this.emojiPath = emojiPath;
	}
	public String getPkg_name() {
		return pkg_name;
	}
	public void setPkg_name(String pkg_name) {
		this.pkg_name = pkg_name;
	}
	public String getPkg_Prew() {
		return Pkg_Prew;
	}
	public void setPkg_Prew(String pkg_Prew) {
		Pkg_Prew = pkg_Prew;
	}
	/**
	 * Returns the internal list itself, so changes made through it change this object.
	 * addEmojiImgList appends to that same list and keeps duplicates.
	 */
	public ArrayList<EmojiData> getEmojiImgList() {
		return EmojiImgList;
	}
	public void addEmojiImgList(EmojiData emojiData) {
		EmojiImgList.add(emojiData);
	}
	
}
