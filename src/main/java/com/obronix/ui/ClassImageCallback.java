package com.obronix.ui;

import android.graphics.Bitmap;

import com.obronix.listener.ResultListener;

/**
 * Puts a loaded bitmap into the row's image view while the row still shows the image it was asked
 * for; a failed load leaves the view unchanged.
 */
class ClassImageCallback
  implements ResultListener
{
  final ClassRoomAdapter adapter;
  private final ViewHolder holder;
  private final String url;

  ClassImageCallback(ClassRoomAdapter adapter, ViewHolder holder, String url)
  {
    this.adapter = adapter;
    this.holder = holder;
    this.url = url;
  }

  @Override
  public void onResult(boolean status, Object result)
  {
    if ((status) && (this.url.equals(this.holder.classImage.getTag())))
      this.holder.classImage.setImageBitmap((Bitmap)result);
  }
}
