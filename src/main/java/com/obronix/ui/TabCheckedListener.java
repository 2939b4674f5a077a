package com.obronix.ui;

import android.widget.RadioGroup;

import com.oitor.phone.R;

/**
 * Switches the tab content between the "my" and "all" classroom fragments.
 */
class TabCheckedListener
  implements RadioGroup.OnCheckedChangeListener
{
  final ClassRoomListTabActivity activity;

  TabCheckedListener(ClassRoomListTabActivity paramClassRoomListTabActivity)
  {
    this.activity = paramClassRoomListTabActivity;
  }

  @Override
  public void onCheckedChanged(RadioGroup paramRadioGroup, int paramInt)
  {
    // Each switch replaces the fragment in the tab container and commits.
    if (paramInt == R.id.myclass)
      this.activity.e().a().a(R.id.realtabcontent, this.activity.myClassFragment).a();
    else if (paramInt == R.id.allclass)
      this.activity.e().a().a(R.id.realtabcontent, this.activity.allClassFragment).a();
  }
}
