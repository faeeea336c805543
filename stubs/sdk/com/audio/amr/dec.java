/* Stand-in for the native AMR-NB decoder com.audio.amr.dec: plays every frame as silence. */
package com.audio.amr;

import java.util.Arrays;

public class dec {

	private static final int PCM_SIZE = 320;

	/** Writes 160 samples (320 bytes) of silence and returns their length. */
	public int JniDecode(byte[] frame, int len, byte[] pcm) {
		Arrays.fill(pcm, 0, PCM_SIZE, (byte) 0);
		return PCM_SIZE;
	}

	public int JniExit() {
		return 0;
	}
}
