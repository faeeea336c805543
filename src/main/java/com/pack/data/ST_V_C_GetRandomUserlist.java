/*
 * Carries a random-user-list record across Android Parcel boundaries: owner id, requested count,
 * sex, status, check time and a fixed 200-slot array of user ids. writeToParcel writes the scalars
 * and then the array in one fixed order. CREATOR reads them back in that same order into a fresh
 * instance. Status and check time have no setters, so they are only filled that way.
 */
package com.pack.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ST_V_C_GetRandomUserlist implements Parcelable
{
	private int ownerid=0;
	private int getnum=0;
	private char sex=0;
	private char status=0;
	private int[] arrUsId=new int[200];
	private int checktime=0;
	public ST_V_C_GetRandomUserlist()
	{
		
	}
	public int getOwnerid() {
		return ownerid;
	}
	public int getGetnum() {
		return getnum;
	}
	public char getStatus() {
		return status;
	}
	public int[] getArrUsId() {
		return arrUsId;
	}
	public void setOwnerid(int ownerid) {
		this.ownerid = ownerid;
	}
	public void setGetnum(int getnum) {
		this.getnum = getnum;
	}

	public void setSex(char sex) {
		this.sex = sex;
	}
	public char getSex() {
		return sex;
	}
	public int getChecktime()
	{
		return this.checktime;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(ownerid);
		dest.writeInt(getnum);
		// The char fields go out as ints and are cast back to char when read.
		dest.writeInt(sex);
		dest.writeInt(status);
		dest.writeInt(checktime);
		dest.writeIntArray(arrUsId);
	}
	
	public static final Parcelable.Creator<ST_V_C_GetRandomUserlist> CREATOR = new Parcelable.Creator<ST_V_C_GetRandomUserlist>() 
	{
		public ST_V_C_GetRandomUserlist createFromParcel(Parcel source) 
		{
			ST_V_C_GetRandomUserlist stGUS = new ST_V_C_GetRandomUserlist();
			stGUS.ownerid = source.readInt();
			stGUS.getnum = source.readInt();
			stGUS.sex = (char)source.readInt();
			stGUS.status = (char)source.readInt();
			stGUS.checktime = source.readInt();
			// Reads into the preallocated 200-element array, so the incoming array length has to
			// be exactly 200.
			source.readIntArray(stGUS.arrUsId);
			return stGUS;
		}
		public ST_V_C_GetRandomUserlist[] newArray(int size) {
			return new ST_V_C_GetRandomUserlist[size];
		}
	};
}
