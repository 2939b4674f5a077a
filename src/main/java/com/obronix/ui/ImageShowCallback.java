/*
 * Receives a loaded image for the image screen. It hides the loading bar whatever the outcome and
 * shows the bitmap only on success, so a failure leaves the view as it was.
 */
package com.obronix.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.obronix.listener.ResultListener;

class ImageShowCallback
  implements ResultListener
{
  final ImageShowActivity activity;
  private final ImageView imageView;

  ImageShowCallback(ImageShowActivity activity, ImageView imageView)
  {
    this.activity = activity;
    this.imageView = imageView;
  }

  @Override
  public void onResult(boolean success, Object bitmap)
  {
    this.activity.loadingBar.setVisibility(View.GONE);
    if (success)
      this.imageView.setImageBitmap((Bitmap)bitmap);
  }
}
