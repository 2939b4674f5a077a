/*
 * Appends a load-more page of search results to ClassroomSearchFragment's rooms after ending the
 * refresh and loading indicators. A non-empty page is added and the adapter notified. On failure
 * it steps the page counter back and shows a toast.
 */
package com.obronix.ui;

import android.view.View;

import com.obronix.listener.PairResultListener;
import com.obronix.listitem.Classroom;

import java.util.List;

class SearchAppendCallback implements PairResultListener {

	final ClassroomSearchFragment fragment;

	SearchAppendCallback(ClassroomSearchFragment fragment) {
		this.fragment = fragment;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResultPair(boolean status, Object page, Object total) {
		fragment.refreshListView.onRefreshComplete();
		fragment.loadingBar.setVisibility(View.GONE);
		if (!status) {
			// The page was not had, so the next load-more asks for it again.
			fragment.refreshListView.currentPage--;
			fragment.showToast("搜索教室数据失败");
			return;
		}
		List<Classroom> items = (List<Classroom>) page;
		// An empty page changes nothing and shows no message.
		if (items != null && items.size() != 0) {
			fragment.rooms.addAll(items);
			fragment.roomAdapter.notifyDataSetChanged();
		}
	}
}
