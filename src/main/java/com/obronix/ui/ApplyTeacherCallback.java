/*
 * Handles the result of a classroom application. On success it relabels the request button for
 * entering and marks the classroom as attended; on failure it prints the message. Either way a
 * short toast reports the outcome, with the failure text appended.
 */
package com.obronix.ui;

import android.widget.Toast;

import com.obronix.listener.ResultListener;

class ApplyTeacherCallback
  implements ResultListener
{
  final EnterRoomClickListener owner;

  ApplyTeacherCallback(EnterRoomClickListener owner)
  {
    this.owner = owner;
  }

  @Override
  public void onResult(boolean success, Object message)
  {
    if (success)
    {
      this.owner.activity.reqButton.setText("进入教室");
      this.owner.activity.classroom.isAttend = 1;
    }
    else
    {
      System.out.println("申请教室失败：" + (String)message);
    }
    String str;
    if (success)
      str = "申请教室成功";
    else
      str = "申请教室失败" + (String)message;
    Toast.makeText(this.owner.activity.getApplicationContext(), str, Toast.LENGTH_SHORT).show();
  }
}
