package com.obronix.ui;

/**
 * Daemon thread that sends a timeout message after inactivity; stops once the activity is no
 * longer active or the thread is interrupted.
 */
class IdleTimeoutThread extends Thread {

	private volatile long lastActiveTime;

	private final long timeoutMillis;

	final RoomActivity activity;

	public IdleTimeoutThread(RoomActivity activity, int timeoutSeconds) {
		this.activity = activity;
		// Seconds to milliseconds, e.g. 5 gives 5000.
		timeoutMillis = timeoutSeconds * 1000;
		setDaemon(true);
	}

	public synchronized void resetTimer() {
		this.lastActiveTime = System.currentTimeMillis();
	}

	@Override
	public void run() {
		this.lastActiveTime = System.currentTimeMillis();

		while (activity.active) {
			if (this.lastActiveTime + timeoutMillis < System
					.currentTimeMillis()) {
				// Timer restarts after firing, so one message per idle period.
				activity.messageHandler.sendTimeoutMessage();
				this.lastActiveTime = System.currentTimeMillis();
			}
			try {
				// Checked once a second, so timeouts fire up to a second late.
				Thread.sleep(1000);
			} catch (InterruptedException ex) {
				// The activity paused: this thread ends, and its resume starts another.
				break;
			}
		}
	}
}
