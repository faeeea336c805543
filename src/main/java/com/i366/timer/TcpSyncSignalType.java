package com.i366.timer;

/**
 * Whether a SyncSignalThread runs: 0 none, 1 running. Its starters set 1 before starting one, and
 * the thread sets 0 when it ends.
 */
public class TcpSyncSignalType {

	private int syncSignalType;

	public int getSyncSignalType() {
		return syncSignalType;
	}

	public void setSyncSignalType(int syncSignalType) {
		this.syncSignalType = syncSignalType;
	}
}
