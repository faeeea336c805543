/*
 * Carries a hang-up notice: a client id, a consultant id and a reason code. CREATOR reads each
 * value once from a parcel, and the values are exposed only through getters. writeToParcel writes
 * the same three ints in the same order.
 */
package com.pack.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ST_V_C_ReceiveHandupNotice implements Parcelable{
	private int client_id = 0;
	
	private int consultant_id = 0;
	
	private int handup_reason = 0;
		
	public int getClient_id() {
		return client_id;
	}
	public int getConsultant_id() {
		return consultant_id;
	}
	public int getHandup_reason() {
		return handup_reason;
	}


	public static final Parcelable.Creator<ST_V_C_ReceiveHandupNotice> CREATOR = new Parcelable.Creator<ST_V_C_ReceiveHandupNotice>()
	{
		@Override
		public ST_V_C_ReceiveHandupNotice createFromParcel(Parcel source)
		{
			ST_V_C_ReceiveHandupNotice item = new ST_V_C_ReceiveHandupNotice();
			
			// The order is client, consultant, reason, as in writeToParcel. A mismatch would
			// attach the reason code to the wrong field.
			item.client_id = source.readInt();
			item.consultant_id = source.readInt();
			item.handup_reason = source.readInt();
			return item;
		}

		@Override
		public ST_V_C_ReceiveHandupNotice[] newArray(int size)
		{
			return new ST_V_C_ReceiveHandupNotice[size];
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
		dest.writeInt(client_id);
		dest.writeInt(consultant_id);
		dest.writeInt(handup_reason);
	}

}
