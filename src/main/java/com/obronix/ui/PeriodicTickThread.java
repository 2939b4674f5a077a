package com.obronix.ui;

/**
 * Daemon thread that adds one flower every ten minutes while active, until it is interrupted.
 */
class PeriodicTickThread extends Thread {

	private final int intervalMillis;

	final RoomActivity activity;

	public PeriodicTickThread(RoomActivity activity) {
		this.activity = activity;

		// 10 minutes = 600000 ms.
		this.intervalMillis = 10 * 60 * 1000;
		setDaemon(true);
	}

	@Override
	public void run() {
		while (activity.active) {
			try {
				Thread.sleep(intervalMillis);

				// Incremented on this thread; display refresh goes through the handler.
				activity.flowerCount = activity.flowerCount + 1;
				activity.messageHandler.sendTickMessage();
			} catch (InterruptedException ex) {
				// The activity paused: this thread ends, and its resume starts another.
				break;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
