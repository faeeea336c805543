/*
 * Keeps in memory an ordered list of app ids, a cache of app info items by id, and the download
 * task for each id. Items are created on first lookup, so lookups by id never return null.
 */
package com.callatra.appcenterjni;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class I366AppCeneterInfo {

    private ArrayList<Integer> arrayList = new ArrayList<Integer>(1);
    /**
     * A load factor above 1 lets buckets hold several entries before the table grows, and
     * LinkedHashMap keeps insertion order.
     */
    private LinkedHashMap<Integer, I366AppInfoItem> dataMap = new LinkedHashMap<Integer, I366AppInfoItem>(5, 5f);
    private LinkedHashMap<Integer, I366AsyncDown> downMap = new LinkedHashMap<Integer, I366AsyncDown>(1, 1f);

    public ArrayList<Integer> getArrayList() {
        return arrayList;
    }

    public int getArrayListSzie() {
        return arrayList.size();
    }

    /**
     * Unboxes the stored id; an index outside the list throws IndexOutOfBoundsException.
     */
    public int getArrayListItem(int index) {
        return arrayList.get(index);
    }

    public void clearArrayList() {
        arrayList.clear();
    }

    public boolean addArrayListItem(int AppId) {
        return arrayList.add(AppId);
    }

    /**
     * Example: the first call with 7 creates, stores and returns an item with appId 7, and later
     * calls return that same object.
     */
    public I366AppInfoItem getDataMap(int AppId) {
        I366AppInfoItem appInfoItem = dataMap.get(AppId);

        if (appInfoItem == null) {
            appInfoItem = new I366AppInfoItem();
            appInfoItem.setAppId(AppId);
            dataMap.put(AppId, appInfoItem);
        }

        return appInfoItem;
    }

    public I366AsyncDown getDownMapItem(int appId) {
        return downMap.get(appId);
    }

    public void putDownMapItem(int appId, I366AsyncDown item) {
        downMap.put(appId, item);
    }

    /**
     * Returns the removed task, or null when the id had none.
     */
    public I366AsyncDown removeDownMapItem(int appId) {
        return downMap.remove(appId);
    }

    public void clearDownMapItem() {
        downMap.clear();
    }
}
