/*
 * When the dialog is confirmed, asks the server to reset the password for the name typed on the
 * login screen. If the field is empty it shows a toast saying the name is required.
 */
package com.obronix.ui;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.obronix.net.ClassroomApi;

class ResetPasswordDialogListener
  implements DialogInterface.OnClickListener
{
  final LoginActivity activity;

  ResetPasswordDialogListener(LoginActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    String userName = this.activity.userNameInput.getText().toString();
    if (TextUtils.isEmpty(userName))
      Toast.makeText(this.activity, "用户名不能为空", Toast.LENGTH_SHORT).show();
    else
      ClassroomApi.resetPassword(userName, new ResetPasswordCallback(this));
  }
}
