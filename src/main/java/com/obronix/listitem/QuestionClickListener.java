/*
 * Acts on a click of a message's question by questionType: 2 loads its voice file through
 * VoiceLoader and toggles playback, 1 opens ImageShowActivity with the question as the "url"
 * extra, and any other type does nothing.
 */
package com.obronix.listitem;

import android.content.Intent;
import android.view.View;

import com.obronix.ui.ImageShowActivity;

class QuestionClickListener implements View.OnClickListener {
final MessageAdapter adapter;
	private final ChatMessage msg;

	QuestionClickListener( MessageAdapter adapter,ChatMessage msg) {
		this.adapter=adapter;
		this.msg = msg;
	}

	@Override
	public void onClick(View v) {
		switch (msg.questionType) {
		case 2:
			VoiceLoader.load(msg.question,
					new QuestionAudioCallback(this));

			break;
		case 1:
			Intent itc = new Intent(adapter.context, ImageShowActivity.class);
			itc.putExtra("url", msg.question);
			adapter.context.startActivity(itc);
			break;
		default:
			break;
		}

	}
}
