/*
 * Opens the share board of the listener set on the title activity when the share icon is clicked.
 */
package com.obronix.ui;

import android.view.View;

class ShareClickListener
  implements View.OnClickListener
{
  final BaseTitleActivity activity;

  ShareClickListener(BaseTitleActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    this.activity.listener.openShareBoard();
  }
}
