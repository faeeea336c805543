/*
 * Receive loop that calls onRevData until onStop sets the volatile flag or a receive fails. The
 * flag is checked only between calls, so a blocked receive finishes before the loop stops.
 */
package com.callatra.appcenterjni;

public class I366AppThread extends Thread{

	private volatile boolean isStop;
	private I366AppInterface i366AppInterface;

	public I366AppThread(I366AppInterface i366AppInterface){
		super();
		this.i366AppInterface = i366AppInterface;
		this.isStop = false;
	}

	@Override
	public void run() {
		super.run();
		while (!isStop) {
			if (!i366AppInterface.onRevData())
				return;
		}
	}
	/**
	 * 停止运行
	 */
	protected void onStop(){
		isStop = true;
	}

}
