/*
 * Holds the decoding state that several GifView instances share, keyed by strings. There is one
 * GifFrameItem per GIF key, created on first lookup, and soft references to decoded frame bitmaps
 * keyed by GIF key plus frame index. A third map holds the running GifDecoder threads, keyed by
 * view tag. A GIF's bytes, parse results and frames are therefore built once and reused by every
 * view showing the same key. recycle frees the bitmaps and item state; onDestroy first signals
 * every registered decoder to stop and then recycles.
 */
package org.i366.gifdecoder;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * GifFrameData 保存当前Gif 数据
 * GifFrameItem 保存当前Gif 数据
 * GifDataType   Gif 每次的数据类型
 * GifDecoder 或 GifDecoderType 解析Gif数据
 * GifView 显示Gif 数据
 *
 */
public class GifFrameData {

    /**
     * Built with the two-argument constructor, so iteration follows insertion order, not access
     * order.
     */
    private LinkedHashMap<String, GifFrameItem> mGifFrameMap = new LinkedHashMap<String, GifFrameItem>(5, 1.0f);
    /**
     * Keys come from getNewKey, so frame 3 of key "a" is stored as "a_3". GifView uses index -1
     * for the still image decoded by BitmapFactory. Soft references let the VM reclaim frames
     * under memory pressure, so an entry may exist with a cleared referent.
     */
    private LinkedHashMap<String, SoftReference<Bitmap>> mBitmaps = new LinkedHashMap<String, SoftReference<Bitmap>>(5, 1.0f);
    /**
     * Keyed by view tag rather than GIF key, so each displaying view has at most one decoder
     * thread registered.
     */
    private LinkedHashMap<String, GifDecoder> mGifDecoderMap = new LinkedHashMap<String, GifDecoder>(5, 1.0f);

    /**
     * Never returns null: an unknown key gets an empty item registered on the spot. Use
     * containGifFrameMap to test for a key without adding one.
     */
    public GifFrameItem getGifFrameMapItem(String key) {
        GifFrameItem item = mGifFrameMap.get(key);
        if (item == null) {
            item = new GifFrameItem();
            mGifFrameMap.put(key, item);
        }
        return item;
    }

    public boolean containGifFrameMap(String key){
        return mGifFrameMap.containsKey(key);
    }

    /**
     * Returns null when there is no entry, when the soft reference was cleared, or when the bitmap
     * was already recycled. Callers treat null as "decode again".
     */
    public Bitmap getBitmaps(String key, int index) {
        key = getNewKey(key, index);
        if (mBitmaps.containsKey(key)) {
            SoftReference<Bitmap> softReference = mBitmaps.get(key);
            if (softReference.get() != null && !softReference.get().isRecycled()) {
                return softReference.get();
            }
        }
        return null;
    }

    public GifDecoder removeGifDecoderMap(String tag){
        return mGifDecoderMap.remove(tag);
    }

    public void putGifDecoderMap(String tag, GifDecoder mDecoder){
        mGifDecoderMap.put(tag, mDecoder);
    }

    public GifDecoder getGifDecoderMap(String tag){
      return mGifDecoderMap.get(tag);
    }

    public void putBitmaps(String key, int index, SoftReference<Bitmap> softReference) {
        mBitmaps.put(getNewKey(key, index), softReference);
    }

    /**
     * Recycles every bitmap that is still reachable, then resets every item. Any Bitmap a view
     * still displays is recycled by this call too.
     */
    public void recycle(){
        Set<String> keys = mBitmaps.keySet();
        Iterator<String> keyIterator = keys.iterator();
        while (keyIterator.hasNext()) {
            String key = keyIterator.next();
            SoftReference<Bitmap> sr = mBitmaps.get(key);
            Bitmap bitmap = sr != null ? sr.get() : null;
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        mBitmaps.clear();
        keys = mGifFrameMap.keySet();
        keyIterator = keys.iterator();
        while (keyIterator.hasNext()) {
            GifFrameItem data = mGifFrameMap.get(keyIterator.next());
            if (data != null) {
                data.recycle();
            }
        }
        mGifFrameMap.clear();
    }

    /**
     * Decoders are only told to stop here, not joined, and their entries stay in the map after
     * recycle.
     */
    public void onDestroy(){
        Set<String> keys = mGifDecoderMap.keySet();
        Iterator<String> keyIterator = keys.iterator();
        while (keyIterator.hasNext()) {
            GifDecoder mDecoder = mGifDecoderMap.get(keyIterator.next());
            if (mDecoder != null) {
               mDecoder.onStop();
            }
        }
        recycle();
    }

    /**
     * For example, key "x" and index -1 give "x_-1".
     */
    private String getNewKey(String key, int index){
        return  new StringBuilder(String.valueOf(key)).append("_").append(index).toString();
    }

}
