/*
 * Appends the next page of the user's classrooms to AllClassroomListFragment after a load-more,
 * ending the indicators first. On failure currentPage is stepped back and a toast is shown, and an
 * empty or null page changes nothing. Otherwise the rows are added straight to the shared list and
 * the adapter is notified; total is not read here.
 */
package com.obronix.ui;

import android.view.View;

import com.obronix.listener.PairResultListener;
import com.obronix.listitem.Classroom;

import java.util.List;

class NextPageLoadCallback implements PairResultListener {
	final AllClassroomListFragment fragment;

	NextPageLoadCallback(AllClassroomListFragment f) {
		fragment = f;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResultPair(boolean result, Object page, Object total) {
		fragment.progressBar.setVisibility(View.GONE);
		fragment.listView.onRefreshComplete();

		if (!result) {
			// The page was not had, so the next load-more asks for it again.
			fragment.listView.currentPage--;
			fragment.showToast("请求自己的教室列表失败");
			return;
		}

		List<Classroom> objects = (List<Classroom>) page;

		if (objects == null || objects.size() == 0)
			return;

		fragment.classrooms.addAll(objects);
		fragment.adapter.notifyDataSetChanged();
	}
}
