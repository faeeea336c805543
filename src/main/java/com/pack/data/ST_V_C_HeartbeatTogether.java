/*
 * Carries a pair of ids, a target user id and a target server id, across an Android Parcel.
 * writeToParcel writes the two ints, and CREATOR reads them back in the same order into a new
 * instance; the setters fill them before sending.
 */
package com.pack.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ST_V_C_HeartbeatTogether implements Parcelable
{
	private int target_user_id=0;									    // 发送的目标客户id, 友用户id  ,主动用户id
	private int target_server_id=0;										// 对方的openfire  id,服务器id  被动用户id
	public int getTarget_server_id() 
	{
		return target_server_id;
	}
	public int getTarget_user_id() 
	{
		return target_user_id;
	}
	public void setTarget_user_id(int target_user_id) 
	{
		this.target_user_id = target_user_id;
	}
	public void setTarget_server_id(int target_server_id) 
	{
		this.target_server_id = target_server_id;
	}
	
	@Override
	public int describeContents() 
	{
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) 
	{
		// Writes the user id first, then the server id; changing the order on only one side would
		// swap the two values on the receiving end.
		dest.writeInt(target_user_id);
		dest.writeInt(target_server_id);
	}
	public  static final Parcelable.Creator<ST_V_C_HeartbeatTogether> CREATOR = new Parcelable.Creator<ST_V_C_HeartbeatTogether>() 
	{
		@Override
		public ST_V_C_HeartbeatTogether createFromParcel(Parcel source) 
		{
			ST_V_C_HeartbeatTogether SHT = new ST_V_C_HeartbeatTogether();
			SHT.target_user_id = source.readInt();
			SHT.target_server_id =source.readInt();
			return SHT;
		}
		@Override
		public ST_V_C_HeartbeatTogether[] newArray(int size) {
			return new ST_V_C_HeartbeatTogether[size];
		}
	};
}
