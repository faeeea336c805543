/*
 * Registers a native voice observer and forwards each received frame to the play queue of
 * whichever helper was passed in; dispose frees the observer.
 */
package com.media;

import com.i366.com.video_audio.AmrEncod_Helper;

public class VoiceFrameCallback {

	private AmrHelper mEncod_Helper;

	/** The older generation's play queue; set instead of mEncod_Helper. */
	private AmrEncod_Helper mAmrEncod_Helper;

	private final long nativeObj;

	public VoiceFrameCallback(AmrHelper encod_Helper) {
		this.mEncod_Helper = encod_Helper;
		nativeObj = nativeInitVoiceFrameObserver(this);
	}

	public VoiceFrameCallback(AmrEncod_Helper encod_Helper) {
		this.mAmrEncod_Helper = encod_Helper;
		nativeObj = nativeInitVoiceFrameObserver(this);
	}

	public void dispose() {
		nativeUninitVoiceFrameObserver(nativeObj);
	}

	public long Obj() {
		return nativeObj;
	}

	void OnFrame(int id, byte[] data) {
		// Each constructor sets only one of the two helpers, so the other stays null; id is not
		// used.
		if (mEncod_Helper != null)
			mEncod_Helper.addDisList(data);
		else
			mAmrEncod_Helper.addDisList(data);
	}

	private static native long nativeInitVoiceFrameObserver(VoiceFrameCallback fn);

	private static native void nativeUninitVoiceFrameObserver(long nativeObj);
}
