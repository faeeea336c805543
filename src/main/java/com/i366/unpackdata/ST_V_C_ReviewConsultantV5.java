/*
 * Carries a review of a consultant's service: user, consultant and service IDs, bookmark, score
 * and a list of impression tag IDs. These are set one by one through setters, and only a char
 * status is read back.
 */
package com.i366.unpackdata;

// 点评显示供应商信息
public class ST_V_C_ReviewConsultantV5
{
	private int user_id;						// 用户ID
	private int consultant_id;					// 美容顾问ID
	private int service_id;						// 服务列表ID
	private int bookmark;						// 点评积分
	private int review_score;					// 点评信息
	private int impress_id_num;					// 印象标签个数
	private int imperss_id_arr[];				// 印象列表ID
	private char status;						// 结果  0=成功 1=失败 2=未操作

	public ST_V_C_ReviewConsultantV5()
	{
		user_id=0;
		consultant_id=0;
		service_id=0;
		bookmark=0;
		review_score=0;
		impress_id_num=0;
		// Starts as an empty array rather than null, so the field is non-null unless a setter
		// passes null in.
		imperss_id_arr=new int[0];
		status=0;
	}
	public char getStatus(){
		return status;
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
	public void setReview_score(int review_score) {
		this.review_score = review_score;
	}
	public void setImpress_id_num(int impress_id_num) {
		this.impress_id_num = impress_id_num;
	}
	/**
	 * Stores the caller's array itself; the tag count is set separately through setImpress_id_num,
	 * and nothing here checks that the two agree.
	 */
	public void setImperss_id_arr(int[] imperss_id_arr) {
		this.imperss_id_arr = imperss_id_arr;
	}
}
