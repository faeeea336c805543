/*
 * Interface through which decoded YUV frames, with their width and height, reach a display.
 */
package com.alvotec;

// 传递YUV视频
public interface Madia {
	
	void onShowYuvImage(int width,int height,byte[] data);
}
