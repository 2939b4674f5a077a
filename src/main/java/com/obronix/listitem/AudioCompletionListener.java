/*
 * Runs when playback ends: it stops the shared MediaPlayer and clears the adapter's playing flag,
 * so the next voice click starts audio again.
 */
package com.obronix.listitem;

import android.media.MediaPlayer;

import com.obronix.app.TeachOnLineApplication;

class AudioCompletionListener implements MediaPlayer.OnCompletionListener {
final MessageAdapter adapter;
	AudioCompletionListener( MessageAdapter adapter) {
		this.adapter=adapter;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		TeachOnLineApplication.mediaPlayer.stop();
		adapter.playing = false;
	}
}
