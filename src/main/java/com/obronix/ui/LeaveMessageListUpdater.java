/*
 * Runnable posted by LeaveMessageFirstPageCallback to the activity's handler; it clears the
 * activity's messages, adds the new page and notifies messageAdapter.
 */
package com.obronix.ui;

import java.util.List;

class LeaveMessageListUpdater implements Runnable {
	private final List messages;
	final LeaveMessageFirstPageCallback callback;

	LeaveMessageListUpdater(LeaveMessageFirstPageCallback callback, List objects) {
		this.callback = callback;
		this.messages = objects;
	}

	@Override
	public void run() {
		callback.activity.messages.clear();
		callback.activity.messages.addAll(messages);
		callback.activity.messageAdapter.notifyDataSetChanged();
	}
}
