/*
 * Parcelable page of up to 100 chat gifts stored as parallel arrays indexed by gift, with
 * start_idx and sent_all_flag describing where the page sits in the full list. getSent_num clamps
 * the count, and the two name getters decode that many fixed-width slots: names as big-endian
 * two-byte chars, picture names as one byte per char. The parcel carries every array in full, 100
 * entries each, whatever the count.
 */
package com.pack.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ST_V_C_ChattingGiftInfoList implements Parcelable
{
	private final int enum_api_chatting_gift_info_max_num = 100;		// 最大返回礼物数量
	private final int enum_api_gift_name_len = 30;
	private final int enum_api_gift_pic_namelen = 80;
	
	private int start_idx = 0;			        // 表明该包的从startIndex开始返回的（范围从零开始到maxindex-1）
	private char status = 0;  			// 结果状态
	private int  sent_all_flag = 0;	        // 是否发送完毕  0:未发送完毕 1:已发送完毕
	private int  sent_num = 0;			        // 发送的数量
	private int[] gift_id = new int[enum_api_chatting_gift_info_max_num];		               //  第i个礼物的ID
	private int[] gift_price = new int[enum_api_chatting_gift_info_max_num];                            //  第i个礼物的价格，单位是礼券
	private int[] gift_values = new int[enum_api_chatting_gift_info_max_num];  	           //  每个礼物的价值，按礼券计算价值（用途：用于客户端根据价值大小作动画特效显示区分)
	private byte[] gift_name = new byte[enum_api_chatting_gift_info_max_num*enum_api_gift_name_len];         //  第i个礼物的名字（即UNICODE串)）
	private byte[] gift_pic_name = new byte[enum_api_chatting_gift_info_max_num*enum_api_gift_pic_namelen];                   //  第i个礼物的图片名字
	private int[] gift_price_cents = new int[enum_api_chatting_gift_info_max_num];                            //  第i个礼物的价格，单位是礼豆
	
	
	public int getStart_idx()
	{
		return start_idx;
	}
	public void setStart_idx(int start_idx)
	{
		this.start_idx = start_idx;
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
	 * Caps the count at 100 so the decoding loops stay inside the arrays; a stored 130 yields 100.
	 */
	public int getSent_num()
	{
		if (sent_num <= enum_api_chatting_gift_info_max_num)
		{
			return sent_num;
		}
		else
		{
			return enum_api_chatting_gift_info_max_num;
		}
	}
	/**
	 * The int getters return the internal 100-entry arrays themselves, while the name getters
	 * decode only the first getSent_num entries.
	 */
	public int[] getGift_id()
	{
		return gift_id;
	}
	public int[] getGift_price()
	{
		return gift_price;
	}
	public int[] getGift_values()
	{
		return gift_values;
	}
	public String[] getGift_name()
	{
		int len = getSent_num();
		String[] string = new String[len];
		// Each 30-byte name slot yields 15 chars; the other 15 buffer chars stay NUL and trim
		// strips them.
		char[] data = new char[enum_api_gift_name_len];

		for (int i = 0; i < len; i++)
		{
			for (int j = 0; j < enum_api_gift_name_len / 2; j++)
			{
				// For gift i the pair starts at byte 30*i+2j; for i=2, j=1 that is bytes 62 and
				// 63, high byte first.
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
			// Picture names use one byte per char over the full 80-byte slot; masking maps each
			// byte to 0 to 255, so 0x61 becomes 'a'.
			for (int j = 0; j < enum_api_gift_pic_namelen; j++)
			{
				data[j] = (char) (((int) gift_pic_name[enum_api_gift_pic_namelen * i + j]) & (0xFF));
			}

			string[i] = new String(data);
			string[i] = string[i].trim();
		}

		return string;
	}
	public int[] getGift_price_cents()
	{
		return gift_price_cents;
	}
	
	
	


	public static final Parcelable.Creator<ST_V_C_ChattingGiftInfoList> CREATOR = new Parcelable.Creator<ST_V_C_ChattingGiftInfoList>() {

	    // Reads in writeToParcel's order, which puts gift_price_cents before the byte arrays
	    // unlike the field order; readIntArray and readByteArray fill the preallocated arrays, so
	    // written lengths must match.
	    public ST_V_C_ChattingGiftInfoList createFromParcel(Parcel source) {
	    	ST_V_C_ChattingGiftInfoList item = new ST_V_C_ChattingGiftInfoList();
	        item.start_idx = source.readInt();
	        item.status = (char)source.readInt();
	        item.sent_all_flag = source.readInt();
	        item.sent_num = source.readInt();
	        source.readIntArray(item.gift_id);
	        source.readIntArray(item.gift_price);
	        source.readIntArray(item.gift_values);
	        source.readIntArray(item.gift_price_cents);
	        source.readByteArray(item.gift_name);
	        source.readByteArray(item.gift_pic_name);
	        return item;
	    }

	    public ST_V_C_ChattingGiftInfoList[] newArray(int size) {
	        return new ST_V_C_ChattingGiftInfoList[size];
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
		dest.writeInt(start_idx);
		dest.writeInt(status);
		dest.writeInt(sent_all_flag);
		dest.writeInt(sent_num);
		dest.writeIntArray(gift_id);
		dest.writeIntArray(gift_price);
		dest.writeIntArray(gift_values);
		dest.writeIntArray(gift_price_cents);
		dest.writeByteArray(gift_name);
		dest.writeByteArray(gift_pic_name);
	}
}
