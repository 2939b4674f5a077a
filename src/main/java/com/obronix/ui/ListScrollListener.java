/*
 * Scroll listener for AllClassroomListFragment that turns the adapter's editable mode on only
 * while the list flings and off when it is idle or dragged by touch.
 */
package com.obronix.ui;

import android.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener {
	final AllClassroomListFragment fragment;

	ListScrollListener(AllClassroomListFragment a) {
		this.fragment = a;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		// 当不滚动时
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			fragment.adapter.setEditable(false);
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			fragment.adapter.setEditable(false);
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			fragment.adapter.setEditable(true);
			break;
		default:
			break;
		}

		// Runs for every state, unknown ones included, so the rows are always rebuilt with the
		// current flag.
		fragment.adapter.notifyDataSetChanged();
	}

}
