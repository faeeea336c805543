/*
 * Exchange request and its outcome. Setters fill object_id, value_id, phone_num and content.
 * Getters read the status and the user's money, level, lost score and score.
 */
package com.i366.unpackdata;

public class ST_V_C_ResExchangeObject {
	
	//返回状态 0: 成功
	private char status 		= 0x0;
	//兑换页面ID
	private int object_id		= 0;
	//兑换物品ID
	private int value_id		= 0;
	//手机号码
	private String phone_num	= "";
	//内容
	private String content		= "";
	//用户目前可用乐点数量
	private int user_money		= 0;
	//用户目前的等级
	private int user_level		= 0;
	//用户失去的积分
	private int user_lost_score	= 0;
	//用户的积分
	private int user_score		= 0;
	public char getStatus() {
		return status;
	}
	public void setObject_id(int object_id) {
		this.object_id = object_id;
	}
	public void setValue_id(int value_id) {
		this.value_id = value_id;
	}
	public void setPhone_num(String phone_num) {
		this.phone_num = phone_num;
	}
	public void setContent(String content) {
		this.content = content;
	}
	/**
	 * Like the other result getters, this returns the field default of 0 until the field has been
	 * written.
	 */
	public int getUser_money() {
		return user_money;
	}
	public int getUser_level() {
		return user_level;
	}
	public int getUser_lost_score() {
		return user_lost_score;
	}
	public int getUser_score() {
		return user_score;
	}
	
	

}
