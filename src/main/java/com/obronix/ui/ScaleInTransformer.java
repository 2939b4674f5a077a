/*
 * Scales the sliding menu's canvas as it opens, from 0.75 when closed up to full size when fully
 * open.
 */
package com.obronix.ui;

import android.graphics.Canvas;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

class ScaleInTransformer
  implements SlidingMenu.CanvasTransformer
{
  final ClassRoomListTabActivity activity;

  ScaleInTransformer(ClassRoomListTabActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void transformCanvas(Canvas canvas, float percentOpen)
  {
    // Half open gives 0.75 + 0.5 × 0.25 = 0.875.
    float scale = (float)(0.75D + percentOpen * 0.25D);
    canvas.scale(scale, scale, -canvas.getWidth() / 2, canvas.getHeight() / 2);
  }
}
