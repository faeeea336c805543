/*
 * Request to review a consultant's service. Setters fill user, consultant, service, bookmark and
 * review type, and getters read back status plus the server_-prefixed id and review-type fields.
 */
package com.i366.unpackdata;

// 用户对服务的评论
public class ST_V_C_ReqReviewConsultantService {
	
	private int user_id = 0;
	private int consultant_id = 0;
	private int service_id = 0;
	private int bookmark = 0;
	private int review_type = 0;
	// 服务器响应字段
	private char status = 0x0;
	/**
	 * The server_ fields are distinct from the request fields, so setUser_id does not change
	 * server_user_id and each set keeps its own values.
	 */
	private int server_user_id = 0;
	private int server_consultant_id = 0;
	private int server_service_id = 0;
	private int server_review_type = 0;
	
	public char getStatus() {
		return status;
	}
	public int getServer_user_id() {
		return server_user_id;
	}
	public int getServer_consultant_id() {
		return server_consultant_id;
	}
	public int getServer_service_id() {
		return server_service_id;
	}
	public int getServer_review_type() {
		return server_review_type;
	}
	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}
	public void setConsultant_id(int consultant_id) {
		this.consultant_id = consultant_id;
	}
	public void setService_id(int service_id) {
		this.service_id = service_id;
	}
	public void setBookmark(int bookmark) {
		this.bookmark = bookmark;
	}
	public void setReview_type(int review_type) {
		this.review_type = review_type;
	}
	

}
