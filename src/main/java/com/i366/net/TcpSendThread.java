/*
 * Connects to the given host and port, starts the receive thread and sends the first message, then
 * drains queued messages through the manager until stopped. When nothing is sent it waits until
 * onRestart or onStop wakes it. If the connect or the first send fails, the thread just ends.
 */
package com.i366.net;

public class TcpSendThread extends Thread{

	/**********************变量申明**********************/
	private TcpManager mTcpManager;
	private byte[] data;
	private boolean isStop;
	private boolean isRestart;
	private String dstName;
	private int dstPort;
	
	
	/**********************初始化**********************/
	public TcpSendThread(TcpManager mTcpManager, String dstName, int dstPort, byte[] data){
		
		this.mTcpManager = mTcpManager;
		this.dstName = dstName;
		this.dstPort = dstPort;
		this.data = data;
		this.isStop = false;
	}
	
	
	/**********************服务函数实现**********************/
	@Override
	public void run() {
		super.run();
		
		if (mTcpManager.onConnect(dstName, dstPort)) {

			//开启接收数据线程
			mTcpManager.onStartTcpThread();
			//连接成功，发送该消息
			if (mTcpManager.onSend(data, 0, data.length)) {
				
				//循环发送消息
				while (!isStop) {
					
					// A false result is taken as nothing to send, so the thread parks instead of
					// spinning.
					if (!mTcpManager.onSendData()) {
						onWait();
					}
				}
				
				mTcpManager = null;
			}
			
		}
	}
	
	protected void onWait() {
		synchronized (this) {
			try {
				// isRestart records a notify that arrived before this wait, so that wake-up is not
				// lost; it is cleared after each wait.
				if (!isRestart) {
					wait();
				}
			} catch (InterruptedException e) {}
			isRestart = false;
		}
	}
	
	protected void onRestart() {
		synchronized (this) {
			isRestart = true;
			notify();
		}
	}
	
	protected void onStop() {
		isStop = true;
		// The interrupt breaks a pending wait so the loop can check isStop.
		interrupt();
	}
}
