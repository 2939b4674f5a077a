/*
 * Receives the first page of the user's classrooms for AllClassroomListFragment, ending the
 * loading and refresh indicators before it looks at the result. A failure shows a toast. A success
 * stores total in the list's totalCount, then shows the join hint when the page is null or empty,
 * or otherwise posts a ClassroomListUpdater that replaces the list contents.
 */
package com.obronix.ui;

import android.view.View;

import com.obronix.listener.PairResultListener;
import com.obronix.listitem.Classroom;

import java.util.List;

//loading the classrooms on the first page

class FirstPageLoadCallback implements PairResultListener {
	final AllClassroomListFragment fragment;

	FirstPageLoadCallback(AllClassroomListFragment f) {
		fragment = f;
	}

	@Override
	public void onResultPair(boolean result, Object page, Object total) {
		fragment.progressBar.setVisibility(View.GONE);
		fragment.listView.onRefreshComplete();

		if (!result) {
			fragment.showToast("请求自己的教室列表失败");
			return;
		}

		@SuppressWarnings("unchecked")
		List<Classroom> objects = (List<Classroom>) page;

		// The number of pages is kept by this list.
		fragment.listView.totalCount = (Integer) total;

		// Returning here keeps whatever rows were already shown, so an empty reload does not clear
		// the list.
		if (objects == null || objects.size() == 0) {
			fragment.showJoinHintDialog();
			return;
		}

		fragment.handler.post(new ClassroomListUpdater(this, objects));
	}
}
