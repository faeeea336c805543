/*
 * Holds the shared pieces that ImageLoader uses: two fixed thread pools, a cache directory, the
 * Handler that receives callbacks, and the map from each URL to the requests waiting on its
 * download. Only the Builder sets these. The map and context are created in its constructor, while
 * each pool, the cache directory and the Handler stay null unless their builder method is called.
 */
package com.i366.imageloader;

import android.content.Context;
import android.os.Handler;

import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoaderConfiguration {
	private ExecutorService mUIService;
	private ExecutorService mPriorityService;
	private String cacheDir;
	private Handler mHandler;
	
	/**
	 * Not synchronized itself; ImageLoader's calls into it are made inside its synchronized
	 * methods.
	 */
	private LinkedHashMap<String, ImageItem> mPriorityMap;
	public Context mContext = null;
	
	protected ExecutorService getThreadPriority(){
		return mPriorityService;
	}
	protected String getCacheDir() {
		return cacheDir;
	}
	protected Handler getHandler() {
		return mHandler;
	}
	protected ExecutorService getUIPriority() {
		return mUIService;
	}
	
	protected boolean containsPriorityList(String url) {
		return mPriorityMap.containsKey(url);
	}
	protected ImageItem getPriorityList(String url) {
		return mPriorityMap.get(url);
	}
	protected ImageItem putPriorityList(String url, ImageItem item) {
		return mPriorityMap.put(url, item);
	}
	protected void removePriorityList(String url) {
		mPriorityMap.remove(url);
	}
	protected void clearPriorityList() {
		mPriorityMap.clear();
	}
	
	public static class Builder {
		private ImageLoaderConfiguration config = new ImageLoaderConfiguration();

		public Builder(Context mContext) {
			config.mContext = mContext;
			config.mPriorityMap = new LinkedHashMap<String, ImageItem>();
		}
		public ImageLoaderConfiguration build() {
			return config;
		}
		/**
		 * The count must be positive, since Executors.newFixedThreadPool throws
		 * IllegalArgumentException for zero or less.
		 */
		public Builder threadPriority(int threadPriority){
			config.mPriorityService = Executors.newFixedThreadPool(threadPriority);
			return this;
		}
		public Builder UIPriority(int UIPriority){
			config.mUIService = Executors.newFixedThreadPool(UIPriority);
			return this;
		}
		
		
		public Builder discCache(String cacheDir) {
			config.cacheDir = cacheDir;
			return this;
		}
		public Builder setHandler(Handler mHandler) {
			config.mHandler = mHandler;
			return this;
		}
		
	}
}
