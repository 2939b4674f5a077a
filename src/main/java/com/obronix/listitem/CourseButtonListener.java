/*
 * Starts CourseListActivity for one classroom when its courseware button is clicked.
 */
package com.obronix.listitem;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.obronix.app.TeachOnLineApplication;
import com.obronix.ui.CourseListActivity;

/**
 * Opens the course list for the classroom, with the same access rule as ClassroomClickListener:
 * userId >= 0, or classType 0.
 */
class CourseButtonListener implements View.OnClickListener {
final ClassroomAdapter adapter;
	private final Classroom item;

	CourseButtonListener( ClassroomAdapter adapter,Classroom item) {
		this.adapter=adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// userId is read from the app-wide static on each click, so a login change applies without
		// rebuilding rows.
		if (TeachOnLineApplication.userId >= 0) {
			Intent itc = new Intent(adapter.context, CourseListActivity.class);
			Bundle bl = new Bundle();
			// The Classroom goes in whole under the "CLASSROOM" key; the call compiles only
			// because Classroom implements Serializable.
			bl.putSerializable("CLASSROOM", item);
			itc.putExtras(bl);
			adapter.context.startActivity(itc);
		} else {
			if (item.classType == 0) {
				Intent itc = new Intent(adapter.context, CourseListActivity.class);
				Bundle bl = new Bundle();
				bl.putSerializable("CLASSROOM", item);
				itc.putExtras(bl);
				adapter.context.startActivity(itc);
			} else {
				// For any other classType a short toast appears and no activity starts.
				Toast.makeText(adapter.context, "演示账号只能登陆演示教室", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}
}
