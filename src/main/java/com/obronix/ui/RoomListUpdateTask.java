/*
 * Replaces ClassroomListFragment's classrooms with a loaded first page in place and notifies its
 * adapter; ClassroomLoadCallback posts it on the fragment's handler.
 */
package com.obronix.ui;

import com.obronix.listitem.Classroom;

import java.util.List;

class RoomListUpdateTask implements Runnable {

	private final List<Classroom> items;

	final ClassroomLoadCallback callback;

	RoomListUpdateTask(ClassroomLoadCallback callback, List<Classroom> items) {
		this.callback = callback;
		this.items = items;
	}

	@Override
	public void run() {
		this.callback.fragment.classrooms.clear();
		this.callback.fragment.classrooms.addAll(this.items);
		this.callback.fragment.adapter.notifyDataSetChanged();
	}

}
