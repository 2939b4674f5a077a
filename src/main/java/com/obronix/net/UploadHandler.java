/*
 * Reports an upload's result: an ErrCode of 0 under Status passes the FileUrl string to the
 * listener, and any other code or JSON error passes false and null.
 */
package com.obronix.net;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.obronix.listener.ResultListener;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads an upload reply in the "Status.ErrCode" format and passes on the stored file's address.
 */
class UploadHandler extends JsonHttpResponseHandler {

	private final ResultListener listener;

	UploadHandler(ResultListener listener){
		this.listener=listener;
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			try {
				JSONObject status = response.getJSONObject("Status");
				int errCode = status.getInt("ErrCode");
				if (errCode == 0) {
					if(listener!=null){
						// FileUrl sits at the top level of the reply beside Status, not inside it;
						// if it is missing, the JSONException path reports failure.
						listener.onResult(true, response.getString("FileUrl"));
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
