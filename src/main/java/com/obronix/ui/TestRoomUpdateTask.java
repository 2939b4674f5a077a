/*
 * Replaces RoomListActivity's rooms with the loaded test classrooms in place and notifies
 * roomAdapter; TestRoomLoadCallback posts it to the activity's handler.
 */
package com.obronix.ui;

import com.obronix.listitem.Classroom;

import java.util.List;

class TestRoomUpdateTask implements Runnable {

	private final List<Classroom> rooms;

	final TestRoomLoadCallback callback;

	TestRoomUpdateTask(TestRoomLoadCallback callback, List<Classroom> rooms) {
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
