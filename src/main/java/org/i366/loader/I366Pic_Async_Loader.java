/*
 * Returns a cached picture bitmap immediately when possible. Otherwise it queues an
 * I366DisRunnable on the application's shared executor, passing along the same cache and file
 * downloader. Requests with isInverted set are looked up under a different key from the plain
 * picture name. Any miss returns null, so callers get the image later from the queued task.
 */
package org.i366.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.i366.file.I366FileDownload;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;

import org.i366.data.I366_Data;

public class I366Pic_Async_Loader {
	
	private I366_Data i366Data;
	private ExecutorService executorService;
	private I366FileDownload i366FileDownload;
	private LinkedHashMap<String, SoftReference<Bitmap>> imageCache;

	public I366Pic_Async_Loader(Context mContext, 
			I366FileDownload i366FileDownload, LinkedHashMap<String, SoftReference<Bitmap>> imageCache) {
		this.imageCache = imageCache;
		// The application object must be an I366_Data, since it provides the executor.
		i366Data = (I366_Data)mContext.getApplicationContext();
		executorService = i366Data.getSetExecutorService();
		this.i366FileDownload = i366FileDownload;
	}
	
	public Bitmap loadDrawable(I366BitmapData i366BitmapData) {
		String picName = i366BitmapData.getPicName();
		synchronized (imageCache) {
			if (i366BitmapData.isInverted()) {
				// Inverted entries are keyed by the name plus the default resource id, so "a.png"
				// with id 12 looks up "a.png12" and never collides with the plain "a.png" entry.
				if (imageCache.containsKey(picName + i366BitmapData.getDefaultPicResId())) {
					SoftReference<Bitmap> softReference = imageCache.get(
							picName + i366BitmapData.getDefaultPicResId());
					if (softReference != null && softReference.get() != null && !softReference.get().isRecycled()) {
						return softReference.get();
					}
				}
			} else {
				// Only the non-inverted path returns early on an empty name; an inverted request
				// with an empty name still queues a task.
				if (TextUtils.isEmpty(picName)) {
					return null;
				} else if (imageCache.containsKey(picName)) {
					SoftReference<Bitmap> softReference = imageCache.get(picName);
					if (softReference != null && softReference.get() != null && !softReference.get().isRecycled()) {
						return softReference.get();
					}
				}
			}
		}
		executorService.submit(new I366DisRunnable(i366Data, i366BitmapData,i366FileDownload, imageCache));
		return null;
	}
}
