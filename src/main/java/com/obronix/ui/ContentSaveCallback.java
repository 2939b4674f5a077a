package com.obronix.ui;

import com.obronix.listener.ResultListener;

/**
 * After content saves, sends the text with the saved name and list position.
 */
class ContentSaveCallback implements ResultListener {

	private final int position;

	final SendLeaMsgActivity activity;

	ContentSaveCallback(SendLeaMsgActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onResult(boolean success, Object filename) {
		if (success) {
			activity.sendText(filename.toString(), this.position);

		}
	}

}
