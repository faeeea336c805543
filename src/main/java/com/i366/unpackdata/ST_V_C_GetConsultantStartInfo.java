package com.i366.unpackdata;

/**
 * Holds a startup image query, with user id and a screen width code set by setters. Getters return
 * the status, server time, the display window from start_time to end_time, and the image name.
 */
public class ST_V_C_GetConsultantStartInfo {
	private int user_id = 0; // 自己的userid
	/**
	 * A code rather than a pixel count: 1 stands for 720 and 2 for 480.
	 */
	private int screen_width = 0; // 1:720	2:480
	private char status = 0; // 0数据正常，1有所变动
	private int system_time = 0; // 服务器时间
	private int start_time = 0; // 启动图片显示开始时间
	private int end_time = 0; // 启动图片显示结束时间
	private String photo_name = ""; // 启动图片名称

	public ST_V_C_GetConsultantStartInfo() {
	}

	public char getStatus() {
		return status;
	}

	public int getSystem_time() {
		return system_time;
	}

	public int getStart_time() {
		return start_time;
	}

	public int getEnd_time() {
		return end_time;
	}

	public String getPhoto_name() {
		return photo_name;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public void setScreen_width(int screen_width) {
		this.screen_width = screen_width;
	}
	
	

}
