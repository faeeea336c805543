/*
 * Serves avatar bitmaps from a shared soft-reference cache and fills misses asynchronously.
 * loadDrawable returns a cached bitmap at once, or returns null and submits a MyRunnable to the
 * application's executor. That task looks in the avatar folder, then the temp folder, scales the
 * file to a width×width square with rounded corners when needed, caches it and posts the callback
 * through the handler. If no file exists and downloading is allowed, the task queues a network
 * download whose DownLoadCallback repeats decode, cache and callback once the file arrives.
 */
package org.i366.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;

import com.i366.com.system_settings.I366System;
import com.i366.file.I366DownloadItem;
import com.i366.file.I366FileDownload;
import com.i366.file.I366LoadCallback;
import com.listener.ImageCallback;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;

import org.i366.data.I366_Data;
import org.i366.data.NetworkData;
import org.i366.logic.I366Logic_Picture;

public class Head_Async_Loader {	
	
	/**
	 * Created on the thread that constructs the loader, so imageLoaded callbacks run on that
	 * thread's looper.
	 */
	private Handler handler = new Handler();	
	private I366FileDownload i366FileDownload;
	private I366Logic_Picture i366LogicPicture;	
	private LinkedHashMap<String, SoftReference<Bitmap>> imageCache;	
	private ExecutorService executorService;
	private boolean isDownload_On_Off;
	private I366_Data i366Data;
	
	public Head_Async_Loader(Context mContext, 
			LinkedHashMap<String, SoftReference<Bitmap>> imageCache) {
		this.imageCache = imageCache;	
		i366LogicPicture = new I366Logic_Picture();
		i366Data = (I366_Data)mContext.getApplicationContext();
		executorService = i366Data.getSetExecutorService();	
		I366System i366System = new I366System(mContext,i366Data.myData.getiUserID());
		// The download setting is read once at construction; later changes to it do not affect
		// this loader.
		isDownload_On_Off = i366System.isDownload_On_Off();
		i366FileDownload = new I366FileDownload();
	}

	public Bitmap loadDrawable(final String fileFolder, final String picName, 
			final int width, final float round_px, final short iType, final boolean down, final ImageCallback callback) {
		
		if(TextUtils.isEmpty(picName)){
			return null;
		}else{
			// Every cache read and write in this class locks the shared map, since worker tasks
			// write to it concurrently.
			synchronized (imageCache) {
			if (imageCache.containsKey(picName)) {
				
				SoftReference<Bitmap> softReference = imageCache.get(picName);
				if(softReference != null && softReference.get() != null){	
					// A recycled bitmap is dropped from the cache and null is returned without
					// submitting a task, so this request gets no callback; a later call loads the
					// picture again.
					if(softReference.get().isRecycled()){
						imageCache.remove(picName);	
						
						return null;
					}else{
						return softReference.get();	
					}
				}			
			}		
			// Reached on a miss or when the soft reference was cleared; repeated calls for the
			// same name each submit their own task.
			executorService.submit(new MyRunnable(fileFolder, picName,
					width, round_px, iType,  down, callback));
			}
			
			return null;
		}
	}
	
	class MyRunnable implements Runnable{
		
		/**
		 * -1 means no position; otherwise the callback key gets the position appended, e.g.
		 * "a.jpg" with pos 3 gives "a.jpg3".
		 */
		private int pos = -1;
		
		private float round_px;
		private String fileFolder;
		private String picName;
		private int width;
		private short iType;
		private ImageCallback callback;
		private boolean down;

		public MyRunnable(String fileFolder, String picName, 
				int width, float round_px, short iType, boolean down, ImageCallback callback){
			this.fileFolder = fileFolder;
			this.picName = picName;
			this.round_px = round_px;
			this.width = width; 
			this.iType = iType;
			this.callback = callback;	
			this.down = down;
		}
		
		public MyRunnable(String fileFolder, String picName,  int pos, 
				int width, float round_px, short iType,  boolean down, ImageCallback callback){
			this.fileFolder = fileFolder;
			this.picName = picName;
			this.round_px = round_px;
			this.width = width; 
			this.iType = iType;
			this.callback = callback;	
			this.down = down;
			this.pos = pos;
		}

		@Override
		public void run() {
			
			final Bitmap bitmap = loadImage(picName, width, round_px);
			if(bitmap != null){
				synchronized (imageCache) {
					imageCache.put(picName, new SoftReference<Bitmap>(bitmap));
				}
				handler.post(new Runnable() {
					public void run() {
						// Runs on the handler's thread; the key passed is the requested name with
						// its extension, not the stripped file name.
						callback.imageLoaded(bitmap, pos != -1 ? (picName + pos) : picName);
					}
				});
			}else{
				// A download is queued if the global setting is on or this request forces it with
				// down.
				if(isDownload_On_Off||down){
					String newPicName = picName.replace(".png", "").replace(".jpg", "");
					// Read once into a local so that onStop nulling the field between the null
					// check and AddItem cannot cause a failure.
					I366FileDownload download = i366FileDownload;
					if(download != null){
						download.AddItem(new I366DownloadItem(NetworkData.TcpPicAddress, NetworkData.TcpPicPort, picName, newPicName, fileFolder, iType, new DownLoadCallback(pos, width, round_px, callback)));
					}
				}				
			}
		}
		
	}	
	
	private Bitmap loadImage(String picName, int width, float round_px){
		
		// Files on disk carry no extension, so "b.png" is looked up as "b" in each folder.
		picName = picName.replace(".png", "").replace(".jpg", "");
		//检查头像文件夹相应文件是否存在，不存在再检查临时文件夹
		String filePath = i366Data.getMyAvatarFileFolder() + picName;		
		File mFile = new File(filePath);
		if(!mFile.exists()){
			filePath = i366Data.getTempFileFolder() + picName;	
		}
		
		// A null decode makes getBitmap return null, which sends MyRunnable down the download
		// branch.
		Bitmap bit = i366LogicPicture.getFile_to_Bitmap(filePath);	
		return getBitmap(bit, width, round_px);
	}
	
	/**
	 * Same as the other loadDrawable, but the list position is appended to the key handed to the
	 * callback, so two rows showing the same picture receive distinct keys.
	 */
	public Bitmap loadDrawable(final String fileFolder, final String picName, final int pos, 
			final int width, final float round_px, final short iType, final boolean down, final ImageCallback callback) {
		
		if(TextUtils.isEmpty(picName)){			
			return null;
		}else{
			synchronized (imageCache) {
			if (imageCache.containsKey(picName)) {
				SoftReference<Bitmap> softReference = imageCache.get(picName);
				if(softReference != null && softReference.get() != null){	
					if(softReference.get().isRecycled()){
						imageCache.remove(picName);	
						
						return null;
					}else{
						return softReference.get();	
					}
				}			
			}	
			executorService.submit(new MyRunnable(fileFolder, picName, pos, 
					  width, round_px, iType,  down, callback));
			}
			
			return null;
		}		
	}
	
	class DownLoadCallback implements I366LoadCallback{

		private int width;
		private int pos;
		private float round_px;
		private ImageCallback callback;
		
		public DownLoadCallback(int pos, int width, float round_px, ImageCallback callback){		
			this.round_px = round_px;
			this.width = width;
			this.callback = callback;
			this.pos = pos;
		}
		
		@Override
		public void OnStart(String filepath, String filename) {

		}

		/**
		 * Only success is handled; a failed download leaves the request without any callback.
		 */
		@Override
		public void OnComplete(String filepath, final String filename, boolean isSuccess) {

			if(isSuccess){

				// The download was queued with the stripped name, so the same suffix removal is
				// applied before reading the file.
				Bitmap bit = i366LogicPicture.getFile_to_Bitmap(filepath 
						+ filename.replace(".png", "").replace(".jpg", ""));
				final Bitmap bitmap = getBitmap(bit, width, round_px);
				synchronized (imageCache) {
					// Cached under the name the downloader reports, which MyRunnable queued as the
					// original picName.
					imageCache.put(filename, new SoftReference<Bitmap>(bitmap));
				}
				handler.post(new Runnable() {
					public void run() {
						callback.imageLoaded(bitmap, pos != -1 ? (filename + pos) : filename);
					}
				});		
			}
		}

		@Override
		public void OnProgress(String filepath, String filename, float percentage) {

		}
		
	}
	
	/**
	 * Synchronized on the loader, so scaling runs one call at a time across worker threads.
	 */
	private synchronized Bitmap getBitmap(Bitmap bit, int width, float round_px){	
		
		if (bit != null){			
			// A width mismatch or a nonzero radius forces a square rescale, e.g. a 100 px wide
			// source asked at width 60 with radius 0 becomes 60×60; height is not checked, so a
			// 60×90 source with radius 0 is returned unchanged.
			if (bit.getWidth() != width || round_px != 0){
				Bitmap bit_zooom_avater = i366LogicPicture.zoomBitmap(bit, width, width);
				Bitmap bitmap = i366LogicPicture.getRoundedCornerBitmap(bit_zooom_avater, round_px);
				// The source and the intermediate are both recycled; only the rounded copy is
				// returned and cached.
				bit_zooom_avater.recycle();
				bit.recycle();				
				return bitmap;
			}else{
				return bit;
			}
		}else{			
			return null;
		}		
	}
	
	/**
	 * Stops pending downloads; afterwards MyRunnable sees null and queues nothing, while cached
	 * lookups still work.
	 */
	public void onStop(){
		if(i366FileDownload != null){
			i366FileDownload.OnStop();
			i366FileDownload = null;
		}		
	}

}
