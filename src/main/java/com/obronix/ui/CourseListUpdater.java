/*
 * Replaces the course list's contents with a new item list and notifies its adapter. It runs on
 * whichever thread the activity's handler posts it to.
 */
package com.obronix.ui;

import com.obronix.listitem.CourseItem;

import java.util.List;

class CourseListUpdater
  implements Runnable
{
  final CoursewareLoadCallback callback;
  private final List<CourseItem> items;

  CourseListUpdater(CoursewareLoadCallback callback, List<CourseItem> items)
  {
    this.callback = callback;
    this.items = items;
  }

  @Override
  public void run()
  {
    this.callback.activity.courses.clear();
    this.callback.activity.courses.addAll(this.items);
    this.callback.activity.courseAdapter.notifyDataSetChanged();
  }
}
