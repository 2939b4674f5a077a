/*
 * Puts a loaded teacher bitmap into both teacherImage and screenTeacherImage; a failed load leaves
 * both unchanged.
 */
package com.obronix.ui;

import android.graphics.Bitmap;

import com.obronix.listener.ResultListener;

class RoomImageCallback implements ResultListener {

	final RoomActivity activity;

	RoomImageCallback(RoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(boolean status, Object result) {
		if (status) {
			activity.teacherImage.setImageBitmap((Bitmap) result);
			activity.screenTeacherImage.setImageBitmap((Bitmap) result);
		}
	}

}
