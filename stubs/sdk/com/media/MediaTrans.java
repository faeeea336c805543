/* Stand-in for the native UDP media engine com.media.MediaTrans: sends and receives nothing. */
package com.media;

/**
 * Camera and voice frames handed in go nowhere, and no frame ever reaches the two callbacks.
 */
public class MediaTrans {

	public void SetUsers(int myId, int myServerId, int peerId, int peerServerId) {
	}

	public void SetMediaUdpAddr(byte[] videoHost, int videoPort, byte[] audioHost, int audioPort) {
	}

	public void SetCallback(VideoFrameCallback video, VoiceFrameCallback voice) {
	}

	public void SetVideoParams(int width, int height, int bitrate, int a, int b) {
	}

	public void SetCameraFrame(byte[] yuv420, int len) {
	}

	public void SetVoiceParams(int channels, int b, int sampleRate) {
	}

	public void SetVoiceFrame(byte[] pcm, int len) {
	}

	public void dispose() {
	}
}
