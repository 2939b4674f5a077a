package com.obronix.ui;

import android.content.Intent;
import android.view.View;

/**
 * Acts on the right title icon according to the code from setRightIcon.
 */
class TitleRightClickListener
  implements View.OnClickListener
{
  final BaseTitleActivity activity;

  TitleRightClickListener(BaseTitleActivity paramBaseTitleActivity)
  {
    this.activity = paramBaseTitleActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    switch (this.activity.titleRightClic)
    {
    case 1:
      Intent localIntent1 = new Intent(this.activity, SettingActivity.class);
      this.activity.startActivity(localIntent1);
      break;
    case 2:
      Intent localIntent2 = new Intent(this.activity, RoomLeaMessageActivity.class);
      // The room messages need the classroom id; the default 0 applies if none was set.
      localIntent2.putExtra("crid", this.activity.classroomId);
      this.activity.startActivity(localIntent2);
      break;
    default:
      break;
    }
  }
}
