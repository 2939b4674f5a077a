/*
 * Ends an answer session in RoomActivity. It stops the audio animation on the image for the
 * current orientation and shows the normal title in portrait or the full-screen title otherwise.
 * It then hides both answer layouts and tells lessonManager to end the answer.
 */
package com.obronix.ui;

import android.view.View;

class RoomButtonClickListener implements View.OnClickListener {
	final RoomActivity activity;

	RoomButtonClickListener(RoomActivity roomActivity) {
		this.activity = roomActivity;
	}

	@Override
	public void onClick(View v) {
		activity.stopAnimation(activity.portrait? activity.answerAudioImage : activity.screenAudioImage);
		activity.titleLayout
		.setVisibility(activity.portrait ? View.VISIBLE : View.GONE);
		activity.fullScreenTitleLayout
		.setVisibility(activity.portrait ? View.GONE: View.VISIBLE);
		
		activity.answerLayout.setVisibility(View.GONE);
		activity.fullScreenPhoneLayout.setVisibility(View.GONE);
		
		activity.lessonManager.endAnswer();
	}
}
