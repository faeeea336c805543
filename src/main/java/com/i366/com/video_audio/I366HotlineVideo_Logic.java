/*
 * Keeps the speaker/earpiece mode and front/back camera choice for an I366Hotline_Video screen.
 * Each change is pushed to the screen, to MySurfaceView's static setters and to the invite
 * manager. Audio starts on the earpiece, and the camera starts on the front one only if I366System
 * reports it.
 */
package com.i366.com.video_audio;

import com.i366.com.system_settings.I366System;

import org.i366.data.I366_Data;

public class I366HotlineVideo_Logic {

	private I366_Data i366Data;
	private I366System i366System;
	/** 语音模式 --true 扬声器, 默认 听筒 */
	private boolean isTalk_f;
	/** 摄像头 --true 前置摄像头 */
	private boolean isCameraBefore;	
	private I366Hotline_Video i366Video;
	
	public I366HotlineVideo_Logic(I366Hotline_Video video){
		isTalk_f=false;
		isCameraBefore=false;
		i366Video=video;
		i366Data=(I366_Data)i366Video.getApplication();
		
		//手机是否支持 前置摄像头 ---true 支持
		i366System=new I366System(i366Video, i366Data.myData.getiUserID());
		// This overwrites the false set above, so the device check alone decides the starting
		// camera.
		isCameraBefore=i366System.getNumberOfCamera();
	}
	/** 摄像头设置 初始化*/
	protected void initCamera(){
		MySurfaceView.setBefore(isCameraBefore);
		// This screen always opens the camera; only its side depends on isCameraBefore.
		MySurfaceView.setOpen(true);
	}
	/** 摄像头设置 是否前置摄像头 */
	protected boolean isCameraBefore(){
		return isCameraBefore;
	}
	/** 设置 语音-扬声器开关 */
	public void setAudioMode(boolean isTalk_f,boolean isShow){
		if(isTalk_f){//扬声器
			i366Video.setSpeaker(isShow);
		}else{//听筒
			i366Video.setEarpiece(isShow);
		}
	}
	/** 语音模式：初始化   */
	public void initAudioMode(){
		setAudioMode(isTalk_f, false);
		i366Data.getI366InviteManager().setAmrEncodServices(this.isTalk_f);
	}
	/** 语音模式：修改   */
	public void reviseAudioMode(){
		if(i366Data.getI366InviteManager().setAmrEncodServices(!isTalk_f)){//true - 成功
			// The flag flips only after the invite manager accepts the new mode, so a refusal
			// leaves the mode and display unchanged.
			isTalk_f=!isTalk_f?true:false;
			setAudioMode(isTalk_f, true);
		}
	}
	/** 设置 摄像头 */
	public void setVideo_Switch(){
		// The side flips here with no check, unlike the user screen, where the camera must be open
		// first.
		isCameraBefore=!isCameraBefore;
		MySurfaceView.setBefore(isCameraBefore);
		//动画效果
		i366Video.startVideoAnimation();
	}
	
	public boolean isTalk_f(){
		return isTalk_f;
	}

}
