/*
 * Holds one page of up to 20 bookmarked users, each with scalar stats and fixed-width string
 * slots, and moves it across Android Parcels. createFromParcel fills the preallocated arrays in
 * the same order that writeToParcel emits them. The string getters use getGet_num to cap the
 * count, then decode each slot as big-endian UTF-16. The URL and preview getters trim their
 * results, while the name and picture getters do not.
 */
package com.pack.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 获取收藏人用户列表(我的收藏); 评论结构体, 与C++类的数据成员相一致
 * */
public class ST_V_C_MyBookmarkUserList implements Parcelable{

	/** 标识API传送结构体最大数据量 **/
	@SuppressWarnings("unused")
	private final int enum_api_name_types_len = 64;
	@SuppressWarnings("unused")
	private final int enum_api_picname_len = 80;
	/**
	 * Capacity of every per-user array and the number of slots in each byte buffer.
	 */
	@SuppressWarnings("unused")
	private final int enum_api_bookmark_num = 20;
	/**
	 * Width in bytes of one video URL or preview slot, which holds 128 UTF-16 chars.
	 */
	@SuppressWarnings("unused")
	private final int enum_api_app_url_len = 256;

	private int get_num = 0;//获取数量
	/**
	 * Starting number of this page of bookmarks; it is a settable field that is carried through
	 * the parcel.
	 */
	private int start_idx = 0;//"收藏人"起始编号
	private char status = 0;
	private int[] usid = new int [enum_api_bookmark_num];//收藏人用户ID
	private int[] iSex = new int[enum_api_bookmark_num];//用户性别(0:女，1：男)
	private int[] is_accept_invite = new int[enum_api_bookmark_num];//用户是否接受"视频邀请"功能
	private int[] light_week_sum = new int[enum_api_bookmark_num];//本周亮舞值
	private byte[] arrName = new byte[enum_api_name_types_len * enum_api_bookmark_num];//用户昵称串(昵称中间用'\0'分隔)
	private byte[] arrPicName = new byte[enum_api_picname_len * enum_api_bookmark_num];//用户图片名称串(头像中间用'\0'分隔)
	private byte[] arrBigPicName = new byte[enum_api_picname_len * enum_api_bookmark_num];//大头像名称串(头像中间用'\0'分隔)
	private int[] light_total_number = new int[enum_api_bookmark_num];//视频亮舞总时间次数
	private int[] video_intro_sec = new int[enum_api_bookmark_num];//视频介绍的录制时长
	private byte[] video_preview_pic = new byte[enum_api_app_url_len * enum_api_bookmark_num];//用户视频预览图片串(视频预览图片中间用'\0'分隔)
	private byte[] video_intro_url = new byte[enum_api_app_url_len * enum_api_bookmark_num];//用户视频URL串(视频URL中间用'\0'分隔)

	public static final Parcelable.Creator<ST_V_C_MyBookmarkUserList> CREATOR = new Parcelable.Creator<ST_V_C_MyBookmarkUserList> () {  
		  
		@Override  
		public ST_V_C_MyBookmarkUserList[] newArray(int size) {  
			return new ST_V_C_MyBookmarkUserList[size];  
		}

		// Each read* call copies into an array sized by the constants above, so the sender's
		// arrays must have identical lengths. The order must match writeToParcel, including
		// video_preview_pic before video_intro_url.
		@Override
		public ST_V_C_MyBookmarkUserList createFromParcel(Parcel in) {
			ST_V_C_MyBookmarkUserList data = new ST_V_C_MyBookmarkUserList();
			data.get_num = in.readInt();
			data.start_idx = in.readInt();
			// Narrowed from the int written by writeInt(status).
			data.status = (char) in.readInt();
			in.readIntArray(data.usid);
			in.readIntArray(data.iSex);
			in.readIntArray(data.is_accept_invite);
			in.readIntArray(data.light_week_sum);
			in.readByteArray(data.arrName);
			in.readByteArray(data.arrPicName);
			in.readByteArray(data.arrBigPicName);
			in.readIntArray(data.light_total_number);
			in.readIntArray(data.video_intro_sec);
			in.readByteArray(data.video_preview_pic);
			in.readByteArray(data.video_intro_url);
			return data;
		}  
	};

	/**
	 * Caps the count at 20 so the decoding loops stay inside the buffers: a count of 35 gives 20.
	 */
	public int getGet_num() {
		return get_num > enum_api_bookmark_num ? enum_api_bookmark_num : get_num;
	}
	public void setGet_num(int get_num) {
		this.get_num = get_num;
	}
	public int getStart_idx() {
		return start_idx;
	}
	public void setStart_idx(int start_idx) {
		this.start_idx = start_idx;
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
	public int[] getIs_accept_invite() {
		return is_accept_invite;
	}
	public int[] getLight_week_sum() {
		return light_week_sum;
	}
	/**
	 * Decodes each 64-byte slot into 32 chars; for entry 1, char 0, bytes 64 and 65 are joined
	 * high-then-low. The zero padding is kept as trailing '\0' characters.
	 */
	public String[] getArrName() {
		int num = getGet_num();
		String string[] = new String[num];
		char[] data = new char[enum_api_name_types_len / 2];
		for (int i = 0; i < num; ++ i) {
			for (int j = 0; j < enum_api_name_types_len / 2; ++ j) {
				data[j] = (char)(((arrName[i * enum_api_name_types_len + j * 2] & 0xff) << 8)
						+ (arrName[i * enum_api_name_types_len + j * 2 + 1] & 0xff));
			}
			string[i] = new String(data);
		}
		return string;
	}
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
	/**
	 * Same layout as getArrPicName, with 80-byte slots of 40 chars read from the large-picture
	 * buffer.
	 */
	public String[] getArrBigPicName() {
		int num = getGet_num();
		String string[] = new String[num];
		char[] data = new char[enum_api_picname_len / 2];
		for (int i = 0; i < num; ++ i) {
			for (int j = 0; j < enum_api_picname_len / 2; ++ j) {
				data[j] = (char)(((arrBigPicName[i * enum_api_picname_len + j * 2] & 0xff) << 8)
						+ (arrBigPicName[i * enum_api_picname_len + j * 2 + 1] & 0xff));
			}
			string[i] = new String(data);
		}
		return string;
	}
	public int[] getLight_total_number() {
		return light_total_number;
	}
	public int[] getVideo_intro_sec() {
		return video_intro_sec;
	}
	/**
	 * Each 256-byte slot becomes 128 chars, and entry 3 starts at byte 768.
	 */
	public String[] getVideo_intro_url() {
		int num = getGet_num();
		String string[] = new String[num];
		char[] data = new char[enum_api_app_url_len / 2];
		for (int i = 0; i < num; ++ i) {
			for (int j = 0; j < enum_api_app_url_len / 2; ++ j) {
				data[j] = (char)(((video_intro_url[i * enum_api_app_url_len + j * 2] & 0xff) << 8)
						+ (video_intro_url[i * enum_api_app_url_len + j * 2 + 1] & 0xff));
			}
			// String.trim removes leading and trailing chars at or below U+0020, which strips the
			// '\0' padding and any edge spaces.
			string[i] = new String(data).trim();
		}
		return string;
	}
	/**
	 * Same decoding and trimming as getVideo_intro_url, applied to the preview-picture buffer.
	 */
	public String[] getVideo_preview_pic() {
		int num = getGet_num();
		String string[] = new String[num];
		char[] data = new char[enum_api_app_url_len / 2];
		for (int i = 0; i < num; ++ i) {
			for (int j = 0; j < enum_api_app_url_len / 2; ++ j) {
				data[j] = (char)(((video_preview_pic[i * enum_api_app_url_len + j * 2] & 0xff) << 8)
						+ (video_preview_pic[i * enum_api_app_url_len + j * 2 + 1] & 0xff));
			}
			string[i] = new String(data).trim();
		}
		return string;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	/**
	 * The write order is the contract for createFromParcel, with preview before URL.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(get_num);
		dest.writeInt(start_idx);
		dest.writeInt(status);
		dest.writeIntArray(usid);
		dest.writeIntArray(iSex);
		dest.writeIntArray(is_accept_invite);
		dest.writeIntArray(light_week_sum);
		dest.writeByteArray(arrName);
		dest.writeByteArray(arrPicName);
		dest.writeByteArray(arrBigPicName);
		dest.writeIntArray(light_total_number);
		dest.writeIntArray(video_intro_sec);
		dest.writeByteArray(video_preview_pic);
		dest.writeByteArray(video_intro_url);
	}

}
