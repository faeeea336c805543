package com.i366.com.user;

/**
 * Light level info: the level reached with its light count and name, and the next level's.
 */
public class LevelLightItem {
	private int level=0;
	private int number=0;
	private String nick_name="";
	private int next_level=0;
	/**0 means no level was found, see LevelInfo.getLightLevelInfo*/
	private int next_number=0;
	private String next_nick_name="";
	
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public void setNumber(int number) {
		this.number = number;
	}
	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}
	public void setNext_level(int next_level) {
		this.next_level = next_level;
	}
	public int getNext_number() {
		return next_number;
	}
	public void setNext_number(int next_number) {
		this.next_number = next_number;
	}
	public String getNext_nick_name() {
		return next_nick_name;
	}
	public void setNext_nick_name(String next_nick_name) {
		this.next_nick_name = next_nick_name;
	}
}
