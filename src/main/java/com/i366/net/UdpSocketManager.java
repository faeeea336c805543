/*
 * Keeps one UDP transport for video and one for audio, and each is built and registered with its
 * own server address and port from NetworkData when startUdp runs. Sends go to the matching
 * transport and return false when that transport has not been started or has been stopped.
 * Stopping destroys a transport and clears its field, so later sends on that channel return false
 * until startUdp runs again.
 */
package com.i366.net;

import android.content.Context;

import com.i366.unpackdata.ST_V_C_INTER_USER_DATA;

import org.i366.data.I366_Data;
import org.i366.data.NetworkData;

/**
 * UDP
 * 
 */

public class UdpSocketManager {

	private I366_Data i366Data;
	private UdpTransport mVideoUdpTransport;
	private UdpTransport mAudioUdpTransport;
	/**
	 * Passed to UdpTransport as its media type, which it compares with the udp id of incoming
	 * check packets, so these values must match what the other side puts in them.
	 */
	private final static int Video_Type = 0;
	private final static int Audio_Type = 1;

	public UdpSocketManager(Context mContext) {
		// The cast requires the application object to be an I366_Data instance, or construction
		// throws ClassCastException.
		i366Data = (I366_Data) mContext.getApplicationContext();
	}

	/***
	 * 开启所有的Udp;
	 */
	public void startUdp() {
		startVideo();
		startAudio();
	}

	/**
	 * 开始Video的udp；
	 */
	private void startVideo() {
		mVideoUdpTransport = new UdpTransport(i366Data, Video_Type);
		mVideoUdpTransport.doRegister(NetworkData.UdpAddress_Video,
				NetworkData.UdpPort_Video);
	}

	/**
	 * 开始Audio的udp；
	 */
	private void startAudio() {
		mAudioUdpTransport = new UdpTransport(i366Data, Audio_Type);
		mAudioUdpTransport.doRegister(NetworkData.UdpAddress_Audio,
				NetworkData.UdpPort_Audio);
	}

	/**
	 * 从视频发送器发送数据包
	 * 
	 * @param data
	 */
	public boolean sendByVideoTransport(ST_V_C_INTER_USER_DATA data) {
		if (mVideoUdpTransport != null) {
			return mVideoUdpTransport.sendData(data);
		}
		return false;
	}

	/**
	 * 音频发送器发送语音数据包
	 * 
	 * @param data
	 */
	public boolean sendByAudioTransport(ST_V_C_INTER_USER_DATA data) {
		if (mAudioUdpTransport != null) {
			return mAudioUdpTransport.sendData(data);
		}
		return false;
	}

	/**
	 * 停止Video的udp
	 */
	public void stopVideoTransport() {
		if (mVideoUdpTransport != null) {
			mVideoUdpTransport.destory();
			mVideoUdpTransport = null;
		}
	}

	/**
	 * 停止Audio的udp
	 */
	public void stopAudioTransport() {
		if (mAudioUdpTransport != null) {
			mAudioUdpTransport.destory();
			mAudioUdpTransport = null;
		}
	}

	/**
	 * 停止所有的udp
	 */
	public void stopUDP() {
		stopAudioTransport();
		stopVideoTransport();
	}

}
