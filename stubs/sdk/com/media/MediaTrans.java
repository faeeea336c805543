/*
 * Stand-in for the native UDP media engine com.media.MediaTrans: hands camera and voice frames to
 * the peer's engine in the same process, or back to its own callbacks when the peer has none.
 */
package com.media;

import java.util.HashMap;
import java.util.Map;

/**
 * The engines of one process, found by their own user id (SetUsers). A frame set on one goes, as
 * the far side would decode it, to the callbacks of the engine whose user is this one's peer and
 * whose peer is this one's user; when no such engine runs (the peer is on another device), it is
 * looped back to this engine's own callbacks. Nothing is sent over the network. Camera frames are
 * planar I420 of the size SetVideoParams gives; they reach VideoFrameCallback as the decoder hands
 * them on, semi-planar with U before V (format 0 of com.yuv.scale). Voice frames are 16-bit PCM
 * and are sent at the pace they last.
 */
public class MediaTrans {

	/** The running engines by their own user id. */
	private static final Map<Integer, MediaTrans> ENGINES = new HashMap<Integer, MediaTrans>();

	private int myId;
	private int peerId;
	private volatile VideoFrameCallback video;
	private volatile VoiceFrameCallback voice;
	private int width;
	private int height;
	private int sampleRate = 16000;
	/** When the next voice frame is due (System.nanoTime), so voice goes at the pace it lasts. */
	private long voiceDue;

	public void SetUsers(int myId, int myServerId, int peerId, int peerServerId) {
		this.myId = myId;
		this.peerId = peerId;
		synchronized (ENGINES) {
			ENGINES.put(myId, this);
		}
	}

	/** Nothing goes over UDP here, so the media address is not needed. */
	public void SetMediaUdpAddr(byte[] videoHost, int videoPort, byte[] audioHost, int audioPort) {
	}

	public void SetCallback(VideoFrameCallback video, VoiceFrameCallback voice) {
		this.video = video;
		this.voice = voice;
	}

	public void SetVideoParams(int width, int height, int bitrate, int a, int b) {
		this.width = width;
		this.height = height;
	}

	/** One camera frame (I420, width x height) to the peer's picture. */
	public void SetCameraFrame(byte[] yuv420, int len) {
		int w = width, h = height;
		if (w <= 0 || h <= 0 || len < w * h * 3 / 2) return;
		VideoFrameCallback to = far().video;
		if (to != null) to.OnFrame(w, h, toSemiPlanar(yuv420, w, h));
	}

	public void SetVoiceParams(int channels, int b, int sampleRate) {
		this.sampleRate = sampleRate;
	}

	/** One voice frame (16-bit mono PCM) to the peer's player, after the time it lasts. */
	public void SetVoiceFrame(byte[] pcm, int len) {
		long now = System.nanoTime();
		if (voiceDue - now > 0) {
			try {
				Thread.sleep((voiceDue - now) / 1000000L, (int) ((voiceDue - now) % 1000000L));
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		} else {
			voiceDue = now;
		}
		voiceDue += len / 2 * 1000000000L / sampleRate;
		byte[] frame = new byte[len];
		System.arraycopy(pcm, 0, frame, 0, len);
		VoiceFrameCallback to = far().voice;
		if (to != null) to.OnFrame(peerId, frame);
	}

	public void dispose() {
		synchronized (ENGINES) {
			if (ENGINES.get(myId) == this) ENGINES.remove(myId);
		}
		video = null;
		voice = null;
	}

	/** The peer's engine when it runs here and talks to this user, else this one. */
	private MediaTrans far() {
		synchronized (ENGINES) {
			MediaTrans peer = ENGINES.get(peerId);
			return peer != null && peer != this && peer.peerId == myId ? peer : this;
		}
	}

	/** Planar I420 to semi-planar with U before V. */
	private static byte[] toSemiPlanar(byte[] i420, int w, int h) {
		int ySize = w * h;
		int cSize = (w / 2) * (h / 2);
		byte[] out = new byte[ySize * 3 / 2];
		System.arraycopy(i420, 0, out, 0, ySize);
		for (int i = 0; i < cSize; i++) {
			out[ySize + 2 * i] = i420[ySize + i];
			out[ySize + 2 * i + 1] = i420[ySize + cSize + i];
		}
		return out;
	}
}
