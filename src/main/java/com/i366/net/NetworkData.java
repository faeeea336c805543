/*
 * Central table of server endpoints and third-party sharing and login settings. The final address
 * and port fields are computed once, when the class initializes. Their getters switch on
 * TcpClient.Network_Extranet, pick from one of three nested constant tables, and fall back to the
 * external table for an unknown value. The mutable fields start empty, zero or null and are filled
 * from a login reply by onSetLoginAddr, so code reading them before that reply sees the initial
 * values.
 */
package com.i366.net;

import com.pack.data.ST_V_C_LOG_IN;

public class NetworkData {

	/** TCP登录IP地址和端口 */
	public static final String TcpAddress = getTcpAddress();
	public static final int TcpPort = getTcpPort();

	/** 登录地址和端口 */
	public static final String RegisterAddress = getLoginAddress();
	public static final int RegisterPort = getLoginPort();

	/** 充值地址和端口 */
	public static final String RechargeAddress = getRechargeAddress();
	public static final int RechargePort = getRechargePort();

	/** 推送服务器地址和端口 */
	public static final String PushServerLoginAddress = getPushServerLoginAddress();
	public static final int PushServerLoginPort = getPushServerLoginPort();

	/** APP服务器地址和端口 */
	public static final String AppServerAddress = getAppServerAddress();
	public static final int AppServerPort = getAppServerPort();

	/** 登录真实TCP IP地址,端口号 */
	public static String TcpLoginAddress = "";
	public static int TcpLoginPort = 0;

	/** 图片地址, 端口号 */
	public static String TcpPicAddress = "";
	public static int TcpPicPort = 0;

	/** UDP传视频 服务器地址和端口 */
	public static String Udp_Video = null;
	public static int UdpPort_Video = 0;

	// 上传地址
	public static String nginx_server_upload_addr;

	// 下载地址
	public static String nginx_server_download_addr;

	/** UDP传语音 服务器地址和端口 */
	public static String Udp_Audio = null;
	public static int UdpPort_Audio = 0;

	/** 广播地址和端口 */
	public static final String BCAddress;
	public static final String BCAddress2;
	public static final int BCPort;

	static {
		// This block runs after the static fields declared before it because it follows them in
		// the source; the getters depend only on constants, so the order does not change the
		// results.
		BCAddress = getBCAddress();
		BCAddress2= getBCAddress2();
		BCPort = getBCPort();
	}

	// 腾讯第三方登录ID
	public static String tencent_three_party_client_id ;
	// 新浪第三方登录ID
	public static String sina_three_party_client_id ;

	public static String sina_three_party_client_secret ;
	public static String sina_three_party_client_uri ;
	// 微信第三方登录ID
	public static String weixin_three_party_client_id = "WEIXIN_APP_ID";
	public static String weixin_three_party_client_secret ;

	/**
	 * 分享配置
	 */

	public static String tencent_share_client_id;
	public static String tencent_share_client_secret;
	public static String tencent_share_client_uri;


	public static String sina_share_client_id;
	public static String sina_share_client_secret;
	public static String sina_share_client_uri;


	// 外网网络
	class External_Network {
		/** TCP登录IP地址和端口 */
		public static final String TcpAddress = "tcp-gateway.example";
		public static final int TcpPort = 1800;

		/** 登录地址和端口 */
		public static final String LoginAddress = "login-gateway.example";
		public static final int LoginPort = 2000;

		/** 充值地址和端口 */
		public static final String RechargeAddress = "billing-gateway.example";
		public static final int RechargePort = 59800;

		/** 推送服务器地址和端口 */
		public static final String PushServerLoginAddress = "notify-gateway.example";
		public static final int PushServerLoginPort = 56800;

		/** APP服务器地址和端口 */
		public static final String AppServerAddress = "service-gateway.example";
		public static final int AppServerPort = 57800;

		/** 广播地址和端口 */
		public static final String BCAddress = "broadcast-a.example";
		public static final String BCAddress2 = "broadcast-b.example";
		public static final int BCPort = 30000;
	}

	/**
	 * Resolves the TCP host for the selected network; with Network_Extranet fixed to
	 * EXTERNAL_NETWORK_TYPE, the first case is taken. Every getter below uses this same switch,
	 * one getter per field.
	 */
	private static String getTcpAddress() {
		// url starts null, but every branch, including default, assigns it, so the result is never
		// null.
		String url = null;
		switch (TcpClient.Network_Extranet) {
		case TcpClient.EXTERNAL_NETWORK_TYPE:// 外网网络
			url = External_Network.TcpAddress;
			break;
		case TcpClient.TEXT_EXTRANET_TYPE:// 测试外网
			url = Test_Extranet.TcpAddress;
			break;
		case TcpClient.INTRANET_EXTRANET_TYPE:// 局内外网
			url = Intranet_Extranet.TcpAddress;
			break;
		default:
			url = External_Network.TcpAddress;
			break;
		}
		return url;
	}

	/**
	 * Same selection for the port; the initial 0 is always replaced, since every branch assigns.
	 */
	private static int getTcpPort() {
		int port = 0;
		switch (TcpClient.Network_Extranet) {
		case TcpClient.EXTERNAL_NETWORK_TYPE:// 外网网络
			port = External_Network.TcpPort;
			break;
		case TcpClient.TEXT_EXTRANET_TYPE:// 测试外网
			port = Test_Extranet.TcpPort;
			break;
		case TcpClient.INTRANET_EXTRANET_TYPE:// 局内外网
			port = Intranet_Extranet.TcpPort;
			break;
		default:
			port = External_Network.TcpPort;
			break;
		}
		return port;
	}

	/**
	 * Feeds RegisterAddress; an unknown network type falls to the default branch and still gets
	 * the external login host.
	 */
	private static String getLoginAddress() {
		String url = null;
		switch (TcpClient.Network_Extranet) {
		case TcpClient.EXTERNAL_NETWORK_TYPE:// 外网网络
			url = External_Network.LoginAddress;
			break;
		case TcpClient.TEXT_EXTRANET_TYPE:// 测试外网
			url = Test_Extranet.LoginAddress;
			break;
		case TcpClient.INTRANET_EXTRANET_TYPE:// 局内外网
			url = Intranet_Extranet.LoginAddress;
			break;
		default:
			url = External_Network.LoginAddress;
			break;
		}
		return url;
	}

	private static int getLoginPort() {
		int port = 0;
		switch (TcpClient.Network_Extranet) {
		case TcpClient.EXTERNAL_NETWORK_TYPE:// 外网网络
			port = External_Network.LoginPort;
			break;
		case TcpClient.TEXT_EXTRANET_TYPE:// 测试外网
			port = Test_Extranet.LoginPort;
			break;
		case TcpClient.INTRANET_EXTRANET_TYPE:// 局内外网
			port = Intranet_Extranet.LoginPort;
			break;
		default:
			port = External_Network.LoginPort;
			break;
		}
		return port;
	}

	private static String getRechargeAddress() {
		String url = null;
		switch (TcpClient.Network_Extranet) {
		case TcpClient.EXTERNAL_NETWORK_TYPE:// 外网网络
			url = External_Network.RechargeAddress;
			break;
		case TcpClient.TEXT_EXTRANET_TYPE:// 测试外网
			url = Test_Extranet.RechargeAddress;
			break;
		case TcpClient.INTRANET_EXTRANET_TYPE:// 局内外网
			url = Intranet_Extranet.RechargeAddress;
			break;
		default:
			url = External_Network.RechargeAddress;
			break;
		}
		return url;
	}

	/**
	 * Recharge port; the intranet table alone has a different value here.
	 */
	private static int getRechargePort() {
		int port = 0;
		switch (TcpClient.Network_Extranet) {
		case TcpClient.EXTERNAL_NETWORK_TYPE:// 外网网络
			port = External_Network.RechargePort;
			break;
		case TcpClient.TEXT_EXTRANET_TYPE:// 测试外网
			port = Test_Extranet.RechargePort;
			break;
		case TcpClient.INTRANET_EXTRANET_TYPE:// 局内外网
			port = Intranet_Extranet.RechargePort;
			break;
		default:
			port = External_Network.RechargePort;
			break;
		}
		return port;
	}

	/**
	 * Push-server host; like the others it is fixed after class initialization, and because the
	 * selector is a compile-time constant, changing the mode requires rebuilding.
	 */
	private static String getPushServerLoginAddress() {
		String url = null;
		switch (TcpClient.Network_Extranet) {
		case TcpClient.EXTERNAL_NETWORK_TYPE:// 外网网络
			url = External_Network.PushServerLoginAddress;
			break;
		case TcpClient.TEXT_EXTRANET_TYPE:// 测试外网
			url = Test_Extranet.PushServerLoginAddress;
			break;
		case TcpClient.INTRANET_EXTRANET_TYPE:// 局内外网
			url = Intranet_Extranet.PushServerLoginAddress;
			break;
		default:
			url = External_Network.PushServerLoginAddress;
			break;
		}
		return url;
	}

	private static int getPushServerLoginPort() {
		int port = 0;
		switch (TcpClient.Network_Extranet) {
		case TcpClient.EXTERNAL_NETWORK_TYPE:// 外网网络
			port = External_Network.PushServerLoginPort;
			break;
		case TcpClient.TEXT_EXTRANET_TYPE:// 测试外网
			port = Test_Extranet.PushServerLoginPort;
			break;
		case TcpClient.INTRANET_EXTRANET_TYPE:// 局内外网
			port = Intranet_Extranet.PushServerLoginPort;
			break;
		default:
			port = External_Network.PushServerLoginPort;
			break;
		}
		return port;
	}

	/**
	 * The app-server host and port resolve the same way; all three tables give the same app-server
	 * port.
	 */
	private static String getAppServerAddress() {
		String url = null;
		switch (TcpClient.Network_Extranet) {
		case TcpClient.EXTERNAL_NETWORK_TYPE:// 外网网络
			url = External_Network.AppServerAddress;
			break;
		case TcpClient.TEXT_EXTRANET_TYPE:// 测试外网
			url = Test_Extranet.AppServerAddress;
			break;
		case TcpClient.INTRANET_EXTRANET_TYPE:// 局内外网
			url = Intranet_Extranet.AppServerAddress;
			break;
		default:
			url = External_Network.AppServerAddress;
			break;
		}
		return url;
	}

	private static int getAppServerPort() {
		int port = 0;
		switch (TcpClient.Network_Extranet) {
		case TcpClient.EXTERNAL_NETWORK_TYPE:// 外网网络
			port = External_Network.AppServerPort;
			break;
		case TcpClient.TEXT_EXTRANET_TYPE:// 测试外网
			port = Test_Extranet.AppServerPort;
			break;
		case TcpClient.INTRANET_EXTRANET_TYPE:// 局内外网
			port = Intranet_Extranet.AppServerPort;
			break;
		default:
			port = External_Network.AppServerPort;
			break;
		}
		return port;
	}

	private static String getBCAddress() {
		String url = null;
		switch (TcpClient.Network_Extranet) {
		case TcpClient.EXTERNAL_NETWORK_TYPE:// 外网网络
			url = External_Network.BCAddress;
			break;
		case TcpClient.TEXT_EXTRANET_TYPE:// 测试外网
			url = Test_Extranet.BCAddress;
			break;
		case TcpClient.INTRANET_EXTRANET_TYPE:// 局内外网
			url = Intranet_Extranet.BCAddress;
			break;
		default:
			url = External_Network.BCAddress;
			break;
		}
		return url;
	}

	/**
	 * Only the external table has a second broadcast address; the test and intranet branches
	 * return their single BCAddress, so BCAddress and BCAddress2 are equal in those modes.
	 */
	private static String getBCAddress2() {
		String url = null;
		switch (TcpClient.Network_Extranet) {
		case TcpClient.EXTERNAL_NETWORK_TYPE:// 外网网络
			url = External_Network.BCAddress2;
			break;
		case TcpClient.TEXT_EXTRANET_TYPE:// 测试外网
			url = Test_Extranet.BCAddress;
			break;
		case TcpClient.INTRANET_EXTRANET_TYPE:// 局内外网
			url = Intranet_Extranet.BCAddress;
			break;
		default:
			url = External_Network.BCAddress2;
			break;
		}
		return url;
	}
	/**
	 * Broadcast port; all three tables share the same value.
	 */
	private static int getBCPort() {
		int port = 0;
		switch (TcpClient.Network_Extranet) {
		case TcpClient.EXTERNAL_NETWORK_TYPE:// 外网网络
			port = External_Network.BCPort;
			break;
		case TcpClient.TEXT_EXTRANET_TYPE:// 测试外网
			port = Test_Extranet.BCPort;
			break;
		case TcpClient.INTRANET_EXTRANET_TYPE:// 局内外网
			port = Intranet_Extranet.BCPort;
			break;
		default:
			port = External_Network.BCPort;
			break;
		}
		return port;
	}

	/**
	 * Constants for INTRANET_EXTRANET_TYPE; every endpoint points at one host.
	 */
	class Intranet_Extranet {
		/** TCP登录IP地址和端口 */
		public static final String TcpAddress = "192.168.1.91";
		public static final int TcpPort = 1800;

		/** 登录地址和端口 */
		public static final String LoginAddress = "192.168.1.91";
		public static final int LoginPort = 2000;

		/** 充值地址和端口 */
		public static final String RechargeAddress = "192.168.1.91";
		public static final int RechargePort = 1990;

		/** 推送服务器地址和端口 */
		public static final String PushServerLoginAddress = "192.168.1.91";
		public static final int PushServerLoginPort = 56800;

		/** APP服务器地址和端口 */
		public static final String AppServerAddress = "192.168.1.91";
		public static final int AppServerPort = 57800;

		/** 广播地址和端口 */
		public static final String BCAddress = "192.168.1.91";
		public static final int BCPort = 30000;

	}

	/**
	 * Constants for TEXT_EXTRANET_TYPE; like the intranet table, all services share one host and
	 * there is no second broadcast entry.
	 */
	class Test_Extranet {
		/** TCP登录IP地址和端口 */
		public static final String TcpAddress = "203.0.113.10";
		public static final int TcpPort = 1800;

		/** 登录地址和端口 */
		public static final String LoginAddress = "203.0.113.10";
		public static final int LoginPort = 2000;

		/** 充值地址和端口 */
		public static final String RechargeAddress = "203.0.113.10";
		public static final int RechargePort = 59800;

		/** 推送服务器地址和端口 */
		public static final String PushServerLoginAddress = "203.0.113.10";
		public static final int PushServerLoginPort = 56800;

		/** APP服务器地址和端口 */
		public static final String AppServerAddress = "203.0.113.10";
		public static final int AppServerPort = 57800;

		/** 广播地址和端口 */
		public static final String BCAddress = "203.0.113.10";
		public static final int BCPort = 30000;
	}

	/**
	 * Applies server-assigned endpoints and third-party settings from a login reply. Although it
	 * is an instance method, it writes only static fields, so the values are visible app-wide.
	 */
	public void onSetLoginAddr(ST_V_C_LOG_IN obj) {
		String ipAddress = obj.getReDirectAddress();
		// An empty redirect address leaves every field unchanged, including the file server and
		// third-party settings.
		if (ipAddress.length() > 0) {

			// 图片链接和端口
			TcpPicAddress = obj.getFileserver_ip();
			TcpPicPort = obj.getFileserver_port();

			// Expects host:port; for example, a redirect of h:1800 gives TcpLoginAddress h and
			// TcpLoginPort 1800, and anything after a second colon is ignored.
			String[] address = ipAddress.split(":");
			TcpLoginAddress = address[0];
			// A non-numeric port makes Integer.valueOf throw NumberFormatException before any
			// third-party field is set.
			TcpLoginPort = Integer.valueOf(address[1]);

			// Each value is trimmed before storing, so readers see no leading or trailing
			// whitespace.
			tencent_share_client_id= obj.getTencent_share_client_id().trim();
			tencent_share_client_secret= obj.getTencent_share_client_secret().trim();
			tencent_share_client_uri= obj.getTencent_share_client_uri().trim();

			sina_share_client_id= obj.getSina_share_client_id().trim();
			sina_share_client_secret= obj.getSina_share_client_secret().trim();
			sina_share_client_uri= obj.getSina_share_client_uri().trim();

			//腾讯第三方登录ID
			tencent_three_party_client_id = obj.getTencent_three_party_client_id().trim();
			//新浪第三方登录ID
			sina_three_party_client_id = obj.getSina_three_party_client_id().trim();
			sina_three_party_client_secret = obj.getSina_three_party_client_secret().trim();
			sina_three_party_client_uri = obj.getSina_three_party_client_uri().trim();
		}
		
	}

}
