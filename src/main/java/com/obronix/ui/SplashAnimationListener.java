package com.obronix.ui;

import android.content.Intent;
import android.view.animation.Animation;

/**
 * Moves from the welcome screen to login once the splash animation ends.
 */
class SplashAnimationListener
  implements Animation.AnimationListener
{
  final WelcomeActivity activity;

  SplashAnimationListener(WelcomeActivity paramWelcomeActivity)
  {
    this.activity = paramWelcomeActivity;
  }

  @Override
  public void onAnimationEnd(Animation paramAnimation)
  {
    Intent localIntent = new Intent(this.activity, LoginActivity.class);
    this.activity.startActivity(localIntent);
    // Finishing the welcome screen keeps Back on the login screen from returning to the splash.
    this.activity.finish();
  }

  @Override
  public void onAnimationRepeat(Animation paramAnimation)
  {
  }

  @Override
  public void onAnimationStart(Animation paramAnimation)
  {
  }
}
