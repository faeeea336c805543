/*
 * Owns the voice recording thread, the AMR encoding service object and the two video threads:
 * receive/play and capture. Each start method builds a new instance and starts it. Stop and setter
 * methods do nothing, or return 0 or false, when the target was never created. There is one
 * exception: onStopService needs onStartService to have run first, because it reads the class from
 * mAmrEncodServices. Mode, talk and callback calls reach the encoder through this instance rather
 * than through the started service.
 */
package com.i366.invite;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.TextView;

import com.i366.com.system_settings.I366System;
import com.i366.media.FriendCameraThread;
import com.i366.media.VideoCameraThread;
import com.i366.media.VoiceThread;
import com.i366.ui.prompts.I366Log;
import com.pack.AmrEncodServices;

import org.i366.data.I366_Data;

/***
 * I366Manager  通讯控制资源
 * 语音、视频 管理
 */
public class I366Manager implements I366Media {
	private I366_Data i366Data;
	private VoiceThread voiceThread;// amr录音线程
	private AmrEncodServices mAmrEncodServices;// amr编码服务 管理
	private FriendCameraThread friendCameraThread;// 接收 视频图像帧播放线程
	private VideoCameraThread videoCameraThread;// 摄像头采集帧数据线程 （采集视频数据）

	/*** 构造方法 ****/
	public I366Manager(I366_Data i366Data) {
		this.i366Data = i366Data;
	}

	public void onStartVoice() {
		voiceThread = new VoiceThread(i366Data);
		voiceThread.start();
	}

	public int onStopVoice() {
		// Returns 0 when onStartVoice has not run. Otherwise it returns the thread's own stop
		// result.
		return voiceThread != null ? voiceThread.stopVoiceThread() : 0;
	}

	public void onStartService() {
		// Only the object's class goes into the Intent. The object itself receives setStream,
		// setTalk_On_Off and setI366AmrEncod.
		mAmrEncodServices = new AmrEncodServices();
		i366Data.startService(new Intent(i366Data, mAmrEncodServices.getClass()));
	}

	public void onStopService() {
		i366Data.stopService(new Intent(i366Data, mAmrEncodServices.getClass()));
	}

	public int onStopCamera() {
		if (videoCameraThread != null) {
			// The capture thread is stopped before the playback thread. The result comes only from
			// the playback thread, or is 0 if that thread is absent.
			videoCameraThread.stopCameraThread();
		}
		return friendCameraThread != null ? friendCameraThread.stopVideo() : 0;
	}

	public void onStartCamera() {
		// Width is always 160. Height is 96 when the invite's video type number is 0 and 240 for
		// any other value, so type 1 gives 160x240.
		int screenWidth = 160;
		int screenHeight = 0;
		if (i366Data.getInvite_Data().getVideoTypeNum() == 0) {
			screenHeight = 96;
		} else {
			screenHeight = 240;
		}

		friendCameraThread = new FriendCameraThread(screenWidth, screenHeight, i366Data);
		friendCameraThread.start();

		// A new I366System is built on each start only to read the network type, which the capture
		// thread takes as its window type.
		int iWindowType = new I366System(i366Data, i366Data.myData.getiUserID()).getNetType();
		videoCameraThread = new VideoCameraThread(screenWidth, screenHeight, 0, 0, iWindowType, i366Data);
		videoCameraThread.start();
	}

	public boolean setAmrEncodServices(boolean setStream) {
		// Returns false until onStartService has created the encoder object, so callers treat the
		// mode switch as failed.
		return mAmrEncodServices != null ? mAmrEncodServices.setStream(setStream) : false;
	}

	public void setTalk_On_Off(boolean isTalkOnOff) {
		if (mAmrEncodServices != null) {
			mAmrEncodServices.setTalk_On_Off(isTalkOnOff);
		}
	}

	public FriendCameraThread getFriendCameraThread() {
		return friendCameraThread;
	}

	public VideoCameraThread getVideoCameraThread() {
		return videoCameraThread;
	}

	@Override
	public void setVoiceCallNotice(Context mContext, Handler handler, TextView timeTv1, TextView timeTv2) {
		if (voiceThread != null) {
			voiceThread.setVoiceCallNotice(mContext, handler, timeTv1, timeTv2);
		}
	}

	@Override
	public void setTime() {
		if (voiceThread != null) {
			voiceThread.setTime();
		}
	}

	@Override
	public void setInvite(boolean isInvite) {
		if (voiceThread != null) {
			voiceThread.setInvite(isInvite);
		}
	}

	public void setStarts(boolean starts) {
		if (voiceThread != null) {
			voiceThread.setStarts(starts);
		}
	}

	@Override
	public void setI366AmrEncod(I366AmrEncod i366AmrEncod) {
		if (mAmrEncodServices != null) {
			mAmrEncodServices.setI366AmrEncod(i366AmrEncod);
		} else {
			// With no encoder the callback is dropped and only logged, with no exception.
			I366Log.showErrorLog("setI366AmrEncod", "mAmrEncodServices is null");
		}
	}
}
