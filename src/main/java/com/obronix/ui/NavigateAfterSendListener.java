/*
 * Dialog button handler that leaves the message-sending screen for a message list chosen from the
 * activity's tab.
 */
package com.obronix.ui;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * After sending, opens my messages when tab is 1, otherwise that room's messages; then
 * closes.
 */
class NavigateAfterSendListener implements DialogInterface.OnClickListener {

	final SendLeaMsgActivity activity;

	NavigateAfterSendListener(SendLeaMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = null;
		if (activity.tab == 1) {
			intent = new Intent(activity, MyLeaMessageActivity.class);
		} else {
			intent = new Intent(activity, RoomLeaMessageActivity.class);
			// The room message list reads the classroom id from the "crid" extra.
			intent.putExtra("crid", activity.classroomId);
		}
		activity.startActivity(intent);
		// Finishing the sending screen means Back from the list does not return to it.
		activity.finish();
	}
}
