/*
 * Sets the teacher's head image when ImageCache delivers the bitmap requested by
 * TeacherDetailBindTask; a failed fetch leaves the image as it was.
 */
package com.obronix.ui;

import android.graphics.Bitmap;

import com.obronix.listener.ResultListener;

class TeacherPhotoCallback implements ResultListener {

	final TeacherDetailBindTask task;

	TeacherPhotoCallback(TeacherDetailBindTask task) {
		this.task = task;
	}

	@Override
	public void onResult(boolean status, Object result) {
		if (status) {
			task.callback.activity.teacherImage.setImageBitmap((Bitmap) result);
		}
	}

}
