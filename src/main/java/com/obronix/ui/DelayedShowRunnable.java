package com.obronix.ui;

/**
 * Brings back the move buttons after a short delay unless an answer is in progress or an axis is
 * locked.
 */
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
      // A locked axis keeps its buttons hidden, as the board fits that way.
      if (!this.activity.verticalLocked)
      {
        this.activity.moveUpButton.setVisibility(0);
        this.activity.moveDownButton.setVisibility(0);
      }
      if (!this.activity.horizontalLocked)
      {
        this.activity.moveLeftButton.setVisibility(0);
        this.activity.moveRightButton.setVisibility(0);
      }
    }
  }
}
