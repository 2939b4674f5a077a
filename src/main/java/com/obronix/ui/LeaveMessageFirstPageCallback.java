/*
 * Handles the first page of the user's left messages for MyLeaMessageActivity, stopping both
 * indicators first on every outcome. A failure shows a toast. A success records pageCount in
 * totalCount, then shows a toast when there are no messages, or otherwise posts a
 * LeaveMessageListUpdater that replaces the shown messages.
 */
package com.obronix.ui;

import android.view.View;
import android.widget.Toast;

import com.obronix.listener.PairResultListener;

import java.util.List;

class LeaveMessageFirstPageCallback implements PairResultListener {
	final MyLeaMessageActivity activity;

	LeaveMessageFirstPageCallback(MyLeaMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResultPair(boolean result, Object messageList, Object pageCount) {
		activity.refreshListView.onRefreshComplete();
		activity.loadingBar.setVisibility(View.GONE);

		if (!result) {
			Toast.makeText(activity.getApplicationContext(), "获取留言失败",
					Toast.LENGTH_SHORT).show();
			return;
		}

		List objects = (List) messageList;

		// Assumes pageCount is an Integer on success; a null would throw during unboxing.
		activity.refreshListView.totalCount = (Integer) pageCount;

		// An empty first page returns here, so messages shown earlier stay in place.
		if (objects == null || objects.size() == 0) {
			Toast.makeText(activity.getApplicationContext(), "您还没未留言",
					Toast.LENGTH_SHORT).show();
			return;
		}
		
		activity.handler.post(new LeaveMessageListUpdater(this,objects));
	}
}
