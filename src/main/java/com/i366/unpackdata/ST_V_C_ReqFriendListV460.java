/*
 * Holds one page of a friend-list request and its reply. The caller sets start_uid before sending,
 * then reads the status, the paging fields and up to 200 friends' data. Per-friend numbers sit in
 * parallel int arrays indexed by friend position. Each text field is a flat byte array of
 * fixed-width slots, one slot per friend, which the String getters turn into trimmed strings.
 * Every text getter and getSent_num clamp the reply count to the 200-entry capacity so that
 * indexing stays inside the arrays.
 */
package com.i366.unpackdata;

public class ST_V_C_ReqFriendListV460 {
	/**
	 * Capacity of every per-friend array; each byte buffer below is this times its slot width, so
	 * the head-picture buffer holds 80 * 200 = 16000 bytes.
	 */
	private final int enum_api_req_friend_num = 200;// 一次最多请求好友数
	private final  int enum_api_picname_len = 80;// 头像，汉字个数40
	private final  int enum_api_nickname_len = 50;// 昵称，汉字个数25
	private final  int enum_api_display_name_len = 100;// 备注名，汉字个数50
	private final  int enum_api_long_mood_len = 200;// 心情，汉字个数100
	
	// 请求包
	private int start_uid=0;// 起始id号，第一次传0x0

	// 应答包
	private  char status=0;// 0->操作成功，-1->操作失败
	private  int server_start_uid=0;// 起始id号，第一次传0x0
	private  int all_sent_flag=0;// 全部发送完毕标志[1-发送完毕 0-未发送完毕]
	private  int sent_num=0;// 发送数量
	private  int friend_id[]=new int[enum_api_req_friend_num]; 
	private  int sex[]=new int[enum_api_req_friend_num];
	private  int logout_time[]=new int[enum_api_req_friend_num];// 非隐身状态时，对方上次退出时间。
	private  int score_vip[]=new int[enum_api_req_friend_num];// VIP类型积分数。
	private  int sina_weibo[]=new int[enum_api_req_friend_num];// 新浪微博ID 32bit（最大值:0xFFFFFFFF）
	private  int tencent_weibo[]=new int[enum_api_req_friend_num];// 腾讯微博ID 32bit（最大值:0xFFFFFFFF）
	private  byte small_head_pic[]=new byte[enum_api_picname_len*enum_api_req_friend_num]; 
	private  byte nick_name[]=new byte[enum_api_nickname_len*enum_api_req_friend_num]; 
	private  byte display_name[]=new byte[enum_api_display_name_len*enum_api_req_friend_num];
	private  byte mood[]=new byte[enum_api_long_mood_len*enum_api_req_friend_num];
	private  int age[]=new int[enum_api_req_friend_num];// 0xff：保密 >0表示有效。
	private  int score_level[]=new int[enum_api_req_friend_num];// 积分等级。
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
		// Clamps the reply count to the capacity, so a sent_num of 250 reads as 200 while 37 stays
		// 37.
		return sent_num>enum_api_req_friend_num?enum_api_req_friend_num:sent_num;
	}
	/**
	 * Returns the stored array itself, not a copy, so changes made by the caller alter this
	 * object.
	 */
	public int[] getFriend_id()
	{
		return friend_id;
	}
	/**
	 * Decodes each friend's 80-byte slot as 40 big-endian two-byte chars. The result always has
	 * 200 entries, and those past the clamped count stay null.
	 */
	public String[] getSmall_head_pic()
	{
		String[] pt;
		pt = new String[enum_api_req_friend_num];
		int len = 0;
		int i=0,j=0;
		char[] c = new char[enum_api_picname_len];
		len = sent_num>enum_api_req_friend_num?enum_api_req_friend_num:sent_num;
		for(i=0;i<len;i++)
		{
			for(j=0;j<enum_api_picname_len/2;j++)
			{
				// Friend i's slot starts at byte i*80. Masking with 0xff stops a negative byte
				// from sign-extending, so bytes 0x12 and 0x34 give char 0x1234.
				c[j] =(char) (((small_head_pic[i*enum_api_picname_len+j*2]&0x00ff)<<8)+(small_head_pic[i*enum_api_picname_len+j*2+1]&0x00ff));
			}
			// Only the first 40 of the 80 chars are written and the rest stay zero, which trim
			// drops. Each pass rewrites all 40 positions, so nothing from the previous friend
			// carries over.
			pt[i] = new String(c).trim();
		}
		return pt;
	}
	public String[] getNick_name()
	{
		String[] pt;
		pt = new String[enum_api_req_friend_num];
		int len = 0;
		int i=0,j=0;
		char[] c = new char[enum_api_nickname_len];
		len = sent_num>enum_api_req_friend_num?enum_api_req_friend_num:sent_num;
		for(i=0;i<len;i++)
		{
			for(j=0;j<enum_api_nickname_len/2;j++)
			{
				// Same two-byte decoding over 50-byte slots, so friend 2 reads bytes 100 to 149 as
				// 25 chars.
				c[j] =(char) (((nick_name[i*enum_api_nickname_len+j*2]&0x00ff)<<8)+(nick_name[i*enum_api_nickname_len+j*2+1]&0x00ff));
			}
			pt[i] = new String(c).trim();
		}
		return pt;
	}
	public String[] getDisplay_name()
	{
		String[] pt;
		pt = new String[enum_api_req_friend_num];
		int len = 0;
		int i=0,j=0;
		char[] c = new char[enum_api_display_name_len];
		len = sent_num>enum_api_req_friend_num?enum_api_req_friend_num:sent_num;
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
		pt = new String[enum_api_req_friend_num];
		int len = 0;
		int i=0,j=0;
		// Sized to exactly the 100 chars a 200-byte slot yields, so no unused zero tail is left
		// before trim.
		char[] c = new char[enum_api_long_mood_len/2];
		len = sent_num>enum_api_req_friend_num?enum_api_req_friend_num:sent_num;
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
	public int[] getScore_vip() 
	{
		return score_vip;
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
}
