/*
 * Links ClassroomSearchFragment's list gestures to loading. Refresh resets to page 1 and reloads,
 * and load-more either shows a toast when everything is loaded or requests the next page.
 */
package com.obronix.ui;

import com.obronix.listener.VisibilityListener;

class RoomListRefreshListener implements VisibilityListener {

	final ClassroomSearchFragment fragment;

	RoomListRefreshListener(ClassroomSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.refreshListView.currentPage = 1;
		fragment.loadClassrooms();
	}

	@Override
	public void onLoadMore(boolean allLoaded) {
		if (allLoaded) {
			fragment.showToast("没有数据了");
		} else {
			fragment.loadMoreClassrooms();
		}
	}
}
