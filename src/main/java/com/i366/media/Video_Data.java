package com.i366.media;

/**
 * One frame handed out by Video_Manager.getCompletoFrame: the frame's bytes, and whether the
 * reader is waiting for a key (I) frame, in which case other frames come back as null data.
 */
public class Video_Data {

	private byte[] data;
	private boolean isI;

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public boolean isI() {
		return isI;
	}

	public void setI(boolean isI) {
		this.isI = isI;
	}
}
