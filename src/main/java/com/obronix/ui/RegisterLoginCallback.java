/*
 * Handles a login result for RegisterActivity. Error code 0 stores the id and user name in
 * TeachOnLineApplication's static fields, opens ClassRoomListTabActivity and finishes the register
 * screen, so back does not return to it. Any other code shows the message s as a toast, and both
 * paths return true.
 */
package com.obronix.ui;

import android.content.Intent;
import android.widget.Toast;

import com.obronix.app.TeachOnLineApplication;
import com.obronix.listener.Matcher;

class RegisterLoginCallback implements Matcher {
	final RegisterActivity activity;

	RegisterLoginCallback(RegisterActivity a) {
		this.activity = a;
	}

	@Override
	public boolean matches(int errorCode, String s, int id, String userName) {
		if (errorCode == 0) {
			TeachOnLineApplication.userId = id;
			TeachOnLineApplication.userName = userName;

			Intent activityIntent = new Intent(activity,
					ClassRoomListTabActivity.class);
			activity.startActivity(activityIntent);
			activity.finish();
		} else {
			Toast.makeText(activity, s, Toast.LENGTH_SHORT).show();			
		}

		return true;
	}
}
