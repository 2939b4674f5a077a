/*
 * Routes MyLeaMessageActivity's pull-to-refresh to loadMessages after resetting the page counter,
 * and routes load-more to a no-data toast when allLoaded is true or to loadMoreMessages otherwise.
 */
package com.obronix.ui;

import android.widget.Toast;

import com.obronix.listener.VisibilityListener;

class LeaveMessageRefreshCallback implements VisibilityListener {
	final MyLeaMessageActivity activity;

	LeaveMessageRefreshCallback(MyLeaMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		// Resets this list's own page counter.
		activity.refreshListView.currentPage = 1;
		activity.loadMessages();
	}

	@Override
	public void onLoadMore(boolean allLoaded) {
		if (allLoaded)
		{
			Toast.makeText(activity.getApplicationContext(), "没有数据了", Toast.LENGTH_SHORT).show();
		}
		else
		{
			activity.loadMoreMessages();
		}
	
	}
}
