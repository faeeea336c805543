/*
 * Holds one page of up to 100 service records for a user, fetched from position start_num. The
 * records are stored as parallel int arrays, one entry per record, plus two fixed-width byte
 * buffers for nicknames and small head picture names. The constructor allocates every array at
 * full size. The name-decoding getters use getSent_num to limit how many slots they read. The
 * parcel holds five ints, nine int arrays, two byte arrays and one int array, in the same order in
 * writeToParcel and createFromParcel.
 */
package com.pack.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ST_V_C_ReqCltServiceRecord implements Parcelable
{
	/**
	 * The size of every per-record array, and the upper bound that getSent_num applies.
	 */
	private final int enum_api_consultant_service_record_num = 100; // 主播服务记录个数

	/**
	 * Bytes per nickname slot; at two bytes per char, a slot holds 25 chars.
	 */
	private final int enum_api_nickname_len = 50; // char
	/**
	 * Bytes per picture-name slot, decoded as one byte per char.
	 */
	private final int enum_api_picname_len = 80; // char

	private int user_id = 0; // 用户ID
	private int start_num = 0; // 从第几个开始发送

	
	// 返回给包
	private char status = 0; // 状态 0： 成功 1：用户错误 2:开始位置超出记录数量
	private int sent_all_flag = 0; // 已全部发送 0：未全部发送 1:已全部发送

	private int sent_num = 0; // 本次已发送个数 0-100
	private int[] target_id = null; // 主播ID
	private int[] record_id = null; // 记录ID

	/**
	 * 主播的性别 
	 * 
	 * enum_male = 1 ,//（男） enum_female = 2 ,//（女） enum_secret =3 ,//（保密）
	 * 
	 * */
	private int[] target_sex = null;

	private int[] service_type = null; // 服务类型
	private int[] service_start_time = null; // 服务开始时间
	private int[] service_end_time = null; // 服务截止时间
	private int[] get_money = null; // 主播获取什么收益（红豆）
	private int[] use_free_card_flag = null; // 是否使用免费卡
	private int[] review_flag = null; // 是否可以点评

	// 对应主播的昵称
	private byte[] target_nickname = null;

	// 对应主播的小头像
	private byte[] target_small_head_pic = null;

	// 服务价格
	private int[] service_price = null;

	/**
	 * Allocating the arrays here is what lets createFromParcel use readIntArray and readByteArray.
	 * Those calls fill existing arrays and throw if the parcel's length differs. Nicknames take 50
	 * × 100 = 5000 bytes, and picture names take 80 × 100 = 8000 bytes.
	 */
	public ST_V_C_ReqCltServiceRecord()
	{
		target_id = new int[enum_api_consultant_service_record_num];
		record_id = new int[enum_api_consultant_service_record_num];
		target_sex = new int[enum_api_consultant_service_record_num];
		service_type = new int[enum_api_consultant_service_record_num];
		service_start_time = new int[enum_api_consultant_service_record_num];
		service_end_time = new int[enum_api_consultant_service_record_num];
		get_money = new int[enum_api_consultant_service_record_num];
		use_free_card_flag = new int[enum_api_consultant_service_record_num];
		review_flag = new int[enum_api_consultant_service_record_num];
		target_nickname = new byte[enum_api_nickname_len * enum_api_consultant_service_record_num];
		target_small_head_pic = new byte[enum_api_picname_len * enum_api_consultant_service_record_num];
		service_price = new int[enum_api_consultant_service_record_num];
	}

	public int getStart_num()
	{
		return start_num;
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

	public int getSent_num()
	{
		// Limits the count the server sent, so the decoding loops stay within the arrays. For
		// example, 120 becomes 100 and 37 stays 37.
		return sent_num <= enum_api_consultant_service_record_num ? sent_num : enum_api_consultant_service_record_num;
	}

	public int[] getTarget_id()
	{
		return target_id;
	}

	public int[] getRecord_id()
	{
		return record_id;
	}

	public int[] getTarget_sex()
	{
		return target_sex;
	}

	public String[] getTarget_nickname()
	{
		// Slot i starts at byte i × 50. Each pair of bytes is joined high byte first into one
		// char, so the bytes 0x00 0x41 give 'A'.
		int sentnum = getSent_num();
		String[] string = new String[sentnum];
		// One char buffer is reused for every record. Only its first 25 entries are written each
		// pass, and the rest stay zero.
		char[] cdata = new char[enum_api_nickname_len];
		for (int i = 0; i < sentnum; i++)
		{
			// 每个昵称按两字节大端序的 UTF-16 字符存放
			for (int j = 0; j < enum_api_nickname_len / 2; j++)
			{

				cdata[j] = (char) (((target_nickname[i * enum_api_nickname_len + j * 2] & 0xff) << 8) + (target_nickname[i * enum_api_nickname_len + j * 2 + 1] & 0xff));

			}
			// trim removes leading and trailing chars up to U+0020, which takes off the zero
			// padding and the unused tail of the buffer.
			string[i] = new String(cdata).trim();
		}
		return string;
	}

	public String[] getTarget_small_head_pic()
	{
		int sentnum = getSent_num();
		String[] string = new String[sentnum];
		// Each character is one unsigned byte from 0 to 255. Slot i covers bytes i × 80 through i
		// × 80 + 79, and every pass overwrites the whole buffer.
		char[] cdata = new char[enum_api_picname_len];
		for (int i = 0; i < sentnum; i++)
		{
			for (int j = 0; j < enum_api_picname_len; j++)
			{

				cdata[j] = (char) (target_small_head_pic[i * enum_api_picname_len + j] & 0xff);

			}
			string[i] = new String(cdata).trim();
		}
		return string;
	}

	public int[] getService_type()
	{
		return service_type;
	}

	public int[] getService_start_time()
	{
		return service_start_time;
	}

	/**
	 * Returns service_end_time, the sixth array in the parcel.
	 */
	public int[] getService_keey_time()
	{
		return service_end_time;
	}

	public int[] getGet_money()
	{
		return get_money;
	}

	public int[] getUse_free_card_flag()
	{
		return use_free_card_flag;
	}

	public int[] getReview_flag()
	{
		return review_flag;
	}

	public void setUser_id(int user_id)
	{
		this.user_id = user_id;
	}

	public int[] getService_price()
	{
		return service_price;
	}

	public static final Parcelable.Creator<ST_V_C_ReqCltServiceRecord> CREATOR = new Parcelable.Creator<ST_V_C_ReqCltServiceRecord>()
	{

		@Override
		public ST_V_C_ReqCltServiceRecord createFromParcel(Parcel source)
		{
			ST_V_C_ReqCltServiceRecord item = new ST_V_C_ReqCltServiceRecord();

			item.user_id = source.readInt();
			item.start_num = source.readInt();
			item.status = (char) source.readInt();
			item.sent_all_flag = source.readInt();
			item.sent_num = source.readInt();

			// Each readIntArray fills the array the constructor allocated, in place. The array
			// that was written must therefore be 100 entries long.
			source.readIntArray(item.target_id);
			source.readIntArray(item.record_id);
			source.readIntArray(item.target_sex);
			source.readIntArray(item.service_type);
			source.readIntArray(item.service_start_time);
			source.readIntArray(item.service_end_time);
			source.readIntArray(item.get_money);
			source.readIntArray(item.use_free_card_flag);
			source.readIntArray(item.review_flag);

			// The byte buffers are also read in place, and must be 5000 and 8000 bytes long.
			source.readByteArray(item.target_nickname);
			source.readByteArray(item.target_small_head_pic);

			source.readIntArray(item.service_price);

			return item;
		}

		@Override
		public ST_V_C_ReqCltServiceRecord[] newArray(int size)
		{
			return new ST_V_C_ReqCltServiceRecord[size];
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
		// status widens from char to int here and narrows back in createFromParcel.
		dest.writeInt(status);
		dest.writeInt(sent_all_flag);
		dest.writeInt(sent_num);

		// Every array is written at full size, whatever sent_num is, so the parcel always carries
		// 100 entries per int array.
		dest.writeIntArray(target_id);
		dest.writeIntArray(record_id);
		dest.writeIntArray(target_sex);
		dest.writeIntArray(service_type);
		dest.writeIntArray(service_start_time);
		dest.writeIntArray(service_end_time);
		dest.writeIntArray(get_money);
		dest.writeIntArray(use_free_card_flag);
		dest.writeIntArray(review_flag);

		dest.writeByteArray(target_nickname);
		dest.writeByteArray(target_small_head_pic);

		dest.writeIntArray(service_price);
	}

}
