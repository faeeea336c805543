/*
 * Owns the main TCP socket by extending TcpConnect and coordinates the worker threads around it: a
 * send thread started by login, a receive thread, a restart checker and a one-shot address lookup.
 * Outgoing packets go through the TcpSendInfo queue. When no send thread exists, queueing instead
 * triggers a SignalThread probe or calls setRestartTime on the restart checker. Each restart path
 * first checks TcpLogic's persisted restart flag, so clearing it in onDestroy disables
 * reconnecting.
 */
package com.i366.net;

import android.content.Intent;

import org.i366.data.I366Application;

public class TcpManager extends TcpConnect implements TcpInterface {

	private I366Application mApp;

	/** TCP负责接收的工作线程 */
	private TcpRecvThread mTcpRecvThread;
	/** TCP负责发送的工作线程 */
	private TcpSendThread mTcpSendThread;
	/** TCP协议逻辑处理层 */
	protected TcpLogic mLogic;
	/** TCP发送的数据 */
	private TcpSendInfo mTcpSendInfo;
	/** TCP负责检测的工作线程 */
	private TcpRestartThread mTcpRestartThread;
	/** TCP负责获取服务器地址的工作线程 */
	private TcpGetAddrThread mTcpGetAddrThread;

	/** TCP(处理接收设计与发送协议设计) */
	public TcpManager(I366Application mApp) {
		this.mApp = mApp;
		this.mLogic = new TcpLogic(mApp);
		this.mTcpSendInfo = new TcpSendInfo();
	}

	/** 获取登录地址 */
	@Override
	public void onGetAddrConnect(String dstName, int dstPort, byte[] data) {
		// Each call starts a new thread and overwrites the reference, so onCloseConnect reaches
		// only the most recent lookup.
		this.mTcpGetAddrThread = new TcpGetAddrThread(mApp,mLogic,dstName,dstPort,data);
		this.mTcpGetAddrThread.start();
	}

	/** 登录 */
	@Override
	public void onLoginConnect(String dstName, int dstPort, byte[] data, boolean isRestart) {
		// 停止工作线程、关闭连接
		onStopTcpThread();
		onCloseConnect();
		// 设置登录信息
		this.mLogic.setRestart(isRestart);
		// 连接、接收、发送
		this.mTcpSendThread = new TcpSendThread(this, dstName, dstPort, data);
		this.mTcpSendThread.start();
	}

	/** 开始TCP工作线程 */
	@Override
	public void onStartTcpThread() {
		// 停止TCP工作线程
		if (this.mTcpRecvThread != null) {
			this.mTcpRecvThread.onStop();
			this.mTcpRecvThread = null;

		}
		// 停止TCP检测工作线程
		onStopRestartThread();
		// 开始TCP工作线程
		this.mTcpRecvThread = new TcpRecvThread(this, this);
		this.mTcpRecvThread.start();
	}

	/** 停止TCP工作线程 */
	@Override
	public void onStopTcpThread() {
		if (this.mTcpRecvThread != null) {
			this.mTcpRecvThread.onStop();
			this.mTcpRecvThread = null;
		}
		if (this.mTcpSendThread != null) {
			this.mTcpSendThread.onStop();
			this.mTcpSendThread = null;
		}
	}

	/**
	 * 定时检测TCP连接是否正常
	 */
	@Override
	public void onStartRestartThread(){
		// Only one checker runs at a time; a call while one exists does nothing.
		if (mLogic.isRestart()) {
			if (this.mTcpRestartThread == null) {
				this.mTcpRestartThread = new TcpRestartThread(this);
				this.mTcpRestartThread.start();
			}
		}
	}

	/** 停止TCP检测工作线程 */
	@Override
	public void onStopRestartThread() {
		if (this.mTcpRestartThread != null) {
			this.mTcpRestartThread.onStop();
			this.mTcpRestartThread = null;
		}
	}

	/** 发送数据工作线程 */
	@Override
	public boolean onSendData() {
		// Returns true whenever the queue yielded an item, even if its data was null or the send
		// failed; returns false only when nothing was queued.
		TcpSendInfo.TcpSendItem mItem = mTcpSendInfo.getFirstDataListItem();
		if (mItem != null) {
			if (mItem.data != null) {
				boolean flag = onSend(mItem.data, 0, mItem.data.length);
				// 发送失败,重新启动TCP连接线程
				if (!flag) {
					// On failure the same bytes and flag are queued again, and a probe is started
					// if restart is enabled.
					this.mTcpSendInfo.addDataListItem(mItem.data,mItem.isRestart);
					onStartStateTcp();
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * 添加发送的数据
	 * 
	 * @param data
	 *            : 发送的数据
	 * @return true: 已经执行了写数据,false:未执行写数据
	 */
	@Override
	public boolean onAddSendData(boolean isRestart, byte[] data) {
		this.mTcpSendInfo.addDataListItem(data,isRestart);
		// 启动发送工作线程
		if (this.mTcpSendThread != null) {
			this.mTcpSendThread.onRestart();
			return true;
		} else {
			// With no send thread, a restart-enabled session either starts a probe or, when the
			// checker is already running, calls its setRestartTime; the data stays queued either
			// way.
			if (mLogic.isRestart()) {
				if (this.mTcpRestartThread == null) {
					new SignalThread(this, mLogic, this.mApp).start();
				} else {
					mTcpRestartThread.setRestartTime();
				}
			}
		}
		return false;
	}

	/** 开始接收数据 */
	@Override
	public boolean onRecvStart(TcpConnect mTcpConnect) {
		return this.mLogic.recvData(mTcpConnect);
	}

	/** 关闭TCP连接 */
	@Override
	public void onCloseConnect() {
		if (this.mTcpGetAddrThread != null) {
			this.mTcpGetAddrThread.onClose();
		}
		super.OnClose();
	}

	/** 重新登录 */
	@Override
	public void onRestartLogin() {
		if (mLogic.isRestart()) {
			// 停止TCP工作线程,关闭连接
			onStopTcpThread();
			onCloseConnect();
			// 重新登录
			this.mLogic.onRestartLogin();
		}
	}

	/** 连接异常 */
	@Override
	public void onStartStateTcp() {
		if (mLogic.isRestart()) {
			new SignalThread(this, this.mLogic, mApp).start();
		}
	}

	/** 释放全部资源 */
	@Override
	public void onDestroy() {
		// The flag is cleared first, so failures raised during shutdown no longer trigger
		// restarts.
		mLogic.setRestart(false);
		this.mTcpSendInfo.clearAllDataList();
		/** 停止工作线程 */
		onStopTcpThread();
		// Closing runs on a separate thread because OnClose waits on the shared write lock, which
		// a connect or send in progress may hold.
		new Thread() {
			@Override
			public void run() {
				/** 关闭TCP连接 */
				onCloseConnect();
				/** 停止TCP检测重连线程 */
				onStopRestartThread();
			}
		}.start();
	}

	/** 连接异常 */
	@Override
	public void onConnectException() {
		if (mLogic.isRestart()) {
			onStartRestartThread();
		}
		// Broadcasts the same action as a failed address lookup, whatever the restart flag.
		Intent mIntent = new Intent("com.i366.com.connect.Action");
		mApp.sendBroadcast(mIntent);
	}
}
