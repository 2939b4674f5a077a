/*
 * Handles the first page of room messages. It ends the refresh indicator, shows a toast on failure
 * and stores the total count. A null or empty page gets a toast; otherwise MessageListUpdateTask
 * is posted to replace the list.
 */
package com.obronix.ui;

import android.widget.Toast;

import com.obronix.listener.PairResultListener;

import java.util.List;

class MessageLoadCallback implements PairResultListener {

	final RoomLeaMessageActivity activity;

	MessageLoadCallback(RoomLeaMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResultPair(boolean status, Object messageList, Object pageCount) {
		activity.refreshList.onRefreshComplete();
		if (!status) {
			Toast.makeText(activity.getApplicationContext(), "获取留言失败", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		List items = (List) messageList;
		activity.refreshList.totalCount = (Integer) pageCount;
		// An empty page returns early, so the messages already shown stay in place.
		if (null == items || 0 == items.size()) {
			Toast.makeText(activity.getApplicationContext(), "您还没未留言", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		activity.handler.post(new MessageListUpdateTask(this, items));
	}
}
