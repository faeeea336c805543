/*
 * An ImageView that plays a GIF loaded from a file, a raw resource, a byte array or a stream. All
 * state lives in a shared GifFrameData, keyed by the view's gifTagKey_Key tag (which GIF) and its
 * gifTagKey_Tag tag (which view). showFirst branches on the parse status: the first call starts a
 * GifDecoderType parse thread, and later calls start or re-initialise a per-tag GifDecoder thread.
 * A BitmapFactory still image is shown in the meantime. Each decoded frame arrives in
 * MyGifDecoder.parseOk on the decoder thread, is cached, and is played by setBitmaptoImage, which
 * sleeps each frame's delay and posts bitmaps to the UI thread. setGifFrameData and both tags must
 * be set before any show call.
 */
package org.i366.gifdecoder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.i366.com.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;

public class GifView extends ImageView {

    /**
     * Bound to the looper of the thread that constructs the view. Decoder threads post every UI
     * update through it.
     */
    private Handler handler = new Handler();
    private GifFrameData mGifFrameData;
    private MyGifDecoderType mGifDecoderType;
    private ListView listView;
    private GifAnimationListener listener;

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置共享的Gif 数据及所在的 ListView（可为 null）
     */
    public void setGifFrameData(GifFrameData mGifFrameData, ListView listView) {
        this.mGifFrameData = mGifFrameData;
        this.listView = listView;
    }

    /**
     * A missing or unreadable file is ignored silently. The stream is closed even when showing
     * fails.
     */
    public void showGifPath(String path, int showSize) {
        try {
            InputStream is = new FileInputStream(new File(path));
            try {
                showGifStream(is, showSize);
            } finally {
                is.close();
            }
        } catch (FileNotFoundException e1) {
        } catch (IOException e) {
        }
    }

    public void showGifResId(int id, int showSize) {
        try {
            InputStream is = getResources().openRawResource(id);
            try {
                showGifStream(is, showSize);
            } finally {
                is.close();
            }
        } catch (Resources.NotFoundException e) {
        } catch (IOException e) {
        }
    }

    /**
     * Replaces the bytes on the shared item, which every view with the same key reads.
     */
    public void showGifByte(byte[] data, int showSize) {
        String key = (String) getTag(R.id.gifTagKey_Key);
        GifFrameItem item = mGifFrameData.getGifFrameMapItem(key);
        item.setData(data);
        showFirst(showSize);
    }

    /**
     * Buffers the whole stream in memory but leaves closing it to the caller. On IOException the
     * trace is printed and nothing is shown.
     */
    public void showGifStream(InputStream is, int showSize) {
        try {
            // Reads the stream to its end.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = is.read(chunk)) != -1) {
                out.write(chunk, 0, n);
            }
            byte[] buffer = out.toByteArray();
            String key = (String) getTag(R.id.gifTagKey_Key);
            GifFrameItem item = mGifFrameData.getGifFrameMapItem(key);
            item.setData(buffer);
            showFirst(showSize);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The status is shared across views of the same key. STATUS_OK shows the still and plays from
     * frame 0. Status 0 records the loop count and starts the parser, but only when bytes are
     * present. A format error shows only the still. Any other status, meaning a parse is already
     * running, shows the still and retries after one second.
     */
    public void showFirst(int showSize) {
        String key = (String) getTag(R.id.gifTagKey_Key);
        String tag = (String) getTag(R.id.gifTagKey_Tag);
        GifFrameItem item = mGifFrameData.getGifFrameMapItem(key);
        item.setShow(tag,true);
        if (item.getGifDecoderStatus() == GifFrameItem.STATUS_OK) {
            item.updateShowIndex(tag, Integer.valueOf(0));
            postHandlerImage(key, tag);
            onSetExecutorService(key, tag, null, item);
        } else if (item.getGifDecoderStatus() == 0) {
            item.updateShowIndex(tag, Integer.valueOf(0));
            // The loop count is stored only on this first-parse branch, so later calls for the
            // same key and tag keep the first showSize.
            item.setShowTimes((String) getTag(R.id.gifTagKey_Tag), Integer.valueOf(showSize));
            item.setGifDecoderStatus(GifFrameItem.STATUS_PARSING);
            if (item.getData() != null) {
                mGifDecoderType = new MyGifDecoderType(item.getData(), mGifFrameData.getGifFrameMapItem(key), key, tag);
                mGifDecoderType.start();
            }
        } else if (mGifFrameData.getGifFrameMapItem(key).getGifDecoderStatus() == GifFrameItem.STATUS_FORMAT_ERROR) {
            postHandlerImage(key, tag);
        } else {
            toDelayed(showSize, tag);
            postHandlerImage(key, tag);
        }
    }

    private void toDelayed(final int showSize, final String tag) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mGifFrameData != null) {
                    // Both tags are read again when the retry runs, because a list row may have
                    // been rebound to another GIF during the second. The retry happens only while
                    // that tag is still marked shown.
                    String key = (String) getTag(R.id.gifTagKey_Key);
                    String tag1 = (String) getTag(R.id.gifTagKey_Tag);
                    GifFrameItem item = mGifFrameData.getGifFrameMapItem(key);
                    if (item.isShow(tag1)) {
                        showFirst(showSize);
                    }
                }
            }
        }, 1000);
    }

    /**
     * Blocks until the parse thread finishes, then drops the reference.
     */
    protected void joinGifDecoder() {
        MyGifDecoderType decoderType = mGifDecoderType;
        if (decoderType != null) {
            decoderType.joinGifDecoder();
            mGifDecoderType = null;
        }
    }

    /**
     * Any state other than VISIBLE tears playback down, including changes made to an ancestor
     * view.
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility != GifView.VISIBLE) {
            onDestroy();
        }
    }

    /**
     * Does nothing unless the tag is shown and bytes exist. A decoder already registered for this
     * tag is re-initialised with the current frame index and the previous bitmap. Otherwise a new
     * one is created, named after the tag, registered and started.
     */
    private void onSetExecutorService(String key, String tag, Bitmap bitmap, GifFrameItem mGifFrameItem) {
        if (mGifFrameItem.isShow(tag) && mGifFrameItem.getData() != null) {
            int showIndex = mGifFrameData.getGifFrameMapItem(key).getShowIndex(tag);
           GifDecoder mGifDecoder =  mGifFrameData.getGifDecoderMap(tag);
            if (mGifDecoder == null){
                mGifDecoder = new MyGifDecoder(mGifFrameItem.getData(), key, tag, showIndex, bitmap, mGifFrameItem);
                mGifDecoder.setName(tag);
                mGifFrameData.putGifDecoderMap(tag, mGifDecoder);
                mGifDecoder.start();
            } else {
                mGifDecoder.initData(mGifFrameItem.getData(), tag, showIndex, bitmap);
            }
        }
    }

    public void addGifAnimationListener(GifAnimationListener listener) {
        this.listener = listener;
    }

    /**
     * Steps run in this order: clear the image, wait for the parser, stop and join the frame
     * decoder, then reset this tag. join blocks the calling thread, usually the UI thread, until
     * the decoder exits. The bytes are cleared on the shared item, so other views of the same key
     * lose them too.
     */
    public void onDestroy() {
        setImageBitmap(null);
        joinGifDecoder();
        if (mGifFrameData != null) {
            String key = (String) getTag(R.id.gifTagKey_Key);
            String tag = (String) getTag(R.id.gifTagKey_Tag);
            GifFrameItem item = mGifFrameData.getGifFrameMapItem(key);
            GifDecoder mGifDecoder =  mGifFrameData.removeGifDecoderMap(tag);
            if (mGifDecoder != null){
                mGifDecoder.onStop();
                try {
                    mGifDecoder.join();
                } catch (InterruptedException e) {}
            }
            item.setData(null);
            item.updateShowIndex(tag, Integer.valueOf(0));
            item.setShow(tag, false);
        }
    }

    /**
     * Runs on the UI thread before each frame is shown. For example, with visible rows 10–15, rows
     * 8–17 keep decoding while row 7 or 18 is stopped. Decoding also stops when no view carries
     * the tag any more, as when a row was rebound.
     */
    private void isShow(String key, String tag) {
        if (listView != null) {
            GifView mGifView = (GifView) listView.findViewWithTag(tag);
            if (mGifView != null) {
                int position = listView.getPositionForView(mGifView);
                // 超出可见区域前后两项时停止解码
                if (position < listView.getFirstVisiblePosition() - 2
                        || position > listView.getLastVisiblePosition() + 2) {
                    GifDecoder mGifDecoder = mGifFrameData.removeGifDecoderMap(tag);
                    if (mGifDecoder != null) {
                        mGifDecoder.onStop();
                    }
                    GifFrameItem item = mGifFrameData.getGifFrameMapItem(key);
                    item.setShow(tag, false);
                }
            } else {
                GifDecoder mGifDecoder = mGifFrameData.removeGifDecoderMap(tag);
                if (mGifDecoder != null) {
                    mGifDecoder.onStop();
                }
                GifFrameItem item = mGifFrameData.getGifFrameMapItem(key);
                item.setShow(tag, false);
            }
        }
    }

    /**
     * Runs on the decoder thread. Each pass posts the current frame, advances the index (wrapping
     * at the frame count), counts finished loops and sleeps the current frame's delay. It then
     * continues with the next frame if that frame is cached. An uncached next frame hands control
     * back to the decoder through onSetExecutorService and leaves the loop, so the decoder
     * produces it.
     */
    private void setBitmaptoImage(GifDecoder mGifDecoder, Bitmap bitmap, String key, String tag) {
        boolean isWhile = true;
        GifFrameItem item = mGifFrameData.getGifFrameMapItem(key);
        while (isWhile && !mGifDecoder.isStop() && item.isShow(tag)) {
            if (bitmap != null && !bitmap.isRecycled()) {
                showBitmap_Image(bitmap, key, tag);
            } else {
                // A missing or recycled bitmap counts as a finished loop and rewinds to frame 0.
                // Playback then either ends or restarts decoding.
                int currTime = item.getCurrTimes(tag);
                item.updateCurrTimes(tag, Integer.valueOf(currTime + 1));
                item.updateShowIndex(tag,Integer.valueOf(0));
                // For example, showTimes 2 with currTime 1 gives 2 >= 2, so playback is over.
                // showTimes 0 never ends.
                if (currTime + 1 >=item.getShowTimes(tag) && item.getShowTimes(tag) != 0) {
                    setShowOver(true);
                } else {
                    onSetExecutorService(key, tag, null, item);
                }
                isWhile = false;
                continue;
            }
            int index = item.getShowIndex(tag);
            int lastIndex = index + 1;
            // For example, with 4 frames, index 3 gives lastIndex 4, which wraps to 0 and counts
            // one loop.
            if (lastIndex >= item.getDataTypesSize()) {
                lastIndex = 0;
                int currTime = item.getCurrTimes(tag);
                item.updateCurrTimes(tag, Integer.valueOf(currTime + 1));
                if (currTime + 1 >=item.getShowTimes(tag) && item.getShowTimes(tag) != 0) {
                    setShowOver(true);
                    mGifDecoder.onStop();
                    item.updateShowIndex(tag, Integer.valueOf(lastIndex));
                    break;
                } else {
                    setShowOver(false);
                }
            }
            item.updateShowIndex(tag, Integer.valueOf(lastIndex));
            // Frame lastIndex is looked up in the cache filled by parseOk. The sleep uses the
            // delay of the frame just shown, not the next one.
            Bitmap lastBitmap = mGifFrameData.getBitmaps(key, lastIndex);
            if (lastBitmap != null && !lastBitmap.isRecycled()) {
                try {
                    long delay = item.getDataTypesItem(index).getDelay();
                    Thread.sleep(delay);
                } catch (InterruptedException e) {
                    continue;
                }
                bitmap = lastBitmap;
            } else {
                onSetExecutorService(key, tag, bitmap, item);
                isWhile = false;
            }
        }
    }


    /**
     * Delivers the listener callback on the UI thread: true calls animationShowOver, false calls
     * animationReStart.
     */
    private void setShowOver(final boolean isOver) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    if (isOver)
                        listener.animationShowOver();
                    else
                        listener.animationReStart();
                }
            }
        });

    }

    /**
     * Inside a ListView the bitmap goes to whichever view currently carries the tag, not
     * necessarily this one, so recycled rows show only frames for their own tag.
     */
    private void showBitmap_Image(final Bitmap bitmap, final String key, final String tag) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                isShow(key, tag);
                if (listView != null) {
                    GifView mGifView = (GifView) listView.findViewWithTag(tag);
                    if (mGifView != null)
                        mGifView.setImageBitmap(bitmap);
                } else {
                    setImageBitmap(bitmap);
                }
            }
        });
    }

    /**
     * Marks the tag shown again and redisplays the still image.
     */
    public void postHandler(String key, String tag) {
        if (mGifFrameData != null) {
            mGifFrameData.getGifFrameMapItem(key).setShow(tag,true);
            postHandlerImage(key, tag);
        }
    }

    /**
     * Slot -1 caches the still image that BitmapFactory decodes from the GIF bytes. If there is
     * neither a cached image nor bytes, null is posted and the view is cleared. A failed decode
     * caches a reference to null, so the next call decodes again.
     */
    private void postHandlerImage(String key, String tag) {
        Bitmap bitmap = mGifFrameData.getBitmaps(key, -1);
        if (bitmap == null) {
            GifFrameItem item = mGifFrameData.getGifFrameMapItem(key);
            if (item.getData() != null) {
                bitmap = BitmapFactory.decodeByteArray(item.getData(), 0, item.getData().length);
                mGifFrameData.putBitmaps(key, -1, new SoftReference<Bitmap>(bitmap));
            }
        }
        showBitmap_Image(bitmap, key, tag);
    }

    private class MyGifDecoder extends GifDecoder {

        public MyGifDecoder(byte[] data, String key, String tag, int index,
                            Bitmap lastBitmap, GifFrameItem mGifFrameItem) {
            super(data, key,tag, index, lastBitmap, mGifFrameItem);
        }

        /**
         * Called by the decoder with a frame's pixels. It builds an ARGB_4444 bitmap of the
         * decoder's width and height, caches it under the frame index, and sleeps whatever part of
         * the frame delay decoding has not used. For example, a 100 ms delay after 30 ms of
         * decoding sleeps 70 ms, while 120 ms of decoding sleeps not at all. Any exception plays
         * on with a null bitmap, which counts as the end of a loop.
         */
        @Override
        public void parseOk(int[] lastArr, int index, long decoderTime, String key, String tag) {
            GifFrameItem item = mGifFrameData.getGifFrameMapItem(key);
            if (item.isShow(tag)) {
                try {
                    GifDataType mDataType = mGifFrameItem.getDataTypesItem(index);
                    Bitmap bitmap = Bitmap.createBitmap(lastArr, width, height,
                            Bitmap.Config.ARGB_4444);

                    mGifFrameData.putBitmaps(key, index, new SoftReference<Bitmap>(bitmap));

                    long delayMillis = mDataType.getDelay() - (System.currentTimeMillis() - decoderTime);
                    if (delayMillis > 0) {
                        Thread.sleep(delayMillis);
                    }
                    setBitmaptoImage(this, bitmap, key, tag);
                } catch (Exception e) {
                    setBitmaptoImage(this, null, key, tag);
                }
            }
        }
    }

    private class MyGifDecoderType extends GifDecoderType {

        private String key;
        private String tag;

        public MyGifDecoderType(byte[] data, GifFrameItem mGifFrameItem,
                                String key, String tag) {
            super(data, mGifFrameItem);
            this.key = key;
            this.tag = tag;
        }

        /**
         * Success starts frame decoding for the key and tag that began the parse. Failure reports
         * playback as over and shows only the still. Clearing mGifDecoderType leaves
         * joinGifDecoder nothing to wait for.
         */
        @Override
        public void parseOk(boolean parseStatus) {
            if (parseStatus) {
                onSetExecutorService(key, tag, null, mGifFrameItem);
            } else {
                setShowOver(true);
                postHandlerImage(key, tag);
            }
            mGifDecoderType = null;
        }
    }

}
