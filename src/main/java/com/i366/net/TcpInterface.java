package com.i366.net;

/**
 * Implemented by TcpManager. onAddSendData queues data, and onSendData takes one queued item per
 * call. The restart paths act only while the persisted restart flag is set.
 */
public interface TcpInterface {

	/** 登录 */
	public void onLoginConnect(String dstName, int dstPort, byte[] data,
			boolean isRestart);

	/** 开始TCP工作线程 */
	public void onStartTcpThread();

	/** 停止TCP工作线程 */
	public void onStopTcpThread();

	/** 开始TCP检测工作线程 */
	public void onStartRestartThread();
	/** 停止TCP检测工作线程 */
	public void onStopRestartThread();

	/**
	 * 发送TCP消息
	 * 
	 * @return true 成功发送消息将移除发送缓存区
	 */
	public boolean onSendData();

	/**
	 * 添加发送的数据
	 * 
	 * @param array
	 *            发送的数据
	 * @return true 执行发送，false 添加发送数据到缓存区
	 */
	public boolean onAddSendData(boolean isRestart, byte[] array);

	/**
	 * 开始接收TCP数据
	 * 
	 * @return true 处理成功 false 处理失败
	 */
	public boolean onRecvStart(TcpConnect mTcpConnect);

	/** 关闭TCP连接 */
	public void onCloseConnect();

	/** 重新登录 */
	public void onRestartLogin();

	/** 连接异常 */
	public void onStartStateTcp();

	/** 释放 */
	public void onDestroy();

	/** 获取TCP服务器地址 */
	public void onGetAddrConnect(String dstName, int dstPort, byte[] data);

}
