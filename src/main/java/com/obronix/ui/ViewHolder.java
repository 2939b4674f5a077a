/*
 * Holds one classroom list row's views, found once when the row is inflated and reused whenever
 * the row is recycled.
 */
package com.obronix.ui;

import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder
{
  ImageView classImage;
  TextView classNameView;
  ImageView coursewareButton;
  TextView teacherNameView;
  final ClassRoomAdapter adapter;

  public ViewHolder(ClassRoomAdapter adapter)
  {
    this.adapter = adapter;
  }
}
