/*
 * Holds up to ten prize announcements as parallel arrays indexed by announcement, plus a status
 * and a total count. Numeric columns come back as the internal 10-slot arrays. The three text
 * columns are flat byte buffers that getters split into two-byte big-endian characters and then
 * trim. Each string getter returns as many entries as the count, capped at ten, while the numeric
 * arrays are always ten long.
 */
package com.i366.unpackdata;

// 获取开奖公告:共10个
public class ST_V_C_RewardEvent 
{	
	private int ownerid;					// 活动拥有者(查询公告接口属性)
	private char status;					// 结果0:成功 1:没有获奖公告,都为无效数据
	private int prize_kind_num ;			// 通知总数

	
	// 公告数据
	private int luck_id;					// 中奖身份(0=玩家ID 1=最新幸运标识id)
	private int lucklyid[];						// 玩家id/最新幸运标识id
	private int prize_num[];					// 奖励数量
	private int prize_type[];					// 类型  0=兑豆 2=礼品
	private int prize_gift_id[];				// 礼品ID
	private byte prize_name[];					// 奖励名称,第1个字符位置起始(50Char，不足补空)
	private byte prize_pic[];					// 图片名
	private byte new_prize_pic_name[];					// 图片名,new
	
	/**
	 * Sizes the int arrays and sets the slot count of each byte buffer.
	 */
	private final int enum_api_get_rewardeventlist_num		= 10;			// 通知最大数量10
	/**
	 * 100 bytes per name slot, so 50 chars per prize name in a 1000-byte buffer.
	 */
	private final int enum_api_get_rewardeventlist_len	= 100;		// 通知名最大长度，得到的结果需要除以2
	/**
	 * 80 bytes per picture slot, so 40 chars; both picture buffers are 800 bytes.
	 */
	private final int enum_api_get_rewardeventlist_pic_len	= 80;		// 图片名最大长度，得到的结果需要除以2

	
	public ST_V_C_RewardEvent()
	{
		// 初始化数据
		ownerid = 0;
		status = 0;
		prize_kind_num = 0;
		
		luck_id = 0;
		lucklyid = new int[enum_api_get_rewardeventlist_num];
		prize_num = new int[enum_api_get_rewardeventlist_num];
		prize_type = new int[enum_api_get_rewardeventlist_num];
		prize_gift_id = new int[enum_api_get_rewardeventlist_num];
		prize_name = new byte[enum_api_get_rewardeventlist_num*enum_api_get_rewardeventlist_len];
		prize_pic = new byte[enum_api_get_rewardeventlist_num*enum_api_get_rewardeventlist_pic_len];
		new_prize_pic_name = new byte[enum_api_get_rewardeventlist_num*enum_api_get_rewardeventlist_pic_len];

	}
	
	
	public void setOwnerid(int ownerid) {
		this.ownerid = ownerid;
	}

	public char getStatus() {
		return status;
	}
	

	/**
	 * Returns the raw count, uncapped; the string getters cap it at ten themselves.
	 */
	public int getPrize_kind_num() {
		return prize_kind_num;
	}


	public int getLuck_id() {
		return luck_id;
	}

	public int[] getLucklyid() {
		return lucklyid;
	}


	public int[] getPrize_num() {
		return prize_num;
	}


	public int[] getPrize_type() {
		return prize_type;
	}

	
	public int[] getPrize_gift_id() {
		return prize_gift_id;
	}


	// 获取通知名
	public String[] getPrize_name()
	{
		char []name=new char[enum_api_get_rewardeventlist_len/2];
		// Caps the count at ten, so a count of 12 yields 10 names and reading never passes byte
		// 999.
		int iNameLen=((prize_kind_num>enum_api_get_rewardeventlist_num)?enum_api_get_rewardeventlist_num:prize_kind_num);
		String strName[] = new String[iNameLen];
		for (int i = 0; i < iNameLen; i++)
		{
			for (int j = 0; j < enum_api_get_rewardeventlist_len/2; j++)
			{
				// Announcement i starts at byte i*100, and char j joins bytes i*100+2j and
				// i*100+2j+1 high byte first; &0xff keeps negative bytes from sign-extending.
				name[j] = (char)(((prize_name[i*enum_api_get_rewardeventlist_len+j*2]&0xff)<<8)+(prize_name[i*enum_api_get_rewardeventlist_len+j*2+1]&0xff));
			}
			// trim strips the space or zero padding after short names.
			strName[i]=new String(name).trim();
		}
		return strName;
	}
	// 获取图片名
		public String[] getPrize_pic()
		{
			char []PicName=new char[enum_api_get_rewardeventlist_pic_len/2];
			int iNameLen=((prize_kind_num>enum_api_get_rewardeventlist_num)?enum_api_get_rewardeventlist_num:prize_kind_num);
			String strName[] = new String[iNameLen];
			for (int i = 0; i < iNameLen; i++)
			{
				for (int j = 0; j < enum_api_get_rewardeventlist_pic_len/2; j++)
				{
					PicName[j] = (char)(((prize_pic[i*enum_api_get_rewardeventlist_pic_len+j*2]&0xff)<<8)+(prize_pic[i*enum_api_get_rewardeventlist_pic_len+j*2+1]&0xff));
				}
				strName[i]=new String(PicName).trim();
			}
			return strName;
		}
		// 获取图片名
		public String[] getNew_prize_pic_name()
		{
			char []PicName=new char[enum_api_get_rewardeventlist_pic_len/2];
			int iNameLen=((prize_kind_num>enum_api_get_rewardeventlist_num)?enum_api_get_rewardeventlist_num:prize_kind_num);
			String strName[] = new String[iNameLen];
			for (int i = 0; i < iNameLen; i++)
			{
				for (int j = 0; j < enum_api_get_rewardeventlist_pic_len/2; j++)
				{
					PicName[j] = (char)(((new_prize_pic_name[i*enum_api_get_rewardeventlist_pic_len+j*2]&0xff)<<8)+(new_prize_pic_name[i*enum_api_get_rewardeventlist_pic_len+j*2+1]&0xff));
				}
				strName[i]=new String(PicName).trim();
			}
			return strName;
		}
		
}
