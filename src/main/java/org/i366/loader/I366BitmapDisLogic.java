/*
 * Resolves an I366BitmapData request to a bitmap, caches it and posts it to the request's
 * callback. setDownload is the entry point: an inverted request with no picture name uses the
 * default drawable resource. Otherwise the file is looked up in fileFolder, then disFolder, and a
 * miss queues a download into fileFolder whose callback repeats the lookup. Each bitmap found
 * passes through getBitmapLogic, which resizes, rounds and optionally reflects it. Inverted
 * results are cached under name plus resource id, others under the name alone.
 */
package org.i366.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.i366.com.system_settings.I366System;
import com.i366.file.I366DownloadItem;
import com.i366.file.I366FileDownload;
import com.i366.file.I366LoadCallback;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;

import org.i366.data.I366_Data;
import org.i366.data.NetworkData;
import org.i366.logic.I366Logic_Picture;

public class I366BitmapDisLogic {
	
	private boolean isDownload_On_Off;
	
	private I366FileDownload i366FileDownload;
	
	private Context mContext;
	
	private I366Logic_Picture i366LogicPicture;	
	private LinkedHashMap<String, SoftReference<Bitmap>> imageCache;

	public I366BitmapDisLogic(Context mContext, I366FileDownload i366FileDownload,
			LinkedHashMap<String, SoftReference<Bitmap>> imageCache) {
		
		this.imageCache = imageCache;	
		this.mContext = mContext;
		
		i366LogicPicture = new I366Logic_Picture();	
		this.i366FileDownload = i366FileDownload;
		
		I366_Data i366Data = (I366_Data)mContext.getApplicationContext();	
		I366System i366System = new I366System(mContext,i366Data.myData.getiUserID());
		// Read once per instance; I366DisRunnable builds a new instance per request, so each
		// request sees the setting as it was when the request was created.
		isDownload_On_Off = i366System.isDownload_On_Off();
	}
	
	public Bitmap getBitmap(I366BitmapData i366BitmapData){		
	
		Bitmap bitmap = null;
		//检查fileFolder文件夹相应文件是否存在，不存在再检查disFolder文件夹
		String picName = i366BitmapData.getPicName().replace(".png", "").replace(".jpg", "");
		String filePath = i366BitmapData.getFileFolder() + picName;		
		File mFile = new File(filePath);
		// The extension is stripped first, so "b.jpg" is looked for as fileFolder + "b", then
		// disFolder + "b".
		if(!mFile.exists()){
			filePath = i366BitmapData.getDisFolder() + picName;	
		}
		
		mFile = new File(filePath);
		// Leaves null when neither folder holds the file or decoding fails, which sends
		// setDownload down the download branch.
		if(mFile.exists()){
			Bitmap bit = i366LogicPicture.getFile_to_Bitmap(filePath);			
			if(bit != null){
				bitmap = getBitmapLogic(bit, i366BitmapData);
			}
		}
		return bitmap;
	}
	
	private Bitmap getBitmapLogic(Bitmap bit, I366BitmapData i366BitmapData){		
	
		Bitmap bitmap;
		
		// The source is kept as is only when both dimensions already match and no rounding is
		// asked; e.g. a 200×200 file for a 100×100 request with radius 0 still goes through
		// scaling and rounding.
		if (bit.getWidth() == i366BitmapData.getWidth()
				&& bit.getHeight() == i366BitmapData.getHeight()
				&& i366BitmapData.getRound_p() == 0) {
			if(i366BitmapData.isInverted()){
				bitmap = i366LogicPicture.createReflectedImage(bit, i366BitmapData.getOriginalHeigt());
				// Each branch recycles every intermediate it does not return, so the caller owns
				// only the returned bitmap.
				bit.recycle();
			}else{
				bitmap = bit;
			}			
		} else {
			
			Bitmap bit_zooom = i366LogicPicture.zoomSampleBitmap(bit,
					i366BitmapData.getWidth(), i366BitmapData.getHeight());
			Bitmap bit_round = i366LogicPicture.getRoundedCornerBitmap(
					bit_zooom, i366BitmapData.getRound_p());
			bit_zooom.recycle();
			bit.recycle();
			
			if (i366BitmapData.isInverted()) {
				bitmap = i366LogicPicture.createReflectedImage(bit_round, i366BitmapData.getOriginalHeigt());
				bit_round.recycle();
			} else {
				bitmap = bit_round;
			}
		}
		
		return bitmap;
	}	
	
	public void setDownload(final I366BitmapData i366BitmapData){

		// An empty or null name with the reflection flag falls back to the default resource, so a
		// reflected placeholder is still produced.
		if(i366BitmapData.isInverted() && TextUtils.isEmpty(i366BitmapData.getPicName())){
			
			Bitmap bit = BitmapFactory.decodeResource(mContext.getResources(), i366BitmapData.getDefaultPicResId());
			Bitmap bitmap = getBitmapLogic(bit, i366BitmapData);	
			synchronized (imageCache) {
				imageCache.put(i366BitmapData.getPicName() + i366BitmapData.getDefaultPicResId() , new SoftReference<Bitmap>(bitmap));
			}
			setDisplay(i366BitmapData, bitmap);
		}else{
			Bitmap bitmap = getBitmap(i366BitmapData);	
			if(bitmap != null){		
				
				// Inverted results get the resource id appended so a reflected copy never replaces
				// the plain copy of the same picture in the cache.
				if(i366BitmapData.isInverted()){					
					synchronized (imageCache) {
						imageCache.put(i366BitmapData.getPicName() + i366BitmapData.getDefaultPicResId() , new SoftReference<Bitmap>(bitmap));
					}
				}else{
					synchronized (imageCache) {
						imageCache.put(i366BitmapData.getPicName() , new SoftReference<Bitmap>(bitmap));
					}
				}					
				setDisplay(i366BitmapData, bitmap);			
			}else{			
				if(isDownload_On_Off||i366BitmapData.isDown()){
					// Requests with iType 0 never download, even when forced with down.
					if(i366BitmapData.getiType() != 0){						
						String picName = i366BitmapData.getPicName();
						String newPicName = picName.replace(".png", "").replace(".jpg", "");					
						// Null when the caller passed no downloader; a miss then ends with no
						// callback.
						if(i366FileDownload != null){									
							i366FileDownload.AddItem(new I366DownloadItem(NetworkData.TcpPicAddress, NetworkData.TcpPicPort, 
									picName, newPicName, i366BitmapData.getFileFolder(), i366BitmapData.getiType(), 
									new DownLoadCallback(i366BitmapData)));	
						}
					}
				}
			}		
		}		
	}
	
	public void setDisplay(final I366BitmapData i366BitmapData, final Bitmap bitmap){
		// Without a handler nothing is delivered, although the bitmap is already cached.
		if(i366BitmapData.getHandler() != null){
			i366BitmapData.getHandler().post(new Runnable() {
				public void run() {
					i366BitmapData.getCallback().imageLoaded(bitmap, i366BitmapData.getPicName(), i366BitmapData.getIndex());
				}
			});
		}
	}
	
	 class DownLoadCallback implements I366LoadCallback{

		 	private I366BitmapData i366BitmapData;

			public DownLoadCallback(I366BitmapData i366BitmapData){	
				this.i366BitmapData = i366BitmapData;
			}
			
			@Override
			public void OnStart(String filepath, String filename) {
				
			}

			@Override
			public void OnComplete(String filepath, String filename, boolean isSuccess) {

				if(isSuccess){			
					
					// Re-runs the folder lookup instead of using filepath and filename; it finds
					// the file because the download was queued into fileFolder under the stripped
					// name.
					Bitmap bitmap = getBitmap(i366BitmapData);
					synchronized (imageCache) {
						imageCache.put(i366BitmapData.isInverted() ? i366BitmapData.getPicName() + i366BitmapData.getDefaultPicResId() : i366BitmapData.getPicName() , new SoftReference<Bitmap>(bitmap));
					}
					setDisplay(i366BitmapData, bitmap);
				}
			}

			@Override
			public void OnProgress(String filepath, String filename, float percentage) {
				
			}		
		}
}
