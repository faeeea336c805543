/*
 * Carries a request for new picture names and its reply across Android parcels: type, product id
 * and wanted count go out, and the file server port and IP, the returned count and an 800-byte
 * name buffer come back. getArrPicName turns that raw buffer into file names ending in ".jpg".
 */
package com.pack.data;

import android.os.Parcel;
import android.os.Parcelable;

public class V_C_ReqGetNewPicName implements Parcelable {
	private int type = 0;					// 0:img 1:voice 2:物品
	private int iProductid = 0;	                                 
	private int igetnum = 0;					// 要获得的个数
	
	private int iFileserverPort = 0;    				//文件服务器Port
	private String arrFileserverIp = "";    			//文件服务器ip
	private int picnum = 0;                            		//返回的个数
	/**
	 * Ten slots of 80 bytes, each holding 40 big-endian two-byte chars.
	 */
	private byte[] arrPicName = new byte[800];
	public static final Creator<V_C_ReqGetNewPicName> CREATOR = new Creator<V_C_ReqGetNewPicName>() {
		@Override
		public V_C_ReqGetNewPicName createFromParcel(Parcel source) {
			V_C_ReqGetNewPicName data = new V_C_ReqGetNewPicName();
			data.type=source.readInt();
			data.iProductid=source.readInt();
			data.igetnum=source.readInt();
			
			data.iFileserverPort=source.readInt();
			data.arrFileserverIp=source.readString();
			data.picnum=source.readInt();
			// readByteArray fills this existing 800-byte array in place, so the parceled array
			// must be the same length; writeToParcel always sends this buffer, which meets that.
			source.readByteArray(data.arrPicName);
			return data;
		}
		@Override
		public V_C_ReqGetNewPicName[] newArray(int size) {
			return new V_C_ReqGetNewPicName[size];
		}
	};
	public int getiFileserverPort() {
		return iFileserverPort;
	}
	public String getArrFileserverIp() {
		return arrFileserverIp;
	}
	public int getPicnum() {
		return picnum;
	}
	public String[] getArrPicName() {
		// Capped at 10 because the buffer holds ten 80-byte slots: picnum 12 gives 10 names and
		// picnum 3 gives 3.
		int realArrSize = (picnum > 10)? 10: picnum;
		String[] arrPicMane = new String[realArrSize];
		
		char[] tmp = new char[40*2];
		for(int i=0;i<realArrSize;i++){
			for(int j=0;j<40;j++){
				// Two bytes make one char, high byte first, so bytes 0x00 0x41 give 'A'; the 0xFF
				// masks stop negative bytes from sign-extending.
				tmp[j] =(char)((((int)arrPicName[i*80 + j*2]&0x000000FF) << 8)+((int)arrPicName[i*80 + j*2 + 1]&0x000000FF));
			}
			// Only the first 40 of the 80 chars are filled and the rest stay '\0'; trim drops
			// those and any trailing padding at or below U+0020 before ".jpg" is added.
			arrPicMane[i] = new String(tmp).trim() + ".jpg";
		}
		return arrPicMane;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setiProductid(int iProductid) {
		this.iProductid = iProductid;
	}
	public void setIgetnum(int igetnum) {
		this.igetnum = igetnum;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(type);
		dest.writeInt(iProductid);
		dest.writeInt(igetnum);
		
		dest.writeInt(iFileserverPort);
		dest.writeString(arrFileserverIp);
		dest.writeInt(picnum);
		dest.writeByteArray(arrPicName);
	}
}
