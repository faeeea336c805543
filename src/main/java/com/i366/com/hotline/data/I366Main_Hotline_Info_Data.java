/*
 * Holds the state that a consultant profile screen shares with its adapters: the photo list, one
 * downloader, and a name-keyed cache of soft-referenced bitmaps. The getters hand out the list and
 * map by reference, so every caller reads and changes the same collections. recycle frees each
 * cached bitmap still alive and empties the cache, and onStopI366FileDownload stops the
 * downloader. The Information activity calls these in onStop and onDestroy.
 */
package com.i366.com.hotline.data;

import android.graphics.Bitmap;

import com.i366.file.I366FileDownload;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

public class I366Main_Hotline_Info_Data
{
    // 图片数据
    private ArrayList<I366Main_Hotline_Photo_Data>                       list        = new ArrayList<I366Main_Hotline_Photo_Data>(
                                                                                             5);
    
    // 图片下载类
    private I366FileDownload                                             i366FileDownload;
    /** 图片缓存 */
    private LinkedHashMap<String, SoftReference<Bitmap>>                 imageCache  = new LinkedHashMap<String, SoftReference<Bitmap>>(
                                                                                             5, 5);                             // 缓存
    
    /**
     * The downloader is created once per data object and is shared through getI366FileDownload
     * until onStopI366FileDownload stops it.
     */
    public I366Main_Hotline_Info_Data()
    {
        i366FileDownload = new I366FileDownload();
    }
    
    public ArrayList<I366Main_Hotline_Photo_Data> getList()
    {
        return list;
    }
    
    public int getListSize()
    {
        return list.size();
    }
    
    public boolean addList(I366Main_Hotline_Photo_Data i366Main_Hotline_Photo_Data)
    {
        return list.add(i366Main_Hotline_Photo_Data);
    }
    
    public void addList(int index, I366Main_Hotline_Photo_Data i366Main_Hotline_Photo_Data)
    {
        list.add(index, i366Main_Hotline_Photo_Data);
    }
    
    public I366Main_Hotline_Photo_Data getListItem(int index)
    {
        return list.get(index);
    }
    
    public void removeListItem(int index)
    {
        list.remove(index);
    }
    
    public void clearList()
    {
        list.clear();
    }
    
    public I366FileDownload getI366FileDownload()
    {
        return i366FileDownload;
    }
    
    public void onStopI366FileDownload()
    {
        i366FileDownload.OnStop();
    }
    
    public LinkedHashMap<String, SoftReference<Bitmap>> getImageCache()
    {
        return imageCache;
    }
    
    /**
     * Recycled bitmaps can no longer be drawn, so this must run only when nothing still displays
     * them; entries whose soft reference has already been cleared are skipped.
     */
    public void recycle()
    {
        try
        {
            // Walks the live key view; if the map changes during the walk, the
            // ConcurrentModificationException is swallowed, clear is skipped, and the remaining
            // entries stay cached.
            Set<String> set = imageCache.keySet();
            Iterator<String> it = set.iterator();
            while (it.hasNext())
            {
                String picName = it.next();
                SoftReference<Bitmap> softReference = imageCache.get(picName);
                Bitmap bitmap = softReference != null ? softReference.get() : null;
                if (bitmap != null)
                {
                    bitmap.recycle();
                }
            }
            imageCache.clear();
        }
        catch (ConcurrentModificationException exception)
        {
            
        }
    }
}
