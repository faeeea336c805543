/*
 * Parcelable notification carrying an operator ID and a total light count; both are read-only and
 * are filled only by CREATOR, which reads the two ints in the order writeToParcel writes them,
 * handler_id first.
 */
package com.pack.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ST_V_C_BeLightNofity implements Parcelable
{
	private int handler_id = 0;			//	操作员ID
	private int light_num = 0;			//	总点亮次数	

	
	
	
	public int getHandler_id()
	{
		return handler_id;
	}


	public int getLight_num()
	{
		return light_num;
	}


	
	public static final Parcelable.Creator<ST_V_C_BeLightNofity> CREATOR = new Parcelable.Creator<ST_V_C_BeLightNofity>() {

	    // A swapped read order would silently exchange the two values.
	    public ST_V_C_BeLightNofity createFromParcel(Parcel source) {
	    	ST_V_C_BeLightNofity item = new ST_V_C_BeLightNofity();
	        item.handler_id = source.readInt() ;
	        item.light_num = source.readInt() ;
	        return item;
	    }

	    public ST_V_C_BeLightNofity[] newArray(int size) {
	        return new ST_V_C_BeLightNofity[size];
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
		dest.writeInt(handler_id);
		dest.writeInt(light_num);
	}

}
