/* Stand-in for the native echo canceller com.audio.aec: callers only create it. */
package com.audio;

public class aec {

	public int Audio_Create(int a, int b, int c, int d, int sampleRate, int scSampleRate) {
		return 0;
	}
}
