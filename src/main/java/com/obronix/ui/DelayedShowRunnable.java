/*
 * Shows the board's move buttons again once the activity is no longer answering. Buttons for an
 * axis that was locked because the board already fits that way stay hidden.
 */
package com.obronix.ui;

import android.view.View;

class DelayedShowRunnable
  implements Runnable
{
  final AnswerActivity activity;

  DelayedShowRunnable(AnswerActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    if (!this.activity.answering)
    {
      // The lock flags are set by the layout listener when the board is smaller than the view.
      if (!this.activity.verticalLocked)
      {
        this.activity.moveUpButton.setVisibility(View.VISIBLE);
        this.activity.moveDownButton.setVisibility(View.VISIBLE);
      }
      if (!this.activity.horizontalLocked)
      {
        this.activity.moveLeftButton.setVisibility(View.VISIBLE);
        this.activity.moveRightButton.setVisibility(View.VISIBLE);
      }
    }
  }
}
