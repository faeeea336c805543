/*
 * Holds a page of up to 20 users: ids, sex, invite flag, weekly and total light counts and video
 * intro length. Names, avatar names and video URLs for each user are packed in fixed-width byte
 * buffers. The String getters decode those buffers as big-endian 16-bit chars for the first
 * getUser_size() entries, while the int-array getters return all 20 slots. writeToParcel and
 * CREATOR move every field in the same fixed order, reading arrays into buffers preallocated at
 * the same sizes.
 */
package com.pack.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ST_V_C_GetUserListInfo implements Parcelable
{
	private final int enum_api_name_types_len = 64; //昵称长度
	private final int enum_api_picname_len = 80;  //头像长度
	private final int enum_api_get_user_info_list_size = 20 ;	//获取用户列表最大值
	private final int enum_api_app_url_len = 256;					//视频介绍，，预览图的长度
	
	private int user_size = 0;
	private int client_flag = 0;
	/**
	 * Every per-user int array has 20 slots, and only indexes below getUser_size() hold real
	 * entries.
	 */
	private int[] usid = new int[enum_api_get_user_info_list_size];
	private int[] iSex = new int[enum_api_get_user_info_list_size];
	private int[] is_accept_invite = new int[enum_api_get_user_info_list_size]; // 是否接受邀请0 不接 1接
	private int[] light_week_sum = new int[enum_api_get_user_info_list_size];
	/**
	 * Stores 20 names of 64 bytes each, which is 32 chars per name; name i starts at byte i × 64.
	 */
	private byte[] arrName = new byte[enum_api_name_types_len*20];
	/**
	 * Avatar names use 80-byte slots of 40 chars each; arrBigPicName below has the same layout.
	 */
	private byte[] arrPicName = new byte[enum_api_picname_len*20];
	private byte[] arrBigPicName = new byte[enum_api_picname_len*20];
	
	//音视频结构体新增字段
	private int[] light_total_number = new int[enum_api_get_user_info_list_size];//累计亮灯数
	private int[] video_intro_sec = new int[enum_api_get_user_info_list_size]; //视频介绍时长
	/**
	 * Each URL slot is 256 bytes, or 128 chars, for 20 × 256 = 5120 bytes in total.
	 */
	private byte[] video_preview_pic = new byte[enum_api_get_user_info_list_size*enum_api_app_url_len];//视频介绍预览图地址
	private byte[] video_intro_url = new byte[enum_api_get_user_info_list_size*enum_api_app_url_len];//视频介绍地址
	
	
	public ST_V_C_GetUserListInfo()
	{
		
	}
	
	/**
	 * Clamps the stored count to 20 so the decoders never index past the buffers; for example, 25
	 * gives 20. Every String getter uses this bound.
	 */
	public int getUser_size() 
	{
		return user_size<=20?user_size:20;
	}
	public int getClient_flag() 
	{
		return client_flag;
	}
	public int[] getUsid() 
	{		
		return usid;
	}
	
	public int[] getiSex() 
	{
		return iSex;
	}
	
	public int[] getIs_accept_invite()
	{
		return is_accept_invite;
	}
	
	public int[] getLight_week_sum()
	{
		return light_week_sum;
	}
	
	
	
	public String[] getArrName() 
	{
		int size = user_size<=20?user_size:20;
		String[] string = new String[size];
		// 64 bytes per slot make 32 chars; for user 2 the bytes read run from 128 to 191.
		int len = enum_api_name_types_len/2;
		char[] data = new char[len];
		for(int i=0;i<size;i++)
		{
			for(int j=0;j<len;j++)
			{
				// Combines the high byte and the low byte into one char; for example, bytes 0x4E
				// 0x2D give 0x4E2D.
				int high = arrName[i*enum_api_name_types_len+j*2] & 0xff;
				high = high << 8;
				int low = arrName[i*enum_api_name_types_len+j*2+1] & 0xff; //去掉符号位
				int number = high + low;
				data[j] = (char)number;
			}
			// trim strips the NUL padding that follows a name shorter than its slot.
			string[i] = new String(data).trim();
		}
		return string;
	}
	public String[] getArrPicName()
	{
		int size = user_size<=20?user_size:20;
		String[] string = new String[size];
		int len = enum_api_picname_len/2;
		char[] data = new char[len];

		for(int i=0 ; i<size;i++)
		{
			for(int j=0; j<len; j++)
			{
				int high = arrPicName[i*enum_api_picname_len+j*2] & 0xff;
				high = high << 8;
				int low = arrPicName[i*enum_api_picname_len+j*2+1] & 0xff; //去掉符号位
				int number = high + low;
				data[j] = (char)number;
			}
			string[i] = new String(data).trim();
		}
		return string;
	}
	
	public String[] getArrBigPicName() 
	{
		int size = user_size<=20?user_size:20;
		String[] string = new String[size];
		int len = enum_api_picname_len/2;
		char[] data = new char[len];

		for(int i=0 ; i<size;i++)
		{
			for(int j=0; j<len; j++)
			{
				int high = arrBigPicName[i*enum_api_picname_len+j*2] & 0xff;
				high = high << 8;
				int low = arrBigPicName[i*enum_api_picname_len+j*2+1] & 0xff; //去掉符号位
				int number = high + low;
				data[j] = (char)number;
			}
			string[i] = new String(data);
		}
		return string;
	}
	//音视频新增字段。
	public int[] getLight_total_number()
	{
		return light_total_number;
	}
	
	public int[] getVideo_intro_sec()
	{
		return video_intro_sec;
	}
	
	public String[] getVideo_intro_url()
	{
		int size = getUser_size();
		String[] string = new String[size];
		// 256 is the same value as enum_api_app_url_len, so the 128-char step and the 256-byte
		// stride must change together with that constant.
		int len = 256/2;
		char[] data = new char[len];

		for(int i=0 ; i<size;i++)
		{
			for(int j=0; j<len; j++)
			{
				int high = video_intro_url[i*256+j*2] & 0xff;
				high = high << 8;
				int low = video_intro_url[i*256+j*2+1] & 0xff; //去掉符号位
				int number = high + low;
				data[j] = (char)number;
			}
			string[i] = new String(data).trim();
		}
		return string;
	}
	
	public String[] getVideo_preview_pic()
	{
		int size = getUser_size();
		String[] string = new String[size];
		int len = 256/2;
		char[] data = new char[len];

		for(int i=0 ; i<size;i++)
		{
			for(int j=0; j<len; j++)
			{
				int high = video_preview_pic[i*256+j*2] & 0xff;
				high = high << 8;
				int low = video_preview_pic[i*256+j*2+1] & 0xff; //去掉符号位
				int number = high + low;
				data[j] = (char)number;
			}
			string[i] = new String(data).trim();
		}
		return string;
	}
	
	public int describeContents() 
	{
		return 0;
	}
	/**
	 * Arrays go out with their lengths and must be read back into arrays of the same size, so the
	 * field sizes here and in CREATOR have to stay equal.
	 */
	public void writeToParcel(Parcel dest, int flags) 
	{
		dest.writeInt(user_size);
		dest.writeInt(client_flag);
		dest.writeIntArray(usid);
		dest.writeIntArray(iSex);
		dest.writeIntArray(is_accept_invite);
		dest.writeIntArray(light_week_sum);
		dest.writeByteArray(arrName);
		dest.writeByteArray(arrPicName);
		dest.writeByteArray(arrBigPicName);
		
		dest.writeIntArray(light_total_number);
		dest.writeIntArray(video_intro_sec);
		dest.writeByteArray(video_preview_pic);
		dest.writeByteArray(video_intro_url);
	}
	
	public  static final Parcelable.Creator<ST_V_C_GetUserListInfo> CREATOR = new Parcelable.Creator<ST_V_C_GetUserListInfo>() {
		
		public ST_V_C_GetUserListInfo createFromParcel(Parcel source) 
		{			
			// Reads follow writeToParcel's order; user_size is stored as sent and only clamped
			// when read through the getters.
			ST_V_C_GetUserListInfo STGU = new ST_V_C_GetUserListInfo();
			STGU.user_size = source.readInt();
			STGU.client_flag = source.readInt();
			source.readIntArray(STGU.usid);
			source.readIntArray(STGU.iSex);
			source.readIntArray(STGU.is_accept_invite);
			source.readIntArray(STGU.light_week_sum);
			source.readByteArray(STGU.arrName);
			source.readByteArray(STGU.arrPicName);
			source.readByteArray(STGU.arrBigPicName);
			source.readIntArray(STGU.light_total_number);
			source.readIntArray(STGU.video_intro_sec );
			source.readByteArray(STGU.video_preview_pic );
			source.readByteArray(STGU.video_intro_url );
			return STGU;
		}

		public ST_V_C_GetUserListInfo[] newArray(int size) 
		{
			return new ST_V_C_GetUserListInfo[size];
		}
	};
}
