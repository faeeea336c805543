package com.i366.com.invite;

public class InviteTimeStatus {
	/** 邀请时间 */
	public static final int type_invite_time = 0;
	/** 取消时间 */
	public static final int type_cancel_time = 1;
	/** 自动拒绝时间 */
	public static final int type_refuse_time = 2;
	/** 最大取消时间 s */
	public static final int max_cancel_time = 10;
	/** 陪聊最大拒绝时间 s */
	public static final int max_refuse_time = 120;
}
