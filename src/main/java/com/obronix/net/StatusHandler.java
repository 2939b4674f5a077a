/*
 * Reduces a JSON reply to success or failure: Status.ErrCode 0 reports true, and any other code or
 * an unreadable reply reports false. The payload passed to the listener is null in every case, and
 * ErrMsg is read but not passed on.
 */
package com.obronix.net;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.obronix.listener.ResultListener;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class StatusHandler extends JsonHttpResponseHandler {

	private final ResultListener listener;

	StatusHandler(ResultListener listener){
		this.listener=listener;
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			try {
				JSONObject status = response.getJSONObject("Status");
				int errCode = status.getInt("ErrCode");
				String errMsg = status.getString("ErrMsg");
				if (errCode == 0) {
					if(listener!=null){
						listener.onResult(true, null);
					}
				}else{
					if (listener != null) {
						listener.onResult(false, null);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				if (listener != null) {
					listener.onResult(false, null);
				}
			}

	}

}
