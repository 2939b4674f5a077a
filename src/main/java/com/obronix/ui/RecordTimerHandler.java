/*
 * Main-thread handler for the voice recording timer. Message 0 stops an active recording, uploads
 * the audio file as type 2 if it exists and resets the recording UI. Message 1 refreshes the
 * elapsed-time label.
 */
package com.obronix.ui;

import android.os.Handler;
import android.os.Message;

import java.io.File;

class RecordTimerHandler extends Handler {

	final SendLeaMsgActivity activity;

	RecordTimerHandler(SendLeaMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			if (activity.recordState == 1) {
				activity.recordState = 2;
				try {
					activity.recorder.stopRecording();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

			File file = activity.audioFile;
			if (file.exists()) {
				activity.uploadFile(file, 2);
			}
			activity.resetRecordUi();
			break;
		case 1:
			// The cast truncates the seconds, so 12.8 shows as 0:12.
			activity.audioTimeView.setText("0:" + (int) activity.recordSeconds);
			break;
		}
	}

}
