package com.i366.unpackdata;

/**
 * 领取任务奖励后发包 返回体
 */
public class ST_V_C_ReceiveMissionReward {
	private int userid = 0;
	private int mission_id = 0;
	private char status = 0;
	/**
	 * @return the status 	0 领取奖励成功  1 失败了
	 */
	public char getStatus() {
		return status;
	}


	private String error_msg = "";
	/**
	 * @return the error_msg
	 */
	public String getError_msg() {
		return error_msg;
	}


	/**
	 * Separate from mission_id: the setter fills mission_id, while the getter exposes only
	 * rmission_id.
	 */
	private int rmission_id = 0;
	


	/**
	 * @param userid the userid to set
	 */
	public void setUserid(int userid) {
		this.userid = userid;
	}


	/**
	 * @param missionId the mission_id to set
	 */
	public void setMission_id(int missionId) {
		mission_id = missionId;
	}


	/**
	 * @return the rmission_id
	 */
	public int getRmission_id() {
		return rmission_id;
	}
}
