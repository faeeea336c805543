/*
 * Holds one reply page of gift listings in two parallel groups, exchange-bean gifts and score
 * gifts. Each group is stored as 30-slot int arrays plus flat byte buffers that give every gift a
 * fixed-width slot. The numeric arrays are handed out as they are. Each name, picture and message
 * getter cuts its buffer into slots of two-byte big-endian characters and trims each slot into a
 * string. The count fields decide how many strings come back, capped at 30, while the numeric
 * arrays are always 30 long and only their first count entries describe gifts.
 */
package com.i366.unpackdata;

// 获取积分礼物列表
public class ST_V_C_ResScoreGiftInfoList
{
	/**
	 * Caps every per-gift array and the number of strings any name getter returns; each byte
	 * buffer holds this many fixed-width slots.
	 */
	private final int	enum_personal_gift_max	= 30 ;						// 自身可获得积分礼物最大数量
	/**
	 * Bytes per name slot, so 15 characters per name; a full 30-gift name buffer is 900 bytes.
	 */
	private final int	enum_api_gift_name_len	= 30 ;						// 礼物名字长度，2个字节一个字符
	/**
	 * 80 bytes gives 40 characters per picture name, in a 2400-byte buffer.
	 */
	private final int	enum_api_gift_pic_namelen	= 80 ;					// 礼物图片名字长度，2个字节一个字符
	/**
	 * 64 bytes gives 32 characters per open message, in a 1920-byte buffer.
	 */
	private final int	enum_api_gift_open_msg_len	= 64 ;					// 领取礼物后台活动的开启数值消息头长度，2个字节一个字符
	private char iStatus;					//获取消息状态  0 = 成功后续有数据 1 = 获取失败(标识为 用户ID不存在) 2 = 数据库查询错误
	private char igifttype;					//礼物类型  0 = 兑豆礼物 1 = 积分礼物
	private int istartnum;					//开始下标
	private int idougift_num;					//兑豆礼物个数
	private int idougift_sum;					//数据总条数
	private int scoregift_num;					//积分礼物个数
	private int scoregift_sum;					//数据总条数
	private int[] idougift_iGiftid;			//礼物ID
	private int[] idougift_iGiftSum;			//礼物库存
	private int[] idougift_iGiftPrice;			//价格  兑豆/美分
	private int[] gift_price_cents;				// 价格 美分
	private int[] scoregift_iGiftid;			//礼物ID
	private int[] scoregift_iGiftSum;			//礼物库存, -1为无限
	private int[] scoregift_iGiftPrice;			//价格  兑豆/美分
	private int[] scoregift_iGift_type ;		//礼物类型  0 = 礼物 1 = 优惠劵
	private int[] scoregift_opposite_giftid ;	//对方礼物ID 没有则为0
	private int[] scoregift_opposite_giftnum ;	//换领对方礼物的数量
	private byte[] idougift_giftname;			//礼物名字
	private byte[] idougift_giftpic;			//图片名字
	private byte[] scoregift_giftname;			//积分礼物名字
	private byte[] scoregift_giftpic	;		//积分礼物图片名字
	private byte[] scoregift_opposite_giftname;	// 对方礼物名字
	private byte[] scoregift_gift_open_msg	;	// 领取礼物后台活动的开启消息
	private int my_idou;						// 我的兑豆
	private int my_score_lv ;					// 我的积分等级
	private int my_score_sum ;					// 我的积分总数
	/**
	 * Sizes every array once to the 30-slot maximum and zeroes the counts, so before any data
	 * arrives every string getter returns an empty array.
	 */
	public ST_V_C_ResScoreGiftInfoList()
	{
		iStatus=0;
		igifttype=0;
		istartnum=0;
		idougift_num=0;

		idougift_sum=0;
		scoregift_num=0;
		scoregift_sum=0;
		idougift_iGiftid=new int[enum_personal_gift_max];
		idougift_iGiftSum=new int[enum_personal_gift_max];
		idougift_iGiftPrice=new int[enum_personal_gift_max];
		gift_price_cents=new int[enum_personal_gift_max];
		scoregift_iGiftid=new int[enum_personal_gift_max];
		scoregift_iGiftSum=new int[enum_personal_gift_max];
		scoregift_iGiftPrice=new int[enum_personal_gift_max];
		scoregift_iGift_type=new int[enum_personal_gift_max];

		scoregift_opposite_giftid=new int[enum_personal_gift_max];
		scoregift_opposite_giftnum=new int[enum_personal_gift_max];
		idougift_giftname=new byte[enum_personal_gift_max*enum_api_gift_name_len];
		idougift_giftpic=new byte[enum_personal_gift_max*enum_api_gift_pic_namelen];
		scoregift_giftname=new byte[enum_personal_gift_max*enum_api_gift_name_len];
		scoregift_giftpic=new byte[enum_personal_gift_max*enum_api_gift_pic_namelen];
		scoregift_opposite_giftname=new byte[enum_personal_gift_max*enum_api_gift_name_len];
		scoregift_gift_open_msg=new byte[enum_personal_gift_max*enum_api_gift_open_msg_len];
		my_idou = 0 ;
		my_score_lv = 0 ;
		my_score_sum = 0 ;
	}

	public char getiStatus() {
		return iStatus;
	}
	public char getIgifttype() {
		return igifttype;
	}
	public int getIstartnum() {
		return istartnum;
	}
	/**
	 * Returns the raw count with no cap, unlike getScoregift_num; the bean-gift string getters
	 * apply the cap of 30 themselves.
	 */
	public int getIdougift_num() {
		return idougift_num;
	}
	public int getIdougift_sum() {
		return idougift_sum;
	}
	/**
	 * Caps the count at 30, so a stored 45 reads as 30, which matches the length the score-gift
	 * string getters return.
	 */
	public int getScoregift_num() {
		return (scoregift_num<=enum_personal_gift_max)?scoregift_num:enum_personal_gift_max;
	}
	public int getScoregift_sum() {
		return scoregift_sum;
	}
	/**
	 * Returns the internal 30-slot array itself, so writes by the caller change this object; only
	 * indexes below the gift count hold gifts.
	 */
	public int[] getIdougift_iGiftid() {
		return idougift_iGiftid;
	}
	public int[] getIdougift_iGiftSum() {
		return idougift_iGiftSum;
	}
	public int[] getIdougift_iGiftPrice() {
		return idougift_iGiftPrice;
	}
	public String[] getIdougift_giftname()
	{
		// Caps the bean-gift count at 30 so the slot index never runs past the 900-byte buffer.
		int iLen=(idougift_num>enum_personal_gift_max)?enum_personal_gift_max:idougift_num;
		String strName[]=new String[iLen];
		// One reused buffer of 15 chars; each slot overwrites all 15 positions, so no characters
		// carry over from the previous gift.
		char []str=new char[enum_api_gift_name_len/2];
		for (int i = 0; i < iLen; i++)
		{
			for (int j = 0; j < (enum_api_gift_name_len/2); j++)
			{
				// Joins two bytes into one big-endian char, with slot i starting at byte i*30. For
				// gift 2, char 3, it reads bytes 66 and 67, and bytes 0x00,0x41 give 'A'. The
				// &0xff keeps negative bytes from sign-extending.
				str[j]=(char) (((idougift_giftname[i*enum_api_gift_name_len+j*2]&0xff)<<8)+(idougift_giftname[i*enum_api_gift_name_len+j*2+1]&0xff));
			}
			// trim drops leading and trailing characters at or below space, which removes the zero
			// padding after a short name.
			strName[i]=new String(str).trim();
		}
		return strName;
	}
	public String[] getIdougift_giftpic()
	{
		// Same decoding as the names, but with 80-byte slots giving 40 chars each.
		int iLen=(idougift_num>enum_personal_gift_max)?enum_personal_gift_max:idougift_num;
		String strPic[]=new String[iLen];
		char []str=new char[enum_api_gift_pic_namelen/2];
		for (int i = 0; i < iLen; i++)
		{
			for (int j = 0; j < (enum_api_gift_pic_namelen/2); j++)
			{
				str[j]=(char) (((idougift_giftpic[i*enum_api_gift_pic_namelen+j*2]&0xff)<<8)+(idougift_giftpic[i*enum_api_gift_pic_namelen+j*2+1]&0xff));
			}
			strPic[i]=new String(str).trim();
		}
		return strPic;
	}
	public int[] getScoregift_iGiftid() {
		return scoregift_iGiftid;
	}
	public int[] getScoregift_iGiftSum() {
		return scoregift_iGiftSum;
	}
	public int[] getScoregift_iGiftPrice() {
		return scoregift_iGiftPrice;
	}
	public int[] getScoregift_iGift_type() {
		return scoregift_iGift_type;
	}
	public int[] getScoregift_opposite_giftid() {
		return scoregift_opposite_giftid;
	}
	public String[] getScoregift_opposite_giftname()
	{
		// Opposite gift names use the score-gift count and the same 30-byte slot width as the
		// score-gift names.
		int iLen=(scoregift_num>enum_personal_gift_max)?enum_personal_gift_max:scoregift_num;
		String strName[]=new String[iLen];
		char []str=new char[enum_api_gift_name_len/2];
		for (int i = 0; i < iLen; i++)
		{
			for (int j = 0; j < (enum_api_gift_name_len/2); j++)
			{
				str[j]=(char) (((scoregift_opposite_giftname[i*enum_api_gift_name_len+j*2]&0xff)<<8)+(scoregift_opposite_giftname[i*enum_api_gift_name_len+j*2+1]&0xff));
			}
			strName[i]=new String(str).trim();
		}
		return strName;
	}
	public String[] getScoregift_giftname()
	{
		int iLen=(scoregift_num>enum_personal_gift_max)?enum_personal_gift_max:scoregift_num;
		String strName[]=new String[iLen];
		char []str=new char[enum_api_gift_name_len/2];
		for (int i = 0; i < iLen; i++)
		{
			for (int j = 0; j < (enum_api_gift_name_len/2); j++)
			{
				str[j]=(char) (((scoregift_giftname[i*enum_api_gift_name_len+j*2]&0xff)<<8)+(scoregift_giftname[i*enum_api_gift_name_len+j*2+1]&0xff));
			}
			strName[i]=new String(str).trim();
		}
		return strName;
	}
	public String[] getScoregift_giftpic()
	{
		int iLen=(scoregift_num>enum_personal_gift_max)?enum_personal_gift_max:scoregift_num;
		String strPic[]=new String[iLen];
		char []str=new char[enum_api_gift_pic_namelen/2];
		for (int i = 0; i < iLen; i++)
		{
			for (int j = 0; j < (enum_api_gift_pic_namelen/2); j++)
			{
				str[j]=(char) (((scoregift_giftpic[i*enum_api_gift_pic_namelen+j*2]&0xff)<<8)+(scoregift_giftpic[i*enum_api_gift_pic_namelen+j*2+1]&0xff));
			}
			strPic[i]=new String(str).trim();
		}
		return strPic;
	}
	public int[] getScoregift_opposite_giftnum() {
		return scoregift_opposite_giftnum;
	}
	public String[] getScoregift_gift_open_msg()
	{
		// Open messages use 64-byte slots, so gift i starts at byte i*64 and yields up to 32 chars
		// after trimming.
		int iLen=(scoregift_num>enum_personal_gift_max)?enum_personal_gift_max:scoregift_num;
		String strMsg[]=new String[iLen];
		char []str=new char[enum_api_gift_open_msg_len/2];
		for (int i = 0; i < iLen; i++)
		{
			for (int j = 0; j < (enum_api_gift_open_msg_len/2); j++)
			{
				str[j]=(char) (((scoregift_gift_open_msg[i*enum_api_gift_open_msg_len+j*2]&0xff)<<8)+(scoregift_gift_open_msg[i*enum_api_gift_open_msg_len+j*2+1]&0xff));
			}
			strMsg[i]=new String(str).trim();
		}
		return strMsg;
	}
		
	// 获取我的兑豆
	public int getMy_idou() {
		return my_idou;
	}
	
	// 获取我的积分等级
	public int getMy_score_lv() {
		return my_score_lv;
	}

	// 获取我的积分总数
	public int getMy_score_sum() {
		return my_score_sum;
	}
	
	// 获取操作处理的兑豆礼物价格(单位:美分)
	public int[] getGift_price_cents()
	{
		// Has 30 slots like the other per-gift arrays, and the array is returned itself, not
		// copied.
		return gift_price_cents;
	}
	
}
