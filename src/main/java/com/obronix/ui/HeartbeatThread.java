/*
 * Daemon thread that asks PlayCourseActivity's playerCallback for a refresh once no resetTimer
 * call has happened for the given interval, checking once per second while activity.active stays
 * true.
 */
package com.obronix.ui;

class HeartbeatThread extends Thread {
	final PlayCourseActivity activity;
	private final long intervalMillis;
	private volatile long lastActiveTime;

	public HeartbeatThread(PlayCourseActivity activity, int intervalSeconds) {
		this.activity = activity;
		this.intervalMillis = intervalSeconds * 1000;
		this.setDaemon(true);
	}

	public synchronized void resetTimer() {
		lastActiveTime = System.currentTimeMillis();
	}

	@Override
	public void run() {
		lastActiveTime = System.currentTimeMillis();
		while (activity.active) {
			// With a 5-second interval and the last reset at time t, the request fires on the
			// first check after t plus 5000 ms, between 5 and 6 seconds later, and the timer then
			// restarts.
			if (lastActiveTime + intervalMillis < System.currentTimeMillis()) {
				activity.playerCallback.requestRefresh();
				lastActiveTime = System.currentTimeMillis();
			}
			
			try {
				Thread.sleep(1000);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
