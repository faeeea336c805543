/*
 * Plays the looping dial tone of an outgoing voice call and ends the call if nobody answers in
 * about 60 seconds. startInvite starts the player and a countdown thread. stopInvite, synchronized
 * on this object, releases both. The thread takes the same lock, so a stop from the UI and the
 * timeout cannot run at the same time.
 */
package com.i366.invite;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;

import com.i366.com.R;
import com.i366.com.system_settings.I366Sysrem_Logic;
import com.i366.ui.manager.HandlerManager;

import java.io.IOException;

import org.i366.data.I366_Data;
import org.i366.logic.I366Media_Manager;

/**
 * 语音呼叫音乐
 */
public class I366Invite_Audio_Call_Voice {
	
	private Context context;
	private I366_Data i366Data;
	
	private MediaPlayer mediaPlayer;
	
	
	public I366Invite_Audio_Call_Voice(Context context) {
		super();
		this.context = context;
		// The context must be the I366_Data application object or return it from
		// getApplicationContext; otherwise the cast throws.
		if(context instanceof I366_Data){
			i366Data = (I366_Data)context;
		}else{
			i366Data = (I366_Data)context.getApplicationContext();
		}
	}

	
	protected void startInvite(){
		startMediaPalyer();
		startLimitThread();
	}
	
	protected synchronized void stopInvite(){
		stopMediaPalyer();
		stopLimitThread();
	}
	
	//播放呼叫铃声
	private void startMediaPalyer(){
		// Any earlier player is released first, so at most one player is held.
		stopMediaPalyer();
		mediaPlayer = MediaPlayer.create(context, R.raw.voice_dial);
		if(mediaPlayer != null){
			new I366Media_Manager(context).setI366MessMute(mediaPlayer);
			mediaPlayer.setLooping(true);
		}
		// The tone plays only when the call voice setting is on; otherwise the player stays
		// unstarted until stopMediaPalyer releases it. Exceptions from prepare are ignored and
		// start is still called.
		if(mediaPlayer != null && new I366Sysrem_Logic().isCallVoice(context,i366Data.myData.getiUserID())){
			
			try {
				mediaPlayer.prepare();
			} catch (IllegalStateException e) {
			} catch (IOException e) {
			}
			
			mediaPlayer.start();
		}
	}
	
	private void stopMediaPalyer(){
		if(mediaPlayer != null){
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
	
	
	
	private Call_Time_Limit_Thread limit_Thread;
	
	//创建限制时间线程
	private void startLimitThread(){
		stopLimitThread();
		limit_Thread = new Call_Time_Limit_Thread();
		limit_Thread.start();
	}
	
	private void stopLimitThread(){
		if(limit_Thread != null){
			limit_Thread.stopThread();
			limit_Thread = null;
		}
	}
	
	private class Call_Time_Limit_Thread extends Thread{
		/**
		 * Starting at 61, with one decrement before each one-second sleep, the count reaches 0
		 * after 60 sleeps, about 60 seconds after the start.
		 */
		private volatile int iTime = 61;

		@Override
		public void run() {
			while(iTime > 0 ){
				try {
					synchronized (I366Invite_Audio_Call_Voice.this) {
						iTime --;
						if(iTime == 0){
							// stopInvite re-enters this lock, sets iTime to 0 and interrupts this
							// thread, so the next sleep throws at once and the loop ends.
							// onCancel(1) then takes the manager's audio cancel path, and the
							// toast runs on the handler's thread.
							stopInvite();
							i366Data.getI366InviteManager().onCancel(1);
							Handler handler = new HandlerManager().getTopHandler();
							if(handler != null){
								handler.post(new Runnable() {
									@Override
									public void run() {
										i366Data.getI366_Toast().showToast(R.string.no_response);
									}
								});
								handler.sendEmptyMessage(10017);
							}
						}
					}
					Thread.sleep(1000);	//1秒
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			super.run();
		}
		
		public void stopThread(){
			synchronized (I366Invite_Audio_Call_Voice.this) {
				// Because this runs under the lock, a stop that lands between the loop check and
				// the decrement drives iTime to -1, so the timeout branch never runs after a stop.
				iTime = 0;
			}
			this.interrupt();
		}
		
	}
	
	
	
}
