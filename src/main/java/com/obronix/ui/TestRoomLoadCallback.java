/*
 * Handles RoomListActivity's test classroom request and hides the loading bar first. It shows a
 * toast on failure or on a null or empty list. Otherwise it posts TestRoomUpdateTask to replace
 * the shown rooms.
 */
package com.obronix.ui;

import android.view.View;

import com.obronix.listener.PairResultListener;
import com.obronix.listitem.Classroom;

import java.util.List;

class TestRoomLoadCallback implements PairResultListener {

	final RoomListActivity activity;

	TestRoomLoadCallback(RoomListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResultPair(boolean status, Object page, Object total) {
		activity.loadingBar.setVisibility(View.GONE);
		if (!status) {
			activity.showToast("请求测试教室列表失败");
			return;
		}
		List<Classroom> items = (List<Classroom>) page;
		if (null == items || 0 == items.size()) {
			activity.showToast("没有任何测试教室");
			return;
		}
		activity.handler.post(new TestRoomUpdateTask(this, items));
	}
}
