/*
 * After a password reset request succeeds, shows a dialog saying the new password was sent to the
 * user's email; a failure shows nothing.
 */
package com.obronix.ui;

import android.app.AlertDialog;

import com.obronix.listener.ResultListener;

class ResetPasswordCallback
  implements ResultListener
{
  final ResetPasswordDialogListener parent;

  ResetPasswordCallback(ResetPasswordDialogListener parent)
  {
    this.parent = parent;
  }

  @Override
  public void onResult(boolean success, Object result)
  {
    if (success)
      new AlertDialog.Builder(this.parent.activity).setTitle("密码修改").setMessage("新的密码已发送到您的邮箱").setPositiveButton("确定", null).show();
  }
}
