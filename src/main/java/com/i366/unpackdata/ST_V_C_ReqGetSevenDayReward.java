/*
 * Holds a status code and a left_lemi count, both set to zero by the constructor; getStatus
 * returns the char status widened to int.
 */
package com.i366.unpackdata;

import java.io.Serializable;

public class ST_V_C_ReqGetSevenDayReward implements Serializable  {

	private static final long serialVersionUID = 1L;
	private char status ;
	private int left_lemi ;

	public ST_V_C_ReqGetSevenDayReward() {
		status = 0;
		left_lemi = 0;
	}
	
	public int getStatus() {
		return status;
	}
	
	public int getLeft_lemi() {
		return left_lemi;
	}

}
