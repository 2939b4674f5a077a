/*
 * Carries timer events from background threads to RoomActivity on this handler's thread. Timeout
 * messages hide any visible controls, and tick messages refresh the flower display.
 */
package com.obronix.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class RoomHandler extends Handler {

	private final int tickWhat = 2;
	private final int timeoutWhat = 1;

	/**
	 * Held weakly so queued messages do not keep a finished activity alive; once it is collected,
	 * messages are dropped.
	 */
	private WeakReference<RoomActivity> activityRef;

	public RoomHandler(RoomActivity activity) {
		activityRef = new WeakReference<RoomActivity>(activity);
	}

	public void sendTimeoutMessage() {
		obtainMessage(timeoutWhat).sendToTarget();
	}

	public void sendTickMessage() {
		obtainMessage(tickWhat).sendToTarget();
	}

	@Override
	public void handleMessage(Message msg) {
		RoomActivity room = activityRef.get();
		if (room != null) {
			switch (msg.what) {
			case timeoutWhat:
				room.hideControlsIfVisible();
				break;
			case tickWhat:
				room.refreshFlowers();
				break;
			}
		}
		super.handleMessage(msg);
	}

}
