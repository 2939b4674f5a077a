package com.obronix.ui;

import com.obronix.net.ImageCache;

/**
 * Binds course and classroom fields and starts the photo load.
 */
class TeacherDetailBindTask implements Runnable {

	final TeacherDetailCallback callback;

	TeacherDetailBindTask(TeacherDetailCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		ImageCache.loadBitmap(callback.activity.courseInfo.description,
				new TeacherPhotoCallback(this));
		callback.activity.roomNameText.setText(callback.activity.classroom.name);
		callback.activity.courseCodeText.setText(callback.activity.courseInfo.courseCode);
		callback.activity.courseNameText.setText(callback.activity.courseInfo.courseName);
		callback.activity.roomIntroText.setText(callback.activity.classroom.intro);
		// The rating shows lessonCount.
		callback.activity.ratingBar.setRating(callback.activity.courseInfo.lessonCount);
	}

}
