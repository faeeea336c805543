/*
 * Describes a request and reply for one user's profile. Before sending, callers set the owner and
 * target ids, the flags and the picture count. The reply carries plain profile fields, counters,
 * VIP and mb type bytes, and two fixed buffers of gift names and photo names. The name getters
 * decode each 80-byte slot as 40 characters, high byte first, and bound the count by num or
 * pnamelistnum.
 */
package com.i366.unpackdata;

/**
 * 功能: 获取个人信息或者是其他用户的信息
 *
 */
public class ST_V_C_GetUeserInfoById {
	private int		wealth_num;
	private final int	enum_api_vip_types_len				= 64;	// vip信息
	private final int	enum_api_mb_types_len				= 64;	// mb信息

	// 请求数据
	private int		ownerid					= 0;
	private int		tagid					= 0;
	private char	visitflg				= 0;
	private char	photoflag				= 0;
	private char	recvgiftflg				= 0;
	private char	giftflg					= 0;
	/**
	 * The default of 6 matches the number of gift-name slots in giftname.
	 */
	private int		getpicnum				= 6;
	// 收到的回复------------------------------------
	private char	status					= 0;	// 状态返回（0成功）
	private char	sex						= 0;
	private String	PicName					= "";
	private String	NickName				= "";
	private String	city					= "";
	private String	mood					= "";
	private String	company					= "";
	private String	hobby					= "";
	private String	school					= "";
	private int		iyear					= 0;
	private int		imonth					= 0;
	private int		iday					= 0;
	private int		lv						= 0;
	private int		suptnum					= 0;
	private int		visitornum				= 0;
	private int		photonum				= 0;
	private int		recvgiftnum				= 0;
	private int		giftnum					= 0;
	private String	notename				= "";
	private int		num						= 0;	// 用户所有的礼物
	private int		pnamelistnum			= 0;
	/**
	 * Six slots of 80 bytes; slot i begins at byte i*80.
	 */
	private byte[]	giftname				= new byte[80 * 6];
	/**
	 * Twenty slots of 80 bytes, laid out the same way as giftname.
	 */
	private byte[]	phtotname				= new byte[80 * 20];
	private int		idou_dec				= 0;	// 淘豆耗费
	private int		score					= 0;	// 用户积分
	private char	lovestate				= 0;	// 恋爱状态
	private char	blood					= 0;	// 血型
	private String	job						= "";	// 工作
	private int		lost_score_sum			= 0;	// 流失积分总和
	private int		wealth_index_num		= 0;	// 财富指数
	private int		recv_gift_wealth_sum	= 0;	// 收礼财富总和
	private String	notes					= "";	// 个人说明
	private String	BigPicName				= "";	// 大头像
	private int		real_recv_gift_sum		= 0;	// 礼物总和
	private int		real_gift_num			= 0;	// 礼物种数
	private int		vip_types_len			= 0;
	private int		mb_types_len			= 0;
	private int		add_friend_flag			= 0;
	/**
	 * These are fixed 64-byte buffers; vip_types_len and mb_types_len are kept apart from them and
	 * are not applied by their getters.
	 */
	private byte[]	viptypes				= new byte[enum_api_vip_types_len];
	private byte[]	mbtypes					= new byte[enum_api_mb_types_len];
	private int[]	vip_expire_times		= new int[enum_api_vip_types_len];
	private char	recieve_push_flag		= 0;
	private int		wealth_level			= 0;

	public char getStatus() {
		return status;
	}

	public char getSex() {
		return sex;
	}

	public String getPicName() {
		return PicName;
	}

	public String getNickName() {
		return NickName;
	}

	public String getCity() {
		return city;
	}

	public String getMood() {
		return mood;
	}

	public int getIyear() {
		return iyear;
	}

	public int getImonth() {
		return imonth;
	}

	public int getIday() {
		return iday;
	}

	public int getLv() {
		return lv;
	}

	public int getSuptnum() {
		return suptnum;
	}

	public int getVisitornum() {
		return visitornum;
	}

	public int getPhotonum() {
		return photonum;
	}

	public int getRecvgiftnum() {
		return recvgiftnum;
	}

	public int getGiftnum() {
		return giftnum;
	}

	public String getNotename() {
		return notename;
	}

	public int getNum() {
		return num;
	}

	public int getTagid() {
		return tagid;
	}

	/**
	 * The output holds min(num, 6) names, and a negative num throws on allocation. Only 40 of the
	 * 80 buffer chars are written, and the zero tail is trimmed. For example, gift 1 reads bytes
	 * 80 to 159.
	 */
	public String[] getGiftname() {
		int size = 6;

		char[] data = new char[80];
		if (num <= 6) {
			size = num;
		}
		String[] string = new String[size];
		for (int i = 0; i < size; i++) {
			for (int j = 0; j < 40; j++) {
				data[j] = (char) (((giftname[i * 80 + j * 2] & 0xff) << 8) + (giftname[i * 80 + j * 2 + 1] & 0xff));
			}

			string[i] = new String(data).trim();
		}
		return string;
	}

	public char getBlood() {
		return blood;
	}

	public char getLovestate() {
		return lovestate;
	}

	public String getCompany() {
		return company;
	}

	public String getHobby() {
		return hobby;
	}

	public String getSchool() {
		return school;
	}

	public int getPnamelistnum() {
		return pnamelistnum;
	}

	/**
	 * The output holds min(pnamelistnum, 20) names, decoded the same way as getGiftname. Photo 19,
	 * the last slot, reads bytes 1520 to 1599.
	 */
	public String[] getPhtotname() {
		int size = 20;
		char[] data = new char[80];

		if (pnamelistnum <= 20) {
			size = pnamelistnum;
		}
		String[] string = new String[size];
		for (int i = 0; i < size; i++) {
			for (int j = 0; j < 40; j++) {
				data[j] = (char) (((phtotname[i * 80 + j * 2] & 0xff) << 8) + (phtotname[i * 80 + j * 2 + 1] & 0xff));
			}

			string[i] = new String(data).trim();
		}
		return string;
	}

	public void setOwnerid(int ownerid) {
		this.ownerid = ownerid;
	}

	public void setTagid(int tagid) {
		this.tagid = tagid;
	}

	public void setVisitflg(char visitflg) {
		this.visitflg = visitflg;
	}

	public void setPhotoflag(char photoflag) {
		this.photoflag = photoflag;
	}

	public void setRecvgiftflg(char recvgiftflg) {
		this.recvgiftflg = recvgiftflg;
	}

	public void setGiftflg(char giftflg) {
		this.giftflg = giftflg;
	}

	public void setGetpicnum(int getpicnum) {
		this.getpicnum = getpicnum;
	}

	public int getIdou_dec() {
		return idou_dec;
	}

	public int getScore() {
		return score;
	}

	public String getJob() {
		return job;
	}

	public int getLost_score_sum() {
		return lost_score_sum;
	}

	public int getWealth_index_num() {
		return wealth_index_num;
	}

	public int getRecv_gift_wealth_sum() {
		return recv_gift_wealth_sum;
	}

	public String getNotes() {
		return notes;
	}

	public String getBigPicName() {
		return BigPicName;
	}

	public int getReal_recv_gift_sum() {
		return real_recv_gift_sum;
	}

	public int getReal_gift_num() {
		return real_gift_num;
	}

	public int getVip_types_len() {
		return vip_types_len;
	}

	/**
	 * Returns the live internal array, so changes the caller makes are seen by this object.
	 */
	public byte[] getViptypes() {
		return viptypes;
	}

	public int getMb_types_len() {
		return mb_types_len;
	}

	public byte[] getMbtypes() {
		return mbtypes;
	}

	public int getAdd_friend_flag() {
		return add_friend_flag;
	}

	
	public int[] getVip_expire_times() {
		return vip_expire_times;
	}

	public char getRecieve_push_flag() {
		return recieve_push_flag;
	}

	public int getWealth_level() {
		return wealth_level;
	}
}
