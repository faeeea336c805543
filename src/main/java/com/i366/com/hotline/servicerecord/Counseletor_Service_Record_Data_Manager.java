/*
 * Keeps the records for the service record screen: an ordered list of record ids that fixes row
 * order, and a map from id to record data filled by the logic. It also owns the avatar bitmap
 * cache and the file downloader used by the adapter's image loader. Releasing bitmaps and stopping
 * downloads therefore happen here when the activity stops or is destroyed.
 */
package com.i366.com.hotline.servicerecord;

import android.graphics.Bitmap;

import com.i366.file.I366FileDownload;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

/******************************************************************************
 * 女神的服务记录数据管理器
 ******************************************************************************/
public class Counseletor_Service_Record_Data_Manager {
    /**
     * Row order; each id appears at most once because addCounseletorList checks contains first.
     */
    private ArrayList<Integer> counseletorList = new ArrayList<Integer>(10);
    
    /**
     * Record data by id; an id fetched again reuses its old entry and has its fields overwritten.
     */
    private LinkedHashMap<Integer, Counseletor_Service_Record_Data> counseletorMap = new LinkedHashMap<Integer, Counseletor_Service_Record_Data>(10, 10);

    private LinkedHashMap<String, SoftReference<Bitmap>> imageCache = new LinkedHashMap<String, SoftReference<Bitmap>>(10, 10);
    
    private I366FileDownload i366FileDownload = new I366FileDownload();

    /**
     * @Title: getCounseletorListSize
     * @Description: 取得 counseletorList 的列表数量
     * @return
     */
    protected int getCounseletorListSize() {
        return counseletorList.size();
    }
    
    protected ArrayList<Integer> getCounseletorList(){
    	return counseletorList ;
    }
    /**
     * @Title: getCounseletorListItem
     * @Description: 取得列表中的recordId
     * @param index
     * @return
     */
    protected int getCounseletorListItem(int index){
    	return counseletorList.get(index) ;
    }
    
    /**
     * @Title: clearCounseletorList
     * @Description: 清空counseletorList
     */
    protected void clearCounseletorList() {
        counseletorList.clear();
    }

    protected void addCounseletorList(int recordId) {
    	// The contains check is a linear scan, and an id repeated by an overlapping page keeps its
    	// first position.
    	if(!counseletorList.contains(recordId)){
    		counseletorList.add(recordId) ;
    	}
    }
    
    /**
     * Takes an Integer so the call removes by value; passing a plain int picks the index overload
     * below instead.
     */
    protected boolean removeCounseletorList(Integer recordId) {
    	return counseletorList.remove(recordId) ;
    }
    protected void removeCounseletorList(int index) {
    	counseletorList.remove(index) ;
    }
    public Counseletor_Service_Record_Data getCounseletorMap(int recordId) {
    	Counseletor_Service_Record_Data data = counseletorMap.get(recordId);
        // Never returns null: a missing id gets a new empty record with that id, which is stored
        // for later lookups.
        if (data == null) {
        	data = new Counseletor_Service_Record_Data() ;
        	data.setRecordId(recordId) ;
        	counseletorMap.put(recordId, data) ;
        }
        return data;
    }
    /**
     * @Title: getImageCache
     * @Description: 取得imageCache
     * @return
     */
    public LinkedHashMap<String, SoftReference<Bitmap>> getImageCache() {
        return imageCache;
    }

    /**
     * @Title: clearImageCache
     * @Description: 清空imageCache
     */
    public void clearImageCache() {
        imageCache.clear();
    }
    /**
     * @Title: recycle
     * @Description: 释放Bitmap
     */
    public void recycle() {
    	try {
			// The map was built without access order, so calling get inside the loop does not
			// change its structure.
			Set<String> set = imageCache.keySet();
			Iterator<String> iterator = set.iterator();
			while (iterator.hasNext()) {
				String key = iterator.next();
				SoftReference<Bitmap> softBitmap = imageCache.get(key);
				Bitmap bitmap = softBitmap != null ? softBitmap.get() : null;
				if (bitmap != null) {
					bitmap.recycle();
				}
			}
			// If the loop is cut short by a ConcurrentModificationException, this clear is skipped
			// and the cache keeps its entries.
			clearImageCache();
		} catch (ConcurrentModificationException e) {
			// 缓存在遍历时被修改，本次不再释放
		}
    }

    public I366FileDownload getI366FileDownload() {
        return i366FileDownload;
    }

    /**==================停止文件下载=====================*/

    public void onStopI366FileDownload() {
        i366FileDownload.OnStop();
    }
}
