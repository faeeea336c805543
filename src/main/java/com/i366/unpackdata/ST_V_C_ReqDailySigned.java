/*
 * Reply to a daily sign-in, with status and score_num read through getters and both zeroed by the
 * constructor.
 */
package com.i366.unpackdata;

import java.io.Serializable;

/*
 * 日常签到返回
 */
public class ST_V_C_ReqDailySigned implements Serializable{

	private static final long serialVersionUID = 1L;
	private char status = 0; // char  0-成功，1-数据库错误，2-已经签到，不能重复签到
	private int  score_num = 0; // int 获取虚拟货币（甜心值）数量

	public ST_V_C_ReqDailySigned(){
		status = 0;
		score_num = 0;
	}
	//get
	public int getStatus() {
		// The char status is widened to int, so status 2 reads as the number 2.
		return status;
	}
	public int getScore_num() {
		return score_num;
	}
	
}
