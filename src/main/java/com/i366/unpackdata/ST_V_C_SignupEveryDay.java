/*
 * Sends a daily sign-up for one user id and reads back its status code, the score gained and the
 * resulting score total.
 */
package com.i366.unpackdata;

public class ST_V_C_SignupEveryDay {
	
	private int userid			=0;			//用户id
	
	private char status =0;			//签到状态  state 1  0.成功,1失败 7:用户名或密码错误 51.重复签到
	private int score_gained	=0;			//礼品兑换方式:获取金币

	private int score_now	=0;			//礼品兑换方式:当前金币
	public char getStatus() {
	
		return status;
	}
	public int getScore_gained() {
	
		return score_gained;
	}
	public int getScore_now() {
	
		return score_now;
	}
	
	public void setUserid(int userid) {
	
		this.userid = userid;
	}
}
