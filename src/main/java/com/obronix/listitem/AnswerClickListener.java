/*
 * Acts on a click of a message's answer by answerType: 2 fetches the voice file through
 * VoiceLoader and toggles playback, 1 opens ImageShowActivity with the answer as its "url" extra,
 * and any other type does nothing.
 */
package com.obronix.listitem;

import android.content.Intent;
import android.view.View;

import com.obronix.ui.ImageShowActivity;

/**
 * The answer counterpart of QuestionClickListener, using answerType and answer.
 */
class AnswerClickListener implements View.OnClickListener {
private final ChatMessage msg;
final MessageAdapter adapter;

	AnswerClickListener(MessageAdapter adapter, ChatMessage msg) {
		this.adapter=adapter;
		this.msg = msg;
	}

	@Override
	public void onClick(View v) {
		switch (msg.answerType) {
		case 2:
			
			// The callback reaches the adapter's playing flag through this listener.
			VoiceLoader.load(msg.answer, new AnswerAudioCallback(this));
			
			
			break;
		case 1:
			Intent itc = new Intent(adapter.context,
					ImageShowActivity.class);
			itc.putExtra("url", msg.answer);
			adapter.context.startActivity(itc);
			break;
		default:
			break;
		}
	}
}
