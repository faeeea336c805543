/*
 * Contract that I366Manager fulfils for starting and stopping voice recording, the AMR encoding
 * service and the camera threads, and for forwarding call-state settings. setStarts on I366Manager
 * is outside this interface.
 */
package com.i366.invite;

import android.content.Context;
import android.os.Handler;
import android.widget.TextView;

import com.i366.media.FriendCameraThread;
import com.i366.media.VideoCameraThread;

/***
 * I366Media 通讯控制资源接口
 *语音、视频、资源打开关闭规则 管理接口
 */
public interface I366Media {
	abstract public void setVoiceCallNotice(Context mContext, Handler handler, TextView timeTv1,
			TextView timeTv2);

	abstract public void setTime();

	abstract public void onStartVoice();

	/**
	 * The int comes from the stopped thread. I366Manager returns 0 when nothing was started.
	 */
	abstract public int onStopVoice();

	abstract public void onStartService();

	abstract public void onStopService();

	abstract public int onStopCamera();

	abstract public void onStartCamera();

	/**
	 * The boolean tells whether the output-mode switch was accepted.
	 */
	abstract public boolean setAmrEncodServices(boolean setStream);

	abstract public void setTalk_On_Off(boolean isTalkOnOff);

	abstract public FriendCameraThread getFriendCameraThread();

	abstract public VideoCameraThread getVideoCameraThread();

	abstract public void setInvite(boolean isInvite);

	abstract public void setI366AmrEncod(I366AmrEncod i366AmrEncod);
}
