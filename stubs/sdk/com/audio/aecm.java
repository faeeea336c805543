/* Stand-in for the native mobile echo canceller com.audio.aecm: passes the audio through unchanged. */
package com.audio;

public class aecm {

	public int Audio_Create(int a, int level, int sampleRate) {
		return 0;
	}

	/** 1 earpiece, 4 speaker. */
	public int Audio_SetRoute(int route) {
		return 0;
	}

	/** The audio just played; nothing is kept. */
	public int Audio_BufferFarend(byte[] farend, int samples) {
		return 0;
	}

	/** Would remove the echo from nearInOut in place; it is left as it is. */
	public int Audio_Process(byte[] nearNoisy, byte[] nearInOut, int samples, int delayMs) {
		return 0;
	}
}
