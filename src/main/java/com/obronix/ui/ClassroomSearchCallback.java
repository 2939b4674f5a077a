/*
 * Receives the first page of classroom search results for ClassroomSearchFragment and first ends
 * the refresh indicator and loading bar. A failed or empty result shows a toast. A non-empty page
 * goes to SearchResultUpdateTask through the fragment's UI handler, which replaces the shown
 * rooms.
 */
package com.obronix.ui;

import android.view.View;

import com.obronix.listener.PairResultListener;
import com.obronix.listitem.Classroom;

import java.util.List;

class ClassroomSearchCallback implements PairResultListener {

	final ClassroomSearchFragment fragment;

	ClassroomSearchCallback(ClassroomSearchFragment fragment) {
		this.fragment = fragment;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResultPair(boolean status, Object page, Object total) {
		fragment.refreshListView.onRefreshComplete();
		fragment.loadingBar.setVisibility(View.GONE);
		if (!status) {
			fragment.showToast("搜索教室失败");
			return;
		}
		List<Classroom> items = (List<Classroom>) page;
		fragment.refreshListView.totalCount = (Integer) total;
		if (null == items || 0 == items.size()) {
			fragment.showToast("没有您要搜索的教室");
			return;
		}
		fragment.uiHandler.post(new SearchResultUpdateTask(this, items));
	}

}
