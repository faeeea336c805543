/*
 * Holds one photo's details. user_id and photo_id have both setters and getters, while the status,
 * sex, vote counts, platform, time and the four text fields are read-only. The Strings start as
 * empty strings, not null, and status is a char while the other codes are ints.
 */
package com.i366.unpackdata;

/* V_C_GetPhotoInfoById */
public class ST_V_C_GetPhotoInfoById {
     
	private int     user_id                 =   0; //要获取的照片的用户ID
	private int	photo_id			=	0; //获取照片的ID
	private char	status			=	0; //状态
	private int	user_sex			=	0; //用户性别
	private int	photo_good_num		=	0; //照片赞的数量
	private int	photo_bad_num		=	0; //照片踩的数量
	private int	upload_plat		=	0; //上传平台 1=空间  2=相册  3=欢颜
	private int	upload_time		=	0; //上传时间
	private String	user_name		=	""; //用户昵称
	private String	user_pic_name		=	""; //用户头像
	private String	photo_name		=	""; //照片名称（原始质量照片）
	private String	photo_comment		=	""; //照片评论内容
	
	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int userId) {
		user_id = userId;
	}

	public int getPhoto_id() {
		return photo_id;
	}

	public void setPhoto_id(int photoId) {
		photo_id = photoId;
	}

	public char getStatus() {
		return status;
	}

	public int getUser_sex() {
		return user_sex;
	}

	public int getPhoto_good_num() {
		return photo_good_num;
	}

	public int getPhoto_bad_num() {
		return photo_bad_num;
	}

	public int getUpload_plat() {
		return upload_plat;
	}

	public int getUpload_time() {
		return upload_time;
	}

	public String getUser_name() {
		return user_name;
	}

	public String getUser_pic_name() {
		return user_pic_name;
	}

	public String getPhoto_name() {
		return photo_name;
	}

	public String getPhoto_comment() {
		return photo_comment;
	}
}
