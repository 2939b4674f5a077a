package com.obronix.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.obronix.listener.ResultListener;

/**
 * Hides the loading bar and shows the loaded image, leaving the view unchanged on failure.
 */
class ImageShowCallback
  implements ResultListener
{
  final ImageShowActivity activity;
  private final ImageView imageView;

  ImageShowCallback(ImageShowActivity paramImageShowActivity, ImageView paramImageView)
  {
    this.activity = paramImageShowActivity;
    this.imageView = paramImageView;
  }

  @Override
  public void onResult(boolean paramBoolean, Object paramObject)
  {
    this.activity.loadingBar.setVisibility(8);
    if (paramBoolean)
      this.imageView.setImageBitmap((Bitmap)paramObject);
  }
}
