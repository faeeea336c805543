package com.i366.file;

public class I366Thread extends Thread {

	private FileLoad fileLoad;
	private boolean isStart;// 多线程控制
	private boolean isNotified;
	
	public I366Thread(FileLoad fileLoad, String tag) {
		super();
		setName(tag + ":I366Thread");
		this.fileLoad = fileLoad;
		isStart = true;
	}
	
	@Override
	public void run() {
		super.run();
		while (isStart) {
			if (!fileLoad.OnStart()) {
				onWait();
			}
		}
	}
	
	public void onStop(){
		isStart = false;
		interrupt();
	}
	
	public void onWait(){
		synchronized (this) {
			try {
				if (!isNotified) {
					wait();
				}
			} catch (InterruptedException e) {
			}
			isNotified = false;
		}
	}
	
	public void onRestart(){
		synchronized (this) {
			isNotified = true;
			notify();
		}
	}
}
