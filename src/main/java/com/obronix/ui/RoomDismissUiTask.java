/*
 * Runs on the message handler after a file-share dialog closes and restores the fullscreen flag
 * unless the activity is portrait.
 */
package com.obronix.ui;

import android.view.View;

class RoomDismissUiTask implements Runnable {

	final FileShareDismissListener listener;

	RoomDismissUiTask(FileShareDismissListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		if (!this.listener.activity.portrait) {
			listener.activity.contentLayout
					.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
		}
	}

}
