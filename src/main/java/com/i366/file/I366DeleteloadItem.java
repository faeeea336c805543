/*
 * Holds one delete request: the server host and port, the photo and preview paths, the type code
 * and the callback told of start and result. Values are fixed by the constructor, since no setters
 * exist.
 */
package com.i366.file;

public class I366DeleteloadItem {
	/**
	 * 服务器地址
	 */
	private String dstName;
	/**
	 * 服务器端口
	 */
	private int dstPort;

	/**
	 * 删除文件路径
	 */
	private String filePhotoPath;

	/**
	 * 删除预览文件路径
	 */
	private String filePreviewPath;
	/**
	 * 加载回调
	 */
	private I366LoadCallback loadCallback;

	/**
	 * 文件类型
	 */
	private short iType;
	

	public I366DeleteloadItem(String dstName, int dstPort,
			String filePhotoPath, String filePreviewPath,
			short iType, I366LoadCallback loadCallback) {
		super();
		this.dstName = dstName;
		this.dstPort = dstPort;
		this.filePhotoPath = filePhotoPath;
		this.filePreviewPath = filePreviewPath;
		this.iType = iType;
		this.loadCallback = loadCallback;
	}

	public String getDstName() {
		return dstName;
	}

	public int getDstPort() {
		return dstPort;
	}

	/**
	 * I366Agreement.deleteload sends only the file-name part of this path.
	 */
	public String getFilePhotoPath() {
		return filePhotoPath;
	}

	public String getFilePreviewPath() {
		return filePreviewPath;
	}

	public short getiType() {
		return iType;
	}

	public I366LoadCallback getLoadCallback() {
		return loadCallback;
	}

}
