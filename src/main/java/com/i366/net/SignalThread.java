/*
 * One-shot liveness probe: it claims the Idle signal state and queues a heartbeat. After waiting
 * 10 seconds it starts the reconnect thread unless a reply moved the state to Rev, and then it
 * returns to Idle.
 */
package com.i366.net;

import android.content.Context;

public class SignalThread extends Thread {

	private Context mContext;
	private TcpLogic mLogic;
	private TcpManager mTcpManager;

	public SignalThread(TcpManager mTcpManager, TcpLogic mLogic,
			Context mContext) {
		this.mTcpManager = mTcpManager;
		this.mLogic = mLogic;
		this.mContext = mContext;
	}

	@Override
	public void run() {
		super.run();
		boolean idle;
		// The check and the switch to Send happen under one lock, so a second probe finds Send or
		// Rev and exits.
		synchronized (mLogic) {
			idle = mLogic.getSignal_type() == TcpClient.Signal_Idle_Type;
			if (idle) {
				mLogic.setSignal_type(TcpClient.Signal_Send_Type);
			}
		}
		if (idle) {

			try {
				// 发送心跳包
				Heartbeat.getIntent(mContext).onSendHeartbeat();
				// 延迟10秒
				Thread.sleep(10000);
				if (mLogic.getSignal_type() != TcpClient.Signal_Rev_Type) {
					// 启动重连机制
					mTcpManager.onStartRestartThread();
				}

			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			mLogic.setSignal_type(TcpClient.Signal_Idle_Type);
		}
	}

}
