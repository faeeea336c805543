/*
 * Carries a phone-number registration across Android Parcels. Setters cover the phone number,
 * password, check code, device identifiers, referrer phone, version and branch. Getters expose
 * state, status, user_id and the two presenter values. writeToParcel and createFromParcel handle
 * all fields in one fixed order that both must keep.
 */
package com.pack.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ST_V_C_MobilePhoneRegistered implements Parcelable {
	/**
	 * Reads state, then seven strings, then six ints, which is exactly the writeToParcel sequence;
	 * a change to one side must be mirrored in the other.
	 */
	public static final Parcelable.Creator<ST_V_C_MobilePhoneRegistered> CREATOR = new Parcelable.Creator<ST_V_C_MobilePhoneRegistered> () {

		@Override
		public ST_V_C_MobilePhoneRegistered createFromParcel(Parcel in) {
			ST_V_C_MobilePhoneRegistered data = new ST_V_C_MobilePhoneRegistered();
			// Chars travel as ints and are narrowed back here, and status is handled the same way.
			data.state = (char) in.readInt();
			data.phone_number = in.readString();
			data.password = in.readString();
			data.check_code = in.readString();
			data.imei_str = in.readString();
			data.imsi_str = in.readString();
			data.mac_addr = in.readString();
			data.recommend_phone = in.readString();
			data.version_id = in.readInt();
			data.status = (char) in.readInt();
			data.user_id = in.readInt();
			data.presenter_user_id = in.readInt();
			data.presenter_add_friend_flag = in.readInt();
			data.lele_branch = in.readInt();
			return data;
		}

		@Override
		public ST_V_C_MobilePhoneRegistered[] newArray(int size) {
			return new ST_V_C_MobilePhoneRegistered[size];
		}

	};
	/**
	 * Strings start as ""; Parcel.readString returns null when null was written, so a field set to
	 * null comes back as null.
	 */
	private char state = 0;
	private String phone_number = "";
	private String password = "";
	private String check_code = "";
	private String imei_str = "";
	private String imsi_str = "";
	private String mac_addr = "";
	private String recommend_phone = "";
	private int version_id = 0;

	/**
	 * status, user_id and the presenter fields have no setters here, so inside this class only
	 * createFromParcel assigns them.
	 */
	@SuppressWarnings("unused")
	private char status = 0;
	@SuppressWarnings("unused")
	private int user_id = 0;

	@SuppressWarnings("unused")
	private int presenter_user_id = 0;
	@SuppressWarnings("unused")
	private int presenter_add_friend_flag = 0;
	private int lele_branch = 0;

	public char getState() {
		return state;
	}
	public void setState(char state) {
		this.state = state;
	}
	public char getStatus() {
		return status;
	}
	public int getUser_id() {
		return user_id;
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
	public void setImei_str(String imei_str) {
		this.imei_str = imei_str;
	}
	public void setImsi_str(String imsi_str) {
		this.imsi_str = imsi_str;
	}
	public void setMac_addr(String mac_addr) {
		this.mac_addr = mac_addr;
	}
	public void setVersion_id(int version_id) {
		this.version_id = version_id;
	}
	public void setRecommend_phone(String recommend_phone) {
		this.recommend_phone = recommend_phone;
	}
	public int getPresenter_add_friend_flag() {
		return presenter_add_friend_flag;
	}
	public int getPresenter_user_id() {
		return presenter_user_id;
	}
	public void setLele_branch(int lele_branch) {
		this.lele_branch = lele_branch;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// These field types and this order form the contract that createFromParcel relies on.
		dest.writeInt(state);
		dest.writeString(phone_number);
		dest.writeString(password);
		dest.writeString(check_code);
		dest.writeString(imei_str);
		dest.writeString(imsi_str);
		dest.writeString(mac_addr);
		dest.writeString(recommend_phone);
		dest.writeInt(version_id);
		dest.writeInt(status);
		dest.writeInt(user_id);
		dest.writeInt(presenter_user_id);
		dest.writeInt(presenter_add_friend_flag);
		dest.writeInt(lele_branch);
	}

}
