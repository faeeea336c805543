package com.i366.unpackdata;

/**
 * 举报用户详情返回体
 */
public class ST_V_C_NewProReportUser {
	/**
	 * The report fields are filled through setters; status is the only field with a getter.
	 */
	private int	report_user_id = 0;
	private int	report_type = 0;
	private char status	= 0;
	private int	report_state = 0;		// 举报状态
	/**
	 * Reason and image name start as empty strings rather than null.
	 */
	private String	report_reason = "";
	private String	report_image_name = "";
	
	public char getStatus() {
		return status;
	}
	/**
	 * @param report_user_id the report_user_id to set
	 */
	public void setReport_user_id(int report_user_id) {
		this.report_user_id = report_user_id;
	}
	/**
	 * @param report_type the report_type to set
	 */
	public void setReport_type(int report_type) {
		this.report_type = report_type;
	}
	/**
	 * @param report_state the report_state to set
	 */
	public void setReport_state(int report_state) {
		this.report_state = report_state;
	}
	/**
	 * @param report_reason the report_reason to set
	 */
	public void setReport_reason(String report_reason) {
		this.report_reason = report_reason;
	}
	/**
	 * @param report_image_name the report_image_name to set
	 */
	public void setReport_image_name(String report_image_name) {
		this.report_image_name = report_image_name;
	}
}
