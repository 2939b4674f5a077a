/*
 * Moves from the welcome screen to login when its animation ends, finishing the welcome activity
 * so back does not return to it. Animation start and repeat are ignored.
 */
package com.obronix.ui;

import android.content.Intent;
import android.view.animation.Animation;

class SplashAnimationListener
  implements Animation.AnimationListener
{
  final WelcomeActivity activity;

  SplashAnimationListener(WelcomeActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onAnimationEnd(Animation animation)
  {
    Intent intent = new Intent(this.activity, LoginActivity.class);
    this.activity.startActivity(intent);
    this.activity.finish();
  }

  @Override
  public void onAnimationRepeat(Animation animation)
  {
  }

  @Override
  public void onAnimationStart(Animation animation)
  {
  }
}
