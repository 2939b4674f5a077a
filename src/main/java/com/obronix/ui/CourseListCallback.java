/*
 * Reports TeacherDetailActivity's course list request. A failure shows a toast, a non-empty
 * RecordInfo list is passed to addCourseItems, and a null or empty list is ignored without a
 * message.
 */
package com.obronix.ui;

import android.widget.Toast;

import com.obronix.listener.ResultListener;
import com.obronix.listitem.RecordInfo;

import java.util.List;

class CourseListCallback implements ResultListener {

	final TeacherDetailActivity activity;

	CourseListCallback(TeacherDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(boolean status, Object result) {
		if (!status) {
			Toast.makeText(activity.getApplicationContext(), "获取课程列表失败", Toast.LENGTH_SHORT)
					.show();
		} else {
			List<RecordInfo> items = (List<RecordInfo>) result;
			if (items != null && items.size() != 0) {
				activity.addCourseItems(items);
			}
		}

	}

}
