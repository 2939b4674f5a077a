/*
 * Connects AllClassroomListFragment's pull-to-refresh list to its loaders: a refresh resets
 * currentPage to 1 and reloads the first page, and load-more either shows a no-data toast when
 * allLoaded is true or asks for the next page.
 */
package com.obronix.ui;

import com.obronix.listener.VisibilityListener;

class ClassroomRefreshCallback implements VisibilityListener {
	final AllClassroomListFragment fragment;

	ClassroomRefreshCallback(AllClassroomListFragment f) {
		fragment = f;
	}

	@Override
	public void onRefresh() {
		fragment.listView.currentPage = 1;
		fragment.loadFirstPage();
	}

	@Override
	public void onLoadMore(boolean allLoaded) {
		if (allLoaded) {
			fragment.showToast("没有数据了");
		} else {
			fragment.loadNextPage();
		}
	}
}
