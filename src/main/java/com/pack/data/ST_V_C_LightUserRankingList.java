/*
 * Holds one ranking page of up to 50 users in fixed-size arrays and moves it across Android
 * Parcels. createFromParcel reads the fields in the same order that writeToParcel writes them,
 * filling the arrays in place, so both sides must agree on these sizes. getGet_num caps the count,
 * and the two string getters use it to decode packed byte buffers as fixed-width big-endian UTF-16
 * slots.
 */
package com.pack.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 获取亮舞人用户名次列表(轮询亮舞人); 评论结构体, 与C++类的数据成员相一致
 * */
public class ST_V_C_LightUserRankingList implements Parcelable{

	/** 标识API传送结构体最大数据量 **/
	@SuppressWarnings("unused")
	private final int enum_api_name_types_len = 64;
	@SuppressWarnings("unused")
	private final int enum_api_picname_len = 80;
	/**
	 * Length of each per-user int array; the byte buffers hold 64 name bytes and 80 picture bytes
	 * for each of these entries.
	 */
	private final int enum_api_light_ranking_num = 50;

	/** 排名的类型(0: 日排名, 1: 周排名, 2:月排名, 3: 离开排名) */
	private int rank_type = 0;
	/** 状态(1: 表示获取成功, 0: 表示不存在这种类型的排名) */
	private char status = 0;
	/** 获取数量 */
	private int get_num = 0;
	/** 本周亮舞值用户ID */
	private int[] usid = new int[enum_api_light_ranking_num];
	/** 用户性别(0:女，1：男) */
	private int[] iSex = new int[enum_api_light_ranking_num];
	/** 消费乐豆数 */
	private int[] consume_ledou = new int[enum_api_light_ranking_num];
	/** 好友看你 */
	private int[] light_current_num = new int[enum_api_light_ranking_num];;
	/** 用户昵称串(昵称中间用'\0'分隔) */
	private byte[] arrName = new byte[enum_api_name_types_len * enum_api_light_ranking_num];
	/** 用户图片名称串(头像中间用'\0'分隔) */
	private byte[] arrPicName = new byte[enum_api_picname_len * enum_api_light_ranking_num];

	/**
	 * readIntArray and readByteArray copy into the arrays the constructor has already allocated,
	 * so the parcel's arrays must have the same lengths or the read fails.
	 */
	public static final Parcelable.Creator<ST_V_C_LightUserRankingList> CREATOR = new Parcelable.Creator<ST_V_C_LightUserRankingList> () {  
		  
		@Override  
		public ST_V_C_LightUserRankingList[] newArray(int size) {  
			return new ST_V_C_LightUserRankingList[size];  
		}

		@Override
		public ST_V_C_LightUserRankingList createFromParcel(Parcel in) {
			ST_V_C_LightUserRankingList data = new ST_V_C_LightUserRankingList();
			data.rank_type = in.readInt();
			// status was written with writeInt, so it is narrowed back to char here.
			data.status = (char) in.readInt();
			data.get_num = in.readInt();
			in.readIntArray(data.usid);
			in.readIntArray(data.iSex);
			in.readIntArray(data.consume_ledou);
			in.readIntArray(data.light_current_num);
			in.readByteArray(data.arrName);
			in.readByteArray(data.arrPicName);
			return data;
		}  
	};

	/**
	 * Caps the reported count at the array capacity so the getters cannot index past the buffers:
	 * 70 gives 50, and 12 stays 12.
	 */
	public int getGet_num() {
		return get_num > enum_api_light_ranking_num ? enum_api_light_ranking_num : get_num;
	}
	public int getRank_type() {
		return rank_type;
	}
	public void setRank_type(int rank_type) {
		this.rank_type = rank_type;
	}
	public char getStatus() {
		return status;
	}
	public int[] getUsid() {
		return usid;
	}
	public int[] getiSex() {
		return iSex;
	}
	public int[] getConsume_ledou() {
		return consume_ledou;
	}
	public int[] getLight_current_num() {
		return light_current_num;
	}
	/**
	 * Each name uses a 64-byte slot decoded as 32 chars; it is not trimmed, so zero padding stays
	 * as trailing '\0' characters.
	 */
	public String[] getArrName() {
		int num = getGet_num();
		String string[] = new String[num];
		char[] data = new char[enum_api_name_types_len / 2];
		for (int i = 0; i < num; ++ i) {
			for (int j = 0; j < enum_api_name_types_len / 2; ++ j) {
				// For entry 2, char 3, the offset is 2*64+3*2, so bytes 134 and 135 form one char:
				// 0x4E and 0x2D give U+4E2D. The 0xff mask stops negative bytes from
				// sign-extending.
				data[j] = (char)(((arrName[i * enum_api_name_types_len + j * 2] & 0xff) << 8)
						+ (arrName[i * enum_api_name_types_len + j * 2 + 1] & 0xff));
			}
			string[i] = new String(data);
		}
		return string;
	}
	/**
	 * Same decoding as getArrName, with 80-byte slots of 40 chars each, also untrimmed.
	 */
	public String[] getArrPicName() {
		int num = getGet_num();
		String string[] = new String[num];
		char[] data = new char[enum_api_picname_len / 2];
		for (int i = 0; i < num; ++ i) {
			for (int j = 0; j < enum_api_picname_len / 2; ++ j) {
				data[j] = (char)(((arrPicName[i * enum_api_picname_len + j * 2] & 0xff) << 8)
						+ (arrPicName[i * enum_api_picname_len + j * 2 + 1] & 0xff));
			}
			string[i] = new String(data);
		}
		return string;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(rank_type);
		dest.writeInt(status);
		dest.writeInt(get_num);
		dest.writeIntArray(usid);
		dest.writeIntArray(iSex);
		dest.writeIntArray(consume_ledou);
		dest.writeIntArray(light_current_num);
		dest.writeByteArray(arrName);
		dest.writeByteArray(arrPicName);
	}

}
