/*
 * Replaces the activity's messages with a freshly loaded first page and notifies the adapter;
 * MessageLoadCallback posts it to the activity's handler.
 */
package com.obronix.ui;

import java.util.List;

class MessageListUpdateTask implements Runnable {

	private final List messages;

	final MessageLoadCallback callback;

	MessageListUpdateTask(MessageLoadCallback callback, List messages) {
		this.callback = callback;
		this.messages = messages;
	}

	@Override
	public void run() {
		callback.activity.messages.clear();
		callback.activity.messages.addAll(this.messages);
		callback.activity.messageAdapter.notifyDataSetChanged();
	}
}
