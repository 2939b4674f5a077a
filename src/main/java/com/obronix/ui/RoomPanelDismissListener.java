/*
 * On dialog dismissal, posts PanelDismissUiTask to the activity's message handler, which restores
 * landscape fullscreen.
 */
package com.obronix.ui;

import android.content.DialogInterface;

class RoomPanelDismissListener implements DialogInterface.OnDismissListener {

	final RoomActivity activity;

	RoomPanelDismissListener(RoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.messageHandler.post(new PanelDismissUiTask(this));
	}

}
