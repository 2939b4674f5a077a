/*
 * Handles the voice file VoiceLoader returns for a question and toggles playback across the whole
 * adapter.
 */
package com.obronix.listitem;

import com.obronix.app.TeachOnLineApplication;
import com.obronix.listener.ResultListener;

class QuestionAudioCallback implements ResultListener {
	final QuestionClickListener listener;
	QuestionAudioCallback( QuestionClickListener listener) {
		this.listener=listener;
	}

	@Override
	public void onResult(boolean suc, Object result) {
		if (!suc)
			System.out.println("----------");
		else {
			// A click while any clip plays stops it rather than starting this one; File.toString
			// gives the path that playAudio plays.
			if (!listener.adapter.playing) {
				listener.adapter.playing = true;
				listener.adapter.playAudio(result.toString());
			} else {
				TeachOnLineApplication.mediaPlayer.stop();
				listener.adapter.playing = false;
			}
		}
	}
}
