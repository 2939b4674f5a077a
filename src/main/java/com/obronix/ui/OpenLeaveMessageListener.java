package com.obronix.ui;

import android.content.Intent;
import android.view.View;

import com.obronix.app.TeachOnLineApplication;

/**
 * Opens the send-message screen for this classroom and closes the current one.
 */
class OpenLeaveMessageListener
  implements View.OnClickListener
{
  final BaseTitleActivity activity;

  OpenLeaveMessageListener(BaseTitleActivity paramBaseTitleActivity)
  {
    this.activity = paramBaseTitleActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    TeachOnLineApplication.onPageClose();
    Intent localIntent = new Intent(this.activity, SendLeaMsgActivity.class);
    localIntent.putExtra("crid", this.activity.classroomId);
    // Tab 2: after sending, the screen goes back to this classroom's messages.
    localIntent.putExtra("tab", 2);
    this.activity.startActivity(localIntent);
    this.activity.finish();
  }
}
