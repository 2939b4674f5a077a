/*
 * Dialog button handler that turns screen sharing off through the lesson manager's
 * setShareScreen(false).
 */
package com.obronix.ui;

import android.content.DialogInterface;

class RoomCloseListener implements DialogInterface.OnClickListener {

	final RoomActivity activity;

	RoomCloseListener(RoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.lessonManager.setShareScreen(false);
	}

}
