/*
 * Replaces ClassroomSearchFragment's rooms with the first page of search results and notifies the
 * adapter; ClassroomSearchCallback posts it to the fragment's UI handler.
 */
package com.obronix.ui;

import com.obronix.listitem.Classroom;

import java.util.List;

class SearchResultUpdateTask implements Runnable {

	private final List<Classroom> results;

	final ClassroomSearchCallback callback;

	SearchResultUpdateTask(ClassroomSearchCallback callback, List<Classroom> results) {
		this.callback = callback;
		this.results = results;
	}

	@Override
	public void run() {
		callback.fragment.rooms.clear();
		callback.fragment.rooms.addAll(this.results);
		callback.fragment.roomAdapter.notifyDataSetChanged();
	}
}
