/*
 * Keeps asking the manager to log in again, sleeping a growing interval after each attempt, until
 * onStop is called.
 */
package com.i366.net;

public class TcpRestartThread extends Thread{

	/**********************变量申明**********************/
	private TcpManager mTcpManager;
	/**
	 * Waits in milliseconds; index rises one step per attempt and then stays on the last entry, so
	 * the waits run 5000, 10000, 20000, 30000, 30000 and so on.
	 */
	private static final int[] RestartTime = {5000, 10000, 20000, 30000};
	private boolean isStop;//标记是否停止重连线程
	private int index;
	
	
	/**********************初始化**********************/
	public TcpRestartThread(TcpManager mTcpManager){
		
		this.mTcpManager = mTcpManager;
		this.isStop = false;
		this.index = 0;
	}
	
	
	/**********************服务函数实现**********************/
	@Override
	public void run() {
		super.run();
		
		while(!isStop){
			
			try {
				// 重新登录，然后按逐渐增大的间隔睡眠
				mTcpManager.onRestartLogin();
				Thread.sleep(RestartTime[index]);
				if (index < RestartTime.length-1) {
					index++;
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 重置重连间隔，并打断当前的睡眠
	 */
	protected void setRestartTime() {
		this.index = 0;
		// Interrupting cuts the current sleep short, so the next login runs at once and the
		// following wait restarts at 5000 ms.
		this.interrupt();
	}
	
	protected void onStop() {
		this.isStop = true;
		// The interrupt wakes a sleeping loop so it sees the flag without waiting out the
		// interval.
		this.interrupt();
	}
}
