package com.i366.com.ranking;

/**
 * One user of the ranking lists, shared by the day, week and month lists. Only the light counts
 * are kept per period.
 */
public class RankingItem {
	private int user_id = 0;
	/**
	 * 2 is shown as female, any other value as male.
	 */
	private int sex = 0;
	private int consume_ledou = 0;
	private String user_name = "";
	private String user_pic = "";
	private int light_day = 0;
	private int light_week = 0;
	private int light_month = 0;

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public int getConsume_ledou() {
		return consume_ledou;
	}

	public void setConsume_ledou(int consume_ledou) {
		this.consume_ledou = consume_ledou;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getUser_pic() {
		return user_pic;
	}

	public void setUser_pic(String user_pic) {
		this.user_pic = user_pic;
	}

	public int getLight_day() {
		return light_day;
	}

	public void setLight_day(int light_day) {
		this.light_day = light_day;
	}

	public int getLight_week() {
		return light_week;
	}

	public void setLight_week(int light_week) {
		this.light_week = light_week;
	}

	public int getLight_month() {
		return light_month;
	}

	public void setLight_month(int light_month) {
		this.light_month = light_month;
	}
}
