/*
 * When the dialog closes, posts RoomDismissUiTask to the activity's message handler, which
 * restores landscape fullscreen.
 */
package com.obronix.ui;

import android.content.DialogInterface;

class FileShareDismissListener implements DialogInterface.OnDismissListener {

	final RoomActivity activity;

	FileShareDismissListener(RoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.messageHandler.post(new RoomDismissUiTask(this));
	}

}
