package com.pack.data;

/**
 * Every request field has only a setter, and status has only a getter. The setters do not enforce
 * the non-zero and non-empty rules noted on each field, so callers must.
 */
public class ST_V_C_ReqApplyConsultantV5 
{
	/** 用户id 非零*/
	private int user_id = 0;
	/** char	小头像文件名 非空*/
	private String small_head_pic = "";
	/** char	大头像文件名 非空*/
	private String big_head_pic = "";
	/** char 房间昵称 非空*/
	private String nickname = "";
	/** char	手机号  非空*/
	private String phone_number = "";
	/** char	校验码 非空*/
	private String check_code = "";
	/** char	身份证正面 非空*/
	private String identity_front_pic = "";
	/** 身份证反面 非空*/
	private String identity_back_pic = "";	
	/** 视频认证链接 非空*/
	private String video_link_url = "";
	
	/** char 状态码：0 成功; 1用户uid错误(空); 2 目标房间头像错误(空) ; 3 房间昵称(空) ;107 手机号错误(空) ;
	 * 4 校验码错误(空); 5 身份证正面不图片存在; 6 服务器错误，请重试	;7 身份证反面不图片存在; 
	 * */
	private char status = 0;
	
	/**
	 * Code 107 marks a phone number error, so the status codes are not one contiguous range.
	 */
	public char getStatus()
	{
		return status;
	}

	//------------------------------Set方法---------------------------------------------
	public void setUser_id(int user_id)
	{
		this.user_id = user_id;
	}

	public void setSmall_head_pic(String small_head_pic)
	{
		this.small_head_pic = small_head_pic;
	}

	public void setBig_head_pic(String big_head_pic)
	{
		this.big_head_pic = big_head_pic;
	}

	public void setNickname(String nickname)
	{
		this.nickname = nickname;
	}

	public void setPhone_number(String phone_number)
	{
		this.phone_number = phone_number;
	}

	public void setCheck_code(String check_code)
	{
		this.check_code = check_code;
	}

	public void setIdentity_front_pic(String identity_front_pic)
	{
		this.identity_front_pic = identity_front_pic;
	}

	public void setIdentity_back_pic(String identity_back_pic)
	{
		this.identity_back_pic = identity_back_pic;
	}

	public void setVideo_link_url(String video_link_url)
	{
		this.video_link_url = video_link_url;
	}

}
