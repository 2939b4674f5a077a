package com.obronix.ui;

import android.graphics.Canvas;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * Menu open effect: scales the canvas from 75% up to full size.
 */
class ScaleInTransformer
  implements SlidingMenu.CanvasTransformer
{
  final ClassRoomListTabActivity activity;

  ScaleInTransformer(ClassRoomListTabActivity paramClassRoomListTabActivity)
  {
    this.activity = paramClassRoomListTabActivity;
  }

  @Override
  public void transformCanvas(Canvas paramCanvas, float paramFloat)
  {
    // Progress 0 gives 0.75 and progress 1 gives 1.0.
    float f = (float)(0.75D + paramFloat * 0.25D);
    paramCanvas.scale(f, f, -paramCanvas.getWidth() / 2, paramCanvas.getHeight() / 2);
  }
}
