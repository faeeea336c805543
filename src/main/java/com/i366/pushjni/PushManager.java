package com.i366.pushjni;

/**
 * Operations on the push-server connection. The address set through setPushServerIp and
 * setPushServerPort is what the matching getters return.
 */
public interface PushManager {
	/**
	 * 登录PushServer
	 */
	public void pushLogin(int appID,String platform,int userID);
	/**
	 * 重新连接PushServer
	 */
	public boolean onReConnection();
	/**
	 * 该重连结束
	 */
	public void stopReConnection();
	/**
	 * 发送数据
	 */
	public boolean onSendData(byte[] a_pbyBuffer, int a_nBufferLen, int a_nSendLen);
	/**
	 * 心跳  PUSH  即时通信 保持连接保活
	 */
	public boolean onHeartBeat();
	/**
	 * 用户登陆
	 */
	public boolean onLogin();
	/**
	 * 获取push的ip
	 * @return
	 */
	public String getPushServerIp();
	/**
	 * 获取地址
	 * @return
	 */
	public boolean onRecvAddr();
	/**
	 * 修改PushServer的IP
	 */
	public void setPushServerIp(String serverIp);
	/**
	 * 获取Push的Port
	 * @return
	 */
	public int getPushServerPort();
	/**
	 * 修改PushServer的PORT
	 */
	public void setPushServerPort(int serverPort);
	/**
	 * 连接Server
	 */
	public boolean onConnect(String tcpIp,int tcpPort);
	/**
	 * 获取的数据
	 */
	public byte[] onRecvData();
	/**
	 * 收到消息
	 */
	public boolean onRecvPushMessage();
	/**
	 * 关闭 socket 监听
	 */
	public void onClose(int i);
}
