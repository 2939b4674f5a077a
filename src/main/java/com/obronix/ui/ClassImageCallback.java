package com.obronix.ui;

import android.graphics.Bitmap;

import com.obronix.listener.ResultListener;

/**
 * Puts a loaded bitmap into the row's image view; a failed load leaves the view unchanged.
 */
class ClassImageCallback
  implements ResultListener
{
  final ClassRoomAdapter adapter;
  private final ViewHolder holder;

  ClassImageCallback(ClassRoomAdapter paramClassRoomAdapter, ViewHolder paramViewHolder)
  {
    this.adapter = paramClassRoomAdapter;
    this.holder = paramViewHolder;
  }

  @Override
  public void onResult(boolean paramBoolean, Object paramObject)
  {
    if (paramBoolean)
      this.holder.classImage.setImageBitmap((Bitmap)paramObject);
  }
}
