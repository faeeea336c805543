/*
 * Carries the same friend-list request and reply as the 200-friend form, but with a capacity of
 * 100. Each friend also has a list of up to 64 VIP entries, whose types and expiry times sit in
 * flat arrays of 64-int blocks. The caller sets start_uid, then reads the reply through getters
 * that clamp the friend count with getSent_num. The text getters and the two VIP getters size
 * their results to that clamped count and build new arrays, while the plain int getters hand back
 * the stored arrays themselves.
 */
package com.i366.unpackdata;

public class ST_V_C_ReqFriendListV480 {
	private final int enum_api_new_req_friend_num = 100;// 一次最多请求好友数
	private final  int enum_api_picname_len = 80;// 头像，汉字个数40
	private final  int enum_api_nickname_len = 50;// 昵称，汉字个数25
	private final  int enum_api_display_name_len = 100;// 备注名，汉字个数50
	private final  int enum_api_long_mood_len = 200;// 心情，汉字个数100
	private final int enum_api_vip_product_list_max = 64;// 每个好友VIP列表的最大长度
	
	// 请求包
	private int start_uid=0;// 起始id号，第一次传0x0

	// 应答包
	private  char status=0;// 0->操作成功，-1->操作失败
	private  int server_start_uid=0;// 起始id号，第一次传0x0
	private  int all_sent_flag=0;// 全部发送完毕标志[1-发送完毕 0-未发送完毕]
	private  int sent_num=0;// 发送数量
	private  int friend_id[]=new int[enum_api_new_req_friend_num];
	private  int sex[]=new int[enum_api_new_req_friend_num];
	private  int logout_time[]=new int[enum_api_new_req_friend_num];// 非隐身状态时，对方上次退出时间。
	private  int sina_weibo[]=new int[enum_api_new_req_friend_num];// 新浪微博ID 32bit（最大值:0xFFFFFFFF）
	private  int tencent_weibo[]=new int[enum_api_new_req_friend_num];// 腾讯微博ID 32bit（最大值:0xFFFFFFFF）
	private  byte small_head_pic[]=new byte[enum_api_picname_len*enum_api_new_req_friend_num];
	private  byte nick_name[]=new byte[enum_api_nickname_len*enum_api_new_req_friend_num];
	private  byte display_name[]=new byte[enum_api_display_name_len*enum_api_new_req_friend_num];
	private  byte mood[]=new byte[enum_api_long_mood_len*enum_api_new_req_friend_num];
	private  int age[]=new int[enum_api_new_req_friend_num];// 0xff：保密 >0表示有效。
	private  int score_level[]=new int[enum_api_new_req_friend_num];// 积分等级。
	private  int vip_list_size[]=new int[enum_api_new_req_friend_num];// VIP列表，表示vip_list的数量。
	/**
	 * Friend i's VIP entries occupy positions i*64 to i*64+63; only the first vip_list_size[i] of
	 * them are copied out by the VIP getters.
	 */
	private  int vip_type[]=new int[enum_api_new_req_friend_num*enum_api_vip_product_list_max];// VIP类型列表，每个好友占64项
	private  int expire_time[]=new int[enum_api_new_req_friend_num*enum_api_vip_product_list_max];// VIP到期时间列表，每个好友占64项
	public char getStatus()
	{
		return status;
	}
	public int getServer_start_uid()
	{
		return server_start_uid;
	}
	public int getAll_sent_flag()
	{
		return all_sent_flag;
	}
	public int getSent_num()
	{
		// Clamps to 100 friends. Every String and VIP getter uses this for both its array size and
		// its loop bound, so each String result is filled with no null tail. A negative sent_num
		// passes through unchanged and makes those allocations throw NegativeArraySizeException.
		return sent_num>enum_api_new_req_friend_num?enum_api_new_req_friend_num:sent_num;
	}
	public int[] getFriend_id()
	{
		return friend_id;
	}
	public String[] getSmall_head_pic()
	{
		String[] pt;
		// Sized to the clamped count. Each 80-byte slot gives 40 big-endian chars, and the unused
		// upper half of c stays zero, which trim removes.
		pt = new String[getSent_num()];
		int len = getSent_num();
		int i=0,j=0;
		char[] c = new char[enum_api_picname_len];
		for(i=0;i<len;i++)
		{
			for(j=0;j<enum_api_picname_len/2;j++)
			{
				// Masking with 0xff keeps each byte in 0 to 255 before the high byte is shifted
				// left by 8 and added to the low byte.
				c[j] =(char) (((small_head_pic[i*enum_api_picname_len+j*2]&0x00ff)<<8)+(small_head_pic[i*enum_api_picname_len+j*2+1]&0x00ff));
			}
			pt[i] = new String(c).trim();
		}
		return pt;
	}
	public String[] getNick_name()
	{
		String[] pt;
		pt = new String[getSent_num()];
		int len = getSent_num();
		int i=0,j=0;
		char[] c = new char[enum_api_nickname_len];
		for(i=0;i<len;i++)
		{
			for(j=0;j<enum_api_nickname_len/2;j++)
			{
				// Friend i's nickname slot starts at byte i*50 and yields 25 chars.
				c[j] =(char) (((nick_name[i*enum_api_nickname_len+j*2]&0x00ff)<<8)+(nick_name[i*enum_api_nickname_len+j*2+1]&0x00ff));
			}
			pt[i] = new String(c).trim();
		}
		return pt;
	}
	public String[] getDisplay_name()
	{
		String[] pt;
		pt = new String[getSent_num()];
		int len = getSent_num();
		int i=0,j=0;
		char[] c = new char[enum_api_display_name_len];
		for(i=0;i<len;i++)
		{
			for(j=0;j<enum_api_display_name_len/2;j++)
			{
				c[j] =(char) (((display_name[i*enum_api_display_name_len+j*2]&0x00ff)<<8)+(display_name[i*enum_api_display_name_len+j*2+1]&0x00ff));
			}
			pt[i] = new String(c).trim();
		}
		return pt;
	}
	public int[] getSex() 
	{
		return sex;
	}
	public String[] getMood() 
	{
		String[] pt;
		pt = new String[getSent_num()];
		int len = getSent_num();
		int i=0,j=0;
		// Sized to exactly the 100 chars a 200-byte mood slot yields.
		char[] c = new char[enum_api_long_mood_len/2];
		for(i=0;i<len;i++)
		{
			for(j=0;j<enum_api_long_mood_len/2;j++)
			{
				c[j] =(char) (((mood[i*enum_api_long_mood_len+j*2]&0x00ff)<<8)+(mood[i*enum_api_long_mood_len+j*2+1]&0x00ff));
			}
			pt[i] = new String(c).trim();
		}
		return pt;
	}
	public int[] getLogout_time() 
	{
		return logout_time;
	}
	public int[] getSina_weibo()
	{
		return sina_weibo;
	}
	public int[] getTencent_weibo()
	{
		return tencent_weibo;
	}
	public void setStart_uid(int start_uid)
	{
		this.start_uid = start_uid;
	}
	public int[] getAge()
	{
		return age;
	}
	public int[] getScore_level()
	{
		return score_level;
	}
	public int[] getVip_list_size()
	{
		return vip_list_size;
	}
	/**
	 * Unpacks the flat vip_type array into one 64-wide row per friend. Each list size is clamped
	 * to 64 before copying, so a size of 3 for friend 1 copies vip_type[64] through vip_type[66]
	 * into row 1, columns 0 to 2. Columns 3 to 63 keep Java's default 0, and a zero or negative
	 * size leaves the whole row zero.
	 */
	public int[][] getVip_type()
	{
		int[][] VipType;
		VipType = new int[getSent_num()][enum_api_vip_product_list_max];
		int len = getSent_num();
		int l=0;
		int j=0;
		for(int i=0;i<len;i++)
		{
			l=vip_list_size[i]>enum_api_vip_product_list_max?enum_api_vip_product_list_max:vip_list_size[i];
			for(j=0;j<l;j++)
			{
				VipType[i][j] = vip_type[i * enum_api_vip_product_list_max + j];
			}
		}
		return VipType;
	}
	/**
	 * Same unpacking as getVip_type but over expire_time, with the same clamped vip_list_size, so
	 * row i and column j of both results refer to the same VIP entry.
	 */
	public int[][] getExpire_time()
	{
		int[][] expTime;
		expTime = new int[getSent_num()][enum_api_vip_product_list_max];
		int len = getSent_num();
		int l=0;
		int j=0;
		for(int i=0;i<len;i++)
		{
			l=vip_list_size[i]>enum_api_vip_product_list_max?enum_api_vip_product_list_max:vip_list_size[i];
			for(j=0;j<l;j++)
			{
				expTime[i][j] = expire_time[i * enum_api_vip_product_list_max + j];
			}
		}
		return expTime;
	}
}
