/*
 * Opens the course list for the teacher detail screen's classroom. The Classroom object goes under
 * the CLASSROOM key, the same key the adapter's courseware click uses.
 */
package com.obronix.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class OpenCourseListListener
  implements View.OnClickListener
{
  final TeacherDetailActivity activity;

  OpenCourseListListener(TeacherDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    Intent intent = new Intent(this.activity.getApplicationContext(), CourseListActivity.class);
    Bundle bundle = new Bundle();
    bundle.putSerializable("CLASSROOM", this.activity.classroom);
    intent.putExtras(bundle);
    this.activity.startActivity(intent);
  }
}
