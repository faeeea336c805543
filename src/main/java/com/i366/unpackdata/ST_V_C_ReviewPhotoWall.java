package com.i366.unpackdata;

/**
 * uid, photoId and review are set for the request. stat and the like and dislike totals are read
 * back.
 */
public class ST_V_C_ReviewPhotoWall 
{
	private int uid;			//点评者ID
	private int photoId;		//照片ID
	private char review;		//结果 0 = 点赞 1 = 点踩
	private char stat;			//状态 0 = 成功 1 = 该照片不存在或已被删除 2 = 没有更多权限 3 = 重复点评
	private int goodNum;		//当前点赞
	private int badNum;			//当前点踩
	public ST_V_C_ReviewPhotoWall()
	{
		uid = 0;
		photoId = 0;
		review = 0;
		stat = 0;
		goodNum = 0;
		badNum = 0;
	}
	
	public char getStat()
	{
		return stat;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}
	
	public void setPhotoId(int photoId) {
		this.photoId = photoId;
	}
	
	public void setReview(char review) {
		this.review = review;
	}
	// 获取获赞数量
	public int getGoodNum() {
		return goodNum;
	}
	// 获取被踩数量
	public int getBadNum() {
		return badNum;
	}
	
}
