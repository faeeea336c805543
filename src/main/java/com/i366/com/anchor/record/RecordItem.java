/*
 * A plain holder for one record: its id, the other party's name and picture, money in hundredths,
 * a review flag, a duration and start time in seconds, and the yyyy-MM-dd date used to find its
 * group. Fields stay zero or empty until a server reply fills them.
 */
package com.i366.com.anchor.record;

/***
 * 主播 -> 我的互动记录 记录对象
 * 
 *
 */
public class RecordItem {

	private int record_id = 0;
	private String user_name = "";
	private String pic_name = "";
	private int money = 0;
	private int appraise_type = 0;
	/**
	 * Set to the service end time minus start_time, both taken from the reply.
	 */
	private int keep_time= 0;
	/**
	 * Holds seconds, and callers multiply by 1000 before formatting it as a date.
	 */
	private long start_time = 0;
	private String date = "";
	
	public int getRecord_id() {
		return record_id;
	}
	public void setRecord_id(int record_id) {
		this.record_id = record_id;
	}
	public String getUser_name() {
		return user_name;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	public String getPic_name() {
		return pic_name;
	}
	public void setPic_name(String pic_name) {
		this.pic_name = pic_name;
	}
	public int getMoney() {
		return money;
	}
	public void setMoney(int money) {
		this.money = money;
	}
	public int getAppraise_type() {
		return appraise_type;
	}
	public void setAppraise_type(int appraise_type) {
		this.appraise_type = appraise_type;
	}
	public int getKeep_time() {
		return keep_time;
	}
	public void setKeep_time(int keep_time) {
		this.keep_time = keep_time;
	}
	public long getStart_time() {
		return start_time;
	}
	public void setStart_time(long start_time) {
		this.start_time = start_time;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	
}
