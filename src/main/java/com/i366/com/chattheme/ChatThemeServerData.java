/*
 * One theme entry from the server list: version, theme and class IDs, size text, name, zip and
 * picture file names and their URLs. Numbers start at 0, most strings start empty, the size starts
 * as "0 M", and themeFileName starts null.
 */
package com.i366.com.chattheme;

/**
 * 功能：气泡信息对象
 */
public class ChatThemeServerData {
	private int version = 0;
	private int themeId = 0;
	private int classId = 0;
	private String themeSize = "0 M";
	private String themeName = "";
	private String themeFileName;
	private String themeDownUrl = "";
	private String picFileName = "";
	private String picDownUrl = "";

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public int getThemeId() {
		return themeId;
	}

	public void setThemeId(int themeId) {
		this.themeId = themeId;
	}

	public int getClassId() {
		return classId;
	}

	public void setClassId(int classId) {
		this.classId = classId;
	}

	public String getThemeSize() {
		return themeSize;
	}

	public void setThemeSize(String themeSize) {
		this.themeSize = themeSize;
	}

	public String getThemeName() {
		return themeName;
	}

	public void setThemeName(String themeName) {
		this.themeName = themeName;
	}

	/**
	 * Strips ".zip", so "blue.zip" yields "blue". setThemeFileName must have been called first,
	 * since the field starts null and replace on it throws NullPointerException.
	 */
	public String getThemeFileName() {
		return themeFileName.replace(".zip", "");
	}

	public void setThemeFileName(String themeFileName) {
		this.themeFileName = themeFileName;
	}

	public String getThemeDownUrl() {
		return themeDownUrl;
	}

	public void setThemeDownUrl(String themeDownUrl) {
		this.themeDownUrl = themeDownUrl;
	}

	public String getPicFileName() {
		return picFileName;
	}

	public void setPicFileName(String picFileName) {
		this.picFileName = picFileName;
	}

	public String getPicDownUrl() {
		return picDownUrl;
	}

	public void setPicDownUrl(String picDownUrl) {
		this.picDownUrl = picDownUrl;
	}
}
