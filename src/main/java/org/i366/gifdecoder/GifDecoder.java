package org.i366.gifdecoder;

import android.graphics.Bitmap;

import java.util.Arrays;

/**
 * Decodes the frames of a gif one at a time on its own thread and hands each to parseOk as
 * width x height ARGB pixels of the whole picture. The frame layout comes from the GifDataType
 * items GifDecoderType stored in mGifFrameItem. After parseOk returns, the thread waits for the
 * next frame asked for through initData (usually from within parseOk); onStop ends it, and a
 * stopped decoder starts a new thread at the next initData.
 */
public abstract class GifDecoder implements Runnable {

	/** Largest LZW code table. */
	private static final int MAX_CODES = 4096;

	/** Size of the logical screen, which every frame fills. */
	protected int width;
	protected int height;
	protected GifFrameItem mGifFrameItem;

	private final String key;
	private String name;
	private Thread mThread;
	private volatile boolean mStop;

	/** The frame asked for: set by the constructor and initData, taken by the thread. */
	private boolean mHasJob;
	private byte[] mData;
	private String mTag;
	private int mIndex;
	private Bitmap mLastBitmap;

	/** Data the header below was read from. */
	private byte[] data;
	private int[] globalColors;
	/** The picture after frame canvasIndex; -1 when it holds none. */
	private int[] canvas;
	private int canvasIndex = -1;
	/** What lay under the frame on canvas, kept for a frame with disposal 3. */
	private int[] restore;

	// LZW tables
	private final short[] prefix = new short[MAX_CODES];
	private final byte[] suffix = new byte[MAX_CODES];
	private final byte[] pixelStack = new byte[MAX_CODES + 1];
	private byte[] pixels;

	/**
	 * @param index the frame to decode first
	 * @param lastBitmap the frame before it as shown, or null
	 */
	public GifDecoder(byte[] data, String key, String tag, int index, Bitmap lastBitmap, GifFrameItem mGifFrameItem) {
		this.key = key;
		this.mGifFrameItem = mGifFrameItem;
		readHeader(data);
		setJob(data, tag, index, lastBitmap);
	}

	/**
	 * Called on the decoder's thread with each decoded frame.
	 * 
	 * @param lastArr the picture, width x height ARGB values; it is reused for the next frame
	 * @param decoderTime when the decoding of this frame began (System.currentTimeMillis)
	 */
	public abstract void parseOk(int[] lastArr, int index, long decoderTime, String key, String tag);

	/**
	 * Asks for frame index next.
	 * 
	 * @param bitmap the frame before it as shown, or null to draw it from the first frame
	 */
	public synchronized void initData(byte[] data, String tag, int index, Bitmap bitmap) {
		setJob(data, tag, index, bitmap);
		mStop = false;
		if (mThread == null) {
			startThread();
		} else {
			notifyAll();
		}
	}

	private void setJob(byte[] data, String tag, int index, Bitmap bitmap) {
		mData = data;
		mTag = tag;
		mIndex = index;
		mLastBitmap = bitmap;
		mHasJob = true;
	}

	public synchronized void setName(String name) {
		this.name = name;
		if (mThread != null) {
			mThread.setName(name);
		}
	}

	public synchronized void start() {
		if (mThread == null) {
			startThread();
		}
	}

	private void startThread() {
		mThread = name == null ? new Thread(this) : new Thread(this, name);
		mThread.start();
	}

	/**
	 * Ends the thread after the frame in hand; a sleep between frames is cut short.
	 */
	public synchronized void onStop() {
		mStop = true;
		notifyAll();
		if (mThread != null && mThread != Thread.currentThread()) {
			mThread.interrupt();
		}
	}

	public boolean isStop() {
		return mStop;
	}

	/** Waits for the thread to end. */
	public void join() throws InterruptedException {
		Thread thread;
		synchronized (this) {
			thread = mThread;
		}
		if (thread != null) {
			thread.join();
		}
	}

	@Override
	public void run() {
		while (true) {
			byte[] data;
			String tag;
			int index;
			Bitmap lastBitmap;
			synchronized (this) {
				while (!mStop && !mHasJob) {
					try {
						wait();
					} catch (InterruptedException e) {
					}
				}
				if (mStop) {
					mThread = null;
					return;
				}
				data = mData;
				tag = mTag;
				index = mIndex;
				lastBitmap = mLastBitmap;
				mLastBitmap = null;
				mHasJob = false;
			}
			// An interrupt meant for an earlier stop must not cut the next frame's delay.
			Thread.interrupted();
			long decoderTime = System.currentTimeMillis();
			int[] frame;
			try {
				frame = decodeFrame(data, index, lastBitmap);
			} catch (RuntimeException e) {
				// Data that does not decode ends the animation on the frame shown.
				frame = null;
			}
			if (frame == null) {
				onStop();
			} else if (!mStop) {
				parseOk(frame, index, decoderTime, key, tag);
			}
		}
	}

	/** Reads the logical screen size and the global colour table. */
	private void readHeader(byte[] data) {
		this.data = data;
		width = (data[6] & 0xff) | ((data[7] & 0xff) << 8);
		height = (data[8] & 0xff) | ((data[9] & 0xff) << 8);
		int packed = data[10] & 0xff;
		globalColors = (packed & 0x80) != 0 ? readColorTable(13, 2 << (packed & 7)) : null;
		canvas = new int[width * height];
		canvasIndex = -1;
	}

	/**
	 * The picture after frame index. It continues from the picture this decoder holds, or from
	 * lastBitmap, or draws the frames before index again.
	 */
	private int[] decodeFrame(byte[] data, int index, Bitmap lastBitmap) {
		if (data != this.data) {
			readHeader(data);
		}
		if (index >= mGifFrameItem.getDataTypesSize()) {
			return null;
		}
		if (index > 0 && canvasIndex == index - 1) {
			dispose(index - 1);
		} else if (index > 0 && lastBitmap != null && !lastBitmap.isRecycled()
				&& mGifFrameItem.getDataTypesItem(index - 1).getDispose() != 3) {
			lastBitmap.getPixels(canvas, 0, width, 0, 0, width, height);
			dispose(index - 1);
		} else {
			Arrays.fill(canvas, 0);
			for (int i = 0; i < index; i++) {
				drawFrame(i);
				dispose(i);
			}
		}
		drawFrame(index);
		canvasIndex = index;
		return canvas;
	}

	/** Applies the disposal of frame index to the picture before the next frame is drawn. */
	private void dispose(int index) {
		GifDataType type = mGifFrameItem.getDataTypesItem(index);
		if (type.getDispose() == 2) {
			// Back to transparent in the frame's area.
			int pos = type.getOffset() + 1;
			int ix = readShort(pos);
			int iy = readShort(pos + 2);
			int iw = readShort(pos + 4);
			int ih = readShort(pos + 6);
			for (int y = iy; y < Math.min(iy + ih, height); y++) {
				for (int x = ix; x < Math.min(ix + iw, width); x++) {
					canvas[y * width + x] = 0;
				}
			}
		} else if (type.getDispose() == 3 && restore != null) {
			System.arraycopy(restore, 0, canvas, 0, canvas.length);
		}
	}

	/** Draws frame index over the picture. */
	private void drawFrame(int index) {
		GifDataType type = mGifFrameItem.getDataTypesItem(index);
		if (type.getDispose() == 3) {
			if (restore == null || restore.length != canvas.length) {
				restore = new int[canvas.length];
			}
			System.arraycopy(canvas, 0, restore, 0, canvas.length);
		}
		int pos = type.getOffset() + 1;
		int ix = readShort(pos);
		int iy = readShort(pos + 2);
		int iw = readShort(pos + 4);
		int ih = readShort(pos + 6);
		int packed = data[pos + 8] & 0xff;
		boolean interlace = (packed & 0x40) != 0;
		pos += 9;
		int[] colors = globalColors;
		if ((packed & 0x80) != 0) {
			int size = 2 << (packed & 7);
			colors = readColorTable(pos, size);
			pos += 3 * size;
		}
		int npix = iw * ih;
		if (pixels == null || pixels.length < npix) {
			pixels = new byte[npix];
		}
		decodeImageData(pos, npix);

		// Interlaced rows come in four passes: every 8th from 0, every 8th from 4, every 4th from 2,
		// every 2nd from 1.
		int pass = 1;
		int inc = 8;
		int iline = 0;
		for (int i = 0; i < ih; i++) {
			int line = i;
			if (interlace) {
				while (iline >= ih && pass < 4) {
					pass++;
					if (pass == 2) {
						iline = 4;
					} else if (pass == 3) {
						iline = 2;
						inc = 4;
					} else {
						iline = 1;
						inc = 2;
					}
				}
				line = iline;
				iline += inc;
			}
			line += iy;
			if (line >= height) {
				continue;
			}
			int k = line * width;
			int dx = k + ix;
			int dlim = Math.min(dx + iw, k + width);
			int sx = i * iw;
			while (dx < dlim) {
				int colorIndex = pixels[sx++] & 0xff;
				if (!(type.isTransparency() && colorIndex == type.getTransIndex()) && colors != null
						&& colorIndex < colors.length) {
					canvas[dx] = colors[colorIndex];
				}
				dx++;
			}
		}
	}

	/**
	 * Decodes the LZW image data starting at its minimum code size byte into npix colour
	 * indexes. Pixels the data does not reach are index 0.
	 */
	private void decodeImageData(int pos, int npix) {
		int dataSize = data[pos++] & 0xff;
		int clear = 1 << dataSize;
		int endOfInformation = clear + 1;
		int available = clear + 2;
		int oldCode = -1;
		int codeSize = dataSize + 1;
		int codeMask = (1 << codeSize) - 1;
		for (int code = 0; code < clear; code++) {
			prefix[code] = 0;
			suffix[code] = (byte) code;
		}

		int datum = 0;
		int bits = 0;
		int blockLeft = 0;
		int first = 0;
		int top = 0;
		int pi = 0;
		while (pi < npix) {
			if (top == 0) {
				if (bits < codeSize) {
					// Next byte of the sub-blocks; a zero-length block ends the data.
					if (blockLeft == 0) {
						blockLeft = data[pos++] & 0xff;
						if (blockLeft == 0) {
							break;
						}
					}
					datum += (data[pos++] & 0xff) << bits;
					bits += 8;
					blockLeft--;
					continue;
				}
				int code = datum & codeMask;
				datum >>= codeSize;
				bits -= codeSize;

				if (code > available || code == endOfInformation) {
					break;
				}
				if (code == clear) {
					codeSize = dataSize + 1;
					codeMask = (1 << codeSize) - 1;
					available = clear + 2;
					oldCode = -1;
					continue;
				}
				if (oldCode == -1) {
					pixelStack[top++] = suffix[code];
					oldCode = code;
					first = code;
					continue;
				}
				int inCode = code;
				if (code == available) {
					// The code being defined: the previous string plus its own first byte.
					pixelStack[top++] = (byte) first;
					code = oldCode;
				}
				while (code > clear) {
					pixelStack[top++] = suffix[code];
					code = prefix[code];
				}
				first = suffix[code] & 0xff;
				pixelStack[top++] = (byte) first;
				// A full table takes no new codes until the next clear.
				if (available < MAX_CODES) {
					prefix[available] = (short) oldCode;
					suffix[available] = (byte) first;
					available++;
					if ((available & codeMask) == 0 && available < MAX_CODES) {
						codeSize++;
						codeMask += available;
					}
				}
				oldCode = inCode;
			}
			top--;
			pixels[pi++] = pixelStack[top];
		}
		for (int i = pi; i < npix; i++) {
			pixels[i] = 0;
		}
	}

	/** A colour table of size RGB entries as opaque ARGB values. */
	private int[] readColorTable(int pos, int size) {
		int[] colors = new int[size];
		for (int i = 0; i < size; i++) {
			int r = data[pos++] & 0xff;
			int g = data[pos++] & 0xff;
			int b = data[pos++] & 0xff;
			colors[i] = 0xff000000 | (r << 16) | (g << 8) | b;
		}
		return colors;
	}

	/** A little-endian 16-bit value. */
	private int readShort(int pos) {
		return (data[pos] & 0xff) | ((data[pos + 1] & 0xff) << 8);
	}
}
