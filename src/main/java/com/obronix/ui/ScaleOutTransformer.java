package com.obronix.ui;

import android.graphics.Canvas;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * Content effect: shrinks from full size down to 75% as the menu opens.
 */
class ScaleOutTransformer
  implements SlidingMenu.CanvasTransformer
{
  final ClassRoomListTabActivity activity;

  ScaleOutTransformer(ClassRoomListTabActivity paramClassRoomListTabActivity)
  {
    this.activity = paramClassRoomListTabActivity;
  }

  @Override
  public void transformCanvas(Canvas paramCanvas, float paramFloat)
  {
    // Progress 0 gives 1.0 and progress 1 gives 0.75.
    float f = (float)(1.0D - paramFloat * 0.25D);
    paramCanvas.scale(f, f, 0.0F, paramCanvas.getHeight() / 2);
  }
}
