/*
 * Runs the user's side of a voice-call invitation: a looping dial tone, calls into the shared
 * invite manager, and a timeout thread. invite starts the ringing and sends an invite of type 3.
 * It also opens the call panel and starts Call_Time_Limit_Thread, which posts message 10017 to
 * handler about 60 seconds later unless stopped first. Accepting, hanging up and checking the call
 * state all go through the invite manager's media state values. onDestroy stops the timer and the
 * ringing.
 */
package com.i366.com.hotline.msg;

import android.media.MediaPlayer;
import android.os.Handler;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.com.chatmessage.I366Detail_Info_Voice_Call;
import com.i366.com.system_settings.I366Sysrem_Logic;
import com.i366.invite.I366Invite_Data;

import java.io.IOException;

import org.i366.data.I366_Data;
import org.i366.logic.I366Media_Manager;

/**
 * 语音通话逻辑操作
 * */
public class I366HotLine_Detail_Info_VoiceCall_Logic {

	/**
	 * 信息明细界面对象
	 * */
	private I366HotLine_Detail_Info info;

	/**
	 * 总的消息对象
	 * */
	private Handler handler;

	/**
	 * 语音通话显示类
	 * */
	private I366Detail_Info_Voice_Call voice_Call;

	/**
	 * 兼听提示语句 对象
	 * */
	private TextView time_text1;
	private TextView time_text2;

	/**
	 * 应用程序信息对象
	 * */
	private I366_Data i366Data;

	/**
	 * 播放器
	 * */
	private MediaPlayer mediaPlayer;

	/**
	 * 声音多媒体管理类
	 * */
	private I366Media_Manager i366mm;

	private I366Sysrem_Logic i366Sysrem_Logic;

	public I366HotLine_Detail_Info_VoiceCall_Logic(
			I366HotLine_Detail_Info info, Handler handler,
			I366Detail_Info_Voice_Call voice_Call) {
		this.info = info;
		this.handler = handler;

		this.voice_Call = voice_Call;
		this.i366Data = (I366_Data) info.getApplication();

		this.i366Sysrem_Logic = new I366Sysrem_Logic();

		// One time view comes from the call panel and one from the detail screen; both are handed
		// to the invite manager to update.
		this.time_text1 = voice_Call.getTimeTv();
		this.time_text2 = info.getTimeTv();
	}

	protected void onDestroy() {
		// The running thread is stopped before its reference is dropped, so it cannot post the
		// timeout later.
		stopCallTimeLimitThread();
		call_Time_Limit_Thread = null;

		stopInviteRinging();
		i366mm = null;

		i366Sysrem_Logic = null;
	}

	/**
	 * 邀请语音通话
	 */
	protected void invite(int iUserID, I366Invite_Data invite_Data) {
		startInviteRinging();
		i366Data.getI366InviteManager().onInvite(iUserID, 3, invite_Data);

		// 自己点拨打电话时显示界面及时间
		voice_Call.openVoiceCall(true);
		i366Data.getI366InviteManager().setVoiceCallNotice(info, handler,
				time_text1, time_text2);

		// 开始计数通话时间线程,如果指定时间秒钟后还未打通电话则停止呼叫
		if (call_Time_Limit_Thread != null) {
			call_Time_Limit_Thread.stopThread();
		}
		// 启动取消通话线程
		call_Time_Limit_Thread = new Call_Time_Limit_Thread();
		call_Time_Limit_Thread.start();
	}

	/**
	 * 邀请语音通话循环响铃
	 */
	private void startInviteRinging() {
		// Releases any previous player, so at most one dial tone exists.
		stopInviteRinging();
		mediaPlayer = MediaPlayer.create(info, R.raw.voice_dial);
		// If the tone cannot be created, nothing rings and i366mm is not set.
		if (mediaPlayer == null) {
			return;
		}
		i366mm = new I366Media_Manager(info);
		i366mm.setI366MessMute(mediaPlayer);
		mediaPlayer.setLooping(true);

		// 根据设置文件判断是否开始响铃
		if (i366Sysrem_Logic.isCallVoice(i366Data, i366Data.myData.getiUserID())) {
			try {
				mediaPlayer.prepare();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			mediaPlayer.start();
		}
	}

	/**
	 * 停止邀请语音通话循环响铃
	 */
	protected void stopInviteRinging() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			// Clearing the field lets the next start or stop know no player is held.
			mediaPlayer = null;
		}
	}

	/**
	 * 接受语音通话
	 */
	protected void accept_VoiceCall() {
		// 发出了邀请且并未接受才能接受语音通话
		if (i366Data.getI366InviteManager().getMediaStarts() == 5) {
			voice_Call.openVoiceCall(true);
			time_text1.setText(R.string.i366detail_info_connecting);
			i366Data.getI366InviteManager().onAccept(3);
			i366Data.getI366InviteManager().setVoiceCallNotice(info, handler,
					time_text1, time_text2);
		}
	}

	/**
	 * 判断是否需要挂机语音通话
	 */
	protected boolean isNeedHangUpVoiceCall() {
		// True when the media state is 4, 5 or 6.
		return ((i366Data.getI366InviteManager().getMediaStarts() == 5)
				|| (i366Data.getI366InviteManager().getMediaStarts() == 4) || (i366Data
				.getI366InviteManager().getMediaStarts() == 6));
	}

	/**
	 * 停止语音通话
	 */
	protected void stopVoiceCall() {
		i366Data.getI366InviteManager().onHangUp();
		// Resets the invite's push type to 0 after hanging up.
		i366Data.getInvite_Data().setIsPushType(0);
	}

	/**
	 * 总体开启音聊逻辑时调用
	 */
	protected void startVoiceCall() {
		i366Data.getI366InviteManager().setVoiceCallNotice(info, handler,
				time_text1, time_text2);
	}

	private Call_Time_Limit_Thread call_Time_Limit_Thread;

	/**
	 * 取消通话计数线程
	 */
	private class Call_Time_Limit_Thread extends Thread {
		/**
		 * The count is decremented before the check, so the 61st decrement reaches 0 about 60
		 * seconds after start, because the first happens at once and the rest follow one-second
		 * sleeps.
		 */
		private volatile int iTime = 61;

		@Override
		public void run() {
			while (iTime > 0) {
				try {
					synchronized (this) {
						iTime--;
						// 如果未接通电话,则要取消呼叫
						if (iTime == 0) {
							// Posted only when the countdown itself reaches 0; a count set to 0 by
							// stopThread never posts it.
							handler.sendEmptyMessage(10017);
						}
					}
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			super.run();
		}

		public void stopThread() {
			synchronized (this) {
				iTime = 0;
			}
			// The interrupt wakes the sleep early; the loop then sees 0 and exits.
			this.interrupt();
		}
	}

	/**
	 * 停止通话计数线程
	 */
	protected void stopCallTimeLimitThread() {
		if (call_Time_Limit_Thread != null) {
			call_Time_Limit_Thread.stopThread();
		}
	}

}
