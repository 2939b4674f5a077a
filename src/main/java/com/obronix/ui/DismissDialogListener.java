/*
 * Dialog button handler for the answer screen; its click takes no action of its own.
 */
package com.obronix.ui;

import android.content.DialogInterface;

class DismissDialogListener
  implements DialogInterface.OnClickListener
{
  final AnswerActivity activity;

  DismissDialogListener(AnswerActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
  }
}
