/*
 * Runnable that swaps a first-page result into AllClassroomListFragment's classrooms list by
 * clearing and refilling it, then notifying the adapter so the rows redraw; FirstPageLoadCallback
 * posts it to the fragment's handler.
 */
package com.obronix.ui;

import com.obronix.listitem.Classroom;

import java.util.List;

class ClassroomListUpdater implements Runnable {
	private final List<Classroom> classrooms;
	final FirstPageLoadCallback callback;

	ClassroomListUpdater(FirstPageLoadCallback c, List<Classroom> objects) {
		this.callback = c;
		this.classrooms = objects;
	}

	@Override
	public void run() {
		callback.fragment.classrooms.clear();
		callback.fragment.classrooms.addAll(classrooms);
		callback.fragment.adapter.notifyDataSetChanged();
	}

}
