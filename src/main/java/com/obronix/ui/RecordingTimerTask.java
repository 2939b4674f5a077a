package com.obronix.ui;

/**
 * Counts recording time in 0.2 s steps and asks the handler to stop at 60 s.
 */
class RecordingTimerTask implements Runnable {

	final SendLeaMsgActivity activity;

	RecordingTimerTask(SendLeaMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.recordSeconds = 0;
		while (activity.recordState == 1) {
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
