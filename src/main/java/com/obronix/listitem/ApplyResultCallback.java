/*
 * Reports the result of a join request with a toast. On success it also swaps the row's apply icon
 * for the courseware icon and sets the classroom's isAttend to 1, so the adapter still shows the
 * courseware icon when it redraws that row.
 */
package com.obronix.listitem;

import android.view.View;
import android.widget.Toast;

import com.obronix.listener.ResultListener;

/**
 * 点击申请按钮处理结果
 * 
 * 
 */
class ApplyResultCallback implements ResultListener {

	final ApplyClickListener listener;

	private final AllClassroomViewHolder holder;

	private final Classroom classroom;

	ApplyResultCallback(ApplyClickListener listener, AllClassroomViewHolder holder, Classroom classroom) {
		this.listener = listener;
		this.holder = holder;
		this.classroom = classroom;
	}

	public void onResult(boolean success, Object result) {
		String error = null;
		if (!success) {
			error = (String) result;
			System.out.println("申请教室失败：" + error);
		} else {
			System.out.println("申请教室成功");
			
			holder.addIcon.setVisibility(View.GONE);
			holder.coursewareIcon.setVisibility(View.VISIBLE);
			
			classroom.isAttend = 1;
		}

		// On failure the message ends with the result cast to String; a null result appears as the
		// text null.
		Toast.makeText(listener.adapter.context, success ? "申请教室成功" : "申请教室失败" + error,
				Toast.LENGTH_SHORT).show();
	}
}
