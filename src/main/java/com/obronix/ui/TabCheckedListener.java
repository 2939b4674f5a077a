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

  TabCheckedListener(ClassRoomListTabActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId)
  {
    // Each switch replaces the fragment in the tab container and commits.
    if (checkedId == R.id.myclass)
      this.activity.getSupportFragmentManager().beginTransaction().replace(R.id.realtabcontent, this.activity.myClassFragment).commit();
    else if (checkedId == R.id.allclass) {
      // Its pages live in its child fragment manager, which support-v4 does not renew when a
      // removed fragment is added again, so the all-classrooms tab comes back as a new fragment.
      this.activity.allClassFragment = new MainTabFragment(this.activity.getSlidingMenu());
      this.activity.getSupportFragmentManager().beginTransaction().replace(R.id.realtabcontent, this.activity.allClassFragment).commit();
    }
  }
}
