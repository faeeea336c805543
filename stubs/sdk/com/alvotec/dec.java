/* Stand-in for the native H.264 decoder com.alvotec.dec: every frame decodes to plain grey. */
package com.alvotec;

import java.util.Arrays;

/**
 * No H.264 decoder is at hand. Each frame is reported decoded (1) as a mid-grey picture, so the
 * caller does not ask the sender for a key frame after every packet.
 */
public class dec {

	/** hasNeon chose the native build; nothing to choose here. */
	public dec(int hasNeon) {
	}

	/** The stream header; nothing to set up. */
	public int Jni_Popo_Avc_Dec_Open(byte[] header, int len) {
		return 0;
	}

	/** Fills yuv420Out with grey and returns 1 (a picture is ready). */
	public int Jni_Popo_Avc_Dec_Decode(byte[] data, int len, int flag, byte[] yuv420Out) {
		Arrays.fill(yuv420Out, (byte) 128);
		return 1;
	}

	public void Jni_Popo_Avc_Dec_Close() {
	}

	/** The live player's picture buffer; no stream is played, so nothing is drawn into it. */
	public void JniRtmpSetRgb(int[] rgb, int w, int h, int flag) {
	}
}
