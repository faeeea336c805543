/*
 * Loads a locally stored detail picture into an ImageView synchronously on the calling thread, and
 * reuses a cached bitmap while its soft reference still holds a live, unrecycled bitmap. On a miss
 * it strips the .png/.jpg suffixes and has I366Logic_Picture decode the file, capped at a 150 dip
 * width converted to pixels. It then caches the result under the original path and shows it, or
 * shows a placeholder resource if nothing could be decoded. The cache map comes from the caller,
 * so entries outlive this loader.
 */
package org.i366.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import com.i366.com.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;

import org.i366.data.I366_Data;
import org.i366.logic.I366Logic;
import org.i366.logic.I366Logic_Picture;

public class Detail_Info_Async_Loader {
	
	
	private Handler handler;
	
	private I366Logic_Picture i366LogicPicture;	
	private LinkedHashMap<String, SoftReference<Bitmap>> imageCache;	
	private ExecutorService executorService;	
	private I366_Data i366Data;	
	
	private final int picMaxWidthDipValue = 150;// 图片最大宽度
	private int picMaxWidthPxValue;
	
	public Detail_Info_Async_Loader(Context mContext, 
			LinkedHashMap<String, SoftReference<Bitmap>> imageCache, 
			Handler handler) {
		this.handler = handler;
		this.imageCache = imageCache;	
		this.i366LogicPicture = new I366Logic_Picture();		
		this.i366Data = (I366_Data)mContext.getApplicationContext();
		this.executorService = this.i366Data.getSetExecutorService();		
		I366Logic i366Logic = new I366Logic(mContext);
		// The pixel cap is computed once here from the fixed dip width and reused for every
		// decode.
		picMaxWidthPxValue = i366Logic.dip2px(picMaxWidthDipValue);
	}
	
	public void loadDrawable(final String filePath, final ImageView img) {
		
		if (imageCache.containsKey(filePath)) {
			
			SoftReference<Bitmap> softReference = imageCache.get(filePath);
			// A reference cleared by the garbage collector, or a recycled bitmap, falls through to
			// a fresh decode, which then overwrites this entry.
			if(softReference != null && softReference.get() != null && !softReference.get().isRecycled()){					
				img.setImageBitmap(softReference.get());				
				return;
			}			
		}		
		
		Bitmap bitmap = loadImageFromUrl(filePath);			
		if(bitmap != null){				
			// The key keeps the extension, e.g. "/x/a.jpg", even though the file actually read was
			// "/x/a".
			imageCache.put(filePath, new SoftReference<Bitmap>(bitmap));	
			img.setImageBitmap(bitmap);				
		}else{
			img.setImageResource(R.drawable.picturedeleted);
		}
	}
	
	private Bitmap loadImageFromUrl(String filePath) {	
		
		// replace removes every occurrence, not only a trailing suffix: "/x/a.jpg" becomes "/x/a",
		// and a folder named "b.png" inside the path would lose its suffix too.
		File mFile = new File(filePath.replace(".png", "").replace(".jpg", ""));	
		// A missing file returns null, which makes loadDrawable show the placeholder resource.
		if(!mFile.exists()){
			return null;
		}else{
			Bitmap bit = i366LogicPicture.getDetailInfoPicFile(filePath.replace(".png", "").replace(".jpg", ""), picMaxWidthPxValue);	
			if(bit != null){
				return bit;
			}else{
				return null;
			}
		}
	}
	
	private Bitmap getBitmap(String filePath, String filename, String url){	
		
		Bitmap bit = i366LogicPicture.getFile_to_Bitmap(filePath + filename);
		if(bit == null){	
			bit = getBitmapFromUrl(filePath, filename, url);
		}
		return bit;
	}	
	
	private Bitmap getBitmapFromUrl(String filePath, String filename, String url){		
		try {  
			
			File picturefile = new File(filePath+filename);
			if(!picturefile.exists()){			
				picturefile.createNewFile();
			}
			URL mUrl = new URL(url);
			InputStream inputStream = (InputStream) mUrl.getContent();
			Bitmap bitmap = BitmapFactory.decodeStream(inputStream);			
			FileOutputStream fileOutputStream = new FileOutputStream(picturefile);			
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
			inputStream.close();
			
			return bitmap;  
		} catch (MalformedURLException e1) {  
			e1.printStackTrace();  
		} catch (IOException e) {  
			e.printStackTrace();  
		}  
		return null;  
	}		

}
