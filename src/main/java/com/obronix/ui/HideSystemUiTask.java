/*
 * Reapplies the fullscreen flag to the room's content layout unless the activity is in portrait,
 * where it does nothing.
 */
package com.obronix.ui;

import android.view.View;

class HideSystemUiTask implements Runnable {

	final RoomDismissListener listener;

	HideSystemUiTask(RoomDismissListener listener) {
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
