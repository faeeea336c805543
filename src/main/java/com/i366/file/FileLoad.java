/*
 * Start, stop and send-cancel hooks that I366FileDeleteload and I366FileDownload implement.
 */
package com.i366.file;

public interface FileLoad {
	/**
	 * 发送处理
	 */
	public boolean OnStart();

	/**
	 * 关闭线程
	 */
	public void OnStop();

	/**
	 * 停止发送处理
	 */
	public void onStopSend();
}
