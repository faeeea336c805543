/*
 * Contract for a queue of download requests, plus OnRecvDownload, which I366DownloadThread calls
 * repeatedly to read replies.
 */
package com.i366.file;

public interface DownLoad {
	/**
	 * 返回元素
	 */
	public I366DownloadItem getItem();

	/**
	 * 添加元素
	 */
	public boolean AddItem(I366DownloadItem i366DownloadItem);

	/**
	 * 清空元素
	 */
	public void ClearItem();

	/**
	 * 接收下载数据
	 */
	public boolean OnRecvDownload();
}
