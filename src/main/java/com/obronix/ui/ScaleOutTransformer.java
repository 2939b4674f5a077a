/*
 * Shrinks the canvas as the sliding menu opens, from full size when closed down to 0.75 when fully
 * open, pivoting on the middle of the left edge.
 */
package com.obronix.ui;

import android.graphics.Canvas;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

class ScaleOutTransformer
  implements SlidingMenu.CanvasTransformer
{
  final ClassRoomListTabActivity activity;

  ScaleOutTransformer(ClassRoomListTabActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void transformCanvas(Canvas canvas, float percentOpen)
  {
    // Half open gives 1 − 0.5 × 0.25 = 0.875.
    float scale = (float)(1.0D - percentOpen * 0.25D);
    canvas.scale(scale, scale, 0.0F, canvas.getHeight() / 2);
  }
}
