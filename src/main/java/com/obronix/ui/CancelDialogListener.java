package com.obronix.ui;

import android.content.DialogInterface;

/**
 * Cancel button that does nothing beyond the dialog closing.
 */
class CancelDialogListener
  implements DialogInterface.OnClickListener
{
  final AnswerActivity activity;

  CancelDialogListener(AnswerActivity paramAnswerActivity)
  {
    this.activity = paramAnswerActivity;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
  }
}
