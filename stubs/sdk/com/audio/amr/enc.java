/* Stand-in for the native AMR-NB encoder com.audio.amr.enc: writes silent frames. */
package com.audio.amr;

import java.util.Arrays;

/**
 * No AMR encoder is at hand: every 20 ms of audio becomes one well-formed 14-byte MR515 frame
 * (header byte 0x0C) whose payload is all zero, which the decoder stand-in plays as silence.
 */
public class enc {

	private static final int FRAME_SIZE = 14;

	public int init() {
		return 0;
	}

	/** pcm holds 160 samples; returns the frame's length. */
	public int JniEncode(byte[] pcm, byte[] out) {
		Arrays.fill(out, 0, FRAME_SIZE, (byte) 0);
		out[0] = 0x0C;
		return FRAME_SIZE;
	}

	public int JniExit() {
		return 0;
	}
}
