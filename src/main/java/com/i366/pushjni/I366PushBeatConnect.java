package com.i366.pushjni;

import java.util.TimerTask;

/**
 * Runs shortly after NotificationService.ReConnect sent a heartbeat: if no packet came back
 * meanwhile the link is taken as dead and the service logs in again. Either way the heartbeat
 * check is idle again afterwards.
 */
public class I366PushBeatConnect extends TimerTask {

	private NotificationService notificationService;

	public I366PushBeatConnect(NotificationService notificationService) {
		this.notificationService = notificationService;
	}

	@Override
	public void run() {
		if (notificationService.isHeartBeatType() != notificationService.HeartBeatRevType) {
			notificationService.connect();
		}
		notificationService.setHeartBeatType(notificationService.HeartBeatIdleType);
	}
}
