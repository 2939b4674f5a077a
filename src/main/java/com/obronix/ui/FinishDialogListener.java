/*
 * Closes the answer activity when the dialog button is clicked, without the native end call.
 */
package com.obronix.ui;

import android.content.DialogInterface;

class FinishDialogListener
  implements DialogInterface.OnClickListener
{
  final AnswerActivity activity;

  FinishDialogListener(AnswerActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    this.activity.finish();
  }
}
