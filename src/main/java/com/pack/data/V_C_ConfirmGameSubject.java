/*
 * Carries a confirmation of a game subject with a target user across Android parcels: subject and
 * target ids, an accept or cancel status, a correct-answer count, subject and answer URLs and a
 * class title. writeToParcel and CREATOR.createFromParcel must mirror each other slot for slot,
 * six ints then three strings, because a Parcel stores values by position, not by name.
 */
package com.pack.data;

import android.os.Parcel;
import android.os.Parcelable;

public class V_C_ConfirmGameSubject implements Parcelable {
	private int subject_id=0;
	private int target_user_id=0;			//用户ID /
	private int target_server_id=0;		//目标用户的服务器ID/
	/**
	 * Kept as a char but parceled with writeInt; createFromParcel casts back with (char), keeping
	 * the low 16 bits, so 0 and 1 come back unchanged.
	 */
	private char status=0;		//状态，0=取消，1=接受
	private int is_answer=0;	//本局游戏有多少次正确答案
	private String subject_url="";
	private String subject_answer_url="";
	private String class_title="";		//课程的名称,或者章节的名称/
	
	public static final Creator<V_C_ConfirmGameSubject> CREATOR=new Creator<V_C_ConfirmGameSubject>(){

		@Override
		public V_C_ConfirmGameSubject createFromParcel(Parcel source) {
			// Builds through the no-arg constructor and assigns private fields directly, which
			// works because the anonymous Creator is nested inside this class.
			V_C_ConfirmGameSubject iGameSubjectInfo=new V_C_ConfirmGameSubject();
			iGameSubjectInfo.subject_id=source.readInt();
			iGameSubjectInfo.target_user_id=source.readInt();
			iGameSubjectInfo.target_server_id=source.readInt();
			iGameSubjectInfo.status=(char)source.readInt();
			// This fifth int slot holds subject_id again, matching the second writeInt(subject_id)
			// in writeToParcel; changing only one side shifts is_answer and every string after it.
			iGameSubjectInfo.subject_id=source.readInt();
			iGameSubjectInfo.is_answer=source.readInt();
			
			iGameSubjectInfo.subject_url=source.readString();
			iGameSubjectInfo.subject_answer_url=source.readString();
			
			iGameSubjectInfo.class_title=source.readString();
			return iGameSubjectInfo;
		}
		@Override
		public V_C_ConfirmGameSubject[] newArray(int size) {
			return new V_C_ConfirmGameSubject[size];		
		}
	};
	public int getSubject_id() {
		return subject_id;
	}
	public void setSubject_id(int subject_id) {
		this.subject_id = subject_id;
	}
	public int getTarget_user_id() {
		return target_user_id;
	}
	public void setTarget_user_id(int target_user_id) {
		this.target_user_id = target_user_id;
	}
	public int getTarget_server_id() {
		return target_server_id;
	}
	public void setTarget_server_id(int target_server_id) {
		this.target_server_id = target_server_id;
	}
	public char getStatus() {
		return status;
	}
	public void setStatus(char status) {
		this.status = status;
	}
	public int getIs_answer() {
		return is_answer;
	}
	public void setIs_answer(int is_answer) {
		this.is_answer = is_answer;
	}
	public String getSubject_url() {
		return subject_url;
	}
	public void setSubject_url(String subject_url) {
		this.subject_url = subject_url;
	}
	public String getSubject_answer_url() {
		return subject_answer_url;
	}
	public void setSubject_answer_url(String subject_answer_url) {
		this.subject_answer_url = subject_answer_url;
	}
	public String getClass_title() {
		return class_title;
	}
	public void setClass_title(String class_title) {
		this.class_title = class_title;
	}
	@Override
	public int describeContents() {
		// Returns 0 because no field is a file descriptor.
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(subject_id);
		dest.writeInt(target_user_id);
		dest.writeInt(target_server_id);
		dest.writeInt(status);
		dest.writeInt(subject_id);
		dest.writeInt(is_answer);
		
		dest.writeString(subject_url);
		dest.writeString(subject_answer_url);
		
		dest.writeString(class_title);
	}
	
}
