/*
 * Handles the voice file VoiceLoader returns for an answer: on success it starts playback if the
 * adapter is idle, or else stops the shared player; a failed load does nothing.
 */
package com.obronix.listitem;

import com.obronix.app.TeachOnLineApplication;
import com.obronix.listener.ResultListener;

class AnswerAudioCallback implements ResultListener {
	final AnswerClickListener listener;
	AnswerAudioCallback( AnswerClickListener listener) {
		this.listener=listener;
	}

	@Override
	public void onResult(boolean suc, Object result) {
		if (suc)
			if (!listener.adapter.playing) {
				listener.adapter.playing = true;
				listener.adapter.playAudio(result.toString());
			} else {
				TeachOnLineApplication.mediaPlayer.stop();
				listener.adapter.playing = false;
			}
	}
}
