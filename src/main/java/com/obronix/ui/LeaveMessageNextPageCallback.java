/*
 * Appends a further page of messages in MyLeaMessageActivity after a load-more, ending the refresh
 * state first. On failure it steps currentPage back and shows a toast, and an empty or null page
 * changes nothing. Unlike the first-page path, it writes to messages directly instead of posting
 * to the handler, and it leaves totalCount as it is.
 */
package com.obronix.ui;

import android.widget.Toast;

import com.obronix.listener.PairResultListener;

import java.util.List;

class LeaveMessageNextPageCallback implements PairResultListener {
	final MyLeaMessageActivity activity;

	LeaveMessageNextPageCallback(MyLeaMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResultPair(boolean result, Object messageList, Object pageCount) {
		activity.refreshListView.onRefreshComplete();

		if (!result) {
			// The page was not had, so the next load-more asks for it again.
			activity.refreshListView.currentPage--;
			Toast.makeText(activity.getApplicationContext(), "获取留言失败",
					Toast.LENGTH_SHORT).show();
			return;
		}

		List objects = (List) messageList;
		
		if (objects == null || objects.size() == 0) {
			return;
		}

		activity.messages.addAll(objects);
		activity.messageAdapter.notifyDataSetChanged();
		
	}
}
