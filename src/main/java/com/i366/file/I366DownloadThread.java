/*
 * Runs the receive loop for a DownLoad: it keeps calling OnRecvDownload and, whenever that returns
 * false, blocks until onRestart or onStop. isRestart records a restart that arrives before the
 * thread waits, so that wake-up is not lost.
 */
package com.i366.file;

/**
 * 下载文件线程
 */
public class I366DownloadThread extends Thread {
	/**
	 * 下载
	 */
	private DownLoad downLoad;
	/**
	 * 是否启动
	 */
	private boolean isStart;
	/**
	 * 是否已请求重新启动
	 */
	private boolean isRestart;

	public I366DownloadThread(DownLoad downLoad, String threadName) {
		super();
		setName(threadName + ":I366DownloadThread");
		this.downLoad = downLoad;
		isStart = true;
	}

	@Override
	public void run() {
		super.run();
		while (isStart ) {
			if (!downLoad.OnRecvDownload()) {
				onWait();
			}
		}
	}

	/**
	 * 关闭
	 */
	public void onStop() {
		isStart = false;
		interrupt();
	}

	/**
	 * 等待处理
	 */
	public void onWait() {
		synchronized (this) {
			try {
				if (!isRestart) {
					wait();
				}
			} catch (InterruptedException e) {

			}
			isRestart = false;
		}
	}

	/**
	 * 重新启动
	 */
	public void onRestart() {
		synchronized (this) {
			isRestart = true;
			notify();
		}
	}
}
