/*
 * Returns a cached emoji bitmap at once when it is still usable. Otherwise it queues an
 * I366EmojiRunnable on the supplied executor, and the result arrives later through the request's
 * callback. The executor and the cache come from the caller and are shared with every queued task.
 */
package org.i366.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;

public class I366Emoji_Async_Loader {
	
	private ExecutorService executorService;
	private LinkedHashMap<String, SoftReference<Bitmap>> imageCache;
	private Context mContext;
	
	public I366Emoji_Async_Loader(Context mContext, 
			ExecutorService executorService, LinkedHashMap<String, SoftReference<Bitmap>> imageCache) {
		this.imageCache = imageCache;
		this.mContext = mContext;
		this.executorService = executorService;
	}
	
	public Bitmap loadDrawable(I366EmojiData i366EmojiData) {
		String url = i366EmojiData.getUrl();
		synchronized (imageCache) {
			if (TextUtils.isEmpty(url)) {
				return null;
			} else if (imageCache.containsKey(url)) {
				SoftReference<Bitmap> softReference = imageCache.get(url);
				// A cleared or recycled entry counts as a miss and stays in the map until a reload
				// overwrites it.
				if (softReference != null && softReference.get() != null && !softReference.get().isRecycled()) {
					return softReference.get();
				}
			}
		}
		// A miss returns null, so callers must wait for the callback.
		if (!executorService.isShutdown()) {
			executorService.submit(new I366EmojiRunnable(mContext, i366EmojiData, imageCache));
		}
		return null;
	}
	
	/**
	 * Queues a load for any non-empty URL without consulting the cache.
	 */
	public void loadData(I366EmojiData i366EmojiData) {
		String url = i366EmojiData.getUrl();
		if (!TextUtils.isEmpty(url)) {
			executorService.submit(new I366EmojiRunnable(mContext, i366EmojiData, imageCache));
		}
	}

}
