/* Stand-in for the native noise suppressor com.audio.ns: passes the audio through unchanged. */
package com.audio;

public class ns {

	public int Audio_Create(int level, int sampleRate) {
		return 0;
	}

	/** Would clean pcm in place; it is left as recorded. */
	public int Audio_Process(byte[] pcm, int samples) {
		return 0;
	}
}
