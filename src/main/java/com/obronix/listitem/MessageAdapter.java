/*
 * Lists question-and-answer messages, one row each, with room, teacher and question time, and
 * shows each side as text or as a label chosen by its type. Clicks on the question or answer go to
 * listeners that open an image or toggle voice playback. Playback uses the app-wide
 * TeachOnLineApplication.mediaPlayer, and the playing field is the one flag shared by both audio
 * callbacks and AudioCompletionListener, so a click while any clip plays stops it.
 */
package com.obronix.listitem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.oitor.phone.R;
import com.obronix.app.TeachOnLineApplication;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends BaseAdapter {

	List<ChatMessage> messages = new ArrayList<ChatMessage>();
	Context context;
	private LayoutInflater inflater;
	boolean playing;

	public MessageAdapter(Context ct, List<ChatMessage> msgLst) {
		this.messages = msgLst;
		this.context = ct;
		inflater = LayoutInflater.from(this.context);
	}

	/**
	 * Calls reset, setDataSource, prepare and start in the order MediaPlayer requires; reset
	 * returns a stopped or used player to idle. prepare is synchronous and blocks the caller until
	 * the file is ready. Any exception is printed and swallowed.
	 */
	final void playAudio(String url) {
		try {
			if (TeachOnLineApplication.mediaPlayer.isPlaying()) {
				TeachOnLineApplication.mediaPlayer.stop();
			}
			TeachOnLineApplication.mediaPlayer.reset();
			TeachOnLineApplication.mediaPlayer.setDataSource(url);
			TeachOnLineApplication.mediaPlayer.prepare();
			TeachOnLineApplication.mediaPlayer.start();
			System.out.println("----- 播放");
			// The completion listener is replaced on each call and clears playing when the clip
			// ends.
			TeachOnLineApplication.mediaPlayer
			.setOnCompletionListener(new AudioCompletionListener(this));
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageViewHolder mh;
		if (convertView == null) {
			mh = new MessageViewHolder();
			convertView = inflater.inflate(R.layout.item_myleamsg, null);
			mh.nameText = (TextView) convertView
					.findViewById(R.id.classroom_name);
			mh.teacherText = (TextView) convertView
					.findViewById(R.id.teacher_name);
			mh.timeText = (TextView) convertView.findViewById(R.id.send_time);
			mh.questionText = (TextView) convertView.findViewById(R.id.question);
			mh.answerText = (TextView) convertView.findViewById(R.id.answer);
			convertView.setTag(mh);

		} else {
			mh = (MessageViewHolder) convertView.getTag();
		}

		final ChatMessage msg = messages.get(position);
		if (msg != null) {
			System.out.println();
			mh.nameText.setText(msg.roomName);
			mh.teacherText.setText(msg.teacherName);
			// Shows the question time.
			mh.timeText.setText(msg.questionTime);

			// Type 0 shows the question text, and 1 and 2 show click labels; any other value sets
			// nothing, so a recycled row keeps its earlier text.
			if (msg.questionType == 2) {
				//语音
				mh.questionText.setText("[播放语音]");
			} else if (msg.questionType == 0) {
				//文字
				mh.questionText.setText(msg.question);
			} else if (msg.questionType == 1) {
				//图片
				mh.questionText.setText("[点击查看图片]");
			}

			if (msg.answerType == 2) {
				//语音
				mh.answerText.setText("[播放语音]");
			} else if (msg.answerType == 0) {
				mh.answerText.setText(msg.answer);

			}
			// This is a separate if, but answerType can match only one branch, so it acts as an
			// else-if chain.
			if (msg.answerType == 1) {
				//图片
				mh.answerText.setText("[点击查看图片]");

			}

			// New listeners bound to this message replace those left from the recycled row.
			mh.questionText.setOnClickListener(new QuestionClickListener(this, msg));

			mh.answerText.setOnClickListener(new AnswerClickListener(this, msg));

		}

		return convertView;
	}
}
