/*
 * Runs a receive loop on its own thread, passing the shared connection to onRecvStart on each
 * pass. When that returns false and no stop was requested, it asks the interface to start
 * reconnection and exits.
 */
package com.i366.net;

public class TcpRecvThread extends Thread{

	/**********************变量申明**********************/
	private TcpInterface mRecvInterface;
	private TcpConnect mTcpConnect;
	private boolean isStop;//标记是否停止
	
	
	/**********************初始化**********************/
	public TcpRecvThread(TcpInterface mRecvInterface, TcpConnect mTcpConnect){
		
		this.mRecvInterface = mRecvInterface;
		this.mTcpConnect = mTcpConnect;
		this.isStop = false;
	}
	
	
	/**********************服务函数实现**********************/
	@Override
	public void run() {
		super.run();
		
		while (!isStop) {
			//开始获取消息
			if (!mRecvInterface.onRecvStart(mTcpConnect) && !isStop) {
				//如果连接断开，则启动重连线程(如果不是因为主动调用disconnect导致断开，才启动重连线程)
				mRecvInterface.onStartRestartThread();
				//连接已断开，结束本线程(重连成功后会启动新的接收线程)
				break;
			}
		}
	}
	
	/**
	 * Only sets the flag, so a call already inside onRecvStart finishes before the loop notices.
	 */
	public void onStop() {
		isStop = true;
	}
}
