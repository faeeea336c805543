package com.i366.unpackdata;

/**
 * Search by number (type 11): the request gives the user id or the phone number, the reply is
 * the user found.
 */
public class ST_V_C_ADVANCED_SEARCH {

	private final int enum_api_vip_types_len = 64;
	private final int enum_api_mb_types_len = 64;
	private int UserID = 0;
	private int Sex = 0;
	private int Age = 0;
	private String arrPhone = "";
	private String NickName = "";
	private String arrMood = "";
	private String arrPicName = "";
	private int iLv = 0;
	private int uplbstime = 0;		// last location update, in seconds
	private int vip_types_len = 0;
	private byte[] viptypes = new byte[enum_api_vip_types_len];
	private int mb_types_len = 0;
	private byte[] mbtypes = new byte[enum_api_mb_types_len];

	public int getUserID() {
		return UserID;
	}

	public int getSex() {
		return Sex;
	}

	public int getAge() {
		return Age;
	}

	public String getNickName() {
		return NickName;
	}

	public String getArrMood() {
		return arrMood;
	}

	public String getArrPicName() {
		return arrPicName;
	}

	public int getiLv() {
		return iLv;
	}

	public int getUplbstime() {
		return uplbstime;
	}

	public int getVip_types_len() {
		return vip_types_len;
	}

	public byte[] getViptypes() {
		return viptypes;
	}

	public int getMb_types_len() {
		return mb_types_len;
	}

	public byte[] getMbtypes() {
		return mbtypes;
	}
}
