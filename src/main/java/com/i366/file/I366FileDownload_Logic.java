package com.i366.file;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class I366FileDownload_Logic {
	
	private ExecutorService setExecutorService;
	
	public I366FileDownload_Logic() {
		super();
		setExecutorService = Executors.newFixedThreadPool(3);
	}

	/**
	 * 将下载的字节数组写入到SDcard卡中，如果已经存在，将覆盖
	* @Title: writePicFile 
	* @param filedir 文件保存的路径
	* @param name 保存的文件名称
	* @param data 接收下载的数据
	* @return boolean 失败返回false
	 */
	public boolean writePicFile(String filedir, String name, byte[] data){
		try {
			File dirFile = new File(filedir);
			if (!dirFile.exists()) {// 判断该文件夹是否存在
				dirFile.mkdirs();// 创建子文件夹
			}
			
			String path = filedir + name;
			File picturefile = new File(path);
			if(!picturefile.exists()){
				picturefile.createNewFile();// 创建保存下载的文件
			}
			
			FileOutputStream fileOutputStream = new FileOutputStream(picturefile);
			try {
				Bitmap bit = BitmapFactory.decodeByteArray(data, 0, data.length);
				if (bit != null) {
					boolean isFlag = bit.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);// 保存图片
					bit.recycle();// 回收内存
					return isFlag;
				}
			} finally {
				fileOutputStream.close();
			}
		} catch (IOException e) {

		} catch (OutOfMemoryError  e) {

		}
		return false;
	}
	
	/**
	 * 将下载的字节数组写入到SDcard卡中，如果已经存在，将覆盖
	* @Title: writeAudioFile 
	* @param filedir 文件保存的路径
	* @param name 保存的文件名称
	* @param data 接收下载的数据
	* @return boolean 失败返回false
	 */
	public boolean writeAudioFile(String filedir, String name, byte[] data){
		try {
			File dirFile = new File(filedir);
			if (!dirFile.exists()) {// 判断该文件夹是否存在
				dirFile.mkdirs();// 创建子文件夹
			}
			
			String path = filedir + name;
			File picturefile = new File(path);
			if(!picturefile.exists()){
				picturefile.createNewFile();// 创建保存下载的文件
			}
			
			FileOutputStream fileOutputStream = new FileOutputStream(picturefile);
			try {
				fileOutputStream.write(data);
			} finally {
				fileOutputStream.close();
			}
			return true;
		} catch (IOException e) {

		} catch (OutOfMemoryError  e) {

		}
		return false;
	}
	
	public void  onFailed(I366DownloadItem i366DownloadItem, byte[] fileData){
		if(!setExecutorService.isShutdown()){
			setExecutorService.submit(new OnFailedThread(this,i366DownloadItem, fileData));
		}
	}
	
	protected void onClose(){
		setExecutorService.shutdown();
	}
}
