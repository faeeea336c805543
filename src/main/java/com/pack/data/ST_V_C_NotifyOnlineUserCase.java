/*
 * Holds three integers about an online user case and passes them between components as an Android
 * Parcelable. Setters fill the fields. writeToParcel writes them as three ints, and CREATOR reads
 * them back in the same order into a new instance.
 */
package com.pack.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ST_V_C_NotifyOnlineUserCase implements Parcelable
{
	private int case_type = 0;
	private int case_user_id = 0;
	private int case_status = 0;

	public int getCase_type()
	{
		return case_type;
	}

	public void setCase_type(int case_type)
	{
		this.case_type = case_type;
	}

	public int getCase_user_id()
	{
		return case_user_id;
	}

	public void setCase_user_id(int case_user_id)
	{
		this.case_user_id = case_user_id;
	}

	public int getCase_status()
	{
		return case_status;
	}

	public void setCase_status(int case_status)
	{
		this.case_status = case_status;
	}

	public static final Parcelable.Creator<ST_V_C_NotifyOnlineUserCase> CREATOR = new Creator<ST_V_C_NotifyOnlineUserCase>()
	{

		@Override
		public ST_V_C_NotifyOnlineUserCase createFromParcel(Parcel source)
		{
			ST_V_C_NotifyOnlineUserCase item = new ST_V_C_NotifyOnlineUserCase();

			// The read order must match writeToParcel exactly: type, user id, status. If any two
			// lines were swapped, values would land in the wrong fields with no error.
			item.case_type = source.readInt();
			item.case_user_id = source.readInt();
			item.case_status = source.readInt();

			return item;
		}

		@Override
		public ST_V_C_NotifyOnlineUserCase[] newArray(int size)
		{
			return new ST_V_C_NotifyOnlineUserCase[size];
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
		dest.writeInt(case_type);
		dest.writeInt(case_user_id);
		dest.writeInt(case_status);
	}

}
