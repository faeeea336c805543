/*
 * Holds a soft-referenced bitmap cache keyed by picture name, plus a file downloader; recycle
 * frees the cached bitmaps.
 */
package com.i366.com.video_audio;

import android.graphics.Bitmap;

import com.i366.file.I366FileDownload;

import java.lang.ref.SoftReference;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

public class I366GifPicData {
    /**
     * An insertion-ordered map with capacity 5 and load factor 1; callers fill it through
     * getImageCache.
     */
    private LinkedHashMap<String, SoftReference<Bitmap>> imageCache = new LinkedHashMap<String, SoftReference<Bitmap>>(5, 1f);
    private I366FileDownload i366FileDownload = new I366FileDownload();

    public I366FileDownload getI366FileDownload() {
        return i366FileDownload;
    }

    public void onStopI366FileDownload() {
        i366FileDownload.OnStop();
    }

    public LinkedHashMap<String, SoftReference<Bitmap>> getImageCache() {
        return imageCache;
    }

    public void recycle() {
        // 清除Cache
        Set<String> set = imageCache.keySet();
        Iterator<String> it = set.iterator();
        while (it.hasNext()) {
            String picName = it.next();
            SoftReference<Bitmap> softReference = imageCache.get(picName);
            // The garbage collector may already have cleared the reference.
            Bitmap bitmap = softReference != null ? softReference.get() : null;
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        // Clearing after recycling leaves no recycled bitmap reachable through the cache.
        imageCache.clear();
    }
}
