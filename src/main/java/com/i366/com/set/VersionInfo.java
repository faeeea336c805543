package com.i366.com.set;

/**
 * The newest app version the server reported after login; a version above the installed
 * version code offers the update.
 */
public class VersionInfo {
	/** Version code of the newest build; 0 until the server answers. */
	private int version;
	/** Text shown in the update prompt. */
	private String notice = "";
	/** Where the new package is downloaded from. */
	private String url = "";

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public String getNotice() {
		return notice;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
