/*
 * Handles the result of fetching a course file for PlayCourseActivity. The loading indicator is
 * hidden on both outcomes, and a failure shows a toast. A success hides the advertisement view,
 * records the path in coursePath and hands it to the native player.
 */
package com.obronix.ui;

import android.view.View;
import android.widget.Toast;

import com.obronix.listener.ResultListener;
import com.obronix.ndk.JNI;

class CourseFileCallback implements ResultListener {
	final PlayCourseActivity activity;

	CourseFileCallback(PlayCourseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(boolean result, Object filePath) {
		activity.loadingProgress.setVisibility(View.GONE);

		if (!result) {
			Toast.makeText(activity.getApplication(), "课件播放失败",
					Toast.LENGTH_SHORT).show();
			return;
		}

		// coursePath is set before playback starts, so the activity already holds the path of the
		// file being played.
		activity.advertiseView.setVisibility(View.GONE);
		activity.coursePath = filePath.toString();
		
		//start playing the course file
		JNI.playCourseFile(activity.coursePath);
	}
};
