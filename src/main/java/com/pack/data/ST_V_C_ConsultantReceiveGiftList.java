/*
 * Parcelable request and reply for gifts a consultant received: the caller sets user_id and
 * start_num, and the reply fills status, the sent flag, the count and up to 100 entries in
 * parallel arrays. The three name getters decode getSent_num fixed-width slots each: sender and
 * gift names as big-endian two-byte chars, picture names as one byte per char. Both Parcel methods
 * carry all eleven fields in one order.
 */
package com.pack.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ST_V_C_ConsultantReceiveGiftList implements Parcelable
{
	private final int enum_api_chatting_gift_info_max_num = 100;		// 最大返回礼物数量
	private final int enum_api_nickname_len = 50;
	private final int enum_api_gift_name_len = 30;
	private final int enum_api_gift_pic_namelen = 80;
	
	private int user_id = 0;// 操作员ID
	private int start_num = 0;							// 包起始数量
	private char status = 0;							// 状态 表示顾问为0号潜力商收礼 1表示顾问为非0号潜力商收礼
	private int sent_all_flag = 0;						// 是否发送完毕 0:未发送完毕 1:已发送完毕
	private int sent_num = 0;							// 发送的数量
	private int[] sender_id = new int[enum_api_chatting_gift_info_max_num]; 		// 第i个发送者的ID
	private int[] send_time = new int[enum_api_chatting_gift_info_max_num]; 	// 第i个发送的时间戳
	private int[] send_gift_num = new int[enum_api_chatting_gift_info_max_num]; 	// 第i个礼物的数量
	private byte[] sender_name = new byte[enum_api_chatting_gift_info_max_num * enum_api_nickname_len];// 第i个发送者名字（即UNICODE串）
	private byte[] gift_name = new byte[enum_api_chatting_gift_info_max_num * enum_api_gift_name_len]; // 第i个礼物的名字（即UNICODE串)）
	private byte[] gift_pic_name = new byte[enum_api_chatting_gift_info_max_num * enum_api_gift_pic_namelen];			   // 第i个礼物的图片名字

	public void setUser_id(int user_id)
	{
		this.user_id = user_id;
	}
	public void setStart_num(int start_num)
	{
		this.start_num = start_num;
	}
	public char getStatus()
	{
		return status;
	}
	public int getSent_all_flag()
	{
		return sent_all_flag;
	}
	/**
	 * Unlike the chat gift list, the count is returned unclamped, so the name getters need
	 * sent_num between 0 and 100; slot 99, the last, ends at byte 4999 of sender_name.
	 */
	public int getSent_num()
	{
		return sent_num;
	}
	public int[] getSender_id()
	{
		return sender_id;
	}
	public int[] getSend_time()
	{
		return send_time;
	}
	public int[] getSend_gift_num()
	{
		return send_gift_num;
	}
	public String[] getSender_name()
	{
		int len = getSent_num();
		String[] string = new String[len];
		// Nickname slots are 50 bytes, so 25 chars are decoded and the other 25 stay NUL until
		// trim removes them.
		char[] data = new char[enum_api_nickname_len];

		for (int i = 0; i < len; i++)
		{
			for (int j = 0; j < enum_api_nickname_len / 2; j++)
			{
				// Sender i's pair j sits at byte 50*i+2j and the one after, high byte first;
				// masking with 0xFF keeps bytes such as 0xC9 from turning negative.
				data[j] = (char) (((((int) sender_name[enum_api_nickname_len * i + j * 2]) & (0xFF)) << 8) + ((int) sender_name[enum_api_nickname_len * i + j * 2 + 1] & (0xFF)));
			}

			string[i] = new String(data);
			string[i] = string[i].trim();
		}

		return string;
	}
	public String[] getGift_name()
	{
		int len = getSent_num();
		String[] string = new String[len];
		// Gift name slots are 30 bytes, giving 15 decoded chars in a 30-char buffer.
		char[] data = new char[enum_api_gift_name_len];

		for (int i = 0; i < len; i++)
		{
			for (int j = 0; j < enum_api_gift_name_len / 2; j++)
			{
				data[j] = (char) (((((int) gift_name[enum_api_gift_name_len * i + j * 2]) & (0xFF)) << 8)
						+ ((int) gift_name[enum_api_gift_name_len * i + j * 2 + 1] & (0xFF)));
			}

			string[i] = new String(data);
			string[i] = string[i].trim();
		}

		return string;
	}
	
	public String[] getGift_pic_name()
	{
		int len = getSent_num();
		String[] string = new String[len];
		char[] data = new char[enum_api_gift_pic_namelen];

		for (int i = 0; i < len; i++)
		{
			// Picture names are one byte per char over all 80 bytes of the slot, each mapped to a
			// char from 0 to 255.
			for (int j = 0; j < enum_api_gift_pic_namelen; j++)
			{
				data[j] = (char) (((int) gift_pic_name[enum_api_gift_pic_namelen * i + j]) & (0xFF));
			}

			string[i] = new String(data);
			string[i] = string[i].trim();
		}

		return string;
	}
	


	public static final Parcelable.Creator<ST_V_C_ConsultantReceiveGiftList> CREATOR = new Parcelable.Creator<ST_V_C_ConsultantReceiveGiftList>() {

	    // Reads in writeToParcel's order; the array reads fill the preallocated arrays, so written
	    // lengths must equal the allocated 100, 5000, 3000 and 8000.
	    public ST_V_C_ConsultantReceiveGiftList createFromParcel(Parcel source) {
	    	ST_V_C_ConsultantReceiveGiftList item = new ST_V_C_ConsultantReceiveGiftList();
	        item.user_id = source.readInt();
	        item.start_num = source.readInt();
	        item.status = (char)source.readInt();
	        item.sent_all_flag = source.readInt();
	        item.sent_num = source.readInt();
	        source.readIntArray(item.sender_id);
	        source.readIntArray(item.send_time);
	        source.readIntArray(item.send_gift_num);
	        source.readByteArray(item.sender_name);
	        source.readByteArray(item.gift_name);
	        source.readByteArray(item.gift_pic_name);
	        return item;
	    }

	    public ST_V_C_ConsultantReceiveGiftList[] newArray(int size) {
	        return new ST_V_C_ConsultantReceiveGiftList[size];
	    }
	};

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeInt(user_id);
		dest.writeInt(start_num);
		dest.writeInt(status);
		dest.writeInt(sent_all_flag);
		dest.writeInt(sent_num);
		dest.writeIntArray(sender_id);
		dest.writeIntArray(send_time);
		dest.writeIntArray(send_gift_num);
		dest.writeByteArray(sender_name);
		dest.writeByteArray(gift_name);
		dest.writeByteArray(gift_pic_name);
	}
}
