/*
 * Posted after a panel dialog closes; outside portrait it sets the fullscreen flag on the content
 * layout again.
 */
package com.obronix.ui;

import android.view.View;

class PanelDismissUiTask implements Runnable {

	final RoomPanelDismissListener listener;

	PanelDismissUiTask(RoomPanelDismissListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		if (!listener.activity.portrait) {
			listener.activity.contentLayout
					.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
		}
	}

}
