/*
 * Keeps one process-wide heartbeat. A 30-second repeating timer task queues a sync-signal packet
 * on the app's TcpManager each tick, and a partial wake lock keeps the CPU running for it. A
 * counter limits the sends: once it passes 3, the tick asks the manager to probe the connection
 * instead of sending. onStartHeartbeat first stops the previous task and lock, so repeated starts
 * do not stack timers.
 */
package com.i366.net;

import android.content.Context;
import android.os.PowerManager;

import com.pack.Protocol;
import com.pack.data.OUT_REQUEST_DATA;

import java.util.Timer;
import java.util.TimerTask;

import org.i366.data.I366Application;

public class Heartbeat {

	/** TCP维持心跳 */
	private static Heartbeat mHeartbeat;
	private int HeartbeatSize;
	private Timer mTimer;
	private TimerTask mTask;
	private I366Application mApp;
	/** 设置电源管理对象,防止系统休眠 */
	private PowerManager.WakeLock wakeLock;

	private Heartbeat(Context mContext) {
		mApp = (I366Application) mContext.getApplicationContext();
		mTimer = new Timer();
	}

	/**
	 * Lazily creates the single instance; only the first caller's context is used, through its
	 * application context.
	 */
	public static Heartbeat getIntent(Context mContext) {
		if (mHeartbeat == null) {
			mHeartbeat = new Heartbeat(mContext);
		}
		return mHeartbeat;
	}

	/** 开始心跳 */
	public void onStartHeartbeat() {
		// 停止心跳
		onStopHeartbeat();
		// 每隔30秒，侦听Socket是否断开
		PowerManager mPowerManager = (PowerManager) mApp.getSystemService("power");
		wakeLock = mPowerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
				getClass().getCanonicalName());
		// 获取唤醒锁
		wakeLock.acquire();
		mTask = new HeartbeatTask();
		mTimer.schedule(mTask, 30000, 30000);
	}

	/** 停止心跳 */
	public void onStopHeartbeat() {
		if (mTask != null) {
			mTask.cancel();
			mTask = null;
		}
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
			wakeLock = null;
		}
	}

	/** 定时发送心跳 */
	class HeartbeatTask extends TimerTask {

		@Override
		public void run() {
			onTaskHeartbeat();
		}

	}

	/** 执行定时心跳状态 */
	private void onTaskHeartbeat() {
		// The counter starts at 0, so ticks 1 to 4 send and leave it at 4, and every later tick
		// probes until setHeartbeatSize lowers it.
		if (HeartbeatSize > 3) {
			mApp.getTcpManager().onStartStateTcp();
		} else {
			HeartbeatSize++;
			onSendHeartbeat();
		}
	}

	/** 请求发送心跳 */
	public void onSendHeartbeat() {
		OUT_REQUEST_DATA outData = new OUT_REQUEST_DATA();
		Protocol.getIntent().VideoClient_SyncSignal(outData);
		mApp.getTcpManager().onAddSendData(false, outData.GetByteBufferBytes());
	}

	/**
	 * 获取心跳次数
	 * 
	 * @return 心跳次数
	 */
	public int getHeartbeatSize() {
		return HeartbeatSize;
	}

	/**
	 * 设置心跳次数
	 * 
	 * @param heartbeatSize
	 */
	public void setHeartbeatSize(int heartbeatSize) {
		HeartbeatSize = heartbeatSize;
	}
}
