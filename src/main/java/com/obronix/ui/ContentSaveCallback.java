package com.obronix.ui;

import com.obronix.listener.ResultListener;

/**
 * After content saves, sends the text with the saved name and message type.
 */
class ContentSaveCallback implements ResultListener {

	private final int type;

	final SendLeaMsgActivity activity;

	ContentSaveCallback(SendLeaMsgActivity activity, int type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public void onResult(boolean success, Object filename) {
		if (success) {
			activity.sendText(filename.toString(), this.type);

		}
	}

}
