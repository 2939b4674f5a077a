package com.obronix.ui;

import android.content.DialogInterface;

/**
 * Button that only lets the dialog close.
 */
class DismissDialogListener
  implements DialogInterface.OnClickListener
{
  final AnswerActivity activity;

  DismissDialogListener(AnswerActivity paramAnswerActivity)
  {
    this.activity = paramAnswerActivity;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
  }
}
