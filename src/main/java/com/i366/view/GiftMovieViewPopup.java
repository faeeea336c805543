/*
 * Queues gift animations and plays them one at a time on a GiftMovieView added to the activity's
 * window as an overlay that takes neither focus nor touches. addGiftMovie plays an entry at once
 * when the player is idle and the queue is empty, otherwise appends it; the view's ShowOverCall
 * pulls the next entry when a run ends. Gift bitmaps are decoded from the common file folder and
 * cached by name in soft references; coordinate-mode entries also need a coordinate file, fetched
 * with FileDown when absent. isShowOverCallStop marks whether the player is idle.
 */
package com.i366.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.WindowManager;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

import org.i366.data.I366_Data;
import org.i366.picopreate.FileDown;

public class GiftMovieViewPopup {
	private I366_Data i366Data;
	private Activity activity;
	private GiftMovieView view;
	private ArrayList<GiftMovieData> movieDatas;
	/**
	 * Keyed by the bitmap name without ".png"; soft references let the cache lose bitmaps under
	 * memory pressure.
	 */
	private LinkedHashMap<String, SoftReference<Bitmap>> imgs;
	private boolean isShowOverCallStop;
	private Handler handler = new Handler();

	public GiftMovieViewPopup(Activity activity) {
		this.activity = activity;
		isShowOverCallStop = true;
		movieDatas = new ArrayList<GiftMovieViewPopup.GiftMovieData>(10);
		i366Data = (I366_Data) activity.getApplication();
		imgs = new LinkedHashMap<String, SoftReference<Bitmap>>(1, 1f);
		view = new GiftMovieView(activity);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.TYPE_APPLICATION,WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,PixelFormat.TRANSLUCENT);
		this.activity.getWindowManager().addView(view, lp);
		view.addShowOverCall(new ShowOverCall() {
			@Override
			public void showOver() {
				// Pops the next queued entry when a run ends; an empty queue marks the player
				// idle.
				if(movieDatas.size() >0){
					try{
						GiftMovieData movieData = movieDatas.remove(0);
					    showGiftMovie(movieData);
					}catch(IndexOutOfBoundsException e){
						isShowOverCallStop = true;
					}
				}else{
					isShowOverCallStop = true;
				}
			}
		});
	}
	
	public void addGiftMovie(int size,String bmpName,boolean isGiftRefresh){
		GiftMovieData movieData = new GiftMovieData();
		movieData.size = size;
		movieData.bmpName = bmpName;
		movieData.isMovieType = false;
		movieData.isGiftRefresh = isGiftRefresh;
		// Plays at once only when idle with nothing queued, so queued entries keep their order.
		if(isShowOverCallStop && movieDatas.size()==0){
			showGiftMovie(movieData);
		}else{
			movieDatas.add(movieData);
		}
	}
	/**
	 * Marks the player busy, then reuses the cached bitmap only if it is still alive and not
	 * recycled, else decodes it; e.g. "rose.png" is looked up and decoded as "rose".
	 */
	private void showGiftMovie(GiftMovieData movieData){
		isShowOverCallStop = false;
		String newName = movieData.bmpName.replace(".png", "");
		Bitmap bmp = null;
		if(imgs.containsKey(newName)){
			if(imgs.get(newName).get()!=null && !imgs.get(newName).get().isRecycled())
				bmp = imgs.get(newName).get();
		}
		if(bmp == null){
			bmp = BitmapFactory.decodeFile(i366Data.getCommonFileFolder()+newName);
		}
		if(bmp != null){
			imgs.put(newName, new SoftReference<Bitmap>(bmp));
			if(movieData.isMovieType){
				final String filePath = i366Data.getCommonFileFolder()+movieData.fileName;
				// A coordinate file already on disk is played at once; otherwise it is downloaded
				// first.
				if(new File(filePath).exists()){
					showGiftMovie(filePath, bmp);
				}else{
					FileDown mFileDown = new FileDown(new FileDown.DownOverCall() {
						@Override
						public void downOver(boolean isOk, String filePath, String bmpName) {
							if(isOk){
								if(!imgs.containsKey(bmpName) || imgs.get(bmpName) == null ||
										imgs.get(bmpName).get() == null || 
										imgs.get(bmpName).get().isRecycled() ){
									Bitmap bmp = BitmapFactory.decodeFile(i366Data.getCommonFileFolder()+bmpName);
									// 将Drawable缓存到缓存池
									imgs.put(bmpName,new SoftReference<Bitmap>(bmp));
								}
								if(imgs.containsKey(bmpName) && imgs.get(bmpName) != null
										&&imgs.get(bmpName).get() != null && 
										!imgs.get(bmpName).get().isRecycled()){
									showGiftMovie(filePath, imgs.get(bmpName).get());
								}
							}else{
								handler.post(new Runnable() {
									@Override
									public void run() {
										showNextGiftMovie();
									}
								});
							}
						}
					});
					mFileDown.down(movieData.url, filePath, newName);
				}
			}else{
				view.showGiftMovie(movieData.size, bmp, movieData.isGiftRefresh);
			}	
		}else{
			// A gift bitmap that cannot be decoded skips straight to the next entry.
			showNextGiftMovie();
		}
	}
	private void showNextGiftMovie(){
		if(movieDatas.size() > 0){
			showGiftMovie(movieDatas.remove(0));
		}else{
			isShowOverCallStop = true;
		}
	}
	public void addGiftMovie(String url,String fileName,String bmpName){
		GiftMovieData movieData = new GiftMovieData();
		movieData.url = url;
		movieData.fileName = fileName;
		movieData.bmpName = bmpName;
		movieData.isMovieType = true;
		if(isShowOverCallStop && movieDatas.size()==0){
			showGiftMovie(movieData);
		}else{
			movieDatas.add(movieData);
		}
	}
	/**
	 * Posted through the handler so the view call runs on the thread that built this popup.
	 */
	private void showGiftMovie(final String filePath,final Bitmap bit){
		handler.post(new Runnable() {
			@Override
			public void run() {
				view.showGiftMovie(filePath, bit);
			}
		});
	}
	/**
	 * Detaches the overlay, recycles every cached bitmap, stops the view's timer for good and
	 * drops the queue; the view cannot play again after this.
	 */
	public void removeView(){
		activity.getWindowManager().removeView(view);
		recycle();
		view.onStop();
		movieDatas.clear();
	}
	private void recycle() {
		Set<String> set = imgs.keySet();
		Iterator<String> it = set.iterator();
		while (it.hasNext()) {
			String picName = it.next();
			SoftReference<Bitmap> softReference = imgs.get(picName);
			Bitmap bitmap = softReference != null ? softReference.get() : null;
			if (bitmap != null) {
				bitmap.recycle();
			}
		}
		imgs.clear();
	}
	/**
	 * isMovieType chooses a coordinate-file entry (url, fileName) over a size-based one (size,
	 * isGiftRefresh); bmpName serves both.
	 */
	class GiftMovieData{
		String url,fileName,bmpName;
		boolean isMovieType,isGiftRefresh;
		int size;
	}
}
