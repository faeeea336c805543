package com.i366.unpackdata;

/**
 * Impression vote on a consultant. impress_id_num and imperss_id_arr are set independently, so
 * keep the count in step with the array length.
 */
public class ST_V_C_VoteConsultantImpress
{
	private int user_id = 0;/*用户id*/ 
	private int consultant_id = 0;/*顾问id*/ 
	private int impress_id_num = 0;/*顾问印象列表的个数*/ 
	private int[] imperss_id_arr = null;/*印象id列表,印象都来之于服务器，印象id是个整形类型*/ 
	private char status = 0;/* 0：成功；1：顾问不存在。*/

	public ST_V_C_VoteConsultantImpress()
	{
		
	}
	/**
	 * @param user_id 要设置的 user_id
	 */
	public void setUser_id(int user_id)
	{
		this.user_id = user_id;
	}
	/**
	 * @param consultant_id 要设置的 consultant_id
	 */
	public void setConsultant_id(int consultant_id)
	{
		this.consultant_id = consultant_id;
	}
	/**
	 * @param impress_id_num 要设置的 impress_id_num
	 */
	public void setImpress_id_num(int impress_id_num)
	{
		this.impress_id_num = impress_id_num;
	}
	/**
	 * @param imperss_id_arr 要设置的 imperss_id_arr
	 */
	public void setImperss_id_arr(int[] imperss_id_arr)
	{
		// Keeps the caller's array itself, not a copy, so later caller changes show here.
		this.imperss_id_arr = imperss_id_arr;
	}
	/**
	 * @return status
	 */
	public char getStatus()
	{
		return status;
	}
}
