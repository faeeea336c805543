/*
 * A request to delete one or all service records, or to refuse a binding, chosen by the char
 * state. It also holds a record id and a char status result. The whole object can travel as a
 * Parcelable.
 */
package com.pack.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ST_V_C_ReqClearCltServiceRecord implements Parcelable
{
	/** 请求删除（包括单条删除和全部删除）或者拒绝绑定：0：请求单条删除 ；1：请求删除所有 ; 2:拒绝绑定*/
	private char state = 0;

	/** 记录ID 非零*/
	private int record_id = 0;

	/** 状态：0：绑定成功； 1：解绑成功； 2:删除成功; 3:非绑定记录，绑定失败*/
	private char status = 0;

	public char getState()
	{
		return state;
	}

	public void setState(char state)
	{
		this.state = state;
	}

	public char getStatus()
	{
		return status;
	}

	public void setRecord_id(int record_id)
	{
		this.record_id = record_id;
	}

	public static final Parcelable.Creator<ST_V_C_ReqClearCltServiceRecord> CREATOR = new Parcelable.Creator<ST_V_C_ReqClearCltServiceRecord>()
	{

		@Override
		public ST_V_C_ReqClearCltServiceRecord createFromParcel(Parcel source)
		{
			ST_V_C_ReqClearCltServiceRecord item = new ST_V_C_ReqClearCltServiceRecord();

			// Both char fields are written as ints and cast back here. The order state, record id,
			// status must match writeToParcel, or status and state would swap.
			item.state = (char) source.readInt();
			item.record_id = source.readInt();
			item.status = (char) source.readInt();

			return item;
		}

		@Override
		public ST_V_C_ReqClearCltServiceRecord[] newArray(int size)
		{
			return new ST_V_C_ReqClearCltServiceRecord[size];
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
		dest.writeInt(state);
		dest.writeInt(record_id);
		dest.writeInt(status);
	}

}
