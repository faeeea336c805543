/*
 * Keeps the call screen's sound output mode (speaker or earpiece) and its recording on/off flag,
 * and pushes every change to two places: the screen object and the invite manager taken from the
 * application object. The constructor reads the application as I366_Data and builds an I366System
 * for the current user ID, which the camera methods use to check and set the open flag. The output
 * mode changes only after the manager accepts the switch. The recording flag is flipped first and
 * then pushed without any check.
 */
package com.i366.com.video_audio;

import com.i366.com.system_settings.I366System;

import org.i366.data.I366_Data;

/***
 * I366Video_Logic  音视频业务逻辑类
 */
public class I366Video_Logic {
	private I366System i366System;// 系统类
	/**
	 * Starts as earpiece; changed only by reviseAudioMode, and only after a successful switch.
	 */
	private boolean isTalk_f = false;// 输出模式 （声音播放模式  true=扬声器 | false=听筒）
	private boolean isTalk_On_Off = true;// 语音录音工作标志 true开启录音、false关闭录音

	private I366_Data i366Data;
	private I366Video i366Video;// 获取语音视频界面类对象

	public I366Video_Logic(I366Video i366Video) {
		this.i366Video = i366Video;

		i366Data = (I366_Data) this.i366Video.getApplication();
		i366System = new I366System(this.i366Video, i366Data.myData.getiUserID());
	}

	// ===============================语音部分=================================

	// ===============================语音部分初始化=================================
	public void initAudioMode() {
		// 设置 声音输出模式 （扬声器 和 听筒）
		setAudioMode(isTalk_f, false);
		// The boolean result is ignored here, so at startup the screen shows the earpiece even if
		// the manager refused the mode.
		i366Data.getI366InviteManager().setAmrEncodServices(isTalk_f);
	}

	// ===============================语音部分输出模式 （声音播放模式 切换）扬声器 和 听筒)=================================
	public void reviseAudioMode() {
		// The manager gets the opposite mode first. If it returns false, the flag and the screen
		// keep their old state.
		if (i366Data.getI366InviteManager().setAmrEncodServices(!isTalk_f)) {// 切换成功后才修改当前输出模式
			// Same as plain negation: false becomes true, true becomes false.
			isTalk_f = !isTalk_f ? true : false;

			// 修改语音提示界面
			setAudioMode(isTalk_f, true);
		}
	}

	/**
	 * The parameter hides the field. isShow is false during initialisation and true after a user
	 * toggle.
	 */
	private void setAudioMode(boolean isTalk_f, boolean isShow) {
		// 设置 声音输出模式 （扬声器 和 听筒）

		if (isTalk_f) {// 扬声器
			i366Video.setSpeaker(isShow);
		} else {// 听筒
			i366Video.setEarpiece(isShow);
		}
	}

	// ===============================语音部分录音（“录音工作标志”）=================================
	// 初始化
	public void initAudioTalk_On_Off() {
		setAudioTalk_On_Off(isTalk_On_Off, false);
	}

	// 修改“录音工作标志”（“开启录音 | 关闭录音”）
	public void reviseAudioTalk_On_Off() {
		isTalk_On_Off = !isTalk_On_Off;

		// The screen and the manager both receive the new flag, whatever the manager does with it.
		setAudioTalk_On_Off(isTalk_On_Off, true);
	}

	private void setAudioTalk_On_Off(boolean isTalk_On_Off, boolean isShow) {
		if (isTalk_On_Off) {// 开启录音
			i366Video.setAudioTalk_On(isShow);
		} else {// 关闭录音
			i366Video.setAudioTalk_Off(isShow);
		}

		i366Data.getI366InviteManager().setTalk_On_Off(isTalk_On_Off);
	}

	// ===============================视频部分=================================
	// 前置，后置摄像头切换
	public void setVideo_Switch(boolean isCamera_f_a) {
		// When the camera is closed, nothing happens, not even the animation.
		if (i366System.isCameraOpen()) {// 摄像头已打开时，只切换 前置，后置摄像头
			// 切换前置，后置摄像头
			i366System.setCamera_f_a(!isCamera_f_a);
			// 设置是否是前置摄像头
			MySurfaceView.setBefore(!isCamera_f_a ? true : false);
			i366Video.startVideoAnimation();
		}
	}

	public void setVideo_Camera(boolean isCamera_On_Off) {
		if (isCamera_On_Off) {
			i366Video.setVideo_Camera_Open();
		} else {
			i366Video.setVideo_Camera_Close();
		}
	}

	// 摄像头开启|关闭
	public void reviseVideo_Camera(boolean isCamera_On_Off) {// true=开启摄像头；false=关闭摄像头
		// The screen is updated first, then the open flag in I366System that setVideo_Switch
		// checks.
		setVideo_Camera(isCamera_On_Off);

		// 同时 设置 摄像头 状态
		i366System.setCameraOpen(isCamera_On_Off);
	}
	
	/******获取语音模式  （当前声音播放模式 true=扬声器 | false=听筒)*****/
	public boolean isTalk_f() {
		return isTalk_f;
	}
}
