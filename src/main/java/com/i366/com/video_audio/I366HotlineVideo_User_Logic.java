/*
 * Holds call-control state for an I366Hotline_Video_User screen: speaker/earpiece mode, microphone
 * on/off, front/back camera and camera on/off. Each change is sent to the screen, and some also go
 * to MySurfaceView or the invite manager. The microphone starts on, the camera starts closed, and
 * the starting camera side comes from I366System. The init methods apply the starting state
 * without prompts (isShow false), while the revise methods flip a flag and apply it with isShow
 * true.
 */
package com.i366.com.video_audio;

import com.i366.com.system_settings.I366System;

import org.i366.data.I366_Data;

public class I366HotlineVideo_User_Logic {

	private I366_Data i366Data;
	private I366System i366System;
	/** 语音模式 --true 扬声器, 默认 听筒 */
	private boolean isTalk_f;
	/** 麦克风开关 */
	private boolean isTalk_On_Off;
	/** 摄像头 --true 前置摄像头 */
	private boolean isCameraBefore;	
	/** 摄像头开关 --TRUE 摄像头打开*/
	private boolean isCameraOpen;	
	private I366Hotline_Video_User i366Video;
	
	public I366HotlineVideo_User_Logic(I366Hotline_Video_User video){
		isTalk_f=false;
		isTalk_On_Off=true;
		isCameraBefore=true;
		//摄像头状态 --true开启
		isCameraOpen=false;
		i366Video=video;
		i366Data=(I366_Data)i366Video.getApplication();
		
		//手机是否支持 前置摄像头 ---true 支持
		i366System=new I366System(i366Video, i366Data.myData.getiUserID());
		// This overwrites the true set above, so the device check alone decides the starting
		// camera.
		isCameraBefore=i366System.getNumberOfCamera();
	}
	/** 摄像头设置 初始化*/
	protected void initCamera(){		
		// Both static settings are applied together, so the camera starts closed on whichever side
		// the device check chose.
		MySurfaceView.setBefore(isCameraBefore);
		//摄像头状态 --true开启
		MySurfaceView.setOpen(isCameraOpen);
	}
	/** 摄像头设置 是否前置摄像头 */
	public boolean isCameraBefore(){
		return isCameraBefore;
	}
	/** 摄像头设置 是否打开 */
	public boolean isCameraOpen(){
		return isCameraOpen;
	}
	/** 语音模式：初始化   */
	public void initAudioMode(){
		setAudioMode(isTalk_f, false);
		i366Data.getI366InviteManager().setAmrEncodServices(this.isTalk_f);
	}
	/** 语音模式：修改   */
	protected void reviseAudioMode(){
		// The speaker flag flips only if the invite manager accepts the new mode.
		if(i366Data.getI366InviteManager().setAmrEncodServices(!isTalk_f)){//true - 成功
			isTalk_f=!isTalk_f?true:false;
			setAudioMode(isTalk_f, true);
		}
	}
	/** 设置 语音-扬声器开关 */
	private void setAudioMode(boolean isTalk_f,boolean isShow){
		if(isTalk_f){//扬声器
			i366Video.setSpeaker(isShow);
		}else{//听筒
			i366Video.setEarpiece(isShow);
		}
	}
	/** 设置 摄像头 */
	protected void setVideo_Switch(){
		//摄像头没有打开的情况下 不能切换摄像头
		if(isCameraOpen){
			// Switching sides is ignored while the camera is closed, so isCameraBefore keeps its
			// value until the camera is opened.
			isCameraBefore=!isCameraBefore;
			MySurfaceView.setBefore(isCameraBefore);
			//动画效果
			i366Video.startVideoAnimation();
		}
	}
	/** 摄像头--设置 */
	protected void setVideo_Camera(boolean isOpen){	
		if(isOpen){
			i366Video.setVideo_Camera_Open();
		}else{
			i366Video.setVideo_Camera_Close();
		}
	}
	/** 摄像头开关 */
	protected void reviseVideo_Camera(){
		// The flag flips first and the new value is then applied, so calls alternate open, close,
		// open, starting from closed.
		isCameraOpen=!isCameraOpen;
		setVideo_Camera(isCameraOpen);
	}
	/** 麦克风开关--状态 初始化  */
	public void initAudioTalk_On_Off(){
		setAudioTalk_On_Off(isTalk_On_Off, false);
	}
	/** 麦克风开关*/
	protected void reviseAudioTalk_On_Off(){
		isTalk_On_Off=!isTalk_On_Off;
		setAudioTalk_On_Off(isTalk_On_Off, true);
	}
	/** 麦克风开关--设置 */
	private void setAudioTalk_On_Off(boolean isTalk_On_off,boolean isShow){	
		// The invite manager receives the microphone state on every call, including the initial
		// one, so it matches the screen from the start.
		if(isTalk_On_off){
			//音量 恢复
			i366Video.setAudioTalk_On(isShow);
		}else{
			//音量 为0
			i366Video.setAudioTalk_Off(isShow);
		}
		i366Data.getI366InviteManager().setTalk_On_Off(isTalk_On_off);
	}
	
	public boolean isTalk_f(){
		return isTalk_f;
	}

}
