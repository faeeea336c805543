/*
 * Wraps one I366BitmapData request so an executor can run it. Construction builds a fresh
 * I366BitmapDisLogic around the shared downloader and cache. run then performs the whole lookup,
 * decode or download on the executing thread.
 */
package org.i366.loader;

import android.content.Context;
import android.graphics.Bitmap;

import com.i366.file.I366FileDownload;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;

public class I366DisRunnable implements Runnable{
	
	private I366BitmapData i366BitmapData;
	
	private I366BitmapDisLogic i366BitmapDisLogic;
	
	public I366DisRunnable(Context mContext, I366BitmapData i366BitmapData,
			I366FileDownload i366FileDownload,
			LinkedHashMap<String, SoftReference<Bitmap>> imageCache){
		this.i366BitmapData = i366BitmapData;
		
		this.i366BitmapDisLogic = new I366BitmapDisLogic(mContext, i366FileDownload, imageCache);
	}

	@Override
	public void run() {		
		
		i366BitmapDisLogic.setDownload(i366BitmapData);	
	}

}
