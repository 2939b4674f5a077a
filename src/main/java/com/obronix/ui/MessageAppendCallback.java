/*
 * Handles a load-more page of room messages and ends the refresh indicator first. On success it
 * appends non-empty pages to the activity's messages and notifies the adapter. On failure it steps
 * the page counter back and shows a toast.
 */
package com.obronix.ui;

import android.widget.Toast;

import com.obronix.listener.PairResultListener;

import java.util.List;

class MessageAppendCallback implements PairResultListener {

	final RoomLeaMessageActivity activity;

	MessageAppendCallback(RoomLeaMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResultPair(boolean status, Object messageList, Object pageCount) {
		activity.refreshList.onRefreshComplete();
		if (!status) {
			// The page was not had, so the next load-more asks for it again.
			activity.refreshList.currentPage--;
			Toast.makeText(activity.getApplicationContext(), "获取留言失败", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		List items = (List) messageList;
		if (items != null && items.size() != 0) {
			activity.messages.addAll(items);
			activity.messageAdapter.notifyDataSetChanged();
		}
	}
}
