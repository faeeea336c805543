/*
 * Holds one emoji's id, image address and name. Fields start as 0 and empty strings, so a value is
 * null only if a setter is given null.
 */
package com.i366.com.face;

/**
* Emoji内容对象
* */
public class EmojiData {	
	//表情ID
	private int emojiId=0;
    //图片地址
	private String emojiImg="";
	//表情名字
	private String emojiName="";
	
	public int getEmojiId() {
		return emojiId;
	}
	public void setEmojiId(int emojiId) {
		this.emojiId = emojiId;
	}
	public String getEmojiImg() {
		return emojiImg;
	}
	public void setEmojiImg(String emojiImg) {
		this.emojiImg = emojiImg;
	}
	public String getEmojiName() {
		return emojiName;
	}
	public void setEmojiName(String emojiName) {
		this.emojiName = emojiName;
	}
}
