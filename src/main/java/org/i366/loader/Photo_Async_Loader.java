/*
 * Loads square, optionally rounded photo bitmaps by name in three stages. It checks the shared
 * in-memory cache first, then local folders on the executor, and finally queues a TCP download
 * whose completion reloads the file from disk. Results are cached under the picture name and
 * delivered through the ImageCallback on the Handler created with the loader. After onStop, misses
 * still try local files but no longer start downloads.
 */
package org.i366.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.i366.file.I366DownloadItem;
import com.i366.file.I366FileDownload;
import com.i366.file.I366LoadCallback;
import com.listener.ImageCallback;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;

import org.i366.data.I366_Data;
import org.i366.data.NetworkData;
import org.i366.logic.I366Logic_Picture;

public class Photo_Async_Loader {
	
	private I366_Data i366Data;
	/**
	 * Target edge length in pixels; images are zoomed to width x width.
	 */
	private int width;
	/**
	 * Created on the constructing thread, so callbacks run on that thread's Looper, and the loader
	 * must be built on a thread that has one.
	 */
	private Handler handler = new Handler();
	private I366Logic_Picture i366LogicPicture = new I366Logic_Picture();
	private HashMap<String, SoftReference<Bitmap>> imageCache;
	private I366FileDownload i366FileDownload;
	private ExecutorService executorService;

	public Photo_Async_Loader(Context mContext, HashMap<String, 
			SoftReference<Bitmap>> imageCache, int width) {
		this.width = width;
		i366Data = (I366_Data)mContext.getApplicationContext();
		executorService = i366Data.getSetExecutorService();
		this.imageCache = imageCache;
		i366FileDownload = new I366FileDownload();
	}
	
	/**
	 * Nulls the downloader after stopping it, and MyRunnable reads that as the signal not to queue
	 * new downloads.
	 */
	public void onStop() {
		if (i366FileDownload != null) {
			i366FileDownload.OnStop();
			i366FileDownload = null;
		}
	}
	
	public Bitmap loadDrawable(String fileFolder,
			final String picName, final float round_px, 
			final short iType, final ImageCallback callback) {
		synchronized (imageCache) {
			// picName must not be null; an empty name returns null and queues nothing.
			if (picName.length() == 0) {
				return null;
			} else if (imageCache.containsKey(picName)) {
				SoftReference<Bitmap> softReference = imageCache.get(picName);
				if (softReference != null && softReference.get() != null) {
					// Recycled bitmaps are dropped from the map so that the next call reloads
					// them; this call still returns null without queuing a load.
					if (softReference.get().isRecycled()) {
						imageCache.remove(picName);
						return null;
					}
					return softReference.get();
				}
			} 
		}
		// Cleared references also fall through to here and queue a reload.
		executorService.submit(new MyRunnable(fileFolder,picName, round_px, iType, callback));
		return null;
	}
	
	class MyRunnable implements Runnable{
		private String fileFolder;
		private String picName;
		private float round_px;
		private short iType;
		private ImageCallback callback;
		
		public MyRunnable(String fileFolder, String picName, 
				float round_px, short iType, ImageCallback callback) {
			this.fileFolder = fileFolder;
			this.picName = picName;
			this.round_px = round_px;
			this.iType = iType;
			this.callback = callback;
		}

		@Override
		public void run() {
			// Uses the loader's width, while round_px comes with each request.
			final Bitmap bitmap = loadImage(picName, width, round_px);
			if (bitmap != null) {
				synchronized (imageCache) {
					imageCache.put(picName, new SoftReference<Bitmap>(bitmap));
				}
				handler.post(new Runnable() {
					public void run() {
						callback.imageLoaded(bitmap, picName);
					}
				});
			} else {
				// The download target name is picName without ".png" or ".jpg", which matches the
				// name loadImage looks for.
				String newPicName = picName.replace(".png", "").replace(".jpg", "");
				// Read once into a local so that a concurrent onStop cannot null it between the
				// check and AddItem.
				I366FileDownload fileDownload = i366FileDownload;
				if (fileDownload != null){
					// The download callback carries this request's width, corner value and
					// ImageCallback so it can finish the load.
					fileDownload.AddItem(new I366DownloadItem(
							NetworkData.TcpPicAddress, NetworkData.TcpPicPort, 
							picName, newPicName, fileFolder,iType, new DownLoadCallback(width, round_px,callback)));
				}
			}
		}
	}
	
	class  DownLoadCallback implements I366LoadCallback{
		
		private ImageCallback callback;
		private int width;
		private float round_px;
		
		public DownLoadCallback(int width, float round_px, ImageCallback callback){
			this.round_px = round_px;
			this.width = width;
			this.callback = callback;
		}

		@Override
		public void OnStart(String filepath, String filename) {
		}

		@Override
		public void OnComplete(String filepath, final String filename, boolean isSuccess) {
			// Failed downloads are silent: nothing is cached and the callback is not called.
			if (isSuccess) {
				//下载了一个文件
				final Bitmap bitmap = loadImage(filename, width, round_px);
				synchronized (imageCache) {
					imageCache.put(filename, new SoftReference<Bitmap>(bitmap));
				}
				handler.post(new Runnable() {
					public void run() {
						callback.imageLoaded(bitmap, filename);
					}
				});
			}
		}

		@Override
		public void OnProgress(String filepath, String filename, float percentage) {
			
		}
	}
	
	/**
	 * Prefers the personal picture folder and falls back to the temp folder when no file of that
	 * name exists there. For example, "me.jpg" is looked up as "me" in the picture folder, then in
	 * the temp folder.
	 */
	private Bitmap loadImage(String picName, int width, float round_px) {
		String newPicName = picName.replace(".png", "").replace(".jpg", "");
		String filePath = i366Data.getMyPictureFileFolder() + newPicName;
		if (!new File(filePath).exists()){
			filePath = i366Data.getTempFileFolder() + newPicName;
		}
		Bitmap bit = i366LogicPicture.getFile_to_Bitmap(filePath);
		return getBitmap(bit, width, round_px);
	}
	
	/**
	 * Synchronized on the loader, so executor and download threads resize one at a time. It
	 * resizes when the width differs or rounding is requested, ignoring height. The input and
	 * zoomed bitmaps are then recycled, so only the returned bitmap may be used.
	 */
	private synchronized Bitmap getBitmap(Bitmap bit, int width, float round_px){
		Bitmap bitmap = null;
		if (bit != null) {
			if (bit.getWidth() != width || round_px != 0) {
				Bitmap bit_zooom_avater = i366LogicPicture.zoomBitmap(
						bit, width, width);
				bitmap = i366LogicPicture.getRoundedCornerBitmap(bit_zooom_avater,
						round_px);
				bit_zooom_avater.recycle();
				bit.recycle();
			} else {
				bitmap = bit;
			}
		}
		return bitmap;
	}
	
}
