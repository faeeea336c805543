/*
 * Collects the inputs for rating a consultant after a chat: user, consultant and service ids, a
 * tag, a score and the chosen impression ids. Every input arrives through a setter, and only the
 * result status can be read back.
 */
package com.pack.data;

public class ST_V_C_ReviewConsultantV5 {

	/**
	 * 用户的id
	 */
	private int user_id = 0;
	/**
	 * 心灵顾问id
	 */
	private int consultant_id = 0;
	/** 聊天业务编号 */
	private int service_id = 0;
	/**
	 * 评论标签
	 */
	private int bookmark = 0;
	/**
	 * 评分
	 */
	private int review_score = 0;
	/**
	 * 印象具体的个数
	 */
	private int impress_id_num = 0;
	/**
	 * 用户选择的印象id
	 */
	private int[] imperss_id_arr = new int[ 0 ];
	
	/**
	 * 输出操作执行的结果
	 */
	private char status = '\0';
	public char getStatus() {
		return status;
	}
	
    // 设置用户id
    public void setUser_id( int user_id ) {
    	this.user_id = user_id;
	}
    // 设置心灵顾问id
    public void setConsultant_id( int consultant_id ) {
    	this.consultant_id = consultant_id;
	}
    // 设置聊天业务编号
    public void setService_id( int service_id ) {
    	this.service_id = service_id;
	}
    // 设置评论标签
    public void setBookmark( int bookmark ) {
    	this.bookmark = bookmark;
	}
    // 设置评论分数
    public void setReview_score( int review_score ) {
    	this.review_score = review_score;
	}
    // 设置印象个数
    public void setImpress_id_num( int impress_id_num ) {
    	// The count is kept apart from the array, and nothing here checks it against the array's
    	// length, so set both together.
    	this.impress_id_num = impress_id_num;
	}
    // 设置具体的印象id
    public void setImperss_id_arr( int[] imperss_id_arr ) {
    	// The array is stored as passed, so later changes made by the caller show through here.
    	this.imperss_id_arr = imperss_id_arr;
	}
}
