/*
 * Request to use an auto by id, returning one status byte where 0 means success.
 */
package com.i366.unpackdata;

import java.io.Serializable;

public class ST_V_C_ReqUseAuto implements Serializable{
	/**
	 * A fixed serialVersionUID keeps serialized instances readable after recompiles while the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	// 要使用的auto的ID
	private int auto_id 			= 0;	
	
	//返回状态 0: 成功
	private char status 			= 0x0;
	
	
	public char getStatus() {
		return status;
	}

	public void setAuto_id(int auto_id) {
		this.auto_id = auto_id;
	}
	
	
	
}
