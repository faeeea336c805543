/*
 * Runs one request on its own connection. It connects, sends the given bytes, hands the reply to
 * TcpLogic.recvData for a single packet, and then closes. A connect failure or a null payload
 * broadcasts the connect action instead.
 */
package com.i366.net;

import android.content.Intent;

import org.i366.data.I366Application;

/** 登录TCP服务器，获取服务器地址TCP工作线程 */
public class TcpGetAddrThread extends Thread {

	private I366Application mApp;
	private volatile TcpConnect mTcpConnect;
	private volatile boolean closed;

	/** TCP协议逻辑处理层 */
	private TcpLogic mLogic;

	private String dstName;
	private int dstPort;
	private byte[] data;

	public TcpGetAddrThread(I366Application mApp,TcpLogic mLogic,String dstName,int dstPort,byte[] data) {
		this.mApp = mApp;
		this.mLogic = mLogic;
		this.dstName = dstName;
		this.dstPort = dstPort;
		this.data = data;
	}

	/** TCP连接服务器，登录，接收数据(处理标志) */
	@Override
	public void run() {
		super.run();
		if (this.data != null) {
			final TcpConnect conn = mTcpConnect = new TcpConnect() {
				@Override
				public void onConnectException() {
					Intent mIntent = new Intent("com.i366.com.connect.Action");
					mApp.sendBroadcast(mIntent);
				}
			};
			// closed is checked again before each blocking step, so an onClose from another thread
			// stops the sequence early.
			if(!closed && conn.onConnect(dstName, dstPort)){
				if(!closed && conn.onSend(data, 0, data.length)){
					mLogic.recvData(conn);
				}
			}
			try {
				conn.OnClose();
			} catch (Exception e) {
				
			}
		} else {
			Intent mIntent = new Intent("com.i366.com.connect.Action");
			mApp.sendBroadcast(mIntent);
		}
		mTcpConnect = null;
	}

	/**
	 * Closing the socket from here also ends a read blocked inside recvData, so run can reach its
	 * own close.
	 */
	protected void onClose() {
		closed = true;
		TcpConnect conn = this.mTcpConnect;
		if (conn != null) {
			conn.OnClose();
			mTcpConnect = null;
		}
	}

}
