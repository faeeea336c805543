package com.i366.unpackdata;

/**
 * 领取礼品或等级礼包返回体
 */

public class ST_V_C_ReceiveGift {
	private int userid = 0;
	private int job_id = 0;
	private char status = 0;
	/**
	 * @return the status 0:成功,可以刷新续上级礼包;1:失败
	 */
	public char getStatus() {
		return status;
	}

	/**
	 * @return the error_msg
	 */
	public String getError_msg() {
		return error_msg;
	}
	/**
	 * Declared below its getter, but Java still initializes it to "" along with the other fields.
	 */
	private String error_msg = "";

	/**
	 * @param userid the userid to set
	 */
	public void setUserid(int userid) {
		this.userid = userid;
	}

	/**
	 * @param jobId the job_id to set
	 */
	public void setJob_id(int jobId) {
		job_id = jobId;
	}

}
