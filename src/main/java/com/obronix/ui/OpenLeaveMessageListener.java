/*
 * Switches a titled page to the send-message screen. It reports the page closing, then opens the
 * screen with the page's classroom id as crid and tab 2. Finally it finishes the current page, so
 * back does not return to it.
 */
package com.obronix.ui;

import android.content.Intent;
import android.view.View;

import com.obronix.app.TeachOnLineApplication;

class OpenLeaveMessageListener
  implements View.OnClickListener
{
  final BaseTitleActivity activity;

  OpenLeaveMessageListener(BaseTitleActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    TeachOnLineApplication.onPageClose();
    Intent intent = new Intent(this.activity, SendLeaMsgActivity.class);
    intent.putExtra("crid", this.activity.classroomId);
    // Tab 2: after sending, the screen goes back to this classroom's messages.
    intent.putExtra("tab", 2);
    this.activity.startActivity(intent);
    this.activity.finish();
  }
}
