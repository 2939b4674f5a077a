package com.obronix.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Opens the course list for the classroom shown on the teacher detail screen.
 */
class OpenCourseListListener
  implements View.OnClickListener
{
  final TeacherDetailActivity activity;

  OpenCourseListListener(TeacherDetailActivity paramTeacherDetailActivity)
  {
    this.activity = paramTeacherDetailActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    Intent localIntent = new Intent(this.activity.getApplicationContext(), CourseListActivity.class);
    Bundle localBundle = new Bundle();
    // The classroom travels as a Serializable extra under "CLASSROOM", the key the course list
    // reads.
    localBundle.putSerializable("CLASSROOM", this.activity.classroom);
    localIntent.putExtras(localBundle);
    this.activity.startActivity(localIntent);
  }
}
