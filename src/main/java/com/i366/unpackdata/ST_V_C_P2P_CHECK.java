package com.i366.unpackdata;

/**
 * Peer-to-peer path check (type 134): sent to the other user until one arrives back.
 */
public class ST_V_C_P2P_CHECK {

	private int OwerId = 0;		// sender's user id
	private int Udpid = 0;		// media type of the transport

	public int getOwerId() {
		return OwerId;
	}

	public int getUdpid() {
		return Udpid;
	}
}
