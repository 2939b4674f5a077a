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

  CoursewareClickListener(ClassRoomAdapter paramClassRoomAdapter, Chapter paramChapter)
  {
    this.adapter = paramClassRoomAdapter;
    this.item = paramChapter;
  }

  @Override
  public void onClick(View paramView)
  {
    Classroom localClassroom = new Classroom();
    localClassroom.classRoomId = this.item.id;
    // The adapter's mode is the teacher's id, which the course list asks for with the room's id.
    localClassroom.teacherId = this.adapter.mode;
    localClassroom.classRoomName = this.item.name;
    Intent localIntent = new Intent(this.adapter.context, CourseListActivity.class);
    // FLAG_ACTIVITY_NEW_TASK is needed when the stored context may not be an Activity.
    localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    Bundle localBundle = new Bundle();
    localBundle.putSerializable("CLASSROOM", localClassroom);
    localIntent.putExtras(localBundle);
    this.adapter.context.startActivity(localIntent);
  }
}
