package com.i366.unpackdata;

/**
 * 附近用户返回体
 */
public class ST_V_C_NearbyUserlist {
	private char iStatus=0;
	private int num=0; // num:表示附近有多少个人，num刚好等于搜索到User的个数，nearyid[num],lng_int[num],lat_int[num],   lng_dec[num],lat_dec[num]
	/**
	 * Room for 200 users; only the first num entries belong to the reply.
	 */
	private int[] nearbyid=new int[200];
	/**
	 * Each coordinate comes as an integer part and a separate decimal part. Read the two together.
	 */
	private int[] lng_int=new int[200];
	private int[] lng_dec=new int[200];
	private int[] lat_int=new int[200];
	private int[] lat_dec=new int[200];
	private char sex = 0;
	
	/**
	 * @return the iStatus
	 */
	public char getiStatus() {
		return iStatus;
	}
	/**
	 * @return the num
	 */
	public int getNum() {
		return num;
	}
	/**
	 * @return the nearbyid
	 */
	public int[] getNearbyid() {
		return nearbyid;
	}
	/**
	 * @return the lng_int
	 */
	public int[] getLng_int() {
		return lng_int;
	}
	/**
	 * @return the lng_dec
	 */
	public int[] getLng_dec() {
		return lng_dec;
	}
	/**
	 * @return the lat_int
	 */
	public int[] getLat_int() {
		return lat_int;
	}
	/**
	 * @return the lat_dec
	 */
	public int[] getLat_dec() {
		return lat_dec;
	}
	/**
	 * @return the sex
	 */
	public char getSex() {
		return sex;
	}
	
	
	
}
