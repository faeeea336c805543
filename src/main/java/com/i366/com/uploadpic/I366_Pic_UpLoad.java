/*
 * Uploads a list of image files strictly one after another through an I366FileUpload queue and
 * reports one overall result to a subclass. upLoadMyPic queues only the file at index upLoadCount.
 * That item's completion callback advances the counter and calls upLoadMyPic again for the next
 * file. When every file has succeeded, or as soon as one fails, the counter is reset and
 * onRevMessage is called once.
 */
package com.i366.com.uploadpic;

import com.i366.file.I366FileUpload;
import com.i366.file.I366LoadCallback;
import com.i366.file.I366UploadItem;

import org.i366.data.NetworkData;

public abstract class I366_Pic_UpLoad {
	private I366FileUpload i366FileUpload;
	//如果是多张图片的上传~则需要这个变量
	private int upLoadCount = 0;

	public I366_Pic_UpLoad() {
		i366FileUpload = new I366FileUpload();
	}
	
	public void onStop(){
		i366FileUpload.OnStop();
	}
	
	public void onStopSend(){
		i366FileUpload.onStopSend();
	}
	
	/**
	 * 用于用户自己相册的上传, 按顺序逐张上传
	 * 
	 * @param fileName
	 *            上传的图片名, 与filePath按下标一一对应
	 * @param filePath
	 *            图片地址
	 * @param iType
	 *            图片的类型, 0坐标的用于第一张, 1坐标的用于其余的, 需要传值是与服务端约定的
	 */
	public void upLoadMyPic(final String[] fileName, final String[] filePath,
			final short[] iType) {
		// Nothing is queued once the index has passed the last path. The first file uses iType[0]
		// and every later file uses iType[1].
		if (upLoadCount < filePath.length && i366FileUpload != null) {
			i366FileUpload.AddItem(new I366UploadItem(
					NetworkData.TcpPicAddress, NetworkData.TcpPicPort,
					fileName[upLoadCount], filePath[upLoadCount],
					upLoadCount == 0 ? iType[0] : iType[1],
					new I366LoadCallback() {
						
						@Override
						public void OnStart(String path, String name) {
							
						}
						
						@Override
						public void OnProgress(String path, String name,
								float perFloat) {
							
						}
						
						@Override
						public void OnComplete(String path, String name,
								boolean isUpLoadSuccess) {
							if (isUpLoadSuccess) {
								upLoadCount++;
								// Example with two paths: the first success makes the count 1 and
								// queues the second file; the second success makes it 2, reports
								// true and resets.
								if (upLoadCount == filePath.length) {
									onRevMessage(true);
									upLoadCount = 0;
								} else {
									upLoadMyPic(fileName, filePath, iType);
								}
							} else {
								// Reset before reporting, so a retry begins again at the first
								// file.
								upLoadCount = 0;
								onRevMessage(false);
							}
						}
					}));
		}
	}

	public abstract void onRevMessage(boolean isUpLoadSuccess);

}
