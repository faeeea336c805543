package com.i366.unpackdata;

/**
 * Peer-to-peer addresses (type 132): the request names the users, the reply gives each one's
 * address as the server sees it.
 */
public class ST_V_C_GET_P2P_ADDR {

	private int UserNum = 0;
	private int[] UserId = new int[2];
	private String[] Ip = new String[2];
	private int[] Port = new int[2];

	public int getUserNum() {
		return UserNum;
	}

	public int[] getUserId() {
		return UserId;
	}

	public String[] getIp() {
		return Ip;
	}

	public int[] getPort() {
		return Port;
	}
}
