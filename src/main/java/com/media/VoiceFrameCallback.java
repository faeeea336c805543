package com.media;

/**
 * Hands frames from native code to AmrHelper's play queue.
 */
public class VoiceFrameCallback {

	private AmrHelper mEncod_Helper;

	private final long nativeObj;

	public VoiceFrameCallback(AmrHelper encod_Helper) {
		this.mEncod_Helper = encod_Helper;
		nativeObj = nativeInitVoiceFrameObserver(this);
	}

	public void dispose() {
		nativeUninitVoiceFrameObserver(nativeObj);
	}

	public long Obj() {
		return nativeObj;
	}

	/**
	 * The id is ignored.
	 */
	void OnFrame(int id, byte[] data) {
		mEncod_Helper.addDisList(data);
	}

	private static native long nativeInitVoiceFrameObserver(VoiceFrameCallback fn);

	private static native void nativeUninitVoiceFrameObserver(long nativeObj);
}
