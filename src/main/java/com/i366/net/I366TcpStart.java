package com.i366.net;

/**
 * State of the older login on the TCP session, set through I366TcpManager.setiTcpStart: 3 once the
 * login went through (I366Logic_Land), 0 before that and after the session is closed.
 */
public class I366TcpStart {

	private int iTcpStart;

	public int getiTcpStart() {
		return iTcpStart;
	}

	public void setiTcpStart(int iTcpStart) {
		this.iTcpStart = iTcpStart;
	}
}
