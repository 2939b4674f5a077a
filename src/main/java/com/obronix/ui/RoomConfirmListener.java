package com.obronix.ui;

import android.content.DialogInterface;

/**
 * Positive dialog button: passes true to the lesson manager's setAudioOpen.
 */
class RoomConfirmListener implements DialogInterface.OnClickListener {

	final RoomActivity activity;

	RoomConfirmListener(RoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.lessonManager.setAudioOpen(true);
	}

}
