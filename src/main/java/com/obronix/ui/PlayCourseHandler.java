/*
 * Handler that lets other code ask PlayCourseActivity to run autoHideControls by sending a refresh
 * message. It reaches the activity only through a WeakReference, so a message handled after the
 * activity has been collected is dropped.
 */
package com.obronix.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class PlayCourseHandler extends Handler {

	/**
	 * A constant variable, so it can serve as the case label in handleMessage.
	 */
	private final int refreshMessage = 0x01;

	private WeakReference<PlayCourseActivity> activityRef;

	public PlayCourseHandler(PlayCourseActivity activity) {
		activityRef = new WeakReference<PlayCourseActivity>(activity);
	}

	public void requestRefresh() {
		obtainMessage(refreshMessage).sendToTarget();
	}

	@Override
	public void handleMessage(Message msg) {
		PlayCourseActivity activity = activityRef.get();

		if (activity != null) {
			switch (msg.what) {
			case refreshMessage:
				activity.autoHideControls();
				break;
			}
		}

		super.handleMessage(msg);
	}
}
