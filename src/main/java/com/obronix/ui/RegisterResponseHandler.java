/*
 * Handles the JSON reply to a registration request for RegisterActivity. An ErrCode of 1 under
 * Status counts as success, shows a toast and starts a native login with the activity's email and
 * password. Any other code shows a failure toast, and a reply that cannot be parsed is reported
 * the same way.
 */
package com.obronix.ui;

import android.widget.Toast;

import com.oitor.phone.R;
import com.obronix.ndk.JNI;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class RegisterResponseHandler extends JsonHttpResponseHandler {
	final RegisterActivity activity;

	RegisterResponseHandler(RegisterActivity a) {
		this.activity = a;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject returnValue) {
		try
		{
			// getJSONObject, getInt and getString throw JSONException when a key is absent or has
			// the wrong type, which sends control to the catch below.
			JSONObject statusValues = returnValue.getJSONObject("Status");
			int errCode = statusValues.getInt("ErrCode");
			String errMsg = statusValues.getString("ErrMsg");
			
			if (errCode == 1)
			{
				Toast.makeText(activity, "注册成功", Toast.LENGTH_SHORT).show();	
				JNI.login(activity.email, activity.password);
			}
			else
			{
				Toast.makeText(activity, "注册失败", Toast.LENGTH_SHORT).show();						
			}
			
			// Button is re-enabled on either outcome, as it is below when parsing fails.
			activity.findViewById(R.id.register_register).setClickable(true);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			Toast.makeText(activity, "注册失败", Toast.LENGTH_SHORT).show();
			activity.findViewById(R.id.register_register).setClickable(true);
		}
	}
}
