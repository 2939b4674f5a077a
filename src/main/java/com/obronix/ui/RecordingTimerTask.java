package com.obronix.ui;

import java.io.File;

/**
 * Counts recording time in 0.2 s steps and asks the handler to stop at 60 s.
 */
class RecordingTimerTask implements Runnable {

	final SendLeaMsgActivity activity;
	/** The recording this task times; a task left from an ended recording stops at its next step. */
	private final File audioFile;

	RecordingTimerTask(SendLeaMsgActivity activity) {
		this.activity = activity;
		this.audioFile = activity.audioFile;
	}

	@Override
	public void run() {
		activity.recordSeconds = 0;
		while (activity.recordState == 1 && activity.audioFile == audioFile) {
			// recording is limited to 60 seconds
			if (activity.recordSeconds >= 60) {
				activity.handler.sendEmptyMessage(0);
				// One stop message: each one the handler runs uploads the clip.
				break;
			}
			try {
				Thread.sleep(200);
				// Float accumulation: 300 steps come near 60, not exactly 60.
				activity.recordSeconds = (float) (activity.recordSeconds + 0.2);
				if (activity.recordState == 1) {
					activity.handler.sendEmptyMessage(1);
				}
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
		}
	}

}
