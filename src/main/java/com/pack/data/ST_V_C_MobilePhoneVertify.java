/*
 * Carries a verification-code check and registration through Android Parcels. Callers set the
 * phone number, password, check code, referrer phone and branch, and read state, status and the
 * presenter values. Both parcel methods handle the same nine fields in one fixed order.
 */
package com.pack.data;

import android.os.Parcel;
import android.os.Parcelable;

/** 
 * 验证码校验 和注册
 * */
public class ST_V_C_MobilePhoneVertify implements Parcelable{
	public static final Parcelable.Creator<ST_V_C_MobilePhoneVertify> CREATOR = new Parcelable.Creator<ST_V_C_MobilePhoneVertify> () {  
		  
		@Override  
		public ST_V_C_MobilePhoneVertify[] newArray(int size) {  
			return new ST_V_C_MobilePhoneVertify[size];  
		}  
		  
		// Reads two chars as ints, then four strings, then three ints, matching writeToParcel step
		// for step.
		@Override  
		public ST_V_C_MobilePhoneVertify createFromParcel(Parcel in) {  
			ST_V_C_MobilePhoneVertify data = new ST_V_C_MobilePhoneVertify();
			// state and status were written as ints, so each is narrowed back to char.
			data.state = (char) in.readInt();  
			data.status = (char) in.readInt();
			data.phone_number = in.readString();
			data.password = in.readString();
			data.check_code = in.readString();
			data.recommend_phone = in.readString();
			data.presenter_user_id = in.readInt();
			data.presenter_add_friend_flag = in.readInt();
			data.user_branch = in.readInt();
			return data;
		}  
	};

	private char state = 0;
	/**
	 * status has no setter, so it is assigned only when read from a parcel.
	 */
	private char status = 0;

	// post
	private String phone_number = "";
	private String password = "";
	private String check_code = "";
	// post
	private String recommend_phone = "";

	// get
	private int presenter_user_id = 0;
	// get
	private int presenter_add_friend_flag = 0;
	/**
	 * Write-only through setUser_branch, but it is still parcelled last.
	 */
	private int user_branch = 0;

	public char getState() {
		return state;
	}

	public void setState(char state) {
		this.state = state;
	}

	public char getStatus() {
		return status;
	}

	

	public void setPhone_number(String phone_number) {
		this.phone_number = phone_number;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setCheck_code(String check_code) {
		this.check_code = check_code;
	}

	public void setRecommend_phone(String recommend_phone) {
		this.recommend_phone = recommend_phone;
	}

	public int getPresenter_user_id() {
		return presenter_user_id;
	}

	public int getPresenter_add_friend_flag() {
		return presenter_add_friend_flag;
	}

	public void setUser_branch(int user_branch) {
		this.user_branch = user_branch;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Any field added here must be read at the same position in createFromParcel.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(state);
		dest.writeInt(status);
		dest.writeString(phone_number);
		dest.writeString(password);
		dest.writeString(check_code);
		dest.writeString(recommend_phone);
		dest.writeInt(presenter_user_id);
		dest.writeInt(presenter_add_friend_flag);
		dest.writeInt(user_branch);
	}

}
