/*
 * Closes a titled page when its back area is clicked, telling the application the page is closing
 * before finishing the activity.
 */
package com.obronix.ui;

import android.view.View;

import com.obronix.app.TeachOnLineApplication;

class BackClickListener
  implements View.OnClickListener
{
  final BaseTitleActivity activity;

  BackClickListener(BaseTitleActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    TeachOnLineApplication.onPageClose();
    this.activity.finish();
  }
}
