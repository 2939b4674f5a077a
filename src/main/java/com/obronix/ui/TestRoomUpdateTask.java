package com.obronix.ui;

import java.util.List;

/**
 * Replaces the room list contents and notifies the adapter.
 */
class TestRoomUpdateTask implements Runnable {

	private final List rooms;

	final TestRoomLoadCallback callback;

	TestRoomUpdateTask(TestRoomLoadCallback callback, List rooms) {
		this.callback = callback;
		this.rooms = rooms;
	}

	@Override
	public void run() {
		callback.activity.rooms.clear();
		callback.activity.rooms.addAll(this.rooms);
		callback.activity.roomAdapter.notifyDataSetChanged();
	}
}
