package org.i366.gifdecoder;

/**
 * Reads the structure of a gif on its own thread: the frames, their delays and how each is drawn,
 * stored as the GifDataType items of mGifFrameItem. The pixels are decoded later, frame by frame,
 * by GifDecoder. The item's status ends as STATUS_OK when at least one whole frame was found and
 * STATUS_FORMAT_ERROR otherwise; then parseOk is called on this thread.
 */
public abstract class GifDecoderType extends Thread {

	/** Shown time of a frame whose delay is 0 or 1 hundredth of a second, as browsers do. */
	private static final long DEFAULT_DELAY = 100;

	protected GifFrameItem mGifFrameItem;
	private byte[] data;
	private volatile boolean mStop;

	public GifDecoderType(byte[] data, GifFrameItem mGifFrameItem) {
		this.data = data;
		this.mGifFrameItem = mGifFrameItem;
	}

	/**
	 * @param parseStatus true when the gif has frames to show
	 */
	public abstract void parseOk(boolean parseStatus);

	@Override
	public void run() {
		int frames = parseFrames();
		if (mStop) {
			// Stopped part way: the next show parses again.
			mGifFrameItem.setGifDecoderStatus(0);
			return;
		}
		boolean parseStatus = frames > 0;
		mGifFrameItem.setGifDecoderStatus(parseStatus ? GifFrameItem.STATUS_OK : GifFrameItem.STATUS_FORMAT_ERROR);
		parseOk(parseStatus);
	}

	/**
	 * Stops the parse and waits for the thread to end. parseOk is not called then.
	 */
	public void joinGifDecoder() {
		mStop = true;
		try {
			join();
		} catch (InterruptedException e) {
		}
	}

	/**
	 * Walks the blocks of the data and records every whole frame. Data cut short keeps the frames
	 * before the cut.
	 * 
	 * @return the number of frames found, 0 when the data is not a gif
	 */
	private int parseFrames() {
		int frames = 0;
		try {
			if (data[0] != 'G' || data[1] != 'I' || data[2] != 'F') {
				return 0;
			}
			int pos = 13;
			int packed = data[10] & 0xff;
			// Global colour table of 2 << n entries, 3 bytes each.
			if ((packed & 0x80) != 0) {
				pos += 3 * (2 << (packed & 7));
			}
			// Graphic control values for the next frame.
			long delay = 0;
			int dispose = 0;
			boolean transparency = false;
			int transIndex = 0;
			while (!mStop) {
				int code = data[pos++] & 0xff;
				if (code == 0x2C) {
					// Image descriptor: position and size (8 bytes), then the flags.
					int offset = pos - 1;
					int imagePacked = data[pos + 8] & 0xff;
					pos += 9;
					if ((imagePacked & 0x80) != 0) {
						pos += 3 * (2 << (imagePacked & 7));
					}
					// LZW minimum code size, then the image data.
					pos = skipBlocks(pos + 1);
					GifDataType type = mGifFrameItem.getDataTypesItem(frames);
					type.setOffset(offset);
					type.setDelay(delay <= 10 ? DEFAULT_DELAY : delay);
					type.setDispose(dispose);
					type.setTransparency(transparency);
					type.setTransIndex(transIndex);
					frames++;
					delay = 0;
					dispose = 0;
					transparency = false;
					transIndex = 0;
				} else if (code == 0x21) {
					int label = data[pos++] & 0xff;
					if (label == 0xF9) {
						// Graphic control: block size, flags, delay in hundredths, transparent index.
						int blockSize = data[pos] & 0xff;
						int flags = data[pos + 1] & 0xff;
						dispose = (flags & 0x1C) >> 2;
						transparency = (flags & 1) != 0;
						delay = ((data[pos + 2] & 0xff) | ((data[pos + 3] & 0xff) << 8)) * 10L;
						transIndex = data[pos + 4] & 0xff;
						pos += 1 + blockSize;
					}
					pos = skipBlocks(pos);
				} else {
					// 0x3B ends the gif; anything else is not a block.
					break;
				}
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			// Cut short: the frames read so far stay.
		}
		return frames;
	}

	/** Skips data sub-blocks up to and past their zero terminator. */
	private int skipBlocks(int pos) {
		int size;
		while ((size = data[pos++] & 0xff) != 0) {
			pos += size;
		}
		return pos;
	}
}
