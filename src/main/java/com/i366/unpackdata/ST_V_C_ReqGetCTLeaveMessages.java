/*
 * Reply for a page of up to 20 consultant leave messages, each with a sender id, sex, send time,
 * nickname, picture name and message text. getSent_num clamps the count to 20. The three String
 * getters use it for both their size and their loop bound, but each decodes its slots differently:
 * nicknames as big-endian two-byte chars, picture names one byte per char, and messages through
 * the platform default charset.
 */
package com.i366.unpackdata;

public class ST_V_C_ReqGetCTLeaveMessages {
	private final int enum_api_consultant_leave_message_list_size = 20;// 顾问留言列表大小
	private final int enum_api_nickname_len = 50;// 顾问留言者昵称，汉字个数25
	private final int enum_api_picname_len  = 80;// 顾问留言者头像名，单字节字符80个
	private final int enum_api_comment_len  = 1024;// 留言的长度，1024字节
	
	// 应答包
	private  char status=0;// 0->成功，-1->查询VP顾问和VP留言数目失败
	private  int  sent_all_flag=0;// 全部发送完毕标志[1-发送完毕 0-未发送完毕]
	private  int  sent_num=0;// 发送数量
	private  int  sender_id[]=new int[enum_api_consultant_leave_message_list_size];
	private  int  sender_sex[]=new int[enum_api_consultant_leave_message_list_size];
	private  int  send_time[]=new int[enum_api_consultant_leave_message_list_size];
	private  byte sender_nickname[]=new byte[enum_api_nickname_len*enum_api_consultant_leave_message_list_size];
	private  byte sender_picname[]=new byte[enum_api_picname_len*enum_api_consultant_leave_message_list_size];
	private  byte message[]=new byte[enum_api_comment_len*enum_api_consultant_leave_message_list_size];
	
	public char getStatus()
	{
		return status;
	}
	public int getSent_all_flag()
	{
		return sent_all_flag;
	}
	public int getSent_num()
	{
		// A sent_num of 25 reads as 20, which keeps the slot offsets inside the byte arrays.
		return sent_num>enum_api_consultant_leave_message_list_size?enum_api_consultant_leave_message_list_size:sent_num;
	}
	public int[] getSender_id()
	{
		return sender_id;
	}
	public int[] getSender_sex() 
	{
		return sender_sex;
	}
	public int[] getSend_time()
	{
		return send_time;
	}
	public String[] getSender_nickname() 
	{
		char temp[]=new char[enum_api_nickname_len];
		String replyVal[]=new String[getSent_num()];
		for(int i=0;i<getSent_num();i++)
		{
			for(int j=0;j<enum_api_nickname_len/2;j++)
			{
				// Sender i's nickname slot starts at byte i*50 and yields 25 chars; the other 25
				// places of temp stay zero and trim removes them.
				temp[j]=(char) (((sender_nickname[i*enum_api_nickname_len+j*2]&0xFF)<<8)+(sender_nickname[i*enum_api_nickname_len+j*2+1]&0xFF));
			}
			
			replyVal[i]=new String(temp).trim();			
		}
		
		return replyVal;
	}
	public String[] getSender_picname() 
	{
		char temp[]=new char[enum_api_picname_len];
		String replyVal[]=new String[getSent_num()];
		for(int i=0;i<getSent_num();i++)
		{
			for(int j=0;j<enum_api_picname_len;j++)
			{
				// All 80 bytes of the slot map straight to chars 0 to 255, one byte per char.
				temp[j]=(char) (sender_picname[i*enum_api_picname_len+j]&0xff);
			}
			replyVal[i]=new String(temp).trim();
		}
		
		return replyVal;
	}
	public String[] getMessage() 
	{
		byte temp[]=new byte[enum_api_comment_len];
		String replyVal[]=new String[getSent_num()];
		for(int i=0;i<getSent_num();i++)
		{
			for(int j=0;j<enum_api_comment_len;j++)
			{
				temp[j]=message[i*enum_api_comment_len+j];
			}
			
			// new String(byte[]) decodes with the platform's default charset, so the resulting
			// text depends on that setting. In ASCII-compatible charsets such as UTF-8, zero
			// padding bytes become zero chars, which trim removes.
			replyVal[i]=new String(temp).trim();
		}
	
		return replyVal;
	}

}
