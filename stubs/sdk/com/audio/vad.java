/* Stand-in for the native voice activity detector com.audio.vad: callers only create it. */
package com.audio;

public class vad {

	public int Audio_Create(int mode, int sampleRate) {
		return 0;
	}
}
