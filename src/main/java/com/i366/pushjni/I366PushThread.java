/*
 * Runs one login attempt and then receives pushes. It connects to the fixed login address and gets
 * the push server address, then connects there and logs in. After that it starts heartbeats and
 * reads messages until a read fails. On any exit the heartbeats stop, and a reconnection is
 * requested unless onClose was called.
 */
package com.i366.pushjni;

import org.i366.data.NetworkData;

public class I366PushThread extends Thread{
	private PushManager mPushManager;
	/**
	 * 心跳连接 检查定时器
	 */
	private I366PushTimerForBeat i366PushTimerForBeat;
	/**
	 * Volatile because onClose sets it from another thread while run reads it.
	 */
	private volatile boolean isStop;
	
	public I366PushThread(PushManager mPushManager) {
		this.mPushManager = mPushManager;
		this.i366PushTimerForBeat = new I366PushTimerForBeat(mPushManager);	
		this.isStop = false;
	}
	
	@Override
	public void run() {
		super.run();

		if(mPushManager.onConnect(NetworkData.PushServerLoginAddress, NetworkData.PushServerLoginPort)){			
			if(mPushManager.onRecvAddr()){//地址是否收到
				
				if(mPushManager.onConnect(mPushManager.getPushServerIp(), mPushManager.getPushServerPort())){
					if(mPushManager.onLogin()){//登陆是否成功
						i366PushTimerForBeat.startTimerForBeat();
						mPushManager.stopReConnection();
						
						while (!isStop) {
							//一直读取推送数据，直到读取失败
							if(!mPushManager.onRecvPushMessage()){
								break;
							}
						}					
					}
				}else{//连接推送服务失败，重新获取服务信息
					mPushManager.setPushServerIp("");
				}
			}
		}
		
		i366PushTimerForBeat.stopTimerForBeat();
		// Skipped after onClose, so an explicit close does not start a new login.
		if (!isStop) {
			mPushManager.onReConnection();//重连服务器
		}
	}
	
	protected void onClose(){
		isStop = true;
		i366PushTimerForBeat.stopTimerForBeat();
	}
}
