/*
 * Holds only a result status, which can be read but not set here.
 */
package com.pack.data;

public class ST_V_C_ShowSubjectAnswer {

	
	/**
	 * 输出操作执行的结果
	 */
	private char status = '\0';

	public char getStatus() {
		return status;
	}
}
