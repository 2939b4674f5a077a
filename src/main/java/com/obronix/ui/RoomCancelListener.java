package com.obronix.ui;

import android.content.DialogInterface;

/**
 * Negative dialog button: passes false to the lesson manager's setAudioOpen.
 */
class RoomCancelListener implements DialogInterface.OnClickListener {

	final RoomActivity activity;

	RoomCancelListener(RoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.lessonManager.setAudioOpen(false);
	}

}
