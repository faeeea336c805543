/*
 * Resolves, once at class load, the host and port for each server connection. It reads the
 * constant selector Network_Extranet and copies values from one of three nested constant sets:
 * External_Network, Test_Extranet or Intranet_Extranet. Each public static final address or port
 * is set by a private getter that switches on the selector, and the external set is the fallback
 * for any other value. The remaining public static fields are plain mutable slots that this class
 * never assigns beyond their initial values.
 */
package org.i366.data;

import java.net.InetAddress;

public class NetworkData {
	
	
	/**
	 * Picks the server set: 0 pairs with EXTERNAL_NETWORK_TYPE, 1 with TEXT_EXTRANET_TYPE and 2
	 * with INTRANET_EXTRANET_TYPE, and any other value reaches each getter's default branch.
	 * Switching environments means editing this value and rebuilding; for example, 2 makes
	 * RechargePort 1990 instead of 59800.
	 */
	private static final int Network_Extranet = 0; // 外网
	/**
	 * These fields have no initializer and nothing in this class assigns them, so they read as
	 * null until set.
	 */
	public static String nginx_server_download_addr;
	public static String nginx_server_upload_addr;
	public static String tencent_share_client_id;
	public static String tencent_three_party_client_id;
	public static String sina_three_party_client_id;
	public static String tencent_share_client_secret;
	public static String tencent_share_client_uri;
	public static String sina_share_client_id;
	public static String tencent_three_party_client_secret;
	
	public static String sina_three_party_client_secret;
	public static String sina_share_client_secret;
	public static String sina_three_party_client_uri;
	public static String tencent_three_party_client_uri;
	public static String sina_share_client_uri;
	/**
	 * These are set in declaration order during class initialisation. Each getter reads only
	 * compile-time constants (the selector, the type codes and the nested sets' fields), so the
	 * type codes being declared further down does not leave them at zero here.
	 */
	public static final String TcpAddress = getTcpAddress();
	public static final int TcpPort = getTcpPort();
	public static final String LoginAddress = getLoginAddress();
	public static final int LoginPort = getLoginPort();
	public static final String RechargeAddress = getRechargeAddress();
	public static final int RechargePort = getRechargePort();
	public static final String PushServerLoginAddress = getPushServerLoginAddress();
	public static final int PushServerLoginPort = getPushServerLoginPort();
	public static final String AppServerAddress = getAppServerAddress();
	public static final int AppServerPort = getAppServerPort();
	public static final String BCAddress = getBCAddress();
	/**
	 * Differs from BCAddress only in the external set; the test and intranet sets resolve it to
	 * the same value as BCAddress.
	 */
	public static final String BCAddress2 = getBCAddress2();

	public static final int BCPort = getBCPort();
	
	/**
	 * Case labels must be constant expressions, which is why these are static final primitives.
	 * Their values must stay distinct, or the switches will not compile.
	 */
	private static final int TEXT_EXTRANET_TYPE = 1;

	private static final int EXTERNAL_NETWORK_TYPE = 0;
	
	private static final int INTRANET_EXTRANET_TYPE = 2;

	/**
	 * Every getter here has the same shape: start from a local literal, overwrite it in whichever
	 * case matches the selector, and return it. Every branch, including default, assigns, so the
	 * starting literal is never what is returned. With the selector at 0, this yields
	 * External_Network.TcpAddress.
	 */
	private static String getTcpAddress() {
		
		String ac = "smart.example";
		
		switch (Network_Extranet) {
		case EXTERNAL_NETWORK_TYPE:
			ac = External_Network.TcpAddress;
			break;
		case TEXT_EXTRANET_TYPE:
			ac = Test_Extranet.TcpAddress;
			break;
		case INTRANET_EXTRANET_TYPE:
			ac = Intranet_Extranet.TcpAddress;
			break;

		default:
			ac = External_Network.TcpAddress;
			break;
		}
		return ac;
	}

	/**
	 * Port version of the same switch; the starting 0 is likewise always overwritten, so with the
	 * selector at 0 the result is 1800.
	 */
	private static int getTcpPort() {
		
		int port = 0;
		
		switch (Network_Extranet) {
		case EXTERNAL_NETWORK_TYPE:
			port = External_Network.TcpPort;
			break;
		case TEXT_EXTRANET_TYPE:
			port = Test_Extranet.TcpPort;
			break;
		case INTRANET_EXTRANET_TYPE:
			port = Intranet_Extranet.TcpPort;
			break;

		default:
			port = External_Network.TcpPort;
			break;
		}
		
		return port;
	}

	private static String getLoginAddress() {
		
		String ac = "register.example";
		
		switch (Network_Extranet) {
		case EXTERNAL_NETWORK_TYPE:
			ac = External_Network.LoginAddress;
			break;
		case TEXT_EXTRANET_TYPE:
			ac = Test_Extranet.LoginAddress;
			break;
		case INTRANET_EXTRANET_TYPE:
			ac = Intranet_Extranet.LoginAddress;
			break;

		default:
			ac = External_Network.LoginAddress;
			break;
		}
		
		return ac;
	}

	private static int getLoginPort() {
		
		int port = 0;
		
		switch (Network_Extranet) {
		case EXTERNAL_NETWORK_TYPE:
			port = External_Network.LoginPort;
			break;
		case TEXT_EXTRANET_TYPE:
			port = Test_Extranet.LoginPort;
			break;
		case INTRANET_EXTRANET_TYPE:
			port = Intranet_Extranet.LoginPort;
			break;

		default:
			port = External_Network.LoginPort;
			break;
		}
		
		return port;
	}

	private static String getRechargeAddress() {
		String ac = "fee.example";
		switch (Network_Extranet) {
		case EXTERNAL_NETWORK_TYPE:
			ac = External_Network.RechargeAddress;
			break;
		case TEXT_EXTRANET_TYPE:
			ac = Test_Extranet.RechargeAddress;
			break;
		case INTRANET_EXTRANET_TYPE:
			ac = Intranet_Extranet.RechargeAddress;
			break;

		default:
			ac = External_Network.RechargeAddress;
			break;
		}
		
		return ac;
	}
	
	/**
	 * The recharge port is the only port that differs between sets: 59800 for external and test,
	 * 1990 for intranet. Every other port is the same in all three.
	 */
	private static int getRechargePort() {
		
		int port = 0;
		
		switch (Network_Extranet) {
		case EXTERNAL_NETWORK_TYPE:
			port = External_Network.RechargePort;
			break;
		case TEXT_EXTRANET_TYPE:
			port = Test_Extranet.RechargePort;
			break;
		case INTRANET_EXTRANET_TYPE:
			port = Intranet_Extranet.RechargePort;
			break;

		default:
			port = External_Network.RechargePort;
			break;
		}
		
		return port;
	}
	
	
	private static String getPushServerLoginAddress() {
		String ac = "push1.example";
		switch (Network_Extranet) {
		case EXTERNAL_NETWORK_TYPE:
			ac = External_Network.PushServerLoginAddress;
			break;
		case TEXT_EXTRANET_TYPE:
			ac = Test_Extranet.PushServerLoginAddress;
			break;
		case INTRANET_EXTRANET_TYPE:
			ac = Intranet_Extranet.PushServerLoginAddress;
			break;

		default:
			ac = External_Network.PushServerLoginAddress;
			break;
		}
		
		return ac;
	}
	
	private static int getPushServerLoginPort() {
		
		int port = 0;
		
		switch (Network_Extranet) {
		case EXTERNAL_NETWORK_TYPE:
			port = External_Network.PushServerLoginPort;
			break;
		case TEXT_EXTRANET_TYPE:
			port = Test_Extranet.PushServerLoginPort;
			break;
		case INTRANET_EXTRANET_TYPE:
			port = Intranet_Extranet.PushServerLoginPort;
			break;

		default:
			port = External_Network.PushServerLoginPort;
			break;
		}
		
		return port;
	}
	
	private static String getAppServerAddress() {
		String ac = "apps.example";
		switch (Network_Extranet) {
		case EXTERNAL_NETWORK_TYPE:
			ac = External_Network.AppServerAddress;
			break;
		case TEXT_EXTRANET_TYPE:
			ac = Test_Extranet.AppServerAddress;
			break;
		case INTRANET_EXTRANET_TYPE:
			ac = Intranet_Extranet.AppServerAddress;
			break;

		default:
			ac = External_Network.AppServerAddress;
			break;
		}
		
		return ac;
	}
	private static int getAppServerPort() {
		
		int port = 0;
		
		switch (Network_Extranet) {
		case EXTERNAL_NETWORK_TYPE:
			port = External_Network.AppServerPort;
			break;
		case TEXT_EXTRANET_TYPE:
			port = Test_Extranet.AppServerPort;
			break;
		case INTRANET_EXTRANET_TYPE:
			port = Intranet_Extranet.AppServerPort;
			break;

		default:
			port = External_Network.AppServerPort;
			break;
		}
		
		return port;
	}
	

	private static String getBCAddress() {
		String ac = "brc1.example";
		switch (Network_Extranet) {
		case EXTERNAL_NETWORK_TYPE:
			ac = External_Network.BCAddress;
			break;
		case TEXT_EXTRANET_TYPE:
			ac = Test_Extranet.BCAddress;
			break;
		case INTRANET_EXTRANET_TYPE:
			ac = Intranet_Extranet.BCAddress;
			break;

		default:
			ac = External_Network.BCAddress;
			break;
		}
		
		return ac;
	}
	
	/**
	 * Test_Extranet and Intranet_Extranet declare no BCAddress2, so their cases read BCAddress;
	 * only the external case and the default yield a distinct second address.
	 */
	private static String getBCAddress2() {
		String ac = "brc2.example";
		switch (Network_Extranet) {
		case EXTERNAL_NETWORK_TYPE:
			ac = External_Network.BCAddress2;
			break;
		case TEXT_EXTRANET_TYPE:
			ac = Test_Extranet.BCAddress;
			break;
		case INTRANET_EXTRANET_TYPE:
			ac = Intranet_Extranet.BCAddress;
			break;

		default:
			ac = External_Network.BCAddress2;
			break;
		}
		
		return ac;
	}
	
	private static int getBCPort() {
		
		int port = 0;
		
		switch (Network_Extranet) {
		case EXTERNAL_NETWORK_TYPE:
			port = External_Network.BCPort;
			break;
		case TEXT_EXTRANET_TYPE:
			port = Test_Extranet.BCPort;
			break;
		case INTRANET_EXTRANET_TYPE:
			port = Intranet_Extranet.BCPort;
			break;

		default:
			port = External_Network.BCPort;
			break;
		}
		
		return port;
	}
	// tcp登录服地址
	public static String TcpLoginAddress = "";

	// tcp登录服端口
	public static int TcpLoginPort = 0;

	// tcp图片服务器地址
	public static String TcpPicAddress = "";

	// tcp图片服务器端口
	public static int TcpPicPort = 0;

	// udp服务器地址
	public static InetAddress UdpAddress_Video = null;
	/**
	 * Nothing in this class links this string to the InetAddress above; each stays null until
	 * assigned.
	 */
	public static String Udp_Video = null;

	// udp服务器端口
	public static int UdpPort_Video = 0;

	// 语音服务器
	public static InetAddress UdpAddress_Audio = null;
	public static String Udp_Audio = null;

	// udp服务器端口
	public static int UdpPort_Audio = 0;

	/**
	 * The constant sets are non-static inner classes, but their fields are compile-time constants,
	 * so they are read through the class name without any instance. This is the only set with
	 * BCAddress2 and is also the fallback for unknown selector values.
	 */
	class External_Network {
		// tcp服务器地址
		public static final String TcpAddress = "smart.example";
		// tcp服务器端口
		public static final int TcpPort = 1800;
		// broadcast服务器地址
		public static final String BCAddress = "brc1.example";
		public static final String BCAddress2 = "brc2.example";
		// broadcast服务器端口
		public static final int BCPort = 30000;
		// 登录服务器地址
		public static final String LoginAddress = "register.example";
		// 登录服务器端口
		public static final int LoginPort = 2000;
		// 充值服务器地址
		public static final String RechargeAddress = "fee.example";
		// 充值服务器端口
		public static final int RechargePort = 59800;
		// 推送服务器地址
		public static final String PushServerLoginAddress = "push1.example";
		// 推送服务器端口
		public static final int PushServerLoginPort = 56800;
		
		public static final String AppServerAddress = "apps.example";
		public static final int AppServerPort = 57800;
		
	}

	/**
	 * In this set all six services share one host and are told apart only by port.
	 */
	class Intranet_Extranet {
		// tcp服务器地址
		public static final String TcpAddress = "192.168.2.91";
		// tcp服务器端口
		public static final int TcpPort = 1800;
		// broadcast服务器地址
		public static final String BCAddress = "192.168.2.91";
		// broadcast服务器端口
		public static final int BCPort = 30000;
		// 登录服务器地址
		public static final String LoginAddress = "192.168.2.91";
		// 登录服务器端口
		public static final int LoginPort = 2000;
		// 充值服务器地址
		public static final String RechargeAddress = "192.168.2.91";
		// 充值服务器端口
		public static final int RechargePort = 1990;
		// 推送服务器地址
		public static final String PushServerLoginAddress = "192.168.2.91";
		// 推送服务器端口
		public static final int PushServerLoginPort = 56800;
		
		public static final String AppServerAddress = "192.168.2.91";
		public static final int AppServerPort = 57800;
		
		
	}
	
	/**
	 * Like the intranet set, one host serves all six services here, and there is no BCAddress2.
	 */
	class Test_Extranet {
		// tcp服务器地址
		public static final String TcpAddress = "203.0.113.10";
		// tcp服务器端口
		public static final int TcpPort = 1800;
		// broadcast服务器地址
		public static final String BCAddress = "203.0.113.10";
		// broadcast服务器端口
		public static final int BCPort = 30000;
		// 登录服务器地址
		public static final String LoginAddress = "203.0.113.10";
		// 登录服务器端口
		public static final int LoginPort = 2000;
		// 充值服务器地址
		public static final String RechargeAddress = "203.0.113.10";
		// 充值服务器端口
		public static final int RechargePort = 59800;
		// 推送服务器地址
		public static final String PushServerLoginAddress = "203.0.113.10";
		// 推送服务器端口
		public static final int PushServerLoginPort = 56800;
		
		public static final String AppServerAddress = "203.0.113.10";
		public static final int AppServerPort = 57800;
	}

	
}
