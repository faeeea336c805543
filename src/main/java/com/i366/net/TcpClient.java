/*
 * Shared constants for the TCP layer: signal states for the liveness probe, packet header framing,
 * and the network-mode selector that NetworkData switches on.
 */
package com.i366.net;

public class TcpClient {

	/** SharedPreferences 是否需要重连 */
	protected static final String isRestart = "isRestart";

	protected static final String TCP = "TCP";

	/** 空闲状态 */
	protected static final int Signal_Idle_Type = 0;
	/** 发送数据 */
	protected static final int Signal_Send_Type = 1;
	/** 接收数据 */
	protected static final int Signal_Rev_Type = 2;

	/** PC协议相关信息具体定义 */
	protected static final byte[] PackageFirstHeadTag = { 0x50, 0x43, 0x48, 0x43 };// 协议头标识
	protected static final int PackageFirstHeadTagLen = 10;// 报文头长度

	protected static final int TEXT_EXTRANET_TYPE = 1;// 测试外网

	/** 外网网络 */
	protected static final int EXTERNAL_NETWORK_TYPE = 0;
	/** 局域网、外网切换 */
	protected static final int INTRANET_EXTRANET_TYPE = 2;
	/**
	 * A compile-time constant, so NetworkData always resolves the external endpoints.
	 */
	protected static final int Network_Extranet = EXTERNAL_NETWORK_TYPE;

}
