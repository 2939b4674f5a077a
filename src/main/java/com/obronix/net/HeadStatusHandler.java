package com.obronix.net;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.obronix.listener.ResultListener;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Same outcome rule as StatusHandler, but it reads the "head.st" format and logs cmd, st and msg.
 */
class HeadStatusHandler extends JsonHttpResponseHandler {

	private final ResultListener listener;

	HeadStatusHandler(ResultListener listener){
		this.listener=listener;
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			JSONObject head;
			try {
				head = response.getJSONObject("head");
				int cmd = head.getInt("cmd");
			int st = head.getInt("st");
			String msg = head.getString("msg");
			System.out.println("cmd"+cmd+"st"+st+"msg"+msg);
			// st == 0 gives success with a null payload; a failure passes the server's message, or
			// an empty one when the reply can't be read.
			if (st == 0) {
				if(listener!=null){
					listener.onResult(true, null);
				}
			}else{
				if (listener != null) {
					listener.onResult(false, msg);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onResult(false, "");
			}
		}

	}

}
