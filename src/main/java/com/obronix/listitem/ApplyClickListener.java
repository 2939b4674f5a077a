/*
 * Handles a tap on a classroom row's apply icon. A negative user id gets a toast and no request is
 * sent. Otherwise a join request goes to the server, and its answer goes to ApplyResultCallback
 * together with the row's holder and classroom.
 */
package com.obronix.listitem;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.obronix.app.TeachOnLineApplication;
import com.obronix.net.ClassroomApi;

/**
 * 点击申请按钮
 * 
 * 
 */
class ApplyClickListener implements OnClickListener {

	final AllClassroomAdapter adapter;

	private final Classroom classroom;

	private final AllClassroomViewHolder holder;

	ApplyClickListener(AllClassroomAdapter adapter, AllClassroomViewHolder holder, Classroom classroom) {
		this.adapter = adapter;
		this.holder = holder;
		this.classroom = classroom;
	}

	public void onClick(View v) {
		// A negative userId marks the demo account, which may not apply.
		if (TeachOnLineApplication.userId < 0) {
			Toast.makeText(adapter.context, "演示账号不能申请加入教室",
					Toast.LENGTH_SHORT).show();
			return;
		}
		
		ClassroomApi.applyClassroom(TeachOnLineApplication.userId, classroom.classRoomId,
				classroom.teacherId, new ApplyResultCallback(this, holder, classroom));
	}
}
