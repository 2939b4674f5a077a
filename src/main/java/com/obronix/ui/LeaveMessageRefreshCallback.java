package com.obronix.ui;

import android.widget.Toast;

import com.obronix.listener.VisibilityListener;
import com.obronix.view.RefreshListView;

/**
 * Same paging rule as for classrooms: refresh restarts at page one, true means nothing more to
 * load.
 */
class LeaveMessageRefreshCallback implements VisibilityListener {
	final MyLeaMessageActivity activity;

	LeaveMessageRefreshCallback(MyLeaMessageActivity a) {
		this.activity = a;
	}

	@Override
	public void onShow() {
		// Resets the static page counter shared with other lists.
		RefreshListView.currentPage = 1;
		activity.loadMessages();
	}

	@Override
	public void onVisibilityChange(boolean boo) {
		if (boo)
		{
			Toast.makeText(activity.getApplicationContext(), "没有数据了", Toast.LENGTH_SHORT).show();
		}
		else
		{
			activity.loadMoreMessages();
		}
	
	}
}
