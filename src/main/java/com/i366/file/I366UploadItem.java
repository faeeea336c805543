package com.i366.file;

public class I366UploadItem {

	private String dstName;
	private int dstPort;
	private String name;
	private String path;
	private I366LoadCallback loadCallback;
	private short iType;
	
	/**
	 * 获取打包对象
	* @Title: I366UploadItem 
	* @param @param dstName 服务器地址
	* @param @param dstPort 服务器端口
	* @param @param name 文件名称
	* @param @param path 文件路径
	* @param @param iType 文件类型
	* @param @param loadCallback 回调接口
	 */
	public I366UploadItem(String dstName, int dstPort, String name, String path, short iType,
			I366LoadCallback loadCallback) {
		this.dstName = dstName;
		this.dstPort = dstPort;
		this.name = name;
		this.path = path;
		this.loadCallback = loadCallback;
		this.iType = iType;
	}
	
	public String getDstName() {
		return dstName;
	}

	public int getDstPort() {
		return dstPort;
	}

	public String getName() {
		return name;
	}

	public String getPath() {
		return path;
	}

	public short getiType() {
		return iType;
	}

	public I366LoadCallback getLoadCallback() {
		return loadCallback;
	}
	
}
