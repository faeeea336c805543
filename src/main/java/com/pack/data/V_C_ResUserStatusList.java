/*
 * Carries a user status list between Android components as a Parcelable: a count, two client
 * fields, and eight int arrays each fixed at 200 entries. writeToParcel writes the three ints and
 * then the arrays in one fixed order. CREATOR reads them back in exactly that order into the
 * preallocated arrays of a new instance. Getters expose the arrays themselves, and getiUsNum()
 * bounds how many entries a caller should read.
 */
package com.pack.data;

import android.os.Parcel;
import android.os.Parcelable;

//binary_video_com_response_type_user_status_list	伪代码版本
public class V_C_ResUserStatusList implements Parcelable{
	private final int MAX_USER_LIST_COUNT = 200 ;		//最大人数限制
	private int iUsNum = 0 ; 							//用户数 <= 200 
	private int iClientFlg = 0 ;						//用户端，教师端标识
	private int iClientFlgIdx = 0 ;						//客户端索引号(array *iUsid* and *iClientFlg_N*)
	private int usid[] = new int[MAX_USER_LIST_COUNT] ; //user id array
	private int iServerId[] = new int[MAX_USER_LIST_COUNT] ; //user server id
	private int iUserStatus[] = new int[MAX_USER_LIST_COUNT] ; //用户状态
	private int push_online_flag[] = new int[MAX_USER_LIST_COUNT] ; //推送在线保留
	private int user_busy_flag[] = new int[MAX_USER_LIST_COUNT] ; //用户是否忙
	private int lele_online_flag[] = new int[MAX_USER_LIST_COUNT] ; //乐乐在线
	private int iplat[] = new int[MAX_USER_LIST_COUNT];//0 web ;  2 android ; 1 ios
	private int lele_branch[] = new int[MAX_USER_LIST_COUNT] ;//乐乐端类型
	public V_C_ResUserStatusList(){
	
	}
	public int getiUsNum() {
		// Clamps the count to the array length: a stored iUsNum of 250 returns 200, so a loop up
		// to this value stays inside every array.
		return (iUsNum <= MAX_USER_LIST_COUNT) ? iUsNum : MAX_USER_LIST_COUNT;
	}
	
	public int[] getUsid() {
		// Returns the backing array, not a copy, so a caller's writes change this object.
		return usid;
	}
	
	public int[] getiServerId() {
		return iServerId;
	}
	
	public int[] getiUserStatus() {
		return iUserStatus;
	}
	
	public int[] getUser_busy_flag() {
		return user_busy_flag;
	}
	public int[] getPush_online_flag() {
		return push_online_flag;
	}
	public int[] getIplat() {
		return iplat;
	}
	public int[] getLele_online_flag() {
		return lele_online_flag;
	}
	public int getiClientFlg() {
		return iClientFlg;
	}
	public int getiClientFlgIdx() {
		return iClientFlgIdx;
	}
	
	public int[] getLele_branch() {
		return lele_branch;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(iUsNum);
		dest.writeInt(iClientFlg);
		dest.writeInt(iClientFlgIdx);
		// Each array is written with its length first; the matching readIntArray in CREATOR needs
		// that length to equal its 200-element target array, or Parcel throws.
		dest.writeIntArray(usid);
		dest.writeIntArray(iServerId);
		dest.writeIntArray(iUserStatus);
		dest.writeIntArray(push_online_flag);
		dest.writeIntArray(user_busy_flag);
		dest.writeIntArray(lele_online_flag);
		dest.writeIntArray(iplat);
		dest.writeIntArray(lele_branch);
	}

	public static final Parcelable.Creator<V_C_ResUserStatusList> CREATOR = new Parcelable.Creator<V_C_ResUserStatusList>(){
		@Override
		public V_C_ResUserStatusList createFromParcel(Parcel source) {
			// The new instance already owns 200-element arrays, which the reads below fill in
			// place.
			V_C_ResUserStatusList item = new V_C_ResUserStatusList() ;
			item.iUsNum = source.readInt() ;
			item.iClientFlg = source.readInt() ;
			item.iClientFlgIdx = source.readInt() ;
			source.readIntArray(item.usid) ;
			source.readIntArray(item.iServerId) ;
			source.readIntArray(item.iUserStatus) ;
			source.readIntArray(item.push_online_flag) ;
			source.readIntArray(item.user_busy_flag) ;
			source.readIntArray(item.lele_online_flag) ;
			source.readIntArray(item.iplat) ;
			source.readIntArray(item.lele_branch) ;
			return item;
		}
		@Override
		public V_C_ResUserStatusList[] newArray(int size) {
			return new V_C_ResUserStatusList[size];
		}
	};

}
