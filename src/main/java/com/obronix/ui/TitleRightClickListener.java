/*
 * Acts on a click of the title bar's right image according to the activity's titleRightAction
 * code. Code 1 opens settings, 2 opens the classroom's messages with its id as crid, and any other
 * code does nothing.
 */
package com.obronix.ui;

import android.content.Intent;
import android.view.View;

class TitleRightClickListener
  implements View.OnClickListener
{
  final BaseTitleActivity activity;

  TitleRightClickListener(BaseTitleActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    switch (this.activity.titleRightAction)
    {
    case 1:
      Intent settingsIntent = new Intent(this.activity, SettingActivity.class);
      this.activity.startActivity(settingsIntent);
      break;
    case 2:
      Intent messagesIntent = new Intent(this.activity, RoomLeaMessageActivity.class);
      messagesIntent.putExtra("crid", this.activity.classroomId);
      this.activity.startActivity(messagesIntent);
      break;
    default:
      break;
    }
  }
}
