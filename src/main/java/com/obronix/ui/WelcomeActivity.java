/*
 * Splash screen that runs the welcome_alpha animation on a progress bar and hands the animation's
 * events to SplashAnimationListener.
 */
package com.obronix.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;

import com.oitor.phone.R;

public class WelcomeActivity extends Activity {
	private ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		progressBar = (ProgressBar) findViewById(R.id.demo_login_logSvring);
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.welcome_alpha);
		// Fill after keeps the last animated state once the animation ends instead of snapping
		// back to the start.
		animation.setFillEnabled(true);
		animation.setFillAfter(true);
		progressBar.setAnimation(animation);
		animation.setAnimationListener(new SplashAnimationListener(this));
	}
}
