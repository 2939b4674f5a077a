/*
 * Dialog button handler for the answer screen; its click takes no action of its own.
 */
package com.obronix.ui;

import android.content.DialogInterface;

class CancelDialogListener
  implements DialogInterface.OnClickListener
{
  final AnswerActivity activity;

  CancelDialogListener(AnswerActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
  }
}
