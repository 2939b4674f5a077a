/*
 * Stores the fetched CourseInfo on TeacherDetailActivity and sets up the image pager from its
 * images. It then posts TeacherDetailBindTask to fill the text views. A failure or null result
 * changes nothing.
 */
package com.obronix.ui;

import com.obronix.listener.ResultListener;
import com.obronix.listitem.CourseInfo;

class TeacherDetailCallback implements ResultListener {

	final TeacherDetailActivity activity;

	TeacherDetailCallback(TeacherDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(boolean status, Object result) {
		if (!status || result == null) {
			return;
		}

		activity.courseInfo = (CourseInfo) result;
		activity.setupViewPager(activity.courseInfo.images);
		activity.handler.post(new TeacherDetailBindTask(this));
	}

}
