package com.obronix.ui;

import android.view.View;

/**
 * Opens the share board through the listener from setListener.
 */
class ShareClickListener
  implements View.OnClickListener
{
  final BaseTitleActivity activity;

  ShareClickListener(BaseTitleActivity paramBaseTitleActivity)
  {
    this.activity = paramBaseTitleActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    this.activity.listener.openShareBoard();
  }
}
