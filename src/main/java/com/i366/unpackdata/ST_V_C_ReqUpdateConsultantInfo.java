/*
 * Collects a consultant profile update. Each setter stores one request field, and status is the
 * only field read back. The tag list is held twice, as tag_num and tag_array, and the class does
 * not tie the count to the array length, so callers must keep the two consistent.
 */
package com.i366.unpackdata;

// 更新用户信息
public class ST_V_C_ReqUpdateConsultantInfo {
	
	/**
	 * Sizes the default tag_array at 20 slots. It no longer applies once setTag_array installs a
	 * different array.
	 */
	private final int enum_api_consultant_tag_num = 20;
	
	private int user_id = 0;
	private int service_type = 0;
	private String small_head_pic = "";
	private String big_head_pic = "";
	private String statement = "";
	private int service_active = 0;
	private int video_service_price = 0;
	private int voice_service_price = 0;
	private int tag_num = 0;
	private int[] tag_array = new int[enum_api_consultant_tag_num];
	private int consultant_category = 0;
	private String custom_tag = "";
	private String my_notice = "";
	// 服务器响应字段
	private char status = 0x0;
	
	public char getStatus() {
		return status;
	}
	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}
	public void setService_type(int service_type) {
		this.service_type = service_type;
	}
	public void setSmall_head_pic(String small_head_pic) {
		this.small_head_pic = small_head_pic;
	}
	public void setBig_head_pic(String big_head_pic) {
		this.big_head_pic = big_head_pic;
	}
	public void setStatement(String statement) {
		this.statement = statement;
	}
	public void setService_active(int service_active) {
		this.service_active = service_active;
	}
	public void setVideo_service_price(int video_service_price) {
		this.video_service_price = video_service_price;
	}
	public void setVoice_service_price(int voice_service_price) {
		this.voice_service_price = voice_service_price;
	}
	public void setTag_num(int tag_num) {
		this.tag_num = tag_num;
	}
	public void setTag_array(int[] tag_array) {
		// Stores the caller's array reference rather than a copy. Later changes to that array show
		// through here, and its length may differ from 20.
		this.tag_array = tag_array;
	}
	public void setConsultant_category(int consultant_category) {
		this.consultant_category = consultant_category;
	}
	public void setCustom_tag(String custom_tag) {
		this.custom_tag = custom_tag;
	}
	public void setMy_notice(String my_notice) {
		this.my_notice = my_notice;
	}
	
	
}
