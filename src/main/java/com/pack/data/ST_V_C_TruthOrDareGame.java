/*
 * Carries a truth-or-dare round between Android components as a Parcelable: the chosen player's
 * user and server ids, the question text and a status. writeToParcel and CREATOR pass the four
 * fields in the same order.
 */
package com.pack.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ST_V_C_TruthOrDareGame implements Parcelable{
	
	/**
	 * 被选中游戏人的user id
	 */
	private int target_user_id = 0;
	/**
	 * 被选中游戏人的server id
	 */
	private int target_server_id = 0;
	/**
	 * 题目的相关信息
	 */
	private String subject_string = "";
	
	/**
	 * 输出操作执行的结果
	 */
	private char status = '\0';

	public int getTarget_user_id() {
		return target_user_id;
	}

	public void setTarget_user_id( int target_user_id ) {
		this.target_user_id = target_user_id;
	}

	public int getTarget_server_id() {
		return target_server_id;
	}

	public void setTarget_server_id( int target_server_id ) {
		this.target_server_id = target_server_id;
	}

	public String getSubject_string() {
		return subject_string;
	}

	public void setSubject_string( String subject_string ) {
		this.subject_string = subject_string;
	}

	/**
	 * Returns the char status widened to int, so the default zero character reads as 0.
	 */
	public int getStatus() {
		return status;
	}
	
	@Override
	public int describeContents() {
	    return 0;
	}

	public static final Creator<ST_V_C_TruthOrDareGame> CREATOR = new Creator<ST_V_C_TruthOrDareGame>() {
	    @Override
	    public ST_V_C_TruthOrDareGame createFromParcel( Parcel source ) {
	    	ST_V_C_TruthOrDareGame item = new ST_V_C_TruthOrDareGame();
    		item.target_user_id = source.readInt();
    		item.target_server_id = source.readInt();
    		// writeString and readString also carry null, so a null subject set here comes back as
    		// null.
    		item.subject_string = source.readString();
    		item.status = (char)source.readInt();
	        return item;
	    }

	    @Override
	    public ST_V_C_TruthOrDareGame[] newArray( int size ) {
	        return new ST_V_C_TruthOrDareGame[size];
	    }
	};

	@Override
	public void writeToParcel( Parcel dest, int flags ) {

        dest.writeInt( target_user_id );
        dest.writeInt( target_server_id );
        dest.writeString( subject_string );
        // writeInt widens the char, and createFromParcel casts it back.
        dest.writeInt( status );
	}
}
