package com.obronix.ui;

import android.view.View;

/**
 * Posted after a dismiss; restores fullscreen only while the room is in landscape.
 */
class HideSystemUiTask implements Runnable {

	final RoomDismissListener panel;

	HideSystemUiTask(RoomDismissListener panel) {
		this.panel = panel;
	}

	@Override
	public void run() {
		if (!this.panel.activity.portrait) {
			panel.activity.contentLayout
					.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
		}
	}

}
