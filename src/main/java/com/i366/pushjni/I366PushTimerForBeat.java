/*
 * Sends a heartbeat through the PushManager on a fixed timer while a session is logged in.
 * Starting replaces any running timer, and stopping when no timer runs does nothing.
 */
package com.i366.pushjni;

import java.util.Timer;
import java.util.TimerTask;

public class I366PushTimerForBeat {
	private PushManager mPushManager;
	
	private Timer mTimer;
	private TimerT task;
	/**
	 * 心跳包发送间隔3分钟
	 */
	private final int periodForBeat = 1*60*1000*3;
	
	public I366PushTimerForBeat(PushManager mPushManager) {
		this.mPushManager = mPushManager;
	}
	
	protected synchronized void startTimerForBeat(){
		stopTimerForBeat();
		
		mTimer = new Timer("I366PushTimerForBeat");
		task = new TimerT();
		mTimer.schedule(task, periodForBeat, periodForBeat);	
	}
	
	protected synchronized void stopTimerForBeat(){
		if(task!=null){
			task.cancel();
			task = null;
		}
		if(mTimer!=null){
			mTimer.cancel();
			mTimer = null;
		}
	}
	
	class TimerT extends TimerTask{
		@Override
		public void run() {
			mPushManager.onHeartBeat();
		}
	}
	
}
