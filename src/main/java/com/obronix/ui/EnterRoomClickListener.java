package com.obronix.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obronix.app.TeachOnLineApplication;
import com.obronix.net.ClassroomApi;

/**
 * Rooms with classType above 0 that the user has not joined go through applyJoin; all others open
 * directly.
 */
class EnterRoomClickListener implements View.OnClickListener {
	final TeacherDetailActivity activity;

	EnterRoomClickListener(TeacherDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// rooms that need an application are applied for first
		if (activity.classroom.classType > 0 && activity.classroom.isAttend != 1) {
			ClassroomApi.applyJoin(TeachOnLineApplication.userId,
					activity.classroom.classRoomId, activity.classroom.teacherId,
					new ApplyTeacherCallback(this));
		} else {
			Intent intent = new Intent(activity.getApplicationContext(),
					RoomActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("CLASSROOM", activity.classroom);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		}
	}
}
