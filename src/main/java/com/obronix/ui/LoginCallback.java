package com.obronix.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.obronix.app.TeachOnLineApplication;
import com.obronix.listener.Matcher;

/**
 * Handles the login result: code 0 is success and saves the credentials.
 */
class LoginCallback
  implements Matcher
{
  final LoginActivity activity;

  LoginCallback(LoginActivity paramLoginActivity)
  {
    this.activity = paramLoginActivity;
  }

  @Override
  public boolean matches(int paramInt1, String paramString1, int paramInt2, String paramString2)
  {
    this.activity.loadingBar.setVisibility(View.GONE);
    if (paramInt1 == 0)
    {
      // Credentials are saved only after success, so a failed attempt never overwrites them.
      LoginActivity.saveCredentials(this.activity, this.activity.userName, this.activity.password);
      TeachOnLineApplication.userId = paramInt2;
      TeachOnLineApplication.userName = paramString2;
      Intent localIntent = new Intent(this.activity, ClassRoomListTabActivity.class);
      this.activity.startActivity(localIntent);
      // The login screen stays open underneath; the new screen is simply started over it.
      return true;
    }
    Toast.makeText(this.activity, paramString1, Toast.LENGTH_SHORT).show();
    return false;
  }
}
