/*
 * When a RoomActivity dialog is dismissed, posts a HideSystemUiTask to the activity's
 * messageHandler, so the task runs on a later turn of that handler's queue.
 */
package com.obronix.ui;

import android.content.DialogInterface;

class RoomDismissListener implements DialogInterface.OnDismissListener {
	final RoomActivity activity;
	
	RoomDismissListener(RoomActivity roomActivity) {
		this.activity = roomActivity;
	}

	@Override
	public void onDismiss(DialogInterface dialag) {
		this.activity.messageHandler.post(new HideSystemUiTask(this));
	}

}
