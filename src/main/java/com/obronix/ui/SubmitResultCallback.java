/*
 * Handles the message submit result. Failure shows a toast; success builds a success dialog, keeps
 * it in successDialog and shows it.
 */
package com.obronix.ui;

import android.widget.Toast;

import com.obronix.listener.ResultListener;

class SubmitResultCallback implements ResultListener {

	final SendLeaMsgActivity activity;

	SubmitResultCallback(SendLeaMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(boolean status, Object result) {
		if (!status) {
			Toast.makeText(activity.getApplication(), "留言失败", Toast.LENGTH_SHORT).show();
			return;
		}

		activity.successDialog = activity.createSuccessDialog();
		activity.successDialog.show();
	}

}
