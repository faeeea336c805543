/*
 * Carries a game subject record across Android parcels: class id, accept or cancel status, subject
 * id, correct-answer count and two URLs, each readable through a getter. Only class_id has a
 * setter, so within this class the other fields get values only through CREATOR.createFromParcel.
 */
package com.pack.data;

import android.os.Parcel;
import android.os.Parcelable;

public class V_C_GameSubjectInfo implements Parcelable{
	private int class_id=0;
	private char status=0;		//状态，0=取消，1=接受
	private int subject_id=0;
	private int is_answer=0;	//本局游戏有多少次正确答案
	private String subject_url="";
	private String subject_answer_url="";
	public static final Creator<V_C_GameSubjectInfo> CREATOR=new Creator<V_C_GameSubjectInfo>(){
		@Override
		public V_C_GameSubjectInfo createFromParcel(Parcel source) {
			V_C_GameSubjectInfo iGameSubjectInfo=new V_C_GameSubjectInfo();
			// Read order must equal the write order in writeToParcel: four ints, then two strings.
			iGameSubjectInfo.class_id=source.readInt();
			iGameSubjectInfo.status=(char)source.readInt();
			iGameSubjectInfo.subject_id=source.readInt();
			iGameSubjectInfo.is_answer=source.readInt();
			
			iGameSubjectInfo.subject_url=source.readString();
			iGameSubjectInfo.subject_answer_url=source.readString();
			return iGameSubjectInfo;
		}
		@Override
		public V_C_GameSubjectInfo[] newArray(int size) {
			return new V_C_GameSubjectInfo[size];		
		}
	};
	public int getClass_id() {
		return class_id;
	}
	public void setClass_id(int class_id) {
		this.class_id = class_id;
	}
	public char getStatus() {
		return status;
	}
	public int getSubject_id() {
		return subject_id;
	}
	public int getIs_answer() {
		return is_answer;
	}
	
	public String getSubject_url() {
		return subject_url;
	}
	
	public String getSubject_answer_url() {
		return subject_answer_url;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// status widens from char to int here and createFromParcel casts it back, so its value
		// survives for any char.
		dest.writeInt(class_id);
		dest.writeInt(status);
		dest.writeInt(subject_id);
		dest.writeInt(is_answer);
		
		dest.writeString(subject_url);
		dest.writeString(subject_answer_url);
	}

}
