/*
 * Carries the result of a personal exchange query: a status, the amount, the times, the flags and
 * the applicant's name, bank card and phone. It passes between components as a Parcelable. There
 * are only getters, so values get in only through CREATOR reading a parcel that writeToParcel
 * produced. Both methods keep one fixed order: eight ints, then four strings, then two ints.
 */
package com.pack.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ST_V_C_Pesonal_IDou_Exchange_Info implements Parcelable
{
	/** 状态 ：如果有数据返回1，如果还没有申请就是0，如果申请已经截至就是2*/
	private char status = 0;

	/** 兑换ID*/
	private int exchange_id = 0;

	/** 兑换爱豆数量*/
	private int exchange_money = 0;

	/** 申请时间*/
	private int exchange_time = 0;

	/** 截止时间*/
	private int end_exchange_time = 0;

	/** 是否可以修改信息 0:当前月份不能 1:当前月份可以*/
	private int is_able_update_flag = 0;

	/** 审批标记 0:未处理 1:同意 2:不同意*/
	private int exchange_flag = 0;
	
	/**
	 * This flag is parcelled right after exchange_flag, but no code here reads or interprets its
	 * value.
	 */
	private int conform_flag = 0;

	/** 申请的姓名*/
	private String user_name = "";

	/** 申请的银行卡名字*/
	private String bank_card_name = "";

	/** 银行卡号*/
	private String bank_card_number = "";

	/** 手机号码*/
	private String phone_num = "";
	
	/**当前用户的爱豆*/
	private int user_money = 0;
	
	/**当前主播的爱豆*/
	private int active_money = 0;

	public char getStatus()
	{
		return status;
	}

	public int getExchange_id()
	{
		return exchange_id;
	}

	public int getExchange_money()
	{
		return exchange_money;
	}

	public int getExchange_time()
	{
		return exchange_time;
	}

	public int getEnd_exchange_time()
	{
		return end_exchange_time;
	}

	public int getIs_able_update_flag()
	{
		return is_able_update_flag;
	}

	public String getUser_name()
	{
		return user_name;
	}

	public String getBank_card_name()
	{
		return bank_card_name;
	}

	public String getBank_card_number()
	{
		return bank_card_number;
	}

	public String getPhone_num()
	{
		return phone_num;
	}

	public int getExchange_flag()
	{
		return exchange_flag;
	}
	
	public int getConform_flag()
	{
		return conform_flag;
	}

	public int getUser_money()
	{
		return user_money;
	}

	public int getActive_money()
	{
		return active_money;
	}

	public static final Parcelable.Creator<ST_V_C_Pesonal_IDou_Exchange_Info> CREATOR = new Parcelable.Creator<ST_V_C_Pesonal_IDou_Exchange_Info>()
	{

		@Override
		public ST_V_C_Pesonal_IDou_Exchange_Info createFromParcel(Parcel source)
		{
			ST_V_C_Pesonal_IDou_Exchange_Info item = new ST_V_C_Pesonal_IDou_Exchange_Info();
			// status is a char but travels as an int, so this cast undoes the widening done by
			// writeInt(status); a status of 2 that was written comes back as char 2.
			item.status = (char) source.readInt();
			item.exchange_id = source.readInt();
			item.exchange_money = source.readInt();
			item.exchange_time = source.readInt();
			item.end_exchange_time = source.readInt();
			item.is_able_update_flag = source.readInt();
			item.exchange_flag = source.readInt();
			item.conform_flag = source.readInt();
			// The strings are read in the order name, bank card name, card number, phone, between
			// the eighth and ninth ints. The empty-string defaults are replaced by whatever
			// writeToParcel wrote in these positions.
			item.user_name = source.readString();
			item.bank_card_name = source.readString();
			item.bank_card_number = source.readString();
			item.phone_num = source.readString();
			item.user_money = source.readInt();
			item.active_money = source.readInt();
			return item;
		}

		@Override
		public ST_V_C_Pesonal_IDou_Exchange_Info[] newArray(int size)
		{
			return new ST_V_C_Pesonal_IDou_Exchange_Info[size];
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
		// The char widens to an int here, and createFromParcel casts it back; this is the start of
		// the order that CREATOR relies on.
		dest.writeInt(status);
		dest.writeInt(exchange_id);
		dest.writeInt(exchange_money);
		dest.writeInt(exchange_time);
		dest.writeInt(end_exchange_time);
		dest.writeInt(is_able_update_flag);
		dest.writeInt(exchange_flag);
		dest.writeInt(conform_flag);
		dest.writeString(user_name);
		dest.writeString(bank_card_name);
		dest.writeString(bank_card_number);
		dest.writeString(phone_num);
		dest.writeInt(user_money);
		dest.writeInt(active_money);
	}

}
