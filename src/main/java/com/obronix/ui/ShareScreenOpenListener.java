/*
 * Dialog button handler that opens ShareScreenActivity on top of the room activity without
 * finishing it.
 */
package com.obronix.ui;

import android.content.DialogInterface;
import android.content.Intent;

class ShareScreenOpenListener implements DialogInterface.OnClickListener {

	final RoomActivity activity;

	ShareScreenOpenListener(RoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.startActivity(new Intent(activity, ShareScreenActivity.class));
	}

}
