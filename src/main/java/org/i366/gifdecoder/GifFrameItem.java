/*
 * Per-GIF state shared by the views showing one GIF: the raw bytes, the parse status, and the
 * per-frame GifDataType list filled by the parser. It also keeps playback counters per view tag:
 * current frame index, requested loop count, loops completed, and whether the tag is currently
 * shown. Views showing the same GIF therefore share parsed frames but keep independent positions.
 * recycle empties all of this except the parse status.
 */
package org.i366.gifdecoder;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class GifFrameItem {

    /**
     * GifView treats status 0 as "not yet parsed" and starts a parse only in that state.
     */
    public static final int STATUS_PARSING = 1;
    public static final int STATUS_FORMAT_ERROR = 2;
    public static final int STATUS_OK = 3;

    private ArrayList<GifDataType> dataTypes = new ArrayList<GifDataType>(10);

    private LinkedHashMap<String, Integer> showIndexs = new LinkedHashMap<String, Integer>(8, 1.0f);
    private LinkedHashMap<String, Integer> showTimes = new LinkedHashMap<String, Integer>(8, 1.0f);
    private LinkedHashMap<String, Integer> currTimes = new LinkedHashMap<String, Integer>(8, 1.0f);

    /**
     * Starts at 0 and is left untouched by recycle, so a recycled item still reports its last
     * status.
     */
    private int GifDecoderStatus = 0;
    private byte[] data = null;
    private LinkedHashMap<String, Boolean> isShowMap = new LinkedHashMap<String, Boolean>(8, 1.0f);

    /**
     * An unknown tag makes the unboxing throw NullPointerException, which is swallowed, so unknown
     * tags read as false.
     */
    public boolean isShow(String tag){
        boolean result = false;
        try {
            result = isShowMap.get(tag).booleanValue();
        }catch (Exception e){}
        return result;
    }

    public void setShow(String tag, boolean isShow){
        isShowMap.put(tag, isShow);
    }

    public void setGifDecoderStatus(int gifDecoderStatus) {
        GifDecoderStatus = gifDecoderStatus;
    }

    public int getGifDecoderStatus() {
        return GifDecoderStatus;
    }

    public int getDataTypesSize() {
        return dataTypes.size();
    }

    /**
     * An index past the end appends one new empty entry at the current size and returns it. For
     * example, with two entries, asking for index 5 creates entry 2.
     */
    public GifDataType getDataTypesItem(int index) {
        GifDataType mGifDataType;
        if (dataTypes.size() > index)
            mGifDataType = dataTypes.get(index);
        else {
            mGifDataType = new GifDataType();
            dataTypes.add(mGifDataType);
        }
        return mGifDataType;
    }

    public void removeDataTypes(int index) {
        dataTypes.remove(index);
    }

    /**
     * An unknown tag, or one mapped to null, reads as frame 0.
     */
    public int getShowIndex(String tag) {
        return showIndexs.containsKey(tag) && showIndexs.get(tag) != null ? showIndexs.get(tag).intValue() : 0;
    }

    public void updateShowIndex(String tag, Integer showIndex) {
        showIndexs.put(tag, showIndex);
    }

    /**
     * GifView treats 0 as "loop forever", because it only ends playback when the count is
     * non-zero.
     */
    public int getShowTimes(String tag) {
        return showTimes.containsKey(tag) && showTimes.get(tag) != null ? showTimes.get(tag).intValue() : 0;
    }

    public void setShowTimes(String tag, Integer times) {
        showTimes.put(tag, times);
    }

    public int getCurrTimes(String tag) {
        return currTimes.containsKey(tag) && currTimes.get(tag) != null ? currTimes.get(tag).intValue() : 0;
    }

    public void updateCurrTimes(String tag, Integer times) {
        currTimes.put(tag, times);
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    /**
     * Clears bytes, frames and all per-tag counters, but keeps GifDecoderStatus.
     */
    public void recycle(){
        dataTypes.clear();
        showIndexs.clear();
        showTimes.clear();
        currTimes.clear();
        isShowMap.clear();
        data = null;
    }

}
