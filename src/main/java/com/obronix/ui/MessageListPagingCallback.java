/*
 * Connects the message list's pull gestures to RoomLeaMessageActivity. Refresh restarts at page 1
 * through loadMessages. Load-more shows a toast when everything is loaded, or fetches the next
 * page through loadMoreMessages.
 */
package com.obronix.ui;

import android.widget.Toast;

import com.obronix.listener.VisibilityListener;

class MessageListPagingCallback implements VisibilityListener {

	final RoomLeaMessageActivity activity;

	MessageListPagingCallback(RoomLeaMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.refreshList.currentPage = 1;
		activity.loadMessages();
	}

	@Override
	public void onLoadMore(boolean allLoaded) {
		// allLoaded true means no further pages, so only a toast is shown.
		if (allLoaded) {
			Toast.makeText(activity.getApplicationContext(), "没有数据了", Toast.LENGTH_SHORT)
					.show();
		} else {
			activity.loadMoreMessages();
		}
	}
}
