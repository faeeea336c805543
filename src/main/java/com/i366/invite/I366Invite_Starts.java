package com.i366.invite;

/**
 * Holds the current media call state. MediaStarts starts as Idle; the setter takes any int, so it
 * can hold values outside the constants 0 to 8.
 */
public class I366Invite_Starts {

	/**多媒体通讯状态
	 * 
	 */
	public static final int Idle=0; /* 空闲 */
	public static final int Video_Invite=1; /* 视频邀请 */
	public static final int Video_Accept=2; /* 视频接受 */
	public static final int InVideo=3;/*在通讯中*/
	public static final int Audio_Invite =4; /*语音邀请  */
	public static final int Audio_Accept =5; /*语音接受*/
	public static final int InAudio =6; /*在语音中*/
	public static final int Service_Evaluation =7; /*建议*/
	public static final int Service_Recharge =8; /*充值*/
	
	private int MediaStarts=Idle;

	/**
	 * @return the mediaStarts
	 */
	public int getMediaStarts() {
		return MediaStarts;
	}

	/**
	 * @param mediaStarts the mediaStarts to set
	 */
	public void setMediaStarts(int mediaStarts) {
		MediaStarts = mediaStarts;
	}
	
	
	
	
	
}
