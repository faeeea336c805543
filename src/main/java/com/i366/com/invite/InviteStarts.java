/*
 * Integer codes for the stages of a video call, from 0 (Idle) to 5 (Set_Sex), with a holder for
 * the current stage. The stage starts at 0, which is Idle.
 */
package com.i366.com.invite;

public class InviteStarts {

	/** 空闲状态 */
	public static final int Idle = 0;
	/** 视频邀请 */
	public static final int Video_Invite = Idle + 1;
	/** 邀请接受 */
	public static final int Video_Accept = Video_Invite + 1;
	/** 视频中 */
	public static final int InVideo = Video_Accept + 1;
	/** 服务评价 */
	public static final int Service_Evaluation = InVideo + 1;
	/** 设置性别 */
	public static final int Set_Sex = Service_Evaluation + 1;

	/** 当前状态 */
	private int MediaStarts;

	protected int getMediaStarts() {
		return MediaStarts;
	}

	protected void setMediaStarts(int mediaStarts) {
		MediaStarts = mediaStarts;
	}

}
