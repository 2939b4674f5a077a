/*
 * Handles the login reply and always hides the loading bar first. An error code of 0 saves the
 * typed name and password, stores the returned user id and name in the application's static
 * fields, opens the classroom list and returns true. Any other code shows the message as a toast
 * and returns false.
 */
package com.obronix.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.obronix.app.TeachOnLineApplication;
import com.obronix.listener.Matcher;

class LoginCallback
  implements Matcher
{
  final LoginActivity activity;

  LoginCallback(LoginActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public boolean matches(int errorCode, String message, int userId, String userName)
  {
    this.activity.loadingBar.setVisibility(View.GONE);
    if (errorCode == 0)
    {
      LoginActivity.saveCredentials(this.activity, this.activity.userName, this.activity.password);
      TeachOnLineApplication.userId = userId;
      TeachOnLineApplication.userName = userName;
      Intent intent = new Intent(this.activity, ClassRoomListTabActivity.class);
      this.activity.startActivity(intent);
      return true;
    }
    Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
    return false;
  }
}
