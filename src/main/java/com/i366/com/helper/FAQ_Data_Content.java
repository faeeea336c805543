package com.i366.com.helper;

/**
 * One question of a help section: its title and its answer.
 */
public class FAQ_Data_Content {

	private String contentTitle = "";

	private String content = "";

	public void setContentTitle(String contentTitle) {
		this.contentTitle = contentTitle;
	}

	public String getContentTitle() {
		return contentTitle;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}
}
