package com.i366.timer;

import com.i366.net.Heartbeat;

import org.i366.data.I366_Data;

/**
 * Keep-alive of the older login: every 30 seconds it sends a sync signal on the shared TCP session.
 * It ends on log-out or when the socket is gone (the TCP manager reconnects on its own) and then
 * sets the sync type back to 0, so the login service, the screen-on and the network receivers can
 * start it again.
 */
public class SyncSignalThread extends Thread {

	/** Milliseconds between sync signals */
	private static final long SYNC_TIME = 30000;

	private I366_Data i366Data;

	public SyncSignalThread(I366_Data i366Data) {
		this.i366Data = i366Data;
	}

	@Override
	public void run() {
		try {
			while (true) {
				Thread.sleep(SYNC_TIME);
				if (!i366Data.isLogin() || !i366Data.getTcpManager().isSocket()) {
					break;
				}
				Heartbeat.getIntent(i366Data).onSendHeartbeat();
			}
		} catch (InterruptedException e) {
		}
		i366Data.getSignalType().setSyncSignalType(0);
	}
}
