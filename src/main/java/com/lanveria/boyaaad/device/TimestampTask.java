package com.lanveria.boyaaad.device;

import com.lanveria.boyaaad.service.FloatWindowService;

/**
 * The SDK's clock: counts FloatWindowService.elapsedSeconds up once a second from the moment the
 * config's server time (serverTimestamp, seconds) was read. A later config's task takes over.
 */
class TimestampTask implements Runnable {

	private static volatile long latest;
	private final long id;

	TimestampTask(long serverTimestamp) {
		id = ++latest;
	}

	@Override
	public void run() {
		FloatWindowService.elapsedSeconds = 0;
		while (id == latest) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				return;
			}
			FloatWindowService.elapsedSeconds++;
		}
	}
}
