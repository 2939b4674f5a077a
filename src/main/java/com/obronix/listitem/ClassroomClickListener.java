package com.obronix.listitem;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.obronix.app.TeachOnLineApplication;
import com.obronix.ui.TeacherDetailActivity;

/**
 * Opens teacher details. A logged-in user (userId >= 0) can open any classroom; otherwise only
 * rooms whose classType is 0 open, and others show a toast.
 */
class ClassroomClickListener implements View.OnClickListener {
final ClassroomAdapter adapter;
	private final Classroom item;

	ClassroomClickListener( ClassroomAdapter adapter,Classroom item) {
		this.adapter=adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if (TeachOnLineApplication.userId >= 0) {
			Intent itc = new Intent(adapter.context, TeacherDetailActivity.class);
			// The whole Classroom is passed under the key "teacherId".
			itc.putExtra("teacherId", item);
			adapter.context.startActivity(itc);
		} else {
			if (item.classType == 0) {
				Intent itc = new Intent(adapter.context, TeacherDetailActivity.class);
				itc.putExtra("teacherId", item);
				adapter.context.startActivity(itc);
			} else {
				Toast.makeText(adapter.context, "演示账号只能登陆演示教室", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}
}
