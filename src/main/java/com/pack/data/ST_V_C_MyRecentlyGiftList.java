/*
 * Holds up to 50 recently received gifts as parallel arrays and moves them across Android Parcels.
 * Each gift has a sender, gift ID, time and count, plus three byte buffers of fixed-width
 * big-endian UTF-16 slots: 50 bytes for the sender name, 30 for the gift name and 80 for the
 * picture. createFromParcel and writeToParcel share one field order, and the string getters cap
 * iMsgNum at 50 before decoding.
 */
package com.pack.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 获取我最近收到的礼物列表; 评论结构体, 与C++类的数据成员相一致
 * */
public class ST_V_C_MyRecentlyGiftList implements Parcelable{
	/** 标识API传送结构体最大数据量 */
	@SuppressWarnings("unused")
	private final int iSize = 50;

	/** 状态(1: 表示获取成功, 0:表示失败, 无数据) */
	private char iStatus = 0;
	/** 收到礼物的条数 **/
	private int iMsgNum = 0;
	/** 送礼人 */
	private int iSendid[] = new int[iSize];
	/** 礼物ID */
	private int iGiftid[] = new int[iSize];
	/** 收到时间 **/
	private int STime[] = new int[iSize];
	/** 送礼数量 */
	private int send_num[] = new int[iSize];
	/** 送礼人昵称 */
	private byte[] isendname = new byte[iSize * 50];
	/** 礼物名称 */
	private byte[] giftname = new byte[iSize * 30];
	/** 礼物图片名称 **/
	private byte[] giftpic = new byte[iSize * 80];

	/**
	 * Reads into arrays already sized by iSize, in the order writeToParcel writes them.
	 */
	public static final Parcelable.Creator<ST_V_C_MyRecentlyGiftList> CREATOR = new Parcelable.Creator<ST_V_C_MyRecentlyGiftList> () {  
		  
		@Override  
		public ST_V_C_MyRecentlyGiftList[] newArray(int size) {  
			return new ST_V_C_MyRecentlyGiftList[size];  
		}

		@Override
		public ST_V_C_MyRecentlyGiftList createFromParcel(Parcel in) {
			ST_V_C_MyRecentlyGiftList data = new ST_V_C_MyRecentlyGiftList();
			// Stored with writeInt and narrowed back to char.
			data.iStatus = (char) in.readInt();
			data.iMsgNum = in.readInt();
			in.readIntArray(data.iSendid);
			in.readIntArray(data.iGiftid);
			in.readIntArray(data.STime);
			in.readIntArray(data.send_num);
			in.readByteArray(data.isendname);
			in.readByteArray(data.giftname);
			in.readByteArray(data.giftpic);
			return data;
		}  
	};

	public char getiStatus() {
		return iStatus;
	}
	public int getiMsgNum() {
		return iMsgNum;
	}
	public int[] getiSendid() {
		return iSendid;
	}
	public int[] getiGiftid() {
		return iGiftid;
	}
	public int[] getSTime() {
		return STime;
	}
	public int[] getSend_num() {
		return send_num;
	}
	public String[] getIsendname() {
		// A count of 60 gives 50, so the loops never read past the 50 slots.
		int num = iMsgNum > iSize ? iSize : iMsgNum;
		String string[] = new String[num];
		// The buffer has 50 chars but each 50-byte slot yields only 25, so indexes 25 to 49 stay
		// '\0'.
		char[] data = new char[50];
		for (int i = 0; i < num; ++ i) {
			for (int j = 0; j < 25; ++ j) {
				data[j] = (char)(((isendname[i * 50 + j * 2] & 0xff) << 8)
						+ (isendname[i * 50 + j * 2 + 1] & 0xff));
			}
			// trim drops those '\0' chars along with the slot's own zero padding.
			string[i] = new String(data).trim();
		}
		return string;
	}
	public String[] getGiftname() {
		int num = iMsgNum > iSize ? iSize : iMsgNum;
		String string[] = new String[num];
		char[] data = new char[30];
		for (int i = 0; i < num; ++ i) {
			for (int j = 0; j < 15; ++ j) {
				// For entry 3, the slot covers bytes 90 to 119, and bytes 90 and 91 form its first
				// char.
				data[j] = (char)(((giftname[i * 30 + j * 2] & 0xff) << 8)
						+ (giftname[i * 30 + j * 2 + 1] & 0xff));
			}
			string[i] = new String(data).trim();
		}
		return string;
	}
	/**
	 * Each 80-byte slot gives 40 chars into an 80-char buffer, and the rest is removed by trim.
	 */
	public String[] getGiftpic() {
		int num = iMsgNum > iSize ? iSize : iMsgNum;
		String string[] = new String[num];
		char[] data = new char[80];
		for (int i = 0; i < num; ++ i) {
			for (int j = 0; j < 40; ++ j) {
				data[j] = (char)(((giftpic[i * 80 + j * 2] & 0xff) << 8)
						+ (giftpic[i * 80 + j * 2 + 1] & 0xff));
			}
			string[i] = new String(data).trim();
		}
		return string;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(iStatus);
		dest.writeInt(iMsgNum);
		dest.writeIntArray(iSendid);
		dest.writeIntArray(iGiftid);
		dest.writeIntArray(STime);
		dest.writeIntArray(send_num);
		dest.writeByteArray(isendname);
		dest.writeByteArray(giftname);
		dest.writeByteArray(giftpic);
	}

}
