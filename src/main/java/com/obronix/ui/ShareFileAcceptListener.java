package com.obronix.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Positive button of the file-sharing dialog: opens the file the teacher shared.
 */
class ShareFileAcceptListener implements DialogInterface.OnClickListener {

	final RoomActivity activity;

	private final String file;

	ShareFileAcceptListener(RoomActivity activity, String file) {
		this.activity = activity;
		this.file = file;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The shared string is parsed as a URI, and the system picks the app that views it from
		// that URI.
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(file)));
	}

}
