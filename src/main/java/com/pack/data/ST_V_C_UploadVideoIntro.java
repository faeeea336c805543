/*
 * Carries a video introduction upload as a Parcelable: an operation flag, the length in seconds,
 * the preview picture and video addresses, and a status. Every field has a getter and a setter, so
 * the status can be set as well as read before parcelling.
 */
package com.pack.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ST_V_C_UploadVideoIntro implements Parcelable{

	/**
	 * 当前操作标记
	 */
	private int video_flag = 0;
	/**
	 * 视频的时长，以秒为单位
	 */
	private int video_intro_sec = 0;
	/**
	 * 视频第一帧预览图地址
	 */
	private String video_preview_pic = "";
	/**
	 * 视频的地址
	 */
	private String video_intro_url = "";
	
	/**
	 * 输出操作执行的结果
	 */
	private char status = '\0';

	public int getVideo_flag() {
		return video_flag;
	}

	/**
	 * The flag is stored as given, and no values are checked here.
	 */
	public void setVideo_flag( int video_flag ) {
		this.video_flag = video_flag;
	}

	public int getVideo_intro_sec() {
		return video_intro_sec;
	}

	/**
	 * Seconds are kept as an int, and zero or negative values are not rejected.
	 */
	public void setVideo_intro_sec( int video_intro_sec ) {
		this.video_intro_sec = video_intro_sec;
	}

	public String getVideo_preview_pic() {
		return video_preview_pic;
	}

	public void setVideo_preview_pic( String video_preview_pic ) {
		this.video_preview_pic = video_preview_pic;
	}

	public String getVideo_intro_url() {
		return video_intro_url;
	}

	public void setVideo_intro_url( String video_intro_url ) {
		this.video_intro_url = video_intro_url;
	}

	public char getStatus() {
		return status;
	}

	public void setStatus( char status ) {
		this.status = status;
	}

	@Override
	public int describeContents() {
	    return 0;
	}

	public static final Creator<ST_V_C_UploadVideoIntro> CREATOR = new Creator<ST_V_C_UploadVideoIntro>() {
	    @Override
	    public ST_V_C_UploadVideoIntro createFromParcel( Parcel source ) {
	    	ST_V_C_UploadVideoIntro item = new ST_V_C_UploadVideoIntro();
    		// All fields cross the parcel, in the order writeToParcel writes them.
    		item.video_flag = source.readInt();
    		item.video_intro_sec = source.readInt();
    		item.video_preview_pic = source.readString();
    		item.video_intro_url = source.readString();
    		// status is written as an int by writeInt and narrowed back to char here, so values
    		// from 0 to 65535 round-trip unchanged.
    		item.status = (char)source.readInt();
	        return item;
	    }

	    @Override
	    public ST_V_C_UploadVideoIntro[] newArray( int size ) {
	        return new ST_V_C_UploadVideoIntro[size];
	    }
	};
	
	@Override
	public void writeToParcel( Parcel dest, int flags ) {

        // Fields are written in the order createFromParcel reads them.
        dest.writeInt( video_flag );
        dest.writeInt( video_intro_sec );
        // writeString keeps null distinct from the empty default, and readString returns it as
        // null.
        dest.writeString( video_preview_pic );
        dest.writeString( video_intro_url );
        dest.writeInt( status );
	}
}
