/*
 * Fills TeacherDetailActivity's list with the teacher's chapters. Failure shows a toast; success
 * sets a new ClassRoomAdapter built from the Chapter list and the classroom's teacherId.
 */
package com.obronix.ui;

import android.widget.Toast;

import com.obronix.listener.ResultListener;
import com.obronix.listitem.Chapter;

import java.util.List;

class TeacherRoomListCallback implements ResultListener {

	final TeacherDetailActivity activity;

	TeacherRoomListCallback(TeacherDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(boolean status, Object result) {
		if (!status) {
			Toast.makeText(activity.getApplicationContext(), "获取教室列表失败", Toast.LENGTH_SHORT)
					.show();
		} else {
			List<Chapter> items = (List<Chapter>) result;
			// Setting a new adapter replaces whatever the list showed before.
			activity.listView.setAdapter(new ClassRoomAdapter(activity, activity
					.getApplicationContext(), items, activity.classroom.teacherId));
		}
	}

}
