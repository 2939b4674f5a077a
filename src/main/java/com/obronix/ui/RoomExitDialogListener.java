/*
 * Confirms leaving a room: lessonManager leaves the room, the activity's active flag is cleared
 * and RoomActivity finishes, in that order.
 */
package com.obronix.ui;

import android.content.DialogInterface;

class RoomExitDialogListener implements DialogInterface.OnClickListener {
	final RoomActivity activity;

	RoomExitDialogListener(RoomActivity roomActivity) {
		this.activity = roomActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.lessonManager.leaveRoom();
		activity.active = false;
		activity.finish();
	}
}
