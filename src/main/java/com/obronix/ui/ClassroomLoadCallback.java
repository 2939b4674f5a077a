/*
 * Handles the first-page classroom result for ClassroomListFragment. It ends the pull-to-refresh
 * state and hides the progress bar, then shows a toast on failure or on an empty page. A non-empty
 * page is posted as a RoomListUpdateTask on the fragment's handler.
 */
package com.obronix.ui;

import android.view.View;

import com.obronix.listener.PairResultListener;
import com.obronix.listitem.Classroom;

import java.util.List;

class ClassroomLoadCallback implements PairResultListener {

	final ClassroomListFragment fragment;

	ClassroomLoadCallback(ClassroomListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResultPair(boolean status, Object page, Object total) {
		this.fragment.refreshListView.onRefreshComplete();
		this.fragment.progressBar.setVisibility(View.GONE);
		if (!status) {
			this.fragment.showToast("请求教室数据失败");
			return;
		}
		List<Classroom> items = (List<Classroom>) page;
		// The total is stored before the empty check, so an empty page still updates it.
		this.fragment.refreshListView.totalCount = (Integer) total;
		if (null == items || 0 == items.size()) {
			this.fragment.showToast("当前没有任何教室数据");
			return;
		}
		this.fragment.handler.post(new RoomListUpdateTask(this, items));
	}

}
