package com.obronix.ui;

import android.content.DialogInterface;

/**
 * Closes the answer screen without ending the native answer session.
 */
class FinishDialogListener
  implements DialogInterface.OnClickListener
{
  final AnswerActivity activity;

  FinishDialogListener(AnswerActivity paramAnswerActivity)
  {
    this.activity = paramAnswerActivity;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.activity.finish();
  }
}
