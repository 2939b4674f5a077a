/*
 * Fills TeacherDetailActivity's views after TeacherDetailCallback has set courseInfo. It starts an
 * asynchronous fetch of the teacher's head image through TeacherPhotoCallback. It then sets the
 * classroom name, teacher name and both descriptions from classroom and courseInfo.
 */
package com.obronix.ui;

import com.obronix.net.ImageCache;

class TeacherDetailBindTask implements Runnable {

	final TeacherDetailCallback callback;

	TeacherDetailBindTask(TeacherDetailCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		ImageCache.fetchBitmap(callback.activity.courseInfo.headImgUrl,
				new TeacherPhotoCallback(this));
		callback.activity.classroomName.setText(callback.activity.classroom.classRoomName);
		callback.activity.teacherName.setText(callback.activity.courseInfo.teacherName);
		callback.activity.teacherDescribe.setText(callback.activity.courseInfo.introduction);
		callback.activity.roomDescribe.setText(callback.activity.classroom.roomDescription);
		// The rating shows teachLevel.
		callback.activity.ratingBar.setRating(callback.activity.courseInfo.teachLevel);
	}

}
