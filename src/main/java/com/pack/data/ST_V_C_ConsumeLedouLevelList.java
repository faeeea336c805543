/*
 * Plain holder for a list of user levels and the matching coin cost per level, kept as two
 * parallel 100-entry int arrays plus a status and a count. The setters replace arrays by
 * reference, and nothing ties list_size to the arrays' lengths.
 */
package com.pack.data;

public class ST_V_C_ConsumeLedouLevelList
{
	private static final int	enum_api_consume_ledou_level_list_num = 100;

	private char 	status 			= 0; 	                                   //操作结果
	private int  	list_size 		= 0; 		                               //用户等级列表的数量
	private int[]   user_level 		= new int[enum_api_consume_ledou_level_list_num];		   //第i个用户等级的对应的视频和语音聊天对应的消费虚拟币创建等级
	private int[]	consume_ledou 	= new int[enum_api_consume_ledou_level_list_num];		   //第i个用户不同等级的对应的视频和语音聊天消费虚拟币值,单位：礼券
	
	public char getStatus()
	{
		return status;
	}
	public void setStatus(char status)
	{
		this.status = status;
	}
	public int getList_size()
	{
		return list_size;
	}
	public void setList_size(int list_size)
	{
		this.list_size = list_size;
	}
	public int[] getUser_level()
	{
		return user_level;
	}
	public void setUser_level(int[] user_level)
	{
		this.user_level = user_level;
	}
	public int[] getConsume_ledou()
	{
		return consume_ledou;
	}
	public void setConsume_ledou(int[] consume_ledou)
	{
		this.consume_ledou = consume_ledou;
	}

	
	
	
	
	
}
