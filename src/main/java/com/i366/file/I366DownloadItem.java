/*
 * Holds one download request. I366FileDownload sends name in the request, uses it as the key that
 * matches a reply back to this item, and passes path and name to the callback.
 */
package com.i366.file;

public class I366DownloadItem {
	/**
	 * 服务器地址
	 */
	private String dstName;
	/**
	 * 服务器端口
	 */
	private int dstPort;
	/**
	 * 下载名字
	 */
	private String name;
	/**
	 * 显示文件名--，用于消息发送成功或者失败 以后对应的加载
	 */
	private String fileName;
	
	private String path;
	
	private I366LoadCallback downLoadCallback;
	
	private short iType;
	
	
	public I366DownloadItem(String dstName, int dstPort, String name,String fileName,
			String path, short iType, I366LoadCallback downLoadCallback) {
		super();
		this.dstName = dstName;
		this.dstPort = dstPort;
		this.name = name;
		this.path = path;
		this.downLoadCallback = downLoadCallback;
		this.iType=iType;
		this.fileName=fileName;
	}
	
	/**
	 * I366FileDownload.AddItem refuses a second item with this name while an earlier one is
	 * pending.
	 */
	public String getName() {
		return name;
	}
	
	public String getFileName() {
		return fileName;
	}

	public String getPath() {
		return path;
	}
	
	public short getiType() {
		return iType;
	}
	
	public I366LoadCallback getDownLoadCallback() {
		return downLoadCallback;
	}
	
	public String getDstName() {
		return dstName;
	}
	
	public int getDstPort() {
		return dstPort;
	}
	
	
}
