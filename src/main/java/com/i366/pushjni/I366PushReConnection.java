/*
 * Schedules a single delayed re-login: the task closes the current session and calls pushLogin
 * again with the stored credentials. Starting cancels any pending attempt, and both methods are
 * synchronized, so start and stop cannot interleave.
 */
package com.i366.pushjni;

import java.util.Timer;
import java.util.TimerTask;

public class I366PushReConnection {	
	private PushManager mPushManager;
	
	private Timer mTimer;
	private TimerT task;
	
	private int user_id;
	private String pwd;
	private int timeToNow;
	
	public I366PushReConnection(PushManager mPushManager) {
		this.mPushManager = mPushManager;
	}
	
	protected synchronized void startReConnection(long nDelay,int user_id, String pwd, int timeToNow){
		stopReConnection();
		
		this.user_id = user_id;
		this.pwd = pwd;
		this.timeToNow = timeToNow;
		
		mTimer = new Timer("I366PushReConnection");
		task = new TimerT();
		// One-shot, with no period; nothing runs again unless startReConnection is called again.
		mTimer.schedule(task, nDelay);	
	}
	
	protected synchronized void stopReConnection(){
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
			mPushManager.onClose(0);
			mPushManager.pushLogin(user_id, pwd, timeToNow);
		}
	}	
}
