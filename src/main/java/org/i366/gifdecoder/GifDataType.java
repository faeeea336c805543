package org.i366.gifdecoder;

/**
 * One frame of a gif as found by GifDecoderType: where its image starts in the data, how long it
 * shows and how it is drawn over the frames before it. GifDecoder draws the frame from these.
 */
public class GifDataType {

	/** Offset in the data of the frame's image descriptor (the 0x2C byte). */
	private int offset;
	/** Display time in milliseconds. */
	private long delay;
	/** Disposal method: 2 clears the frame's area before the next frame, 3 restores what was under it. */
	private int dispose;
	/** Whether pixels of colour index transIndex are left out (show what is under them). */
	private boolean transparency;
	private int transIndex;

	public int getOffset() {
		return offset;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public long getDelay() {
		return delay;
	}

	public void setDelay(long delay) {
		this.delay = delay;
	}

	public int getDispose() {
		return dispose;
	}

	public void setDispose(int dispose) {
		this.dispose = dispose;
	}

	public boolean isTransparency() {
		return transparency;
	}

	public void setTransparency(boolean transparency) {
		this.transparency = transparency;
	}

	public int getTransIndex() {
		return transIndex;
	}

	public void setTransIndex(int transIndex) {
		this.transIndex = transIndex;
	}
}
