/*
 * Sends lists of LoadItems over TCP on a shared pool of two threads and reports start, completion
 * or failure through a Handler. Each displayLoader call queues one UpLoadRunnable. The runnable
 * posts onUpLoadStart, uploads the items in order through FileLoader and stops at the first
 * failure. It then posts either onUpLoadComplete with the same list or onUpLoadFailed. At most two
 * batches run at once, and later ones wait in the pool's queue.
 */
package com.i366.com.upload;

import android.content.Context;
import android.os.Handler;

import com.i366.file.FileLoader;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UpLoader {
	private static UpLoader mLoader;

	private ExecutorService mUpService;
	/**
	 * The context is not kept.
	 */
	private UpLoader(Context mContext){
		mUpService = Executors.newFixedThreadPool(2);
	}
	public static UpLoader getInstance(Context mContext){
		if(mLoader==null){
			mLoader = new UpLoader(mContext);
		}
		return mLoader;
	}
	
	public void displayLoader(ArrayList<LoadItem> mLoadList,Handler handler,OnLoadingListener listener){
		mUpService.submit(new UpLoadRunnable(mLoadList,handler,listener));
		
	}
	public interface OnLoadingListener{
		public void onUpLoadStart();
		public void onUpLoadComplete(ArrayList<LoadItem> list);
		public void onUpLoadFailed();
		
	}
	class UpLoadRunnable implements Runnable{
		private OnLoadingListener listener;
		private Handler handler;
		private ArrayList<LoadItem> mLoadList;
		public UpLoadRunnable(ArrayList<LoadItem> mLoadList,final Handler handler,final OnLoadingListener listener){
			this.mLoadList = mLoadList;
			this.listener = listener;
			this.handler = handler;
		}
		@Override
		public void run() {
			// Every callback is posted through the handler, so it runs on the handler's thread,
			// not the pool thread.
			handler.post(new Runnable() {
				
				@Override
				public void run() {
					listener.onUpLoadStart();
				}
			});
			boolean isLoad = true;
			// An empty list leaves isLoad true, so completion is reported.
			for(int i=0;i<mLoadList.size();i++){
				LoadItem item = mLoadList.get(i);
				isLoad = FileLoader.getInstance().onUpLoadTcpFile(item.getDstName(), item.getDstPort(), item.getUp_name(), item.getFile_path(), item.getType());
				// Items after a failed one are never attempted.
				if(!isLoad){
					break;
				}
			}
			if(isLoad){
				handler.post(new Runnable() {
					
					@Override
					public void run() {
						listener.onUpLoadComplete(mLoadList);
					}
				});
			}else{
				handler.post(new Runnable() {
					
					@Override
					public void run() {
						listener.onUpLoadFailed();
					}
				});
			}
		}
		
	}
}
