/*
 * On the dialog's click, tells the native layer that answering has ended and then closes the
 * answer activity.
 */
package com.obronix.ui;

import android.content.DialogInterface;

import com.obronix.ndk.JNI;

class EndAnswerDialogListener
  implements DialogInterface.OnClickListener
{
  final AnswerActivity activity;

  EndAnswerDialogListener(AnswerActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    JNI.answerEnd();
    this.activity.finish();
  }
}
