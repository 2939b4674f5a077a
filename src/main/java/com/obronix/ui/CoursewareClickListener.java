package com.obronix.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obronix.listitem.Chapter;
import com.obronix.listitem.Classroom;

/**
 * Builds a minimal Classroom from the clicked chapter and opens its course list.
 */
class CoursewareClickListener
  implements View.OnClickListener
{
  final ClassRoomAdapter adapter;
  private final Chapter item;

  CoursewareClickListener(ClassRoomAdapter adapter, Chapter item)
  {
    this.adapter = adapter;
    this.item = item;
  }

  @Override
  public void onClick(View v)
  {
    Classroom classroom = new Classroom();
    classroom.classRoomId = this.item.id;
    // The course list asks for the teacher's id with the room's id.
    classroom.teacherId = this.adapter.teacherId;
    classroom.classRoomName = this.item.name;
    Intent intent = new Intent(this.adapter.context, CourseListActivity.class);
    // FLAG_ACTIVITY_NEW_TASK is needed when the stored context may not be an Activity.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    Bundle bundle = new Bundle();
    bundle.putSerializable("CLASSROOM", classroom);
    intent.putExtras(bundle);
    this.adapter.context.startActivity(intent);
  }
}
