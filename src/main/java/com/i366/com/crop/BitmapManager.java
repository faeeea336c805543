package com.i366.com.crop;

import java.util.Iterator;
import java.util.WeakHashMap;

/**
 * Cancels the threads that decode bitmaps for a screen when it leaves the foreground.
 */
public class BitmapManager {
	private static BitmapManager sManager = null;

	/**
	 * The decoding threads of one screen. Threads are held weakly, so ended threads drop out.
	 */
	public static class ThreadSet implements Iterable<Thread> {
		private final WeakHashMap<Thread, Object> mWeakCollection = new WeakHashMap<Thread, Object>();

		public Iterator<Thread> iterator() {
			return mWeakCollection.keySet().iterator();
		}
	}

	private BitmapManager() {
	}

	public static synchronized BitmapManager instance() {
		if (sManager == null) {
			sManager = new BitmapManager();
		}
		return sManager;
	}

	/** Interrupts every thread of the set, which stops its decoding. */
	public synchronized void cancelThreadDecoding(ThreadSet threads) {
		for (Thread t : threads) {
			t.interrupt();
		}
	}
}
