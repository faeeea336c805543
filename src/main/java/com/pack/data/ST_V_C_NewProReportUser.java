/*
 * Plain holder for a user report: the reported user ID, type, state, reason text and image name,
 * which are set through setters, plus a status that can only be read.
 */
package com.pack.data;

public class ST_V_C_NewProReportUser {
	private int report_user_id = 0;
	private int report_type = 0;
	private char status = 0;
	private int report_state = 0;
	private String report_reason = "";
	private String report_image_name = "";

	/**
	 * No setter exists for status, so it stays 0 unless code outside this class assigns it.
	 */
	public char getStatus() {
		return status;
	}
	public void setReport_user_id(int report_user_id) {
		this.report_user_id = report_user_id;
	}
	public void setReport_type(int report_type) {
		this.report_type = report_type;
	}
	public void setReport_state(int report_state) {
		this.report_state = report_state;
	}
	public void setReport_reason(String report_reason) {
		this.report_reason = report_reason;
	}
	public void setReport_image_name(String report_image_name) {
		this.report_image_name = report_image_name;
	}

}
