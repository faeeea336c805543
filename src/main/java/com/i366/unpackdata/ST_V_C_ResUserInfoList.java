/*
 * Holds a batch of up to 200 player profiles as parallel arrays indexed by player position.
 * Numeric fields come back as the internal 200-slot arrays. Text fields live in flat byte buffers
 * with a fixed slot per player, which the string getters split into two-byte big-endian
 * characters. The two VIP buffers are instead copied out as raw 64-byte rows, next to separate
 * per-player length arrays. The player count, capped at 200, sets how many strings or rows each of
 * these getters returns.
 */
package com.i366.unpackdata;

// 获取多个玩家资料
public class ST_V_C_ResUserInfoList
{
	private final int	enum_api_vip_types_len	= 64;		// API 会员信息长度
	private final int	enum_api_mb_types_len	= 64;		// API 个人会员信息长度
	/**
	 * Caps the player count and sizes every per-player array; each byte buffer is this times its
	 * slot width, so names take 200*64 = 12800 bytes.
	 */
	private final int	MAX_USER_LIST_COUNT		= 200;
	private int			iUsNum;									// 玩家个数
	private int			client_custom_data;						// 用户自定义数据
	private int			usid[];													// 玩家id
	private int			iSex[];													// 性别
	private int			iAge[];													// 年龄
	private int			iLv[];													// 等级
	private int			lng_int[];												// 经度整数值
	private int			lng_dec[];												// 经度小数值
	private int			lat_int[];												// 维度整数值
	private int			lat_dec[];												// 维度小数值
	private int			uplbstime[];											// 最后更新位置时间
	private byte		arrName[];												// 玩家名字(32)
	private byte		arrBindPhone[];											// 绑定手机(20)
	private byte		arrMood[];												// 个性签名(50)
	private byte		arrPicName[];											// 头像名字(40)
	private byte		arrcity[];												// 城市(25)
	private byte		arrVipTypes[];											// API会员信息
	private byte		arrMBTypes[];											// API个人会员信息
	private int			vipTypesLen[];											// vip列表缓存数据长度
	private int			mbTypesLen[];											// 个人vip列表缓存数据长度

	public ST_V_C_ResUserInfoList()
	{
		iUsNum = 0;
		client_custom_data = 0;
		usid = new int[MAX_USER_LIST_COUNT];
		iSex = new int[MAX_USER_LIST_COUNT];
		iAge = new int[MAX_USER_LIST_COUNT];
		iLv = new int[MAX_USER_LIST_COUNT];
		lng_int = new int[MAX_USER_LIST_COUNT];
		lng_dec = new int[MAX_USER_LIST_COUNT];
		lat_int = new int[MAX_USER_LIST_COUNT];
		lat_dec = new int[MAX_USER_LIST_COUNT];
		uplbstime = new int[MAX_USER_LIST_COUNT];
		// Slot widths in bytes are twice the character counts noted on the fields: name 64 bytes
		// for 32 chars, phone 40, mood 100, picture 80, city 50.
		arrName = new byte[MAX_USER_LIST_COUNT * 64];
		arrBindPhone = new byte[MAX_USER_LIST_COUNT * 40];
		arrMood = new byte[MAX_USER_LIST_COUNT * 100];
		arrPicName = new byte[MAX_USER_LIST_COUNT * 80];
		arrcity = new byte[MAX_USER_LIST_COUNT * 50];
		arrVipTypes = new byte[MAX_USER_LIST_COUNT * enum_api_vip_types_len];
		arrMBTypes = new byte[MAX_USER_LIST_COUNT * enum_api_mb_types_len];
		vipTypesLen = new int[MAX_USER_LIST_COUNT];
		mbTypesLen = new int[MAX_USER_LIST_COUNT];
	}

	public int getClient_custom_data()
	{
		return client_custom_data;
	}
	public int getiUsNum()
	{
		// Caps the count at 200 so a caller loops only over real slots; a stored 250 reads as 200.
		return (iUsNum<=MAX_USER_LIST_COUNT)?iUsNum:MAX_USER_LIST_COUNT;
	}

	public int[] getUsid()
	{
		return usid;
	}

	public int[] getiSex()
	{
		return iSex;
	}

	public int[] getiAge()
	{
		return iAge;
	}

	public int[] getiLv()
	{
		return iLv;
	}

	public int[] getLat_dec()
	{
		return lat_dec;
	}

	public int[] getLat_int()
	{
		return lat_int;
	}

	public int[] getLng_dec()
	{
		return lng_dec;
	}

	public int[] getLng_int()
	{
		return lng_int;
	}

	// 获取最后更新位置时间
	public int[] getUplbstime()
	{
		return uplbstime;
	}
	/**
	 * Unlike the gift lists, these strings are not trimmed, so each name keeps all 32 chars, zero
	 * padding included; a caller needing the bare name has to trim it.
	 */
	public String[] getArrName()
	{
		int iLen = iUsNum > MAX_USER_LIST_COUNT?MAX_USER_LIST_COUNT:iUsNum;
		int iBetLen = 32;
		String str[] = new String[iLen];
		char c[] = new char[iBetLen];
		for (int i = 0; i < iLen; i++)
		{
			for (int j = 0; j < iBetLen; j++)
			{
				// Player i's name starts at byte i*64, and char j takes bytes i*64+2j (high) and
				// i*64+2j+1 (low), so player 3, char 0 reads bytes 192 and 193.
				c[j] = (char)(((arrName[i*64+j*2]&0xff)<<8)+(arrName[i*64+j*2+1]&0xff));
			}
			str[i] = new String(c);
		}
		return str;
	}

	public String[] getArrBindPhone()
	{
		int iLen = iUsNum > MAX_USER_LIST_COUNT?MAX_USER_LIST_COUNT:iUsNum;
		int iBetLen = 20;
		String str[] = new String[iLen];
		char c[] = new char[iBetLen];
		for (int i = 0; i < iLen; i++)
		{
			for (int j = 0; j < iBetLen; j++)
			{
				// Phone slots are 40 bytes, giving 20 untrimmed chars per player.
				c[j] = (char)(((arrBindPhone[i*40+j*2]&0xff)<<8)+(arrBindPhone[i*40+j*2+1]&0xff));
			}
			str[i] = new String(c);
		}
		return str;
	}

	public String[] getArrcity()
	{
		int iLen = iUsNum > MAX_USER_LIST_COUNT?MAX_USER_LIST_COUNT:iUsNum;
		int iBetLen = 25;
		String str[] = new String[iLen];
		// 缓冲区长度为25，填充全部25个字符
		char c[] = new char[iBetLen];
		for (int i = 0; i < iLen; i++)
		{
			for (int j = 0; j < iBetLen; j++)
			{
				// A city slot is 50 bytes, or 25 chars, so each city string is 25 chars long.
				c[j] = (char)(((arrcity[i*50+j*2]&0xff)<<8)+(arrcity[i*50+j*2+1]&0xff));
			}
			str[i] = new String(c);
		}
		return str;
	}

	public String[] getArrPicName()
	{
		int iLen = iUsNum > MAX_USER_LIST_COUNT?MAX_USER_LIST_COUNT:iUsNum;
		int iBetLen = 40;
		String str[] = new String[iLen];
		char c[] = new char[iBetLen];
		for (int i = 0; i < iLen; i++)
		{
			for (int j = 0; j < iBetLen; j++)
			{
				// Picture slots are 80 bytes, giving 40 untrimmed chars per player.
				c[j] = (char)(((arrPicName[i*80+j*2]&0xff)<<8)+(arrPicName[i*80+j*2+1]&0xff));
			}
			str[i] = new String(c);
		}
		return str;
	}

	public String[] getArrMood()
	{
		int iLen = iUsNum > MAX_USER_LIST_COUNT?MAX_USER_LIST_COUNT:iUsNum;
		int iBetLen = 50;
		String str[] = new String[iLen];
		char c[] = new char[iBetLen];
		for (int i = 0; i < iLen; i++)
		{
			for (int j = 0; j < iBetLen; j++)
			{
				// Mood slots are 100 bytes, giving 50 untrimmed chars per player.
				c[j] = (char)(((arrMood[i*100+j*2]&0xff)<<8)+(arrMood[i*100+j*2+1]&0xff));
			}
			str[i] = new String(c);
		}
		return str;
	}

	// 获取vip信息列表
	public byte[][] getArrVipTypes()
	{
		int iLen = iUsNum > MAX_USER_LIST_COUNT?MAX_USER_LIST_COUNT:iUsNum;
		// Builds fresh 64-byte rows, so unlike the int getters the result is a copy the caller can
		// change freely. All 64 bytes are copied, including any past the player's vipTypesLen
		// entry.
		byte[][] str = new byte[iLen][enum_api_vip_types_len];
		for (int i = 0; i < iLen; i++)
		{
			for (int j = 0; j < enum_api_vip_types_len; j++)
			{
				str[i][j] = arrVipTypes[i*enum_api_vip_types_len+j];
			}
		}
		return str;
	}

	// 获取vip信息列表长度
	public int[] getVipTypesLen()
	{
		// Returned as the internal 200-slot array; entry i goes with row i of getArrVipTypes.
		return vipTypesLen;
	}
	// 获取个人vip信息列表
	public byte[][] getArrMBTypes()
	{
		int iLen = iUsNum > MAX_USER_LIST_COUNT?MAX_USER_LIST_COUNT:iUsNum;
		// Same row copy for the personal VIP buffer, paired with getMbTypesLen.
		byte[][] str = new byte[iLen][enum_api_mb_types_len];
		for (int i = 0; i < iLen; i++)
		{
			for (int j = 0; j < enum_api_mb_types_len; j++)
			{
				str[i][j] = arrMBTypes[i*enum_api_mb_types_len+j];
			}
		}
		return str;
	}

	// 获取个人vip信息列表长度
	public int[] getMbTypesLen()
	{
		return mbTypesLen;
	}
}
