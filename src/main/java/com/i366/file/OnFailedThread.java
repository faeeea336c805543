package com.i366.file;

public class OnFailedThread implements Runnable{

	private I366FileDownload_Logic i366FileDownload_Logic;
	private byte[] fileData;
	private I366DownloadItem i366DownloadItem;
	public OnFailedThread(I366FileDownload_Logic i366FileDownload_Logic, I366DownloadItem i366DownloadItem, byte[] fileData) {
		this.i366FileDownload_Logic = i366FileDownload_Logic;
		this.fileData = fileData;
		this.i366DownloadItem = i366DownloadItem;
	}
	
	@Override
	public void run() {
		if(i366DownloadItem != null){
			String filePath = i366DownloadItem.getPath();
			String fileName = i366DownloadItem.getFileName();
			String name = i366DownloadItem.getName();
			if(fileData != null){
				if(i366DownloadItem.getiType() == 45){
					i366DownloadItem.getDownLoadCallback().OnComplete(filePath,name, i366FileDownload_Logic.writeAudioFile(filePath, fileName, fileData));
				}else {
					i366DownloadItem.getDownLoadCallback().OnComplete(filePath,name, i366FileDownload_Logic.writePicFile(filePath, fileName, fileData));
				}
			}else {// 异常失败
				i366DownloadItem.getDownLoadCallback().OnComplete(filePath,name, false);
			}
		}
	}

}
