/*
 * Returns false for every touch, so it consumes nothing and the view's normal handling continues.
 */
package com.obronix.ui;

import android.view.MotionEvent;
import android.view.View;

class NoOpTouchListener implements View.OnTouchListener {

	final SendLeaMsgActivity activity;

	NoOpTouchListener(SendLeaMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

}
