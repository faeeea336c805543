package com.i366.unpackdata;

/**
 * 手机号验证返回体
 */
public class ST_V_C_MobilePhoneVertify {
	
	/**
	 * state and status are separate codes from the same reply; their getter comments list what
	 * each value means.
	 */
	private char state = 0;
	private char status = 0;
	/**
	 * The request strings start as empty strings rather than null until a setter replaces them.
	 */
	private String phone_number = "";
	private String password = "";
	private String check_code = "";
	private String recommend_phone = "";
	
	private int presenter_user_id = 0;	// 推荐人user id, 位移值:0
	private int presenter_add_friend_flag = 0; //0:不需问推荐人，允许添加好友 1：需问推荐人是否允许添加好友 2：推荐人关闭加好友功能，不允许加好友
	/*
	 * 位移位数:4  长度:2  说明:用户分支
	 * 0   LDDL
	 * 1     xiaodaduocai
	 * 
	 */
	private int user_branch = 0; 
	
	
	/**
	 * @return the state   1:手机号未注册  
	 * 					   2:手机号已注册 且验证码为空
	 * 					   3:手机号已注册 且验证码不为空
	 */
	public char getState() {
		return state;
	}
	/**
	 * @param state the state to set
	 */
	public void setState(char state) {
		this.state = state;
	}
	/**
	 * @return the status  0:已发送验证码 
	 * 					   1:验证码错误 
	 * 					   2:用户已经完善信息 
	 * 					   3:手机号注册成功
	 * 					   4:已有用户注册该手机号
	 * 					   5:有推荐用户但推荐用户未注册
	 */
	public char getStatus() {
		return status;
	}
	
	
	/**
	 * @param phone_number the phone_number to set
	 */
	public void setPhone_number(String phone_number) {
		this.phone_number = phone_number;
	}
	/**
	 * @param password the password to set
	 */
	public void setPassword(String password) {
		this.password = password;
	}
	/**
	 * @param check_code the check_code to set
	 */
	public void setCheck_code(String check_code) {
		this.check_code = check_code;
	}
	/**
	 * @param recommend_phone the recommend_phone to set
	 */
	public void setRecommend_phone(String recommend_phone) {
		this.recommend_phone = recommend_phone;
	}
	/**
	 * @return the presenter_user_id
	 */
	public int getPresenter_user_id() {
		return presenter_user_id;
	}
	/**
	 * @return the presenter_add_friend_flag
	 */
	public int getPresenter_add_friend_flag() {
		return presenter_add_friend_flag;
	}
	/**
	 * @param user_branch the user_branch to set
	 */
	public void setUser_branch(int user_branch) {
		this.user_branch = user_branch;
	}
	
	

}
