/*
 * Callback for invite events: incoming invites, acceptance, refusal with channel and error code,
 * cancel, hang-up and stop, plus a get/set pair for a media state value.
 */
package com.i366.invite;

public interface I366Invite {

	static final int Ordinary_Video_iType = 0;// 普通视频通话

	static final int Ordinary_Voice_iType = 1;// 普通语音通话

	static final int Hotline_Video_iType = 2;// 热线视频通话

	static final int Hotline_Voice_iType = 3;// 热线语音通话

	public void onInvite(int item, int type, I366Invite_Data data);

	public void onInviteAccept(Object data, int type);

	public void onAccept(int netType);

	public void onRefuse(int chl, int errorcode);

	public void onCancel(int iType);

	public void onHangUp();

	public void onStop();

	public int getMediaStarts();

	public void setMediaStarts(int mediaStarts);
}
