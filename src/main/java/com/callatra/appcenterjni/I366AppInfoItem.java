/*
 * Mutable record for one app's catalog entry, filled through its setters and read by the client
 * and the downloader. The constructor starts every string at "" instead of null, and appApkVerNum
 * stays at Java's default 0.
 */
package com.callatra.appcenterjni;

public class I366AppInfoItem {
	private int appId = 0;						//应用ID
	private String appName;						//应用名称
	private String appDesc;						//应用描述
	private String appPicName;					//应用图标名字
	private String appVersion;					//应用版本信息
	private int appUpdateTime = 0;				//应用更新时间
	private int appApkVerNum;					//应用APK版本号
	private int appDisplaySequence;				//应用显示序列
	private int appLanguage;					//应用语言
	private String appURL;						//应用URL
	private String appApkName;					//应用APK包名
	/**
	 * I366AsyncDown appends this to downPath both to save the file and to delete it. The name must
	 * resolve inside that directory, or the download fails.
	 */
	private String appFileName;					//应用文件名，无路径
	/**
	 * I366AsyncDown reads this as kilobytes, using it only when the HTTP response gives no length.
	 * For example, 500 becomes an expected 512000 bytes.
	 */
	private int appSize;						//应用APK包大小
	/**
	 * Starts at 0. I366AsyncDown sets it to 1 once a download finishes.
	 */
	private int appStatus;//下载状态，1表示下载成功

	public I366AppInfoItem() {
		super();
		appUpdateTime = 0;
		appDisplaySequence = 0;
		appLanguage = 0;
		appName = "";
		appDesc = "";
		appPicName = "";
		appVersion = "";
		appURL = "";
		appApkName = "";
		appSize = 0;
		appFileName = "";
		appStatus = 0;
	}

	//返回当前应用ID
	public int getAppId() {
		return appId;
	}
	public void setAppId(int appId) {
		this.appId = appId;
	}
	//返回应用名称
	public String getAppName() {
		return appName;
	}
	public void setAppName(String appName) {
		this.appName = appName;
	}
	//返回应用描述
	public String getAppDesc() {
		return appDesc;
	}
	public void setAppDesc(String appDesc) {
		this.appDesc = appDesc;
	}
	//返回应用图标的图标名字
	public String getAppPicName() {
		return appPicName;
	}
	public void setAppPicName(String appPicName) {
		this.appPicName = appPicName;
	}
	//返回应用版本
	public String getAppVersion() {
		return appVersion;
	}
	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}
	//返回应用更新时间
	public int getAppUpdateTime() {
		return appUpdateTime;
	}
	public void setAppUpdateTime(int appUpdateTime) {
		this.appUpdateTime = appUpdateTime;
	}
	//返回应用APK版本号
	public int getAppApkVerNum() {
		return appApkVerNum;
	}
	public void setAppApkVerNum(int appApkVerNum) {
		this.appApkVerNum = appApkVerNum;
	}
	//返回应用显示序列
	public int getAppDisplaySequence() {
		return appDisplaySequence;
	}
	public void setAppDisplaySequence(int appDisplaySequence) {
		this.appDisplaySequence = appDisplaySequence;
	}
	//返回应用语言
	public int getAppLanguage() {
		return appLanguage;
	}
	public void setAppLanguage(int appLanguage) {
		this.appLanguage = appLanguage;
	}
	//返回应用APK大小
	public int getAppSize() {
		return appSize;
	}

	public void setAppSize(int appSize) {
		this.appSize = appSize;
	}

	//返回应用URL
	public String getAppURL() {
		return appURL;
	}
	public void setAppURL(String appURL) {
		this.appURL = appURL;
	}
	//返回应用APK包名
	public String getAppApkName() {
		return appApkName;
	}
	public void setAppApkName(String appApkName) {
		this.appApkName = appApkName;
	}
	//返回应用文件名
	public String getAppFileName() {
		return appFileName;
	}
	public void setAppFileName(String appFileName) {
		this.appFileName = appFileName;
	}
	//返回应用当前下载状态
	public int getAppStatus() {
		return appStatus;
	}
	public void setAppStatus(int appStatus) {
		this.appStatus = appStatus;
	}

}
